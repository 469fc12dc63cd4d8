/*
 * Drives, under Robolectric, the menu screen opened from the home page's top bar: the FAQ and
 * disclaimer web pages, closing the menu, and the edit-profile dialog that asks for a mobile
 * number. open() takes the intent the previous activity last started, checks its target class and
 * builds that screen with the same intent. editProfile() taps the button, finds the dialog's
 * EditText through findEditText(), types the number and presses Ok, idling the main looper so the
 * dialog's handlers run. The first test calls startApp() so a disclaimer URL is kept in
 * preferences; the second builds the menu alone and sees the fallback URL.
 */
package com.jd.dropd.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.jd.AppTestSupport;
import com.jd.dropd.R;
import com.jd.dropd_online.Disclaimer;
import com.jd.dropd_online.FAQ;
import com.jd.dropd_online.HomePage;
import com.jd.dropd_online.MobileVerify;
import com.jd.model.LastUpdatedDatesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The top bar's menu with FAQ, disclaimer, close and edit profile (its 10-digit number). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void topBarMenuOpensFaqDisclaimerAndEditProfile() throws Exception {
		// startApp leaves the page URLs from the local API server in preferences, and the
		// disclaimer check below reads URL_disclaimerurl from there.
		HomePage home = AppTestSupport.startApp();
		home.findViewById(R.id.menu_container).performClick();
		// assertSame shows the menu holds the very home page that started it as its
		// parentActivity.
		MenuActivity menu = (MenuActivity) open(home, MenuActivity.class);
		assertSame(home, menu.parentActivity);

		menu.findViewById(R.id.btn_menu_faq).performClick();
		WebView faq = open(menu, FAQ.class).findViewById(R.id.webview);
		assertEquals("file:///android_asset/FAQ.html", shadowOf(faq).getLastLoadedUrl());
		// The WebView shadow only records the URL, so opening the asset is what fails the test
		// with an IOException when FAQ.html is not packaged.
		menu.getAssets().open("FAQ.html").close();

		menu.findViewById(R.id.btn_menu_disclaimer).performClick();
		WebView disclaimer = open(menu, Disclaimer.class).findViewById(R.id.webview);
		String kept = home.getSharedPreferences(MyApp.Pref, 0).getString(LastUpdatedDatesModel.URL_disclaimerurl, "");
		// The kept value is the failure message so it shows up; the port is whatever the server
		// bound, so only the prefix and suffix are fixed.
		assertTrue(kept, kept.startsWith("http://127.0.0.1:") && kept.endsWith("/html/emergency/Disc_faq.html"));
		assertEquals(kept, shadowOf(disclaimer).getLastLoadedUrl());

		// Ten digits pass the check: the menu starts MobileVerify for a result with NUMBER and
		// IsFromEdit, then finishes itself.
		editProfile(menu, "9876543210");
		IntentForResult verify = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(MobileVerify.class.getName(), verify.intent.getComponent().getClassName());
		assertEquals("9876543210", verify.intent.getStringExtra("NUMBER"));
		assertTrue(verify.intent.getBooleanExtra("IsFromEdit", false));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void shortNumberKeepsDialogOpenCloseEndsMenuAndDisclaimerFallsBack() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		// Nine digits, one short of ten, fail the check and raise the toast.
		AlertDialog dialog = editProfile(menu, "987654321");
		assertEquals("Enter valid mobile no.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// Nothing started and not finishing: the dialog stays up for another try.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		// Cancel dismisses the dialog; idling lets the dismissal run before isShowing is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());

		menu.findViewById(R.id.btn_menu_disclaimer).performClick();
		WebView disclaimer = open(menu, Disclaimer.class).findViewById(R.id.webview);
		// With no startApp, no disclaimer URL is kept, so the page loads the built-in constant.
		assertEquals(LastUpdatedDatesModel.URL_disclaimerurl_CONSTANT, shadowOf(disclaimer).getLastLoadedUrl());
		// After pause and stop the menu reports finishing, so sending it to the background ends
		// it.
		controller.pause().stop();
		assertTrue(menu.isFinishing());

		// A fresh menu, since the first one is already finishing.
		MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
		again.findViewById(R.id.btn_menu_close).performClick();
		assertTrue(again.isFinishing());
	}

	/** Taps edit profile, types the number into the dialog and presses Ok; returns the dialog. */
	private static AlertDialog editProfile(MenuActivity menu, String number) {
		menu.findViewById(R.id.btn_menu_editprofile).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog returns whatever dialog was shown last, so the title proves it is
		// the edit-profile one.
		assertEquals("Enter mobile no.", shadowOf(dialog).getTitle().toString());
		// The dialog's field is found by walking the decor view tree rather than by id.
		findEditText(dialog.getWindow().getDecorView()).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	/**
	 * Depth-first in child order: returns the first EditText met, or null when the tree has none;
	 * a view that is neither EditText nor ViewGroup ends at once.
	 */
	private static EditText findEditText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText found = findEditText(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the screen the activity has just asked for, checking it is the expected one. */
	private static Activity open(Activity from, Class<? extends Activity> screen) {
		// getNextStartedActivity consumes the recorded intent, so each call pairs with exactly one
		// click that started a screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The same intent is passed on so the new screen sees the extras its caller set.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Runs every task queued on the main looper, such as handlers posted by dialog buttons.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
