/*
 * A custom Android view that draws a satellite sky plot and a block of readings. The sky plot is a
 * compass dial that turns with the device heading, with north and south arrows, eight direction
 * labels and one shape per satellite. The readings are SNR bars, fix count, accuracy, latitude and
 * longitude, speed, altitude, tilt, heading, TTFF and fix time. updateSatellites copies each
 * satellite's SNR, elevation, azimuth and PRN into parallel arrays, and setOrientation stores the
 * heading; both then call invalidate so onDraw repaints from that state. Layout sizes, the zoom
 * factor and most readings come from static fields of GpsSkyFragment. The text-scale fields must
 * be set before initPaints, and initPaints must run before the first onDraw, because the paints
 * stay null until then.
 */
package com.valvania.gpstool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.valvania.gpstool.satellite.SatelliteTypes;

import java.util.Iterator;

final class GpsSkyView extends View implements GpsListener {
	
	
	/**
	 * Text-size multipliers. initPaints reads them only once, so changing them later does not
	 * resize text until initPaints is called again.
	 */
	public static float prnTextScale;
	static float headingTextScale;
	static float labelTextScale;
	static float speedTextScale;
    WindowManager wm;
	Context context;
	// / Satellite radius in pixels
	static final int satelliteRadius = (int) (24 / GpsSkyFragment.zoomScale);
	
	// / Used for deciding which colour to paint the SNR bar
	private final float snrThresholds[];
	/**
	 * Parallel to snrThresholds: snrColors[i] is the exact colour at snrThresholds[i].
	 * drawSatellite blends linearly between neighbouring entries, so both arrays must stay the
	 * same length with thresholds in ascending order.
	 */
	private final int snrColors[];
	
	// / Used for converting coordinates and calculating rotated screen
	private double heading = 0;
	
	/**
	 * Chooses between the active and idle background paints for the dial; updateSatellites and
	 * markFixed set it, and clearFix clears it.
	 */
	private boolean hasFix;
	
	private Paint activeBackgroundPaint;
	private Paint idleBackgroundPaint;
	private Paint outerRingPaint;
	private Paint gridPaint;
	private Paint satellitePaint;
	private Paint northArrowPaint;
	private Paint arrowOutlinePaint;
	private Paint southArrowPaint;
	private Paint innerDiskPaint;
	private Paint satelliteLabelPaint;
	private Paint tickPaint;
	private Paint headingPaint;
	private Paint labelPaint;
	private Paint speedPaint;
	
	private int maxSatellites;
	private int satelliteCount;
	/**
	 * Parallel per-satellite arrays. Only indices below satelliteCount hold data from the latest
	 * update; entries past it are left over and ignored.
	 */
	private float[] snrs;
	private float[] elevations;
	private float[] azimuths;
	private int[] prns;
	
	/**
	 * Only the SNR colour scale is set up here; every Paint stays null until initPaints is called.
	 */
	public GpsSkyView(Context context) {
		super(context);
        this.context = context;
        wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        
		snrThresholds = new float[] { 0, 10, 20, 30 };
		snrColors = new int[] { Color.GRAY, Color.RED, Color.YELLOW, Color.GREEN };
		
		setFocusable(false);
	}
	
	
	/**
	 * Maps elevation linearly to distance from the dial centre: 90° lands at the centre and 0° at
	 * the edge minus one satellite radius, so a horizon shape stays inside the dial. Example:
	 * maxRadius 600, zoomScale 2, satelliteRadius 12 and elevation 30 give (300 − 12) × (1 −
	 * 30/90) = 192. satelliteRadius is a static final value, computed once from zoomScale when the
	 * class is first initialised.
	 */
	private static float elevationToRadius(int maxRadius, float elevation) {
		return (maxRadius/GpsSkyFragment.zoomScale - satelliteRadius) * (1 - elevation / 90.0f);
	}
	
