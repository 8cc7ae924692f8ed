/*
 * Runs as one test that reads the input file line by line. Locations and orientations reach the
 * app as they are read, and a ttff line simulates the first fix. Satellite lines are collected
 * into one status that is sent after the last line. Its static helpers launch, gps, turn and draw
 * are shared with GpsToolTest.
 */
package com.valvania.gpstool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric: launches GpsTestActivity on a phone-sized screen, feeds
 * it the fix in the input file named by -Dinput, saves the sky page and the map page as PNGs under
 * target/ and prints what the panel shows, then leaves the app with back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		GpsTestActivity activity = launch();
		ShadowLocationManager gps = gps();
		gps.simulateGnssStatusStarted();
		GnssStatus.Builder status = new GnssStatus.Builder();
		// Without -Dinput, the sample file under src/test is read.
		String input = System.getProperty("input", "src/test/java/com/valvania/gpstool/sample.txt");
		for (String line : Files.readAllLines(Paths.get(input))) {
			// Splits on runs of whitespace; a blank line gives [""] and is skipped, like any
			// unknown first word. A short line throws ArrayIndexOutOfBoundsException, and a bad
			// number throws NumberFormatException.
			String[] v = line.trim().split("\\s+");
			switch (v[0]) {
			// location latitude longitude altitude speed accuracy time, with the time in epoch
			// milliseconds.
			case "location":
				Location location = new Location(LocationManager.GPS_PROVIDER);
				location.setLatitude(Double.parseDouble(v[1]));
				location.setLongitude(Double.parseDouble(v[2]));
				location.setAltitude(Double.parseDouble(v[3]));
				location.setSpeed(Float.parseFloat(v[4]));
				location.setAccuracy(Float.parseFloat(v[5]));
				location.setTime(Long.parseLong(v[6]));
				gps.simulateLocation(location);
				break;
			// orientation azimuth pitch, in degrees.
			case "orientation":
				turn(Float.parseFloat(v[1]), Float.parseFloat(v[2]));
				break;
			case "ttff":
				gps.simulateGnssStatusFirstFix(Integer.parseInt(v[1]));
				break;
			case "satellite":
				// satellite NAME svid cn0 elevation azimuth; NAME is looked up as a GnssStatus
				// field, so GPS reads CONSTELLATION_GPS and an unknown name throws
				// NoSuchFieldException.
				status.addSatellite(GnssStatus.class.getField("CONSTELLATION_" + v[1]).getInt(null),
						Integer.parseInt(v[2]), Float.parseFloat(v[3]), Float.parseFloat(v[4]),
						Float.parseFloat(v[5]), true, true, true, false, 0, false, 0);
				break;
			default:
				break;
			}
		}
		// Sent even when the file lists no satellites, as an empty status.
		gps.simulateGnssStatus(status.build());
		// Runs the main looper so the queued callbacks reach the listeners before drawing.
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		// Draws the whole window, not just the sky view; saving throws if target/ does not exist.
		RecordingCanvas sky = draw(activity.getWindow().getDecorView(), "target/sky.png");
		System.out.println("Sky page saved as target/sky.png. The panel shows: "
				+ String.join(" | ", sky.texts));
		// Switches pages without animation; the idle lets the map page lay out before it is drawn.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		draw(activity.getWindow().getDecorView(), "target/map.png");
		System.out.println("Map page saved as target/map.png");

		activity.onBackPressed();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// setup() takes the exit screen through resume, unlike the create() in GpsToolTest.
		AdExitProcess exit = Robolectric.buildActivity(AdExitProcess.class, next).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content))
				.getChildAt(0);
		System.out.println("Back: the main screen " + (activity.isFinishing() ? "closed" : "stayed")
				+ ", the exit screen shows \"" + ((TextView) layout.getChildAt(1)).getText() + "\"");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		System.out.println("After 1.5 s the exit screen "
				+ (exit.isFinishing() ? "has finished" : "is still open"));
	}

	/** Grants the location permission, gives the device an orientation sensor, starts the app. */
	static GpsTestActivity launch() {
		// Granted before the activity is built, since its onResume already asks for GPS updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION);
		// Added so that getDefaultSensor(TYPE_ORIENTATION) finds a sensor, both for the
		// registration in onResume and for turn.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return Robolectric.buildActivity(GpsTestActivity.class).setup().get();
	}

	static ShadowLocationManager gps() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
	}

	/** The orientation sensor reads the azimuth and pitch, in degrees. */
	static void turn(float azimuth, float pitch) {
		// Roll is sent as 0 and the timestamp is fixed at 1; every registered listener gets the
		// event.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION)).setTimestamp(1)
				.setValues(new float[] { azimuth, pitch, 0 }).build());
	}

	/** Draws the view, saves it as a PNG when a file is named, and returns what was drawn. */
	static RecordingCanvas draw(View view, String file) throws Exception {
		// The bitmap takes the view's current size, so the view must already be laid out;
		// createBitmap throws for a zero width or height.
		RecordingCanvas canvas = new RecordingCanvas(
				Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		if (file != null) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality of 100 has no effect.
				canvas.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return canvas;
	}
}
