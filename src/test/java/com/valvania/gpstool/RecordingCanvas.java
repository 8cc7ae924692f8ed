/*
 * Draws normally into its bitmap while logging each text and circle colour, and flags any text
 * drawn partly off the bitmap.
 */
package com.valvania.gpstool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas on a bitmap that also keeps the texts and the circle colours drawn on it, and the texts
 * that do not fit on it.
 */
class RecordingCanvas extends Canvas {
	final List<String> texts = new ArrayList<String>();
	final List<String> outside = new ArrayList<String>();
	final List<Integer> circleColors = new ArrayList<Integer>();

	final Bitmap bitmap;

	RecordingCanvas(Bitmap bitmap) {
		super(bitmap);
		this.bitmap = bitmap;
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		texts.add(text);
		// Checks the left edge, the right edge by measured width and a baseline below the bottom,
		// but not the top; e.g. 100 px of text at x 1000 on a 1080-wide bitmap counts as outside.
		if (x < 0 || y > getHeight() || x + paint.measureText(text) > getWidth())
			outside.add(text);
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawCircle(float cx, float cy, float radius, Paint paint) {
		circleColors.add(paint.getColor());
		super.drawCircle(cx, cy, radius, paint);
	}
}