	// / Draws a line between two points in the view rotated according to the
	// headings
	private void drawRotatedSegment(Canvas canvas, float x1, float y1, float x2, float y2) {
		// Move the points so that the segment's center is the origin
		double rad = Math.toRadians(-heading);
		// The angle is −heading, so the segment turns with the dial in the same sense as the
		// arrows, which are rotated by −heading with a Matrix.
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Rotation happens about the segment's own midpoint. onDraw only passes dial diameters,
		// whose midpoint is the dial centre, so this equals rotating about the centre. Y is
		// flipped to point up for the maths and flipped back afterwards.
		float centerX = (x1 + x2) / 2;
		float centerY = (y1 + y2) / 2;
		x1 -= centerX;
		y1 = centerY - y1;
		x2 -= centerX;
		y2 = centerY - y2;
		
		// rotate the points about origo
		float x1New = (x1 * cos) + (y1 * sin);
		// Standard 2D rotation written for y-up coordinates. On screen the result turns
		// counterclockwise by heading degrees.
		float y1New = (x1 * (-sin)) + (y1 * cos);
		float x2New = (x2 * cos) + (y2 * sin);
		float y2New = (x2 * (-sin)) + (y2 * cos);
		
		// Undoes the midpoint shift and the y flip, returning to view coordinates relative to the
		// sky area.
		x1New += centerX;
		y1New = centerY - y1New;
		x2New += centerX;
		y2New = centerY - y2New;
		
		// draw the line in the rotated coordinate system
		canvas.drawLine(x1New + GpsSkyFragment.skyLeft, y1New + GpsSkyFragment.skyTop, x2New+GpsSkyFragment.skyLeft, y2New+GpsSkyFragment.skyTop, gridPaint);
	}
	
	// / Draws one satellite
	private void drawSatellite(Canvas canvas, int maxRadius, float elevation, float azimuth, float snr, int prn) {
		// Make the color of the satellite dependent on its SNR value
		Paint snrPaint = new Paint(satellitePaint);
		// Picks the fill colour from the SNR. At or below the first threshold the colour is grey,
		// at or above the last it is green, and in between it is blended. Example: SNR 15 lies
		// between 10 (red 255,0,0) and 20 (yellow 255,255,0); the fraction is 0.5, giving
		// rgb(255,127,0) after int truncation.
		int nColors = snrThresholds.length;
		if (snr <= snrThresholds[0]) {
			snrPaint.setColor(snrColors[0]);
		} else if (snr >= snrThresholds[nColors - 1]) {
			snrPaint.setColor(snrColors[nColors - 1]);
		} else {
			boolean found = false;
			for (int i = 0; i < nColors - 1 && !found; i++) {
				if (snr >= snrThresholds[i] && snr <= snrThresholds[i + 1]) {
					int c1 = snrColors[i];
					int c1Red = Color.red(c1);
					int c1Green = Color.green(c1);
					int c1Blue = Color.blue(c1);
					int c2 = snrColors[i + 1];
					int c2Red = Color.red(c2);
					int c2Green = Color.green(c2);
					int c2Blue = Color.blue(c2);
					float fraction = (snr - snrThresholds[i]) / (snrThresholds[i + 1] - snrThresholds[i]);
					snrPaint.setColor(Color.rgb((int) (c2Red * fraction + c1Red * (1 - fraction)), (int) (c2Green * fraction + c1Green
							* (1 - fraction)), (int) (c2Blue * fraction + c1Blue * (1 - fraction))));
					found = true;
				}
			}
			// Reached only when no interval matched, for example a NaN SNR, because every NaN
			// comparison is false.
			if (!found)
				snrPaint.setColor(Color.MAGENTA);
		}
		
		// Set the position of the satellite on the screen
		int w = (int) (maxRadius/1.10f);
		float r = elevationToRadius(w, elevation);
		// Subtracting the heading keeps each satellite fixed relative to the turning dial.
		float rads = (float) Math.toRadians((float) (azimuth - heading));
		// Azimuth 0 points up and 90 points right. Sine drives x and minus cosine drives y because
		// screen y grows downward. Example: azimuth 90, heading 0 and r 100 put the shape 100 px
		// right of centre at the same height.
		float locX = (float) (maxRadius/GpsSkyFragment.zoomScale + r * Math.sin(rads)) + GpsSkyFragment.skyLeft;
		float locY = (float) (maxRadius/GpsSkyFragment.zoomScale - r * Math.cos(rads)) + GpsSkyFragment.skyTop;
		
		// Draw the snr chart
		float left = prn*4+GpsSkyFragment.layoutUnit/17.28f;
		float top = GpsSkyFragment.layoutUnit+GpsSkyFragment.layoutUnit/8.64f + GpsSkyFragment.skyTop - snr * 1.2f;
		float right = prn*4+GpsSkyFragment.layoutUnit/17.28f+3;
		float bottom = GpsSkyFragment.layoutUnit+GpsSkyFragment.layoutUnit/8.64f +  GpsSkyFragment.skyTop;
		// The bar uses the same SNR-blended paint as the satellite shape, so bar and shape always
		// share a colour.
		canvas.drawRect(left, top, right, bottom, snrPaint);
		
		// Draw the satellite itself, the shape depends on the satellite's type
		switch (ShapeSwitchMap.shapeCases[SatelliteTypes.fromPrn(prn) - 1]) 
		{
			case 1: // round
				// Drawn at the unscaled satelliteRadius, like every other shape.
				canvas.drawCircle(locX, locY, satelliteRadius, snrPaint);
				break;
				
			case 2: { // square
				float left2 = locX - satelliteRadius;
				float top2 = locY - satelliteRadius;
				float right2 = satelliteRadius + locX;
				float bottom2 = satelliteRadius + locY;
				canvas.drawRect(left2, top2, right2, bottom2, snrPaint);
			}
				break;
				
			case 3: { // triangle
				float left2 = locX - satelliteRadius;
				float top2 = locY - satelliteRadius;
				float right2 = satelliteRadius + locX;
				float bottom2 = satelliteRadius + locY;
				Path p = new Path();
				// EVEN_ODD has no effect on a single simple triangle; the fill is the same either
				// way.
				p.setFillType(Path.FillType.EVEN_ODD);
				p.moveTo(locX, top2);
				p.lineTo(left2, bottom2);
				p.lineTo(right2, bottom2);
				p.lineTo(locX, top2);
				p.close();
				canvas.drawPath(p, snrPaint);
			}
				break;
				
			case 4: { // pentagon
				Path p = new Path();
				p.moveTo(locX, locY - satelliteRadius);
				// satelliteRadius is an int, so satelliteRadius / 3 is integer division. With
				// radius 12 the side points sit 4 px above centre and the base corners 8 px left
				// and right of centre.
				p.lineTo(locX - satelliteRadius, locY - satelliteRadius / 3);
				p.lineTo(locX - ((satelliteRadius / 3) * 2), satelliteRadius + locY);
				p.lineTo(locX + ((satelliteRadius / 3) * 2), satelliteRadius + locY);
				p.lineTo(locX + satelliteRadius, locY - satelliteRadius / 3);
				p.close();
				canvas.drawPath(p, snrPaint);
			}
				break;

			default:
				break;
		}
		// The PRN text sits below and slightly left of the shape. With radius 12 it starts at locX
		// − 12 on the baseline locY + 42.
		canvas.drawText(String.valueOf(prn), locX - (int) (satelliteRadius * 1.5)+ 6, (int) (satelliteRadius * 3.5) + locY, satelliteLabelPaint);
	}
	
