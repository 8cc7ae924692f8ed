/*
 * Robolectric tests of the GPS tool on a 360 by 640 dp xxhdpi screen, with native graphics so
 * views lay out and draw for real. Each test launches the app through StartApp and feeds in
 * simulated locations, satellites, fixes and sensor readings. It then runs the main looper and
 * checks fields, or the texts and circle colours recorded by drawing the sky view.
 */
package com.valvania.gpstool;

import static com.valvania.gpstool.StartApp.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvania.gpstool.satellite.SatelliteTypes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsToolTest {
	private GpsTestActivity activity;
	private ShadowLocationManager gps;

	@Before
	public void launch() {
		activity = StartApp.launch();
		gps = StartApp.gps();
		// Every test begins after a GNSS start, so ttffText is empty and listeners have been
		// reset.
		gps.simulateGnssStatusStarted();
	}

	/** GPS satellites, each given as svid, SNR, elevation and azimuth. */
	private void satellites(float[]... rows) {
		GnssStatus.Builder status = new GnssStatus.Builder();
		// Each row becomes a GPS satellite with ephemeris, almanac and used-in-fix set, and no
		// carrier frequency or baseband C/N0.
		for (float[] row : rows)
			status.addSatellite(GnssStatus.CONSTELLATION_GPS, (int) row[0], row[1], row[2], row[3],
					true, true, true, false, 0, false, 0);
		gps.simulateGnssStatus(status.build());
		// The status callback runs on a main-thread Handler, so it reaches the listeners only when
		// the looper idles.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment page(int position) {
		// The pager is the content view's only child; FragmentPagerAdapter tags each page
		// "android:switcher:" plus the pager id and the position.
		View pager = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
	}

	private RecordingCanvas drawSky() throws Exception {
		// Passes no file name, so nothing is saved.
		return draw(((GpsSkyFragment) page(0)).skyView, null);
	}

	private static Location location(float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.5);
		location.setLongitude(2.25);
		location.setAltitude(35);
		location.setSpeed(10);
		location.setAccuracy(accuracy);
		location.setTime(1765807509000L);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void locationAndGnssStatusReachTheSkyPage() throws Exception {
		gps.simulateLocation(location(5));
		satellites(new float[] { 21, 30, 45, 90 });
		assertEquals(48.5, GpsSkyFragment.latitude, 1e-9);
		assertEquals(2.25, GpsSkyFragment.longitude, 1e-9);
		assertEquals(10, GpsSkyFragment.speed);
		assertEquals(35, GpsSkyFragment.altitude, 1e-9);
		assertEquals("14:05:09", GpsSkyFragment.fixTimeText);
		List<String> panel = drawSky().texts;
		assertTrue(panel.contains("21"));
		assertTrue(panel.contains("36"));
		assertTrue(panel.contains("5"));
		assertTrue(panel.contains("N:48.500000°"));

		// Locations come at most once a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Sent after waiting out the 1000 ms minimum set in GpsTestActivity.onResume; a negative
		// accuracy is expected to show as N/A.
		gps.simulateLocation(location(-1));
		idle();
		assertTrue(drawSky().texts.contains("N/A"));
	}

	@Test
	public void firstFixShowsTtffAndGpsStartResetsItAndTheMap() throws Exception {
		gps.simulateGnssStatusFirstFix(8400);
		idle();
		assertEquals("8.4 s", activity.ttffText);
		assertTrue(drawSky().texts.contains("8.4 s"));

		GpsMapFragment map = (GpsMapFragment) page(1);
		assertTrue(map.getView() != null);
		// The map's private following flag is forced on by reflection, so the reset from the next
		// GNSS start shows as it turning false.
		Field following = GpsMapFragment.class.getDeclaredField("following");
		following.setAccessible(true);
		following.setBoolean(map, true);
		gps.simulateGnssStatusStarted();
		idle();
		assertEquals("", activity.ttffText);
		assertFalse(following.getBoolean(map));
	}

	@Test
	public void orientationTurnsTheDialAndShowsHeadingAndTilt() throws Exception {
		// A negative azimuth is expected as a heading from 0 to 359, here -10.7 as 350°; a
		// positive pitch reads Down and a negative one Up.
		StartApp.turn(-10.7f, 25);
		List<String> panel = drawSky().texts;
		assertTrue(panel.contains("350°"));
		assertTrue(panel.contains("Down 25°"));

		StartApp.turn(0, -12);
		assertTrue(drawSky().texts.contains("Up 12°"));
	}

	@Test
	public void satellitesWithNegativeSnrOrAtZeroElevationAndAzimuthAreLeftOut()
			throws Exception {
		// Only 22 (negative SNR) and 23 (elevation and azimuth both 0) should drop; 24 has
		// elevation 0 but azimuth 10, so it stays.
		satellites(new float[] { 21, 30, 45, 90 }, new float[] { 22, -1, 45, 90 },
				new float[] { 23, 30, 0, 0 }, new float[] { 24, 30, 0, 10 });
		List<String> panel = drawSky().texts;
		assertTrue(panel.contains("21"));
		assertFalse(panel.contains("22"));
		assertFalse(panel.contains("23"));
		assertTrue(panel.contains("24"));
	}

	@Test
	public void snrPicksTheColourAndBlendsBetweenThresholds() throws Exception {
		// SNR 0 is expected grey, 40 green, and 15 a blend, (255, 127, 0).
		satellites(new float[] { 1, 0, 45, 90 }, new float[] { 2, 15, 45, 180 },
				new float[] { 3, 40, 45, 270 });
		List<Integer> colours = drawSky().circleColors;
		assertTrue(colours.contains(Color.GRAY));
		assertTrue(colours.contains(Color.rgb(255, 127, 0)));
		assertTrue(colours.contains(Color.GREEN));
	}

	@Test
	public void shapeFollowsTheConstellation() {
		// Pairs of PRN and expected case, taken at range edges; 97 and 0 fall to UNKNOWN, whose
		// slot holds 0. E.g. 33 gives SBAS, index 1, case 2.
		int[][] prnShapes = { { 1, 1 }, { 32, 1 }, { 33, 2 }, { 64, 2 }, { 65, 3 }, { 96, 3 },
				{ 97, 0 }, { 193, 1 }, { 200, 1 }, { 201, 4 }, { 0, 0 } };
		for (int[] prnShape : prnShapes)
			assertEquals("PRN " + prnShape[0], prnShape[1],
					ShapeSwitchMap.shapeCases[SatelliteTypes.fromPrn(prnShape[0]) - 1]);
	}

	@Test
	public void gpsStoppedClearsTheSatellites() throws Exception {
		satellites(new float[] { 21, 30, 45, 90 });
		gps.simulateGnssStatusStopped();
		idle();
		// A stop event is expected to clear the plot, so PRN 21 is no longer drawn.
		assertFalse(drawSky().texts.contains("21"));
	}

	@Test
	public void thePanelFitsAPhoneScreen() throws Exception {
		gps.simulateLocation(location(5));
		satellites(new float[] { 21, 30, 0, 10 });
		RecordingCanvas panel = drawSky();
		assertTrue(panel.texts.size() > 20);
		// Empty only if no text starts left of 0, runs past the right edge or has its baseline
		// below the bottom; the message lists any that do.
		assertTrue(panel.outside.toString(), panel.outside.isEmpty());
	}

	@Test
	public void backOpensTheExitScreenWhichEndsTheAppAfterOneAndAHalfSeconds() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		AdExitProcess exit = Robolectric.buildActivity(AdExitProcess.class, next).create().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals("Exiting GPS Tool...", ((TextView) layout.getChildAt(1)).getText().toString());
		// 1499 ms is not enough and one more ms is, so the exit screen ends exactly 1.5 s after it
		// is created.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
		assertFalse(exit.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(exit.isFinishing());
	}

	@Test
	public void preferencesAreTheAppsDefaultSharedPreferences() {
		// commit() writes synchronously, so the read right after it sees the value.
		Application.getPreferences().edit().putString("unit", "km/h").commit();
		assertEquals("km/h", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("unit", null));
	}
}
