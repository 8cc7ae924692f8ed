/*
 * Keeps a static reference to the running Application so getPreferences() can return the default
 * SharedPreferences from any code. The reference is set in onCreate and cleared in onTerminate.
 */
package com.valvania.gpstool;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Application extends android.app.Application {

	private static Application instance;

	private SharedPreferences preferences;

	/**
	 * Throws NullPointerException if called before onCreate or after onTerminate, while instance
	 * is null.
	 */
	public static SharedPreferences getPreferences() {
		return instance.preferences;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		instance = null;
	}

}