	/**
	 * Empty: satellite data arrives only through updateSatellites, which the host calls directly.
	 */
	@Override
	public final void onGpsStarted() { }
	
	@Override
	public final void onGpsStatusChanged(int event, GpsStatus status) { }
	
	/**
	 * The arrays are allocated once, on the first call, with that status's getMaxSatellites. Every
	 * later status must yield no more satellites than that length, or the copy loop runs past the
	 * arrays.
	 */
	public final void updateSatellites(GpsStatus status) {
		Iterator<GpsSatellite> satellites = status.getSatellites().iterator();
		
		// Refreshed on every call, but the arrays are not resized to match.
		maxSatellites = status.getMaxSatellites();
		if (snrs == null) {
			int len = status.getMaxSatellites();
			snrs = new float[len];
			elevations = new float[len];
			azimuths = new float[len];
			prns = new int[len];
		}
		
		// Restarts the count so the new list overwrites the old from index 0; onDraw reads only
		// the first satelliteCount entries.
		satelliteCount = 0;
		while (satellites.hasNext()) {
		    GpsSatellite satellite = satellites.next();
		    snrs[satelliteCount] = satellite.getSnr();
            elevations[satelliteCount] = satellite.getElevation();
            azimuths[satelliteCount] = satellite.getAzimuth();
            prns[satelliteCount] = satellite.getPrn();
            ++satelliteCount;
           
        }
        
		// Any satellite report, even an empty one, switches the dial to the active background.
		hasFix = true;
		invalidate();
	}
	
