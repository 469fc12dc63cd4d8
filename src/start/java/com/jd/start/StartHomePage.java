/*
 * Robolectric test that starts HomePage against TrustApiServer. It then waits for the dates
 * request to store its result and prints the visible text and the stored preferences. It also
 * renders the window at 480x800 into target/home.png.
 */
package com.jd.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.dropd.global.MyApp;
import com.jd.dropd_online.HomePage;
import com.jd.stubs.server.TrustApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * Starts the app the way the launcher does, under Robolectric, against the API stand-in of
 * stubs/server: prints what the home page shows and the dates it kept, and saves a screenshot to
 * target/home.png. Run: mvn -q test -Dtest=StartHomePage -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomePage {

	@Test
	public void start() throws Exception {
		System.out.println("API: " + TrustApiServer.ensureStarted());
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		// Polls up to 100 times 50 ms, about 5 seconds. Idling the main looper lets onPostExecute
		// and the delegate run; the loop ends once the delegate has written preferences.
		for (int i = 0; i < 100 && home.getSharedPreferences(MyApp.Pref, 0).getAll().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Home page shows:");
		print(home.getWindow().getDecorView());
		System.out.println("Dates kept:");
		for (Map.Entry<String, ?> e : home.getSharedPreferences(MyApp.Pref, 0).getAll().entrySet()) {
			System.out.println("  " + e.getKey() + " = " + e.getValue());
		}
		View root = home.getWindow().getDecorView();
		// The window gets an exact 480x800 size and layout before drawing. Without them, the views
		// have no size and the bitmap stays empty.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	private static void print(View view) {
		// A hidden view is skipped together with all its children, so only text the user could see
		// is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
