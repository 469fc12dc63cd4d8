package com.jd.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to the Android log under one tag.
 */
public class Logger {
	private static final String TAG = "DROPD";

	public static void debug(String message) {
		Log.d(TAG, "" + message);
	}
}
