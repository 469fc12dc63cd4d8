/*
 * Tests DoctorListPage's doctor picker against the local API server: the doctors it offers,
 * filtering by typed text, the detail panel with its photo and OPD rows, reuse of stored data on a
 * second visit, an empty OPD list and empty success answers. open() builds the page and settle()
 * waits until requests stop, so its lists are loaded. openPicker() clicks the doctor drop-down and
 * returns the ListView of the dialog it shows; pick() types a search, waits until a single entry
 * is left and taps it; row() renders one OPD row and joins its texts with '|'.
 */
package com.jd.dropd_online;

import static com.jd.AppTestSupport.settle;
import static com.jd.AppTestSupport.startApp;
import static com.jd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.model.DoctorModel;
import com.jd.stubs.server.TrustApiServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The doctor search of DoctorListPage. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListPageTest {

	@Test
	public void searchDoctorShowsPhotoAndOpdRows() {
		// Brings up the API server and the home page's kept dates before the page opens.
		startApp();
		DoctorListPage page = open();
		// Before any pick only the no-data text shows and the details panel is hidden.
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_nodata).getVisibility());
		assertFalse(page.findViewById(R.id.lay_doc_details).isShown());

		ListView list = openPicker(page);
		assertEquals(6, list.getCount()); // Anil Gokhale is inactive
		String names = "";
		for (int i = 0; i < list.getCount(); i++) {
			// Each name ends with ';', so contains("Asha Patil;") matches a whole entry and not
			// the start of a longer name.
			names += list.getItemAtPosition(i) + ";";
		}
		assertTrue(names, names.contains("Asha Patil;") && names.contains("Farah Shaikh;") && !names.contains("Gokhale"));

		// Lower-case "pat" still leaves only Asha Patil, so the filter matches regardless of case.
		pick(list, "pat", "Asha Patil");
		assertEquals("Asha Patil", ((TextView) page.findViewById(R.id.doc_det_name)).getText().toString().trim());
		assertEquals(View.GONE, page.findViewById(R.id.txt_nodata).getVisibility());
		ListView rows = (ListView) page.findViewById(R.id.list_doc_search);
		// Asha Patil has two OPD rows, one per hospital.
		assertEquals(2, rows.getAdapter().getCount());
		String opd = row(rows, 0) + row(rows, 1);
		// row() ends every field with '|', so "Mon,Thu|" pins the days field to exactly that
		// value.
		assertTrue(opd, opd.contains("City General Hospital|") && opd.contains("Mon,Thu|") && opd.contains("Medicine OPD"));
		assertTrue(opd, opd.contains("Harbour Municipal Hospital|") && opd.contains("Wed,Sat|") && opd.contains("022-22151000"));
		final CircleImageView photo = (CircleImageView) page.findViewById(R.id.img_doc);
		// Picasso's dispatcher waits on the clock, so let time pass while waiting for the photo.
		waitUntil(() -> {
			// idleFor moves the main looper's clock on by 100 ms each round; waitUntil repeats
			// this up to 400 times.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Checked by simple name since the drawable class belongs to Picasso; a placeholder
			// drawable does not match.
			return photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});
	}

	/** A second visit reads the doctors and OPDs from the local store: no request reaches the server. */
	@Test
	public void secondVisitUsesLocalStore() {
		startApp();
		pick(openPicker(open()), "Patil", "Asha Patil");
		// Requests counted once the first visit has settled; the second visit must add none.
		int before = TrustApiServer.requestCount();

		DoctorListPage again = open();
		// Farah Shaikh was not picked on the first visit yet also comes from the store, so the
		// whole list was stored, not only the picked doctor.
		pick(openPicker(again), "farah", "Farah Shaikh");
		ListView rows = (ListView) again.findViewById(R.id.list_doc_search);
		assertEquals(2, rows.getAdapter().getCount());
		// Hospital, phone and day are matched in one run to check their order within the row.
		assertTrue(row(rows, 0) + row(rows, 1), (row(rows, 0) + row(rows, 1)).contains("Thane District Hospital|022-25472000|Sun|"));
		assertEquals(before, TrustApiServer.requestCount());
	}

	/** A doctor whose OPD list is empty, picked after one with rows: his name with no rows, not the rows before. */
	@Test
	public void emptyOpdListShowsNoEarlierRows() {
		startApp();
		DoctorListPage page = open();
		pick(openPicker(page), "Patil", "Asha Patil");
		ListView rows = (ListView) page.findViewById(R.id.list_doc_search);
		assertEquals(2, rows.getAdapter().getCount());
		// Selects Farah Shaikh by her index in arr_doc without the picker, so only
		// FillOPDFromApi's handling of the list is under test.
		for (int i = 0; i < page.arr_doc.size(); i++) {
			if (page.arr_doc.get(i).doc_name.trim().equals("Farah Shaikh")) {
				page.sel_doctor = i;
			}
		}
		// An empty list as the OPD answer for the newly selected doctor.
		page.FillOPDFromApi(new ArrayList<DoctorModel>());
		assertEquals("Farah Shaikh", ((TextView) page.findViewById(R.id.doc_det_name)).getText().toString().trim());
		// Zero rows: the adapter no longer holds Asha Patil's two rows.
		assertEquals(0, rows.getAdapter().getCount());
	}

	/** A success answer with an empty list is a failure: shown once, not asked for again and again. */
	@Test
	public void emptyListAnswersShowTheError() {
		startApp();
		DoctorListPage page = open();
		page.DAhospid = "";
		page.DAdeptid = "";
		page.DAdocid = "99";
		// Baselines: requests made and dialogs shown before the empty answers arrive.
		int before = TrustApiServer.requestCount(), dialogs = ShadowDialog.getShownDialogs().size();
		SearchPageTest.answer(page, "OPDapiResult", "{\"success\":1,\"opd\":[]}");
		SearchPageTest.answer(page, "DOCTORapiResult", "{\"success\":1,\"doctor\":[]}");
		settle();
		// No new request: an empty list is not asked for again.
		assertEquals(before, TrustApiServer.requestCount());
		// Two more dialogs, one per empty answer, the latest carrying the data_error string.
		assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
		assertEquals(page.getString(R.string.data_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static DoctorListPage open() {
		DoctorListPage page = Robolectric.buildActivity(DoctorListPage.class).setup().get();
		// Waits until the page's loading requests stop, so later request counts start from a quiet
		// server.
		settle();
		return page;
	}

	private static ListView openPicker(DoctorListPage page) {
		page.findViewById(R.id.dd_doctor).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirms the click opened the picker, since getLatestDialog may return an older dialog.
		assertTrue(dialog.isShowing());
		return (ListView) dialog.findViewById(R.id.list_search);
	}

	/** Types into the picker's search field and taps the only doctor left. */
	private static void pick(final ListView list, String search, String name) {
		((EditText) ((View) list.getParent()).findViewById(R.id.edit_search)).setText(search);
		// Filtering may finish after setText returns, so this waits for one entry; a search
		// matching several never ends the wait and fails after 10 s.
		waitUntil(() -> list.getCount() == 1);
		assertEquals(name, list.getItemAtPosition(0));
		// A null view and id 0 suffice: the item click listener gets position 0.
		list.performItemClick(null, 0, 0);
		// The pick loads that doctor's details; settle waits until those requests are done.
		settle();
	}

	/** The texts of one OPD row, joined with '|'. */
	private static String row(ListView rows, int position) {
		// Asks the adapter for a fresh view of the row, independent of what the list has laid out.
		View v = rows.getAdapter().getView(position, null, rows);
		// Field order in the joined text: OPD name, hospital, phone, days, time.
		int[] ids = {R.id.doc_det_opd, R.id.doc_det_hospitalName, R.id.doc_det_hospital_phone, R.id.doc_det_OPD_days, R.id.doc_det_OPD_time};
		String s = "";
		for (int id : ids) {
			s += ((TextView) v.findViewById(id)).getText() + "|";
		}
		return s;
	}
}
