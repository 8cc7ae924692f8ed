/*
 * Implementers must write onGpsStatusChanged and the LocationListener methods; the four defaults
 * are empty, so a listener overrides only the callbacks it needs.
 */
package com.valvania.gpstool;

import android.location.GpsStatus;
import android.location.LocationListener;

/**
 * Receives what GpsTestActivity hands on: locations, GNSS status events, the orientation sensor's
 * azimuth and pitch, and GPS resets. Implementers write only the callbacks they use.
 */
public interface GpsListener extends LocationListener {

	void onGpsStatusChanged(int event, GpsStatus status);

	default void onGpsStarted() {
	}

	default void setOrientation(double azimuth, double pitch) {
	}

	default void onOrientationChanged(double azimuth, double pitch) {
	}

	default void onGpsReset() {
	}
}
