/*
 * Integer codes 1 to 6 for the constellations, with a mapping from legacy PRN.
 */
package com.valvania.gpstool.satellite;

/**
 * Constellations, told apart by their legacy PRN numbers.
 */
public final class SatelliteTypes {
	public static final int GPS = 1;
	public static final int SBAS = 2;
	public static final int GLONASS = 3;
	public static final int QZSS = 4;
	public static final int BEIDOU = 5;
	public static final int UNKNOWN = 6;

	/**
	 * GPS 1-32, SBAS 33-64, GLONASS 65-96, QZSS 193-200, BeiDou 201 and above.
	 */
	public static int fromPrn(int prn) {
		if (prn >= 1 && prn <= 32)
			return GPS;
		if (prn >= 33 && prn <= 64)
			return SBAS;
		if (prn >= 65 && prn <= 96)
			return GLONASS;
		if (prn >= 193 && prn <= 200)
			return QZSS;
		if (prn >= 201)
			return BEIDOU;
		// Every other PRN lands here: 0 and below, and the gap from 97 to 192, e.g. 150. The
		// BeiDou range has no upper limit.
		return UNKNOWN;
	}
}
