/*
 * Application class holding app-wide constants and a static context shared across screens.
 */
package com.jd.dropd.global;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {

	public static final String youtube_api_key="YOUR_YOUTUBE_API_KEY";

    /**
     * MenuActivity casts this to Activity.
     */
    public static Context CurrentContext;
	
	public static final String Pref = "MyPREFERENCES";
	public static final String DefaultDeviceLastDate="2000-01-01 00:00:01";	
	
	public static final int DBVersion=36;
}
