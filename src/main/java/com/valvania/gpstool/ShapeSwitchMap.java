/*
 * Filled once when the class loads. Its length equals UNKNOWN, so UNKNOWN's slot (index 5) keeps
 * the default 0. E.g. PRN 201 gives BEIDOU, index 4, case 4.
 */
package com.valvania.gpstool;

import com.valvania.gpstool.satellite.SatelliteTypes;

/**
 * The shape case that GpsSkyView.drawSatellite draws for each SatelliteTypes value, indexed by
 * type - 1: 1 round, 2 square, 3 triangle, 4 pentagon, 0 no shape.
 */
final class ShapeSwitchMap {
	static final int[] shapeCases = new int[SatelliteTypes.UNKNOWN];

	static {
		shapeCases[SatelliteTypes.GPS - 1] = 1;
		shapeCases[SatelliteTypes.SBAS - 1] = 2;
		shapeCases[SatelliteTypes.GLONASS - 1] = 3;
		shapeCases[SatelliteTypes.QZSS - 1] = 1;
		shapeCases[SatelliteTypes.BEIDOU - 1] = 4;
	}
}