	/**
	 * Creates the paints used for drawing
	 */
	public final void initPaints() {
		// Blue for the grid, dial and labels, and dark grey for the headline values drawn with
		// headingPaint and speedPaint.
		int textColor = Color.rgb(40, 148, 255);
        int tinyTextColor = Color.rgb(80, 80, 80);
		
		activeBackgroundPaint = new Paint();
		activeBackgroundPaint.setColor(Color.rgb(50, 50, 50));
		activeBackgroundPaint.setStyle(Paint.Style.FILL);
		activeBackgroundPaint.setAntiAlias(true);
		
		idleBackgroundPaint = new Paint();
		idleBackgroundPaint.setColor(Color.rgb(50, 50, 50));
		idleBackgroundPaint.setStyle(Paint.Style.FILL);
		idleBackgroundPaint.setAntiAlias(true);
		
		outerRingPaint = new Paint();
		outerRingPaint.setColor(textColor);
		outerRingPaint.setStyle(Paint.Style.STROKE);
		outerRingPaint.setStrokeWidth(16);
		outerRingPaint.setAntiAlias(true);
		
		gridPaint = new Paint();
		gridPaint.setColor(textColor);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(4);
		
		satellitePaint = new Paint();
		satellitePaint.setColor(Color.YELLOW);
		satellitePaint.setStyle(Paint.Style.FILL);
		satellitePaint.setAntiAlias(false);
		
		arrowOutlinePaint = new Paint();
		arrowOutlinePaint.setColor(Color.WHITE);
		arrowOutlinePaint.setStyle(Paint.Style.STROKE);
		arrowOutlinePaint.setStrokeWidth(2);
		arrowOutlinePaint.setAntiAlias(true);
		
		tickPaint = new Paint();
		tickPaint.setColor(Color.YELLOW);
		tickPaint.setStyle(Paint.Style.STROKE);
		tickPaint.setStrokeWidth(4);
		tickPaint.setAntiAlias(false);
		
		northArrowPaint = new Paint();
		northArrowPaint.setColor(Color.argb(200, 255, 51, 51));
		northArrowPaint.setStyle(Paint.Style.FILL);
		northArrowPaint.setStrokeWidth(4);
		northArrowPaint.setAntiAlias(true);
		
		southArrowPaint = new Paint();
		southArrowPaint.setColor(Color.argb(200, 0, 128, 255));
		southArrowPaint.setStyle(Paint.Style.FILL);
		southArrowPaint.setStrokeWidth(4);
		southArrowPaint.setAntiAlias(true);
		
		innerDiskPaint = new Paint();
		innerDiskPaint.setColor(textColor);
		innerDiskPaint.setStyle(Paint.Style.FILL);
		innerDiskPaint.setStrokeWidth(4);
		innerDiskPaint.setAntiAlias(true);
		
		satelliteLabelPaint = new Paint();
		satelliteLabelPaint.setColor(Color.YELLOW);
		satelliteLabelPaint.setStyle(Paint.Style.STROKE);
		satelliteLabelPaint.setStrokeWidth(4);
		// Each text size is the unscaled satelliteRadius divided by zoomScale, times its scale
		// field. Example: radius 12, zoomScale 2 and prnTextScale 3 give 18.
		satelliteLabelPaint.setTextSize(satelliteRadius/GpsSkyFragment.zoomScale*prnTextScale);
		satelliteLabelPaint.setAntiAlias(false);
		
		headingPaint = new Paint();
		headingPaint.setColor(tinyTextColor);
		headingPaint.setStyle(Paint.Style.FILL);
		headingPaint.setStrokeWidth(1);
		headingPaint.setTextSize(satelliteRadius/GpsSkyFragment.zoomScale*headingTextScale);
		headingPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		headingPaint.setAntiAlias(true);
        
        labelPaint = new Paint();
		labelPaint.setColor(textColor);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setStrokeWidth(1);
		labelPaint.setTextSize(satelliteRadius/GpsSkyFragment.zoomScale*labelTextScale);
		labelPaint.setAntiAlias(true);
        
        
        speedPaint = new Paint();
		speedPaint.setColor(tinyTextColor);
		speedPaint.setStyle(Paint.Style.FILL);
		speedPaint.setStrokeWidth(1);
		speedPaint.setTextSize(satelliteRadius/GpsSkyFragment.zoomScale*speedTextScale);
        speedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		speedPaint.setAntiAlias(true);
	}
	
	/**
	 * Unlike updateSatellites, this leaves the satellite arrays untouched and only marks the fix
	 * and repaints.
	 */
	public final void markFixed() {
		hasFix = true;
		invalidate();
	}
	
	/**
	 * Resetting the count makes onDraw skip every satellite and show 0 as the count. The arrays
	 * are kept and reused on the next update.
	 */
	public final void clearFix() {
		hasFix = false;
		satelliteCount = 0;
		invalidate();
	}
	
	
	@Override
	public final void setOrientation(double azimuth, double pitch) 
	{
		// The pitch is stored in GpsSkyFragment.pitch, truncated to whole degrees, and
		// onDraw shows it as the tilt value.
		heading = azimuth;
        
        GpsSkyFragment.pitch = (int)pitch;
        
        
		// Force a redrawal
		invalidate();
	}

