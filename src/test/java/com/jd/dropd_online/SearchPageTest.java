/*
 * Robolectric tests drive SearchPage through its pick dialogs and check the results through its
 * views, the dialogs shown, the intents it starts and the stub server's request count.
 * Doctor_Details, the share chooser and HospitalDetails_WEB are checked through the intents
 * SearchPage starts. Each check opens the screen with open or hospitalDepartment, then pairs a
 * Select call with choose. The Select call shows a dialog, and choose clicks an item in the latest
 * dialog, so the two must run in that order. The answer helper hands JSON straight to a private
 * result delegate, bypassing the network.
 */
package com.jd.dropd_online;

import static com.jd.AppTestSupport.settle;
import static com.jd.AppTestSupport.startApp;
import static com.jd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.listitems.RowDocAdapter;
import com.jd.model.HospitalModel;
import com.jd.model.ImageDataOne;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;
import com.jd.stubs.server.TrustApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** SearchPage, Doctor_Details, ShareData, HospitalDetails_WEB and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

	/**
	 * The two Medicine doctors of City General as rows() formats them, in list order: subList(0,
	 * 1) is the Mon,Thu doctor and subList(1, 2) the Tue,Fri one.
	 */
	private static final List<String> MEDICINE_1 = Arrays.asList("Asha Patil (Medicine OPD) Mon,Thu", "Rahul Deshmukh (Medicine OPD) Tue,Fri");

	@Test
	public void doctorsByHospital() {
		SearchPage p = open("Hospital");
		assertEquals("Please select a hospital", text(p, R.id.txt_nodata));
		// Counting shown dialogs before and after proves the department pick opened nothing while
		// no hospital is chosen.
		int dialogs = ShadowDialog.getShownDialogs().size();
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		assertEquals("no department list before a hospital", dialogs, ShadowDialog.getShownDialogs().size());

		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		assertEquals(Arrays.asList("City General Hospital", "Harbour Municipal Hospital", "Thane District Hospital"), items());
		// choose matches by prefix, so "City General" clicks the first item that starts with it.
		choose("City General");
		assertEquals(View.VISIBLE, p.findViewById(R.id.info_layout).getVisibility());
		assertTrue(loaded(p, R.id.infowebview).contains("<b>Notice:</b> OPD registration at City General Hospital opens at 8:00 AM."));
		assertEquals("Please select a department", text(p, R.id.txt_nodata));

		p.SelectDepartment(p.findViewById(R.id.dd_department));
		assertEquals(Arrays.asList("Medicine @@Aushadhshastra", "Ophthalmology @@Netrarog", "Paediatrics @@Balrog", "Surgery @@Shalyachikitsa"),
				items());
		choose("Medicine");
		assertEquals(MEDICINE_1, rows(p));
	}

	@Test
	public void doctorsByDepartment() {
		SearchPage p = open("Department");
		assertEquals("Please select a department", text(p, R.id.txt_nodata));
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		// Department mode lists five departments, against the four listed under City General.
		assertEquals(5, items().size());
		choose("Orthopaedics");
		assertEquals("Orthopaedics Asthirog", text(p, R.id.dd_department));
		assertEquals("Please select a hospital", text(p, R.id.txt_nodata));

		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		// Only the hospitals that have the chosen department are listed.
		assertEquals(Arrays.asList("Harbour Municipal Hospital", "Thane District Hospital"), items());
		choose("Harbour");
		assertEquals(Arrays.asList("Farah Shaikh (Ortho OPD) Mon,Thu"), rows(p));
		// A second hospital pick replaces the rows: the same doctor is shown again, with Thane's
		// days.
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose("Thane");
		assertEquals(Arrays.asList("Farah Shaikh (Ortho OPD) Sun"), rows(p));
	}

	@Test
	public void dayButtonsNarrowTheRows() {
		SearchPage p = hospitalDepartment("City General", "Medicine");
		// One letter per button, Mon..Sun then All Day: "TTFTTFFT" is Mon,Tue,Thu,Fri and All Day
		// enabled. These are exactly the days in Mon,Thu and Tue,Fri combined.
		assertEquals("TTFTTFFT", enabled(p));
		day(p, R.id.search_day1);
		assertEquals(MEDICINE_1.subList(0, 1), rows(p));
		day(p, R.id.search_day5);
		assertEquals(MEDICINE_1.subList(1, 2), rows(p));
		// Clicking the selected Friday again drops the filter and shows both doctors.
		day(p, R.id.search_day5);
		assertEquals(MEDICINE_1, rows(p));
	}

	@Test
	public void doctorDetailsAndShare() {
		SearchPage p = hospitalDepartment("City General", "Medicine");
		ListView list = p.findViewById(R.id.list_doc);
		// Row 1 is the Tue,Fri doctor, so the details below must be that doctor's, with OPD No
		// 102.
		list.getAdapter().getView(1, null, list).findViewById(R.id.row_doc_button).performClick();
		Intent in = shadowOf(p).getNextStartedActivity();
		assertEquals(Doctor_Details.class.getName(), in.getComponent().getClassName());
		Doctor_Details d = Robolectric.buildActivity(Doctor_Details.class, in).setup().get();
		assertEquals("OPD :- Medicine OPD", text(d, R.id.doc_det_opd));
		assertEquals("OPD No :- 102", text(d, R.id.doc_det_opd_no));
		assertEquals("Tue,Fri", text(d, R.id.doc_det_opd_days));
		// The two times appear on separate lines, joined by a newline.
		assertEquals("02:00 PM\n05:00 PM", text(d, R.id.doc_det_opd_time));

		list.getAdapter().getView(0, null, list).findViewById(R.id.row_btn_share).performClick();
		Intent chooser = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// Only the start and the end of the shared text are pinned, so the part between the name
		// and "(Medicine OPD)" may vary.
		assertTrue(text, text.startsWith("Asha Patil") && text.endsWith(
				"(Medicine OPD)\nOPD No: 101\nAvailable on Mon,Thu\nTime 09:00 AM\n01:00 PM\nOPD Location Ground floor, Main Building"));
	}

	@Test
	public void refreshReloadsTheNotice() {
		SearchPage p = open("Hospital");
		int before = TrustApiServer.requestCount();
		// With no hospital chosen, refresh must not contact the server; settle lets any request
		// finish before counting.
		p.findViewById(R.id.refresh_container).performClick();
		settle();
		assertEquals("no hospital, no request", before, TrustApiServer.requestCount());

		// The stored notice is HTML-escaped, and the web view gets it unescaped. The picked
		// hospital shows the stored copy, not a download.
		new DBHelper(p).updateHospitalSuchana("&lt;p&gt;Old notice&lt;/p&gt;", "1");
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose("City General");
		assertEquals("<p>Old notice</p>", loaded(p, R.id.infowebview));
		before = TrustApiServer.requestCount();
		p.findViewById(R.id.refresh_container).performClick();
		settle();
		// Refresh makes exactly one request and writes the new notice to both the web view and the
		// store.
		assertEquals(before + 1, TrustApiServer.requestCount());
		assertTrue(loaded(p, R.id.infowebview).contains("opens at 8:00 AM"));
		assertTrue(new DBHelper(p).getHospital("1").suchana_info.contains("opens at 8:00 AM"));
	}

	@Test
	public void hospitalInformation() {
		SearchPage p = open("Hospital");
		// With no hospital picked, nothing is started.
		p.HospitalInfoClick(null);
		assertNull("no hospital picked", shadowOf(p).getNextStartedActivity());
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose("Harbour");
		p.HospitalInfoClick(null);
		Intent in = shadowOf(p).getNextStartedActivity();
		assertEquals(HospitalDetails_WEB.class.getName(), in.getComponent().getClassName());
		// Harbour's id "2" is passed on as HospitalID.
		assertEquals("2", in.getStringExtra("HospitalID"));
		assertTrue(in.hasExtra("HospitalInfoURL"));

		int before = TrustApiServer.requestCount();
		// A first visit with nothing stored downloads the information once.
		HospitalDetails_WEB w = web(in);
		assertEquals("downloaded", before + 1, TrustApiServer.requestCount());
		String page = "<h3>Harbour Municipal Hospital</h3><p>Colaba, Mumbai 400005. Phone 022-22151000.</p>";
		assertEquals(page, loaded(w, R.id.emergencyview));

		// Once information is stored, reopening the page shows it without a request. A refresh
		// downloads it again and replaces it.
		new DBHelper(p).updateHospitalInfo("&lt;p&gt;Old info&lt;/p&gt;", "2");
		w = web(in);
		assertEquals("stored", before + 1, TrustApiServer.requestCount());
		assertEquals("<p>Old info</p>", loaded(w, R.id.emergencyview));
		w.findViewById(R.id.refresh_container).performClick();
		settle();
		assertEquals(before + 2, TrustApiServer.requestCount());
		assertEquals(page, loaded(w, R.id.emergencyview));
	}

	@Test
	public void dayFilterRules() {
		SearchPage p = hospitalDepartment("City General", "Medicine");
		int disabled = p.getResources().getColor(R.color.days_disabled_color);
		day(p, R.id.search_day1);
		// Wednesday has no Medicine doctor, so its button stays in the disabled colour when
		// Monday's pick resets the other buttons.
		assertEquals("a disabled day keeps its colour when others reset", disabled,
				((Button) p.findViewById(R.id.search_day3)).getCurrentTextColor());
		// All Day restores every row and returns Monday to the deselected colour.
		day(p, R.id.search_allday);
		assertEquals("All Day keeps every doctor", MEDICINE_1, rows(p));
		assertEquals(p.getResources().getColor(R.color.days_deselect_color),
				((Button) p.findViewById(R.id.search_day1)).getCurrentTextColor());
		day(p, R.id.search_day2);
		assertEquals(MEDICINE_1.subList(1, 2), rows(p));

		// A new department resets the day filter and recomputes which days are enabled from the
		// new doctors. Meera Iyer's Mon,Wed,Fri gives "TFTFTFFT".
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		choose("Paediatrics");
		assertEquals("a new department clears the day and recomputes the days", Arrays.asList("Meera Iyer (Paediatrics OPD) Mon,Wed,Fri"), rows(p));
		assertEquals("TFTFTFFT", enabled(p));
	}

	@Test
	public void parsedOpdDays() {
		SearchPage p = Robolectric.buildActivity(SearchPage.class).setup().get();
		// Each slash-separated day name, in any case, becomes its first three letters in title
		// case, and the results are joined by commas. A null input yields the text "null".
		assertEquals("Mon,Thu", p.GetParsedOpdDays("Monday/Thursday"));
		assertEquals("Tue,Sat,Sun", p.GetParsedOpdDays("TUESDAY/saturday/Sunday"));
		assertEquals("null", p.GetParsedOpdDays(null));
	}

	@Test
	public void pickListSearch() {
		SearchPage p = open("Department");
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		Dialog d = ShadowDialog.getLatestDialog();
		EditText search = d.findViewById(R.id.edit_search);
		// "ROG" matches the second names without regard to case. waitForItems polls because the
		// filtered count may not be ready at once.
		search.setText("ROG");
		waitForItems(3);
		assertEquals(Arrays.asList("Ophthalmology @@Netrarog", "Orthopaedics @@Asthirog", "Paediatrics @@Balrog"), items());
		search.setText("xyz");
		waitForItems(0);
		// The clear button brings back all five departments.
		d.findViewById(R.id.btn_clear).performClick();
		waitForItems(5);
		search.setText("ortho");
		waitForItems(1);
		choose("Orthopaedics");
		assertEquals("Orthopaedics Asthirog", text(p, R.id.dd_department));
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		assertEquals("the filtered pick maps to the full list", Arrays.asList("Harbour Municipal Hospital", "Thane District Hospital"), items());
	}

	@Test
	public void unknownHospitalShowsErrorAlerts() {
		startApp();
		HospitalModel gone = new HospitalModel();
		gone.hospital_id = "9";
		gone.hospital_name = "Old Cottage Hospital";
		// Hospital 9 exists only in the local store, so asking the server for its data fails.
		new DBHelper(RuntimeEnvironment.getApplication()).insertHospital(gone);
		SearchPage p = open("Hospital");
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		assertEquals(4, items().size());
		choose("Old Cottage");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unable to get data. Please try again later.", shadowOf(alert).getMessage().toString());

		// The info page opens its own alert for the same hospital, on top of SearchPage's.
		p.HospitalInfoClick(null);
		HospitalDetails_WEB w = web(shadowOf(p).getNextStartedActivity());
		AlertDialog pageAlert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unable to load this page. Please try again later.", shadowOf(pageAlert).getMessage().toString());
		pageAlert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the finish posted by the alert's button. Only the info page
		// closes, and SearchPage stays open until its own alert is answered.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
		assertFalse(p.isFinishing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(p.isFinishing());
	}

	@Test
	public void secondVisitReadsTheLocalStore() {
		// The first visit fills the local store. The second visit, and the department-first route
		// below, must then work without a single new request.
		hospitalDepartment("City General", "Medicine");
		int before = TrustApiServer.requestCount();
		SearchPage p = hospitalDepartment("City General", "Medicine");
		assertEquals(MEDICINE_1, rows(p));
		assertTrue(loaded(p, R.id.infowebview).contains("opens at 8:00 AM"));
		p = open("Department");
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		choose("Medicine");
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose("City General");
		assertEquals(MEDICINE_1, rows(p));
		assertEquals("no new request", before, TrustApiServer.requestCount());
	}

	/** A doctor without an OPD gets the initials of the words after the first, however many spaces part them. */
	@Test
	public void rowWithoutOpdTakesInitials() {
		Doctor d = new Doctor();
		d.doc_name = "Asha  Patil";
		d.OPD = null;
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		// The adapter is used on its own, outside any activity, to bind row 0.
		View row = new RowDocAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Doctor>(Arrays.asList(d))).getView(0, null, list);
		assertEquals("Asha  Patil (P)", ((TextView) row.findViewById(R.id.row_doc_name)).getText().toString());
	}

	/** Picking a hospital again rotates its adverts once every 10 s, not once per pick, and leaving the screen ends it. */
	@Test
	public void advertRotationDoesNotPileUp() {
		startApp();
		// The three images are stored before the screen opens, so the first hospital pick finds
		// them.
		storeThreeAdverts();
		ActivityController<SearchPage> c = Robolectric.buildActivity(SearchPage.class, new Intent().putExtra("Hospital", true)).setup();
		settle();
		SearchPage p = c.get();
		for (int pick = 0; pick < 2; pick++) {
			p.SelectHospital(p.findViewById(R.id.dd_hospital));
			choose("City General");
		}
		// After 11 s the index has moved one step, so the second pick did not add a second
		// rotation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(1, p.currentImageOneIndex);
		// After destroy, another 10 s must not move the index.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, p.currentImageOneIndex);
	}

	/** A success answer with an empty list is a failure: shown once, not asked for again and again. */
	@Test
	public void emptyListAnswersShowTheError() {
		SearchPage p = open("Department");
		// HA_deptid is set by hand so the delegate has a department id to work with.
		p.HA_deptid = "99";
		int before = TrustApiServer.requestCount();
		answer(p, "HospitalApiResult", "{\"success\":1,\"hospital\":[]}");
		settle();
		// Counting after settle would catch any repeat request the delegate posted.
		assertEquals(before, TrustApiServer.requestCount());
		assertEquals("Unable to get data. Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		p = open("Hospital");
		p.DA_hospid = "99";
		before = TrustApiServer.requestCount();
		answer(p, "DepartmentApiResult", "{\"success\":1,\"department\":[]}");
		settle();
		assertEquals(before, TrustApiServer.requestCount());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** An OPD list that comes back empty shows no doctors, not those shown before. */
	@Test
	public void emptyOpdListClearsTheRows() {
		SearchPage p = hospitalDepartment("City General", "Medicine");
		assertEquals(MEDICINE_1, rows(p));
		answer(p, "OPDapiResult", "{\"success\":1,\"opd\":[]}");
		// rows() reads nothing when the list is hidden or empty, so either way no stale doctor may
		// remain.
		assertEquals(new ArrayList<String>(), rows(p));
	}

	/** Offline, with the hospital's information not stored, the page says it cannot load and closes on OK. */
	@Test
	public void offlineWithoutStoredInfoShowsTheError() {
		SearchPage p = open("Hospital");
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose("Thane");
		ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so no request may be made.
		shadowOf(cm).setActiveNetworkInfo(null);
		int before = TrustApiServer.requestCount();
		p.HospitalInfoClick(null);
		HospitalDetails_WEB w = web(shadowOf(p).getNextStartedActivity());
		assertEquals(before, TrustApiServer.requestCount());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unable to load this page. Please try again later.", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
	}

	/** The location search lists the hospitals of the picked location. */
	@Test
	public void locationSearchListsItsHospitals() {
		SearchPage p = open("Location");
		p.SelectLocation(p.findViewById(R.id.dd_location));
		// Picking the Thane location leaves Thane District Hospital as the only hospital.
		choose("Thane");
		assertEquals("Thane", text(p, R.id.dd_location));
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		assertEquals(Arrays.asList("Thane District Hospital"), items());
		choose("Thane");
		assertEquals("Thane District Hospital", text(p, R.id.dd_hospital));
	}

	/** Stores three images for the first advert of City General Hospital. */
	static void storeThreeAdverts() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			ImageDataOne img = new ImageDataOne();
			img.adver_image_one = "http://127.0.0.1:1/ad" + i + ".png";
			db.insertAdvertisementOneImage(img, "1");
		}
	}

	/** Hands a screen's API result delegate (a private inner class) a server answer, as the API task does. */
	static void answer(Activity screen, String delegate, String json) {
		try {
			// An inner class is named Outer$Inner, and its constructor takes the enclosing
			// instance first. That is why the constructor is looked up with the screen's class as
			// its parameter.
			Constructor<?> c = Class.forName(screen.getClass().getName() + "$" + delegate).getDeclaredConstructor(screen.getClass());
			// The delegate classes are private, so access checks must be turned off before the
			// constructor is called.
			c.setAccessible(true);
			ApiResponseModel m = new ApiResponseModel();
			m.setResponseData(json);
			((ApiCallAsyncTaskDelegate) c.newInstance(screen)).apiCallResult(m);
		} catch (ReflectiveOperationException e) {
			// A delegate that cannot be found or built fails the test, not skipped.
			throw new AssertionError(e);
		}
	}

	/** Starts the app unless this test did, then opens SearchPage in the given mode and lets its sync finish. */
	private static SearchPage open(String mode) {
		// The LUD_hospital preference only exists once startApp has run in this test, so the app
		// is not started twice.
		if (!RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.Pref, 0).contains("LUD_hospital")) {
			startApp();
		}
		// The mode is the name of a boolean extra, such as "Hospital", "Department" or "Location",
		// set to true.
		SearchPage p = Robolectric.buildActivity(SearchPage.class, new Intent().putExtra(mode, true)).setup().get();
		settle();
		return p;
	}

	/**
	 * Hospital mode first, then a hospital and a department, each picked by prefix.
	 */
	private static SearchPage hospitalDepartment(String hospital, String department) {
		SearchPage p = open("Hospital");
		p.SelectHospital(p.findViewById(R.id.dd_hospital));
		choose(hospital);
		p.SelectDepartment(p.findViewById(R.id.dd_department));
		choose(department);
		return p;
	}

	private static HospitalDetails_WEB web(Intent in) {
		// settle lets the page's download, if any, finish before its views are read.
		HospitalDetails_WEB w = Robolectric.buildActivity(HospitalDetails_WEB.class, in).setup().get();
		settle();
		return w;
	}

	/** The list of the latest pick dialog: the searchable list, or the context menu's items. */
	private static ListView pickList() {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = d.findViewById(R.id.list_search);
		// A searchable dialog holds list_search; otherwise the latest dialog is taken to be an
		// AlertDialog, and its list is used.
		return lv != null ? lv : ((AlertDialog) d).getListView();
	}

	private static List<String> items() {
		List<String> out = new ArrayList<String>();
		Adapter a = pickList().getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// The item's toString is compared, so department items keep their "@@" form.
			out.add(a.getItem(i).toString());
		}
		return out;
	}

	private static void waitForItems(final int n) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pickList().getAdapter().getCount() == n;
			}
		});
	}

	private static void choose(String start) {
		List<String> items = items();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).startsWith(start)) {
				// Clicking goes through the shadow list, so the item's click listener runs as for
				// a tap. settle then lets the requests it starts finish.
				shadowOf(pickList()).performItemClick(i);
				settle();
				return;
			}
		}
		// No match fails the test and lists the items that were offered.
		throw new AssertionError(start + " not in " + items);
	}

	/** The shown doctor rows: name and OPD days as RowDocAdapter binds them (the stored name ends in a space). */
	private static List<String> rows(SearchPage p) {
		List<String> out = new ArrayList<String>();
		ListView list = p.findViewById(R.id.list_doc);
		// A hidden list counts as having no rows, even if its adapter still holds doctors.
		for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String shown = ((TextView) row.findViewById(R.id.row_doc_name)).getText() + " " + ((TextView) row.findViewById(R.id.doc_row_opd_days)).getText();
			// Runs of spaces collapse to one, so the stored name's trailing space plus the joining
			// space become a single space.
			out.add(shown.replaceAll(" +", " "));
		}
		return out;
	}

	private static void day(SearchPage p, int id) {
		p.findViewById(id).performClick();
	}

	/** T or F per day button, Mon..Sun then All Day. */
	private static String enabled(SearchPage p) {
		int[] ids = {R.id.search_day1, R.id.search_day2, R.id.search_day3, R.id.search_day4, R.id.search_day5, R.id.search_day6,
				R.id.search_day7, R.id.search_allday};
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(p.findViewById(id).isEnabled() ? 'T' : 'F');
		}
		return sb.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String loaded(Activity a, int id) {
		// The HTML given to the last loadData call, after any unescaping the screen did.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadData().data;
	}
}
