/*
 * Reports whether a network connection is active, through ConnectivityManager.
 */
package com.jd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtils {
	private static final NetworkUtils instance = new NetworkUtils();

	public static NetworkUtils getInstance() {
		return instance;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// There is no active network info when nothing is connected, so that case is false.
		return info != null && info.isConnected();
	}
}
