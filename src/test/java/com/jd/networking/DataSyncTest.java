/*
 * Runs the app against the local trust API server and checks what ends up in DBHelper's SQLite
 * tables and in the shared preferences. It covers a full sync of all twelve tables, the single
 * direct request made when a table marked current holds nothing, the date rules of
 * LastUpdatedDateUtils and GetUpdatedDataApi, and DBHelper's upserts and inactive filtering. The
 * server starts once per JVM and its request counter only grows, so it is compared as a
 * difference. Dates are yyyy-MM-dd HH:mm:ss strings, so plain string order matches time order.
 */
package com.jd.networking;

import static com.jd.AppTestSupport.settle;
import static com.jd.AppTestSupport.startApp;
import static com.jd.model.LastUpdatedDatesModel.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.widget.ListView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd_online.DoctorListPage;
import com.jd.dropd_online.HomePage;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.HospitalModel;
import com.jd.model.MapDetailsModel;
import com.jd.stubs.server.TrustApiServer;
import com.jd.utils.LastUpdatedDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Data sync: GetUpdatedDataApi into DBHelper with the dates kept, the direct call when the store has nothing, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

	/**
	 * Index n-1 holds table n's pair: first the key that stores the server's date, then the key
	 * that stores the device's date. Only tables 1 to 10 have a pair here, so tables 11 and 12 are
	 * synced but their dates are not checked.
	 */
	private static final String[][] KEYS = {{LUD_hospital, DLD_hospital}, {LUD_department, DLD_department},
			{LUD_ward_location, DLD_ward_location}, {LUD_map_details, DLD_map_details}, {LUD_doctor, DLD_doctor}, {LUD_opd, DLD_opd},
			{LUD_video_gallery, DLD_video_gallery}, {LUD_hospitaldepartment, DLD_hospitaldepartment}, {LUD_clinic, DLD_clinic},
			{LUD_Emergency, DLD_Emergency}};

	/**
	 * Every table must start out outdated; otherwise the loop's requests would prove nothing about
	 * the dates they store.
	 */
	@Test
	public void syncStoresRowsAndKeepsServerDates() {
		HomePage home = startApp();
		SharedPreferences sp = home.getSharedPreferences(MyApp.Pref, 0);
		LastUpdatedDateUtils dates = new LastUpdatedDateUtils(home);
		for (int n = 1; n <= 12; n++) {
			assertTrue("table " + n, dates.isMasterOutdated(n));
			// Tables 11 and 12 are asked with "1" and the rest with "0"; the later checks expect a
			// notice and hospital information only for hospital 1.
			new GetUpdatedDataApi().GetUpdatedDataApiCall(home, n, n >= 11 ? "1" : "0");
		}
		settle();
		for (int n = 1; n <= 10; n++) {
			// After the answers are handled, each device date must equal the server date, and that
			// equality is what makes the table current again.
			assertEquals(KEYS[n - 1][1], sp.getString(KEYS[n - 1][0], "?"), sp.getString(KEYS[n - 1][1], ""));
			assertFalse("table " + n, dates.isMasterOutdated(n));
		}
		// A literal is checked as well, so a sync that wrote the same wrong or empty value into
		// both keys still fails.
		assertEquals("2026-03-02 09:00:00", sp.getString(DLD_opd, ""));

		DBHelper db = new DBHelper(home);
		assertEquals(3, db.getHospitals("").size());
		assertEquals("Harbour Municipal Hospital;Thane District Hospital;", hospitalNames(db.getHospitals("4")));
		String departments = "";
		for (DepartmentModel d : db.getDepartments("1")) {
			departments += d.department_name + ";";
		}
		assertEquals("Medicine;Ophthalmology;Paediatrics;Surgery;", departments);
		assertEquals(3, db.getLocations("1").size());
		assertEquals(4, db.getWardMaps("1", null).size());
		assertEquals("Ward 1;Ward 2;", wardNames(db.getWardMaps("1", "1")));
		assertEquals(6, db.getDoctors("", "", "").size()); // Anil Gokhale is inactive
		assertEquals(2, db.getOPD("", "1", "1").size());
		// With no filter, getOPD joins too; getDoctors joins OPD rows with the doctor's clinic, by doctor or by hospital and department.
		assertEquals(11, db.getOPD("", "", "").size());
		assertEquals("Patil Clinic;Patil Clinic;", clinicNames(db.getDoctors("1", "", "")));
		// The second doctor has no clinic; the server sends null clinic fields, so the name reads
		// back as null.
		assertEquals("Patil Clinic;null;", clinicNames(db.getDoctors("", "1", "1")));
		assertEquals(2, db.getVideoGallery().size());
		assertTrue(db.getEmergencyData().contains("Ambulance: 108"));
		assertTrue(db.getHospital("1").suchana_info.contains("OPD registration at City General Hospital"));
		// Hospital 2 was never synced for tables 11 and 12, so both fields stay null rather than
		// empty.
		assertNull(db.getHospital("2").suchana_info);
		assertTrue(db.getHospital("1").hospital_info.length() > 0);
		assertNull(db.getHospital("2").hospital_info);
	}

	/** The doctor table is marked current but holds nothing: DoctorListPage asks getDoctors directly and stores its rows. */
	@Test
	public void directCallWhenStoreHasNothing() {
		SharedPreferences sp = startApp().getSharedPreferences(MyApp.Pref, 0);
		// Copying the server date into the device key makes the doctor table look current while it
		// holds no rows.
		sp.edit().putString(DLD_doctor, sp.getString(LUD_doctor, "")).commit();
		// The counter covers every test run so far in this JVM, so only the increase is asserted.
		int before = TrustApiServer.requestCount();

		DoctorListPage page = Robolectric.buildActivity(DoctorListPage.class).setup().get();
		settle();
		// Exactly one more API request: the page fetched doctors once and did not repeat the
		// request.
		assertEquals(before + 1, TrustApiServer.requestCount());
		DBHelper db = new DBHelper(page);
		assertEquals(6, db.getDoctors("", "", "").size());
		// One answer fills three tables: every active OPD row, and one clinic row per clinic.
		assertEquals(11, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "opd"));
		assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "clinic"));
		// The doctor picker opens a dialog whose list must show all six stored doctors.
		page.findViewById(R.id.dd_doctor).performClick();
		assertEquals(6, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_search)).getCount());
		// The direct call leaves the device date as it was.
		assertEquals(sp.getString(LUD_doctor, "?"), sp.getString(DLD_doctor, ""));
	}

	@Test
	public void lastUpdatedDateRules() {
		// Neither startApp nor a sync runs here, so no server date is stored for any table yet.
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences sp = app.getSharedPreferences(MyApp.Pref, 0);
		LastUpdatedDateUtils dates = new LastUpdatedDateUtils(app);
		// The second argument must be strictly later; equal dates count as not newer.
		assertTrue(dates.isNewDateGreater("2026-01-12 10:00:00", "2026-01-12 10:00:01"));
		assertFalse(dates.isNewDateGreater("2026-01-12 10:00:01", "2026-01-12 10:00:00"));
		assertFalse(dates.isNewDateGreater("2026-01-12 10:00:00", "2026-01-12 10:00:00"));

		// Never downloaded: the DLD_ key gets the default date; outdated only when the server named a date.
		assertFalse(dates.isMasterOutdated(5));
		// The check itself writes the default into the DLD_ key.
		assertEquals(MyApp.DefaultDeviceLastDate, sp.getString(DLD_doctor, ""));
		sp.edit().putString(LUD_opd, "2026-03-02 09:00:00").commit();
		assertTrue(dates.isMasterOutdated(6));
		assertEquals(MyApp.DefaultDeviceLastDate, sp.getString(DLD_opd, ""));
		sp.edit().putString(DLD_opd, "2026-03-02 09:00:00").commit();
		assertFalse(dates.isMasterOutdated(6));

		// A table index outside 1-12: the request is refused and nothing is stored.
		TrustApiServer.ensureStarted();
		// Counting every key catches any stored value, whatever key it is stored under.
		int keys = sp.getAll().size();
		GetUpdatedDataApi api = new GetUpdatedDataApi();
		api.GetUpdatedDataApiCall(app, 13, "0");
		settle();
		assertEquals(keys, sp.getAll().size());

		// CheckAndUpdateLastDate keeps the newer date; an empty old one takes the new.
		api.CheckAndUpdateLastDate(DLD_clinic, "2026-01-15 12:00:00");
		api.CheckAndUpdateLastDate(DLD_clinic, "2026-01-10 09:00:00");
		assertEquals("2026-01-15 12:00:00", sp.getString(DLD_clinic, ""));
		api.CheckAndUpdateLastDate(DLD_clinic, "2026-02-03 09:45:00");
		assertEquals("2026-02-03 09:45:00", sp.getString(DLD_clinic, ""));
	}

	/**
	 * Uses a fresh database with no sync: an insert returns false for a new row and true when it
	 * overwrites a row with the same id.
	 */
	@Test
	public void dbHelperUpsertsAndHidesInactive() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		assertFalse(db.insertHospital(hospital("1", "Old name", null)));
		assertTrue(db.insertHospital(hospital("1", "City General Hospital", "active")));
		db.insertHospital(hospital("2", "Closed Hospital", "INACTIVE"));
		db.insertHospital(hospital("3", "Thane District Hospital", ""));
		// Only "INACTIVE" is hidden, so the match ignores case. A null or empty status counts as
		// active, and row 1's name and status were overwritten.
		assertEquals("City General Hospital;Thane District Hospital;", hospitalNames(db.getHospitals("")));

		assertFalse(db.insertMapDetails(ward("1", "1", "Ward 1", "")));
		assertTrue(db.insertMapDetails(ward("1", "1", "Ward One", "")));
		db.insertMapDetails(ward("2", "1", "Ward 2", "inactive"));
		db.insertMapDetails(ward("3", "2", "Ward 10", null));
		db.insertMapDetails(ward("4", "2", "Ward 20", null));
		// Wards with a null status are listed and the inactive Ward 2 is not, in id order across
		// both locations.
		assertEquals("Ward One;Ward 10;Ward 20;", wardNames(db.getWardMaps("1", null)));
		assertEquals("Ward One;", wardNames(db.getWardMaps("1", "1")));
		// A hospital with no wards gives null, not an empty list.
		assertNull(db.getWardMaps("2", "1"));
	}

	private static HospitalModel hospital(String id, String name, String status) {
		HospitalModel h = new HospitalModel();
		h.hospital_id = id;
		h.hospital_name = name;
		h.status = status;
		return h;
	}

	private static MapDetailsModel ward(String id, String location, String name, String status) {
		MapDetailsModel m = new MapDetailsModel();
		m.map_details_id = id;
		// Every ward built here belongs to hospital 1, so only the location varies between them.
		m.hospital_id = "1";
		m.ward_location_id = location;
		m.wdo_name = name;
		m.status = status;
		return m;
	}

	/**
	 * Appends ";" after each name, so an empty list gives "" and a null field gives "null;".
	 */
	private static String hospitalNames(List<HospitalModel> list) {
		String s = "";
		for (HospitalModel h : list) {
			s += h.hospital_name + ";";
		}
		return s;
	}

	private static String clinicNames(ArrayList<DoctorModel> list) {
		String s = "";
		for (DoctorModel d : list) {
			s += d.clinic_name + ";";
		}
		return s;
	}

	private static String wardNames(ArrayList<MapDetailsModel> list) {
		String s = "";
		for (MapDetailsModel m : list) {
			s += m.wdo_name + ";";
		}
		return s;
	}
}
