/*
 * Runs after each layout pass of the sky view. It copies the view's size into GpsSkyFragment's
 * static fields and derives the plot unit, position and text scales from that size, then rebuilds
 * the view's paints and redraws.
 */
package com.valvania.gpstool;

import android.view.ViewTreeObserver;

/**
 * Sizes the sky plot and its panel from the sky view, then makes the view's paints.
 */
final class SkyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final GpsSkyFragment fragment;

	SkyLayoutListener(GpsSkyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		GpsSkyView view = fragment.skyView;
		GpsSkyFragment.viewWidth = view.getWidth();
		GpsSkyFragment.viewHeight = view.getHeight();
		// The panel spans the width. One unit holds the top row, the disc and the SNR bars, and
		// the rows below take about one more, so the unit is about half the height.
		int unit = (int) Math.min(GpsSkyFragment.viewWidth, GpsSkyFragment.viewHeight / 2.05f);
		// E.g. a 1080 by 1800 view: 1800 / 2.05 is about 878, below 1080, so unit is 878.
		GpsSkyFragment.panelWidth = GpsSkyFragment.viewWidth;
		GpsSkyFragment.skySize = unit;
		GpsSkyFragment.layoutUnit = unit;
		// The disc is centred across, a quarter unit down, below the top row.
		GpsSkyFragment.skyLeft = (int) (GpsSkyFragment.viewWidth - 2 * unit
				/ GpsSkyFragment.zoomScale) / 2;
		GpsSkyFragment.skyTop = unit / 4;
		// Text sizes are the scale times satelliteRadius / zoomScale.
		float base = GpsSkyView.satelliteRadius / GpsSkyFragment.zoomScale;
		// With unit 878 the sizes come out at 26.3 for PRNs, 39.5 for the heading, 28.1 for labels
		// and 79.0 for speed.
		GpsSkyView.prnTextScale = unit * 0.03f / base;
		GpsSkyView.headingTextScale = unit * 0.045f / base;
		GpsSkyView.labelTextScale = unit * 0.032f / base;
		GpsSkyView.speedTextScale = unit * 0.09f / base;
		view.initPaints();
		view.invalidate();
	}
}
