/*
 * Checks what HomePage does on start and where its buttons lead. The first test starts the app,
 * settles and reads the preferences the start wrote: the OPD date exactly, the other update dates
 * by pattern, and three page URLs on the local server. It then clicks each home button in turn,
 * checks the started intent's class and its single boolean extra if any, and builds that screen to
 * see it stays open and becomes MyApp.CurrentContext. The second test opens the terms page and
 * checks its asset and its hidden menu button.
 */
package com.jd.dropd_online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import com.jd.AppTestSupport;
import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.model.LastUpdatedDatesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (dates kept, every home button opens its screen) and the terms and conditions. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Test
	public void startKeepsDatesAndEveryButtonOpensItsScreen() {
		HomePage home = AppTestSupport.startApp();
		AppTestSupport.settle();
		SharedPreferences sp = home.getSharedPreferences(MyApp.Pref, 0);
		// The exact value the server sends for the OPD table; the other dates only need the same
		// year and format.
		assertEquals("2026-03-02 09:00:00", sp.getString(LastUpdatedDatesModel.LUD_opd, ""));
		String[] dates = {LastUpdatedDatesModel.LUD_hospital, LastUpdatedDatesModel.LUD_department, LastUpdatedDatesModel.LUD_ward_location,
				LastUpdatedDatesModel.LUD_map_details, LastUpdatedDatesModel.LUD_doctor, LastUpdatedDatesModel.LUD_video_gallery,
				LastUpdatedDatesModel.LUD_hospitaldepartment, LastUpdatedDatesModel.LUD_clinic, LastUpdatedDatesModel.LUD_Emergency,
				LastUpdatedDatesModel.LUD_Suchana, LastUpdatedDatesModel.LUD_HospitalInfo};
		for (String key : dates) {
			// Pattern yyyy-MM-dd HH:mm:ss with the year fixed to 2026.
			assertTrue(key, sp.getString(key, "").matches("2026-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		}
		String[] pages = {LastUpdatedDatesModel.URL_disclaimerurl, LastUpdatedDatesModel.URL_aboutusurl, LastUpdatedDatesModel.URL_emergencyservicesurl};
		for (String key : pages) {
			// Each kept URL points at the loopback server on whatever port it bound.
			assertTrue(key, sp.getString(key, "").matches("http://127\\.0\\.0\\.1:\\d+/.*\\.html"));
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.lay_menubtn).getVisibility());
		// INVISIBLE rather than GONE, so the refresh container keeps its place in the layout.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.refresh_container).getVisibility());

		int[] buttons = {R.id.btn_home_hospital, R.id.btn_home_department, R.id.btn_home_doctor, R.id.btn_home_ward, R.id.btn_home_video,
				R.id.btn_home_emergency, R.id.btn_home_registration, R.id.btn_home_terms};
		Class<?>[] screens = {SearchPage.class, SearchPage.class, DoctorListPage.class, SearchWardPage2.class, VideoGridActivity.class,
				Emergency.class, Doc_Registration.class, TermsConditions.class};
		// Parallel to buttons and screens: the boolean extra the intent must carry as true, or
		// null for no extras; hospital and department both open SearchPage and differ only by this
		// extra.
		String[] extras = {"Hospital", "Department", null, "Hospital", null, null, null, null};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// With an extra named, the bundle holds exactly that entry; otherwise there is no
			// bundle or an empty one.
			assertEquals(extras[i] == null ? 0 : 1, intent.getExtras() == null ? 0 : intent.getExtras().size());
			assertTrue(extras[i] == null || intent.getBooleanExtra(extras[i], false));
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
			// Lets this screen's requests finish before the next button is tested.
			AppTestSupport.settle();
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
			// The last screen built is MyApp.CurrentContext, so each screen takes that role when
			// it starts.
			assertSame(screen, MyApp.CurrentContext);
		}
	}

	@Test
	public void termsPageFromLastHomeButtonHidesTheMenu() throws Exception {
		HomePage home = AppTestSupport.startApp();
		home.findViewById(R.id.btn_home_terms).performClick();
		TermsConditions terms = Robolectric.buildActivity(TermsConditions.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/terms.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
		// Fails with an IOException when terms.html is not among the assets.
		terms.getAssets().open("terms.html").close();
		// Unlike on the home page, the menu button is GONE here.
		assertEquals(View.GONE, terms.findViewById(R.id.lay_menubtn).getVisibility());
		assertEquals(View.INVISIBLE, terms.findViewById(R.id.refresh_container).getVisibility());
	}
}
