/*
 * Wraps the app's private "preferences" file with an opening counter and a flag that stops rating
 * prompts. Each getInstance call builds a new wrapper over the same file, so callers share values
 * through storage and not through one object.
 */
package com.dalriro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts kept in SharedPreferences, so they outlive the screen that wrote them.
 */
public class PreferencesHelper {

	private static final String TIMES_OPENED = "timesOpened";

	private static final String RATE_DISABLED = "rateDisabled";

	private final SharedPreferences mPreferences;

	private PreferencesHelper(Context context) {
		mPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public static PreferencesHelper getInstance(Context context) {
		return new PreferencesHelper(context);
	}

	public void incrementTimesOpened() {
		// The count starts from 0 when the key is absent, so the first call stores 1. apply
		// updates memory at once and writes to disk in the background.
		mPreferences.edit().putInt(TIMES_OPENED, getTimesOpened() + 1).apply();
	}

	public int getTimesOpened() {
		return mPreferences.getInt(TIMES_OPENED, 0);
	}

	public boolean isRateDisabled() {
		return mPreferences.getBoolean(RATE_DISABLED, false);
	}

	public void setRateDisabled() {
		mPreferences.edit().putBoolean(RATE_DISABLED, true).apply();
	}
}