	// / Draws the compass on the screen
	@Override
	protected final void onDraw(Canvas canvas) 
	{
		// Define the maximum radius from the smaller dimension
        int m = GpsSkyFragment.panelWidth<GpsSkyFragment.skySize?GpsSkyFragment.panelWidth:GpsSkyFragment.skySize;
        // m is the smaller of panel width and sky size, so the dial fits both. Example: width
        // 1080, sky size 1200 and zoom 2 give a 540-px radius.
        float maxRadius  = m/GpsSkyFragment.zoomScale;
		// Draw the background of the main compass
		canvas.drawCircle(maxRadius + GpsSkyFragment.skyLeft, maxRadius + GpsSkyFragment.skyTop, maxRadius, hasFix ? activeBackgroundPaint : idleBackgroundPaint);
		
        // A horizontal and a vertical diameter, given relative to the sky area; drawRotatedSegment
        // turns them by the heading and adds the offsets.
        drawRotatedSegment(canvas, 0, maxRadius, 2 * maxRadius, maxRadius);
		drawRotatedSegment(canvas, maxRadius, 0, maxRadius, 2 * maxRadius);

		// Draw the elevation rings
		canvas.drawCircle(GpsSkyFragment.skyLeft + maxRadius, GpsSkyFragment.skyTop + maxRadius, elevationToRadius(m, 60), gridPaint);
		// Rings at 60° and 30° elevation, built with the same mapping as the satellites so the
		// shapes line up with them. Example: m 1080, zoom 2 and satellite radius 12 give radii 176
		// and 352.
		canvas.drawCircle(GpsSkyFragment.skyLeft + maxRadius, GpsSkyFragment.skyTop + maxRadius, elevationToRadius(m, 30), gridPaint);
		
		// Draw the north indicator arrow
        {
			// elevationToRadius at 90° is 0, so the tip sits at the top edge of the sky area above
			// the centre. The triangle runs 0.99 of the radius toward the centre on a base 0.2
			// radii wide.
			float left = maxRadius + GpsSkyFragment.skyLeft;
			float top = elevationToRadius(m, 90)+GpsSkyFragment.skyTop;
            maxRadius  = m/GpsSkyFragment.zoomScale;
	    	Path p = new Path();
	    	p.setFillType(Path.FillType.EVEN_ODD);
	    	p.moveTo(left, top);
	    	p.lineTo(left+0.1f*maxRadius, top+0.99f*maxRadius);
	    	p.lineTo(left-0.1f*maxRadius, top+0.99f*maxRadius);
			p.lineTo(left, top);
			p.close();
			Matrix r = new Matrix();
			r.postRotate((float) (-heading),  maxRadius + GpsSkyFragment.skyLeft, maxRadius+GpsSkyFragment.skyTop);
			p.transform(r);
			// The outline is drawn first and the semi-transparent fill over it, so the fill covers
			// the inner half of the stroke.
			canvas.drawPath(p, arrowOutlinePaint);
			canvas.drawPath(p, northArrowPaint);
		}

		// Draw the south indicator arrow
        {
			float left = maxRadius + GpsSkyFragment.skyLeft;
			float top = elevationToRadius(m, 90)+GpsSkyFragment.skyTop;
            maxRadius  = m/GpsSkyFragment.zoomScale;
	    	Path p = new Path();
	    	p.setFillType(Path.FillType.EVEN_ODD);
	    	p.moveTo(left, top);
	    	p.lineTo(left+0.1f*maxRadius, top+0.99f*maxRadius);
	    	p.lineTo(left-0.1f*maxRadius, top+0.99f*maxRadius);
			p.lineTo(left, top);
			p.close();
			Matrix r = new Matrix();
			// The same triangle turned a further 180°, so it points away from north.
			r.postRotate((float) (180 - heading),  maxRadius + GpsSkyFragment.skyLeft, maxRadius+GpsSkyFragment.skyTop);
			p.transform(r);
			canvas.drawPath(p, arrowOutlinePaint);
			canvas.drawPath(p, southArrowPaint);
			
		}
        
        // A small disk at the 78° radius, about 70 px in the 540-px example. It is drawn after the
        // arrows, so it covers their meeting bases at the centre.
        canvas.drawCircle(maxRadius + GpsSkyFragment.skyLeft, maxRadius + GpsSkyFragment.skyTop, elevationToRadius(m, 78), innerDiskPaint);
		
		// The direction labels start at the tip of the arrows
		float labelTop = elevationToRadius(m, 90) + GpsSkyFragment.skyTop;
		
        // Each direction label uses a 180-px horizontal path starting at the top of the dial,
        // turned about the centre by its bearing minus the heading: 0 north, 90 east, 180 south,
        // 270 west and odd multiples of 45 for the diagonals. The text offsets move it 25 px back
        // along the path and 15 px above it.
        Path north = new Path();
        north.reset();
        north.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
        north.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
        north.close();
        Matrix r = new Matrix();
        r.postRotate((float) (-heading), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
        north.transform(r);
        canvas.drawTextOnPath(getResources().getString(R.string.direction_north_label) , north, -25, -15, headingPaint);
        
        {
            Path south = new Path();
            south.reset();
            south.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            south.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            south.close();
            Matrix r1 = new Matrix();
            r1.postRotate((float) (-heading+180), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
            south.transform(r1);
            canvas.drawTextOnPath(getResources().getString(R.string.direction_south_label), south, -25, -15, headingPaint);
        }
        
        {
            
            Path east = new Path();//"东"
            east.reset();
            east.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            east.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            east.close();
            Matrix r2 = new Matrix();
            r2.postRotate((float) (-heading+90), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
            east.transform(r2);
            canvas.drawTextOnPath(getResources().getString(R.string.direction_east_label), east, -25, -15, headingPaint);
        }
        
        {
            
	        Path west = new Path();//"西"
	        west.reset();
	        west.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
	        west.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
	        west.close();
	        Matrix r3 = new Matrix();
	        r3.postRotate((float) ( -heading+270), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
	        west.transform(r3);
	        canvas.drawTextOnPath(getResources().getString(R.string.direction_west_label), west, -25, -15, headingPaint);
        
        }
        
        {
        
            Path east = new Path();//"东北"
            east.reset();
            east.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            east.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            east.close();
            Matrix r2 = new Matrix();
            r2.postRotate((float) ( -heading+45), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
            east.transform(r2);
            // The four diagonal labels use labelPaint, while the four cardinal labels use the bold
            // headingPaint.
            canvas.drawTextOnPath(getResources().getString(R.string.direction_en_label), east, -25, -15, labelPaint);
        }
        
        {
        
            Path east = new Path();//"东南"
            east.reset();
            east.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            east.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            east.close();
            Matrix r2 = new Matrix();
            r2.postRotate((float) ( -heading+135), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
            east.transform(r2);
            canvas.drawTextOnPath(getResources().getString(R.string.direction_es_label), east, -25, -15, labelPaint);
        }
        
        {
        
            Path east = new Path();//"西南"
            east.reset();
            east.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            east.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            east.close();
            Matrix r2 = new Matrix();
            r2.postRotate((float) ( -heading+225), maxRadius + GpsSkyFragment.skyLeft , maxRadius + GpsSkyFragment.skyTop);
            east.transform(r2);
            canvas.drawTextOnPath(getResources().getString(R.string.direction_ws_label), east, -25, -15, labelPaint);
        }
        
        {
        
            Path east = new Path();//"西北"
            east.reset();
            east.moveTo(maxRadius + GpsSkyFragment.skyLeft, labelTop);
            east.lineTo(maxRadius + GpsSkyFragment.skyLeft+180, labelTop);
            east.close();
            Matrix r2 = new Matrix();
            r2.postRotate((float) ( -heading+315), maxRadius + GpsSkyFragment.skyLeft , maxRadius+GpsSkyFragment.skyTop);
            east.transform(r2);
            canvas.drawTextOnPath(getResources().getString(R.string.direction_wn_label), east, -25, -15, labelPaint);
        }

		// Draw the satellites
		if (elevations != null) {
			int nSatellites = satelliteCount;
			for (int i = 0; i < nSatellites; ++i) {
				// Satellites with a negative SNR, or with both elevation and azimuth at exactly 0,
				// are skipped, so the latter never land at due north on the horizon.
				if (snrs[i]>=0)if (elevations[i] != 0 || azimuths[i] != 0)	drawSatellite(canvas, m, elevations[i], azimuths[i], snrs[i], prns[i]);
			}
		}
        
		//Top Row
        
        //Fix
        canvas.drawText(getResources().getString(R.string.fix_satellites_label) , ((GpsSkyFragment.panelWidth/4 - labelPaint.measureText(getResources().getString(R.string.fix_satellites_label)))/2)  , GpsSkyFragment.layoutUnit/11.5f, labelPaint);
        // Shows satelliteCount, which counts every satellite in the last status, not only those
        // used in a fix. It is centred in the first quarter of the panel: x = (panelWidth/4 − text
        // width)/2.
        canvas.drawText(String.valueOf(satelliteCount), ((GpsSkyFragment.panelWidth/4 - headingPaint.measureText(String.valueOf(satelliteCount)))/2), GpsSkyFragment.layoutUnit/6.5f, headingPaint);
		
        //Accuracy
        float textLeft = (GpsSkyFragment.panelWidth - labelPaint.measureText(getResources().getString(R.string.gps_accuracy_label)))/2;
        // The label is centred in the full panel, then moved right by panelWidth/2.85.
        canvas.drawText(getResources().getString(R.string.gps_accuracy_label) , (textLeft + GpsSkyFragment.panelWidth/2.85f  ), GpsSkyFragment.layoutUnit/11.5f, labelPaint);
        
        // A negative accuracy means no value and is shown as "N/A"; other values are printed as
        // integers.
        if (GpsSkyFragment.accuracy < 0) {
            textLeft = (GpsSkyFragment.panelWidth - headingPaint.measureText("N/A"))/2;
            canvas.drawText("N/A", (textLeft  + GpsSkyFragment.panelWidth/2.85f ), GpsSkyFragment.layoutUnit/6.5f, headingPaint);
        } else {
        	textLeft = (GpsSkyFragment.panelWidth - headingPaint.measureText(String.format("%d", GpsSkyFragment.accuracy)))/2;
            canvas.drawText(String.valueOf(GpsSkyFragment.accuracy),(textLeft + GpsSkyFragment.panelWidth/2.85f), GpsSkyFragment.layoutUnit/6.5f, headingPaint);
        }
        
        // The separator under the SNR bars spans the panel width minus a margin of layoutUnit /
        // 19.2 on each side.
        canvas.drawLine(GpsSkyFragment.layoutUnit/19.2f , 1 + GpsSkyFragment.layoutUnit+GpsSkyFragment.layoutUnit/8.64f + GpsSkyFragment.skyTop , GpsSkyFragment.panelWidth - GpsSkyFragment.layoutUnit/19.2f, 1 + GpsSkyFragment.layoutUnit+GpsSkyFragment.layoutUnit/8.64f +  GpsSkyFragment.skyTop , gridPaint); 
        
		//Second Row
        
        //latitude
        canvas.drawText(getResources().getString(R.string.direction_north_label) + ":" + String.format("%.6f", GpsSkyFragment.latitude) + "°",
                    ((GpsSkyFragment.panelWidth/2 - headingPaint.measureText(getResources().getString(R.string.direction_north_label) + ":" + String.format("%.6f", GpsSkyFragment.latitude) + "°"))/2),
                    GpsSkyFragment.layoutUnit/3.456f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        // The label's baseline (layoutUnit/4.5) is smaller than the value's (layoutUnit/3.456), so
        // the label sits above the value. Both are centred in the left half of the panel.
        canvas.drawText(getResources().getString(R.string.gps_latitude_label), ((GpsSkyFragment.panelWidth/2 - labelPaint.measureText(getResources().getString(R.string.gps_latitude_label)))/2), GpsSkyFragment.layoutUnit/4.5f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
        //longitude
        canvas.drawText(getResources().getString(R.string.direction_east_label) + ":" + String.format("%.6f", GpsSkyFragment.longitude) + "°",
                        ((GpsSkyFragment.panelWidth - headingPaint.measureText(getResources().getString(R.string.direction_east_label) + ":" + String.format("%.6f", GpsSkyFragment.longitude) + "°"))/2) + GpsSkyFragment.panelWidth/4,
                        GpsSkyFragment.layoutUnit/3.456f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        // Centring in the full width, then shifting by a quarter width, centres on the
        // three-quarter point: 810 for a 1080-px panel.
        canvas.drawText(getResources().getString(R.string.gps_longitude_label), ((GpsSkyFragment.panelWidth - labelPaint.measureText(getResources().getString(R.string.gps_longitude_label)))/2) + GpsSkyFragment.panelWidth/4, GpsSkyFragment.layoutUnit/4.5f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
        
        
        
        
		//Third Row
        
        
        //speed
        int nSpeed = GpsSkyFragment.speed*3600/1000;
        
        //align from center
        canvas.drawText(String.valueOf(nSpeed), (GpsSkyFragment.panelWidth - speedPaint.measureText(String.valueOf(nSpeed)))/2 , GpsSkyFragment.layoutUnit/2.2f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, speedPaint);
        // The speed is converted from m/s to km/h in integer arithmetic: 5 gives 18, and 3 gives
        // 10 because 10.8 is truncated. The unit label starts 10 px right of the number, and the
        // title ends 10 px left of it. Both are raised by half the width of "0" in speedPaint to
        // sit near the middle of the larger digits.
        canvas.drawText(getResources().getString(R.string.speed_label), ((GpsSkyFragment.panelWidth - speedPaint.measureText(String.valueOf(nSpeed)))/2) + speedPaint.measureText(String.valueOf(nSpeed)) + 10, GpsSkyFragment.layoutUnit/2.2f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1 - (speedPaint.measureText("0")/2), labelPaint);
        canvas.drawText(getResources().getString(R.string.speed_title_label), ((GpsSkyFragment.panelWidth - speedPaint.measureText(String.valueOf(nSpeed)))/2) - labelPaint.measureText(getResources().getString(R.string.speed_title_label)) - 10, GpsSkyFragment.layoutUnit/2.2f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1 - (speedPaint.measureText("0")/2), labelPaint);
        
        
        //altitude
        canvas.drawText(String.format("%.0f", GpsSkyFragment.altitude), ((GpsSkyFragment.panelWidth - headingPaint.measureText(String.format("%.0f", GpsSkyFragment.altitude)))/2) + GpsSkyFragment.panelWidth/4, (GpsSkyFragment.layoutUnit/1.68f) + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        // "%.0f" rounds the altitude to whole units, and the value is centred on the three-quarter
        // point like the longitude.
        canvas.drawText(getResources().getString(R.string.gps_altitude_label), ((GpsSkyFragment.panelWidth - labelPaint.measureText(getResources().getString(R.string.gps_altitude_label)))/2)  + GpsSkyFragment.panelWidth/4, GpsSkyFragment.layoutUnit/1.89f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
		String tilt;
        
        // A positive pitch reads as tilted down. Zero or negative reads as tilted up with its
        // absolute value, so a pitch of 0 shows the up label with 0°.
        if (GpsSkyFragment.pitch > 0)
            tilt = getResources().getString(R.string.tilt_down_label) + " " + String.format("%d", GpsSkyFragment.pitch) + "°";
        else
            tilt = getResources().getString(R.string.tilt_up_label) + " " + String.format("%d", Math.abs(GpsSkyFragment.pitch)) + "°";
        
        //tilt angle
        canvas.drawText(tilt, ((GpsSkyFragment.panelWidth - headingPaint.measureText(tilt))/2) , (GpsSkyFragment.layoutUnit/1.36f) + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        canvas.drawText(getResources().getString(R.string.compass_tilt_label) , ((GpsSkyFragment.panelWidth  - labelPaint.measureText(getResources().getString(R.string.compass_tilt_label)))/2), GpsSkyFragment.layoutUnit/1.5f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
        //compass heading
        int heading0_360 = (int) heading;
        // The cast truncates toward zero before negatives are moved up by 360: a heading of −30.7
        // becomes −30, then 330.
        heading0_360 = (heading0_360<0)?heading0_360+360:heading0_360;
        // Centred on the three-quarter point, on the same baselines as the tilt reading.
        float headingLeft  = (GpsSkyFragment.panelWidth - headingPaint.measureText(String.format("%d", heading0_360) + "°"))/2;
        canvas.drawText(String.format("%d", heading0_360)+ "°",	(headingLeft + GpsSkyFragment.panelWidth/4.0f), (GpsSkyFragment.layoutUnit/1.36f) + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        canvas.drawText(getResources().getString(R.string.compass_heading_label), ((GpsSkyFragment.panelWidth - labelPaint.measureText(getResources().getString(R.string.compass_heading_label)))/2) + GpsSkyFragment.panelWidth/4.0f , (GpsSkyFragment.layoutUnit/1.5f) + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
        //time to first fix
        canvas.drawText(GpsTestActivity.getInstance().ttffText, ((GpsSkyFragment.panelWidth/2 - headingPaint.measureText(GpsTestActivity.getInstance().ttffText))/2)
                        , (GpsSkyFragment.layoutUnit/1.68f)+ GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        // The TTFF text comes from the activity singleton, which must exist while this view draws.
        canvas.drawText(getResources().getString(R.string.gps_ttff_label) , ((GpsSkyFragment.panelWidth/2 - labelPaint.measureText(getResources().getString(R.string.gps_ttff_label)))/2) , GpsSkyFragment.layoutUnit/1.89f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
        
        //fix time
        canvas.drawText(GpsSkyFragment.fixTimeText, ((GpsSkyFragment.panelWidth/2.5f - headingPaint.measureText(GpsSkyFragment.fixTimeText))/2), GpsSkyFragment.layoutUnit/1.36f+ GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, headingPaint);
        // Centred within the first panelWidth/2.5 pixels, a narrower column than the TTFF reading
        // above it.
        canvas.drawText(getResources().getString(R.string.gps_fix_time_label), ((GpsSkyFragment.panelWidth/2.5f - labelPaint.measureText(getResources().getString(R.string.gps_fix_time_label)))/2), GpsSkyFragment.layoutUnit/1.5f + GpsSkyFragment.layoutUnit + GpsSkyFragment.skyTop + 1, labelPaint);
	}


    /**
     * Empty: the latitude, longitude, speed, altitude and accuracy that onDraw shows come from
     * GpsSkyFragment fields, not from these callbacks.
     */
    @Override
    public final void onLocationChanged(Location location) {

    }


    @Override
    public final void onProviderDisabled(String s) {

    }


    @Override
    public final void onProviderEnabled(String s) {

    }


    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {

    }


}
