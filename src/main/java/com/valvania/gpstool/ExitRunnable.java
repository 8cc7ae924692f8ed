/*
 * Keeps one activity and calls its finish() each time it runs; it holds no other state.
 */
package com.valvania.gpstool;

import android.app.Activity;

/**
 * Finishes the exit screen, and with it the app.
 */
final class ExitRunnable implements Runnable {
	private final Activity activity;

	ExitRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
