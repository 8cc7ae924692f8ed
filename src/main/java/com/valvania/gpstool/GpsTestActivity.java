/*
 * onCreate builds a two-page pager: page 0 is the sky page, page 1 a single map fragment that is
 * also registered as a listener. Between onResume and onPause the activity takes GPS locations,
 * GNSS status callbacks and orientation readings, and passes each one to every listener in the
 * order they were added. The latest satellite status and time to first fix are kept in fields so
 * that each status event carries them.
 */
package com.valvania.gpstool;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the sky page and the map page in a pager. GPS locations, GNSS status events and
 * the orientation sensor's azimuth and pitch are handed on to every registered GpsListener.
 */
public class GpsTestActivity extends FragmentActivity implements LocationListener,
		SensorEventListener {
	/**
	 * Set at the very start of onCreate, before super.onCreate, so code run from super.onCreate
	 * already sees it; null until an activity is created, then the latest one.
	 */
	private static GpsTestActivity instance;

	/** Time to first fix as shown on the panel; empty until the first fix. */
	public String ttffText = "";

	private final List<GpsListener> listeners = new ArrayList<GpsListener>();
	private LocationManager locationManager;
	private SensorManager sensorManager;
	private GpsStatus status;
	/**
	 * Zero until the first fix, then that fix time in milliseconds; each satellite status is built
	 * with it.
	 */
	private int ttff;

	private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
		@Override
		public void onStarted() {
			// Cleared and listeners reset before STARTED goes out, so they receive it with the
			// previous satellite status.
			ttffText = "";
			for (GpsListener listener : listeners)
				listener.onGpsReset();
			dispatchGpsStatus(GpsStatus.GPS_EVENT_STARTED);
		}

		@Override
		public void onFirstFix(int ttffMillis) {
			ttff = ttffMillis;
			// Uses the default locale for the decimal sign; 8400 ms gives "8.4 s".
			ttffText = String.format("%.1f s", ttffMillis / 1000f);
			dispatchGpsStatus(GpsStatus.GPS_EVENT_FIRST_FIX);
		}

		@Override
		public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
			// status stays null until the first satellite update, so STARTED or FIRST_FIX events
			// that arrive earlier reach listeners with null.
			status = GpsStatus.create(gnssStatus, ttff);
			dispatchGpsStatus(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}

		@Override
		public void onStopped() {
			dispatchGpsStatus(GpsStatus.GPS_EVENT_STOPPED);
		}
	};

	public static GpsTestActivity getInstance() {
		return instance;
	}

	public void addGpsListener(GpsListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		final GpsMapFragment mapFragment = new GpsMapFragment();
		addGpsListener(mapFragment);
		ViewPager pager = new ViewPager(this);
		// FragmentPagerAdapter tags its fragments with the pager's id, so the pager must have one.
		pager.setId(View.generateViewId());
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				// Page 1 is always the fragment registered above; page 0 is a new GpsSkyFragment
				// each time the adapter asks.
				return position == 0 ? new GpsSkyFragment() : mapFragment;
			}
		});
		setContentView(pager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// At most one update per second, with no minimum distance.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		// A Handler made here on the main thread, so GNSS callbacks run there.
		locationManager.registerGnssStatusCallback(gnssCallback, new Handler());
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		locationManager.removeUpdates(this);
		locationManager.unregisterGnssStatusCallback(gnssCallback);
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The exit screen is started before this activity finishes.
		startActivity(new Intent(this, AdExitProcess.class));
		finish();
	}

	private void dispatchGpsStatus(int event) {
		for (GpsListener listener : listeners)
			listener.onGpsStatusChanged(event, status);
	}

	@Override
	public void onLocationChanged(Location location) {
		for (GpsListener listener : listeners)
			listener.onLocationChanged(location);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Orientation sensor: values[0] is the azimuth, values[1] the pitch, in degrees.
		for (GpsListener listener : listeners)
			listener.onOrientationChanged(event.values[0], event.values[1]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
