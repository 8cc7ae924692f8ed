/*
 * Extends the Maps SupportMapFragment and implements the GPS listener and click interfaces. Its
 * only behaviour is clearing the following flag when the GPS is reset. The view comes unchanged
 * from SupportMapFragment, and every other callback is empty.
 */
package com.valvania.gpstool;

import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class GpsMapFragment extends SupportMapFragment implements
		View.OnClickListener, GpsListener {

	private boolean following;
	private long lastUpdate = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onGpsReset() {
		// A GPS reset turns off following.
		following = false;
	}

	@Override
	public final void onOrientationChanged(double azimuth, double pitch) {
	}

	@Override
	public final void onGpsStatusChanged(int event, GpsStatus status) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String s) {
	}

	@Override
	public void onProviderEnabled(String s) {
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}
}
