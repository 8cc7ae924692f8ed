/*
 * Shows a screen built in code, with an indeterminate large spinner centred and the text "Exiting
 * <app name>..." under it. It then posts ExitRunnable on a main-thread Handler to run 1.5 seconds
 * later. onDestroy removes that pending runnable so it does not run after the activity is gone,
 * and then empties the layout.
 */
package com.valvania.gpstool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdExitProcess extends Activity {
	private ProgressBar progressBar;
	private TextView messageView;
	private RelativeLayout layout;

	private Handler handler = new Handler();
	/**
	 * A single instance lets the exact object posted in onCreate be removed in onDestroy;
	 * removeCallbacks matches by identity.
	 */
	private final Runnable exitRunnable = new ExitRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		layout = new RelativeLayout(this);

		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.VISIBLE);
		// A generated id is needed because the message's BELOW rule refers to the spinner by id;
		// View.generateViewId requires API 17.
		progressBar.setId(View.generateViewId());

		// These sizes are raw pixels, so the spinner looks smaller on denser screens.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				250, 250);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(progressBar, params);
		
		messageView = new TextView(this);
		messageView.setId(View.generateViewId());
		messageView.setText("Exiting " + getResources().getString(R.string.app_name) + "...");
		messageView.setTextSize(26.0f);
		messageView.setGravity(Gravity.CENTER);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, progressBar.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 10-pixel top margin spaces the text below the spinner.
		params.setMargins(0, 10, 0, 0);
		layout.addView(messageView, params);
		
		setContentView(layout);

		// The delay is 1500 ms.
		handler.postDelayed(exitRunnable, 1500);

	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(exitRunnable);
		layout.removeAllViews();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
