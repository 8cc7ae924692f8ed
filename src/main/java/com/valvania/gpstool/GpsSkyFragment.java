/*
 * Hosts a GpsSkyView and registers itself with the GpsTestActivity instance as a GPS listener
 * whenever its view is created. Location fixes are copied into public static fields so other code
 * can read position, speed, altitude, accuracy, bearing and fix time, with the time also formatted
 * as local HH:MM:SS. Orientation updates reach the sky view only while the fragment is visible to
 * the user. GPS status events start the sky view, clear its fix or refresh its satellites. A
 * SkyLayoutListener is attached to the view's global layout events.
 */
package com.valvania.gpstool;

import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class GpsSkyFragment extends Fragment implements GpsListener {
	/**
	 * Static fields are shared by all instances and keep their values after a fragment is
	 * destroyed.
	 */
	public static int skySize;
	public static int panelWidth;
	static int viewWidth = 100;
	static int viewHeight = 100;
	static int layoutUnit = 0;
	static float zoomScale = 2.6f;
	static int skyLeft;
	static int skyTop;
	public static double latitude = 0.0;

	public static double longitude = 0.0;

	public static int speed = 0;
	public static double bearing = 0.0;

	public static double altitude = 0.0;
	public static int accuracy = 0;

	public static int pitch = 0;
	public static long fixTime = 0;
	public static String fixTimeText = "";
	GpsSkyView skyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		skyView = new GpsSkyView(this.getActivity());
		GpsTestActivity.getInstance().addGpsListener(this);
		// The listener is given this fragment and fires once the view has been laid out.
		skyView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SkyLayoutListener(this));
		return skyView;
	}

	@Override
	public void onLocationChanged(Location location) {

		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// The int casts truncate toward zero, so 3.9 m/s becomes 3 and 12.7 m accuracy becomes 12.
		speed = (int) location.getSpeed();
		altitude = location.getAltitude();
		accuracy = (int) location.getAccuracy();
		fixTime = location.getTime();
		bearing = location.getBearing();
		// Calendar.getInstance uses the default time zone, so the text is local time; with a UTC
		// zone, fixTime 0 formats as "00:00:00".
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(fixTime);
		fixTimeText = String.format("%02d:%02d:%02d",
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
				now.get(Calendar.SECOND));
	}

	@Override
	public void onProviderDisabled(String s) {
	}

	@Override
	public void onProviderEnabled(String s) {
	}

	@Override
	public final void onOrientationChanged(double azimuth, double pitch) {
		// Orientation can arrive before the view exists or while the fragment is off screen, so
		// both are checked.
		if (getUserVisibleHint() && skyView != null) {
			skyView.setOrientation(azimuth, pitch);
		}
	}

	@Override
	public final void onGpsReset() {
	}

	@Override
	public final void onGpsStatusChanged(int event, GpsStatus status) {
		// Any other event, such as a first fix, falls through to default and is ignored.
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			skyView.onGpsStarted();
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			skyView.clearFix();
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			skyView.updateSatellites(status);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}
}
