package com.jd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dropd.global.MyApp;
import com.jd.dropd_online.HomePage;
import com.jd.stubs.server.TrustApiServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Shared steps of the tests: the API stand-in, the start screen, waiting for the network. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Starts the API stand-in (once per JVM) and opens HomePage until it has kept the dates. */
	public static HomePage startApp() {
		TrustApiServer.ensureStarted();
		final HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.getSharedPreferences(MyApp.Pref, 0).contains("LUD_hospital");
			}
		});
		return home;
	}

	/** Idles the main looper, letting background HTTP calls finish, until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 400; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(25);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("condition not reached in 10 s");
	}

	/** Lets pending calls finish and settle: idles until the stand-in has had no request for 300 ms. */
	public static void settle() {
		final int[] last = {-1};
		final long[] since = {System.currentTimeMillis()};
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				int now = TrustApiServer.requestCount();
				if (now != last[0]) {
					last[0] = now;
					since[0] = System.currentTimeMillis();
				}
				return System.currentTimeMillis() - since[0] > 300;
			}
		});
	}

	/** Every visible text of a screen, one per line, to assert on what the user sees. */
	public static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
