package com.jd.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.jd.utils.Logger;
import com.jd.utils.NetworkUtils;

import java.util.Stack;

public class ApplicationController extends Application{

	 public static Context CurrentContext;
	 private boolean inForeground = true;
	 private int resumed = 0;
	 private int paused = 0;
	 public static Stack<Activity> ACTIVITY_STACK = new Stack<Activity>();

	 private Context context;

	 public static int count = 0;

	 private boolean isVersionApiCalled;

	/** Flag to indicate the notification menu is showing or not **/
	public static boolean isNotiMenuOpen = false;
	/** Flag to indicate the sort menu is showing or not **/
	public static boolean isSortMenuOpen = false;
	/** holds the instance of NetworkInfoReceiver type **/
	private NetworkInfoReceiver networkInfoReceiver;



	@Override
	public void onCreate()
	{
		super.onCreate();

		Logger.debug("ACTIVITY_STACK onCreate Application");

		context = this;
	}

	public Context getContext()
	{
		return context;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
	    super.onTerminate();
	}

	private class NetworkInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo intentnetworkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
			Logger.debug("Flow onReceive NetworkInfoReceiver");

			boolean isNetworkAvailable = NetworkUtils.getInstance().isNetworkAvailable(getApplicationContext());
			if (intentnetworkInfo.isConnected() && isNetworkAvailable) {
				Logger.debug("network connected");

			}
		}
	}

	/**
	 * Method unregisters the network receiver if it is registered
	 * */
	private void unregisterNetworkConnectReceiver() {
		//unregister receiver if it is registered
		if(networkInfoReceiver != null) {
			Logger.debug("Flow unregisterNetworkConnectReceiver");
			unregisterReceiver(networkInfoReceiver);
			networkInfoReceiver = null;
		}
	}

	public void foregroundOrBackground() {
		Logger.debug("Flow foregroundOrBackground");
	}

	public static void clearActivityStackExceptLast() {
		//if ACTIVITY_STACK holds at most one activity than return
		if(ApplicationController.ACTIVITY_STACK.size()<=1){
			return;
		}


		for (int i = 1; i < ApplicationController.ACTIVITY_STACK.size() ; i++) {
			ApplicationController.ACTIVITY_STACK.get(i).finish();
		}
	}

	public void onActivityPaused(Activity activity) {
	}



}
