/*
 * Robolectric tests drive SearchWardPage2. A hospital is chosen through the context menu, by
 * handing onContextItemSelected a RoboMenuItem, while locations and wards are picked from
 * searchable dialogs. The tests check the hospital list, the ward details, the map intent and
 * MapViewActivity's image, the error alerts and the banner rotation. openWithCityGeneral opens the
 * page in hospital mode and picks menu item 0, which is City General Hospital. picker taps a field
 * and returns the list of the dialog it opened, and items flattens that list into one string. The
 * advert storing and reflective answer helpers come from SearchPageTest.
 */
package com.jd.dropd_online;

import static com.jd.AppTestSupport.settle;
import static com.jd.AppTestSupport.startApp;
import static com.jd.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cuneytayyildiz.gestureimageview.GestureImageView;
import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.entity.SubWardEntity;
import com.jd.model.MapDetailsModel;
import com.jd.model.WardLocationModel;
import com.jd.stubs.server.TrustApiServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The ward finder of SearchWardPage2 and its map, as HomePage opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchWardPageTest {

	@Test
	public void hospitalLocationWardDetailsMap() {
		startApp();
		SearchWardPage2 page = openWithCityGeneral();
		// arr_hospital holds the hospital names in the order the menu offers them.
		assertEquals("City General Hospital;Harbour Municipal Hospital;Thane District Hospital", String.join(";", page.arr_hospital));
		assertEquals("City General Hospital", text(page, R.id.dd_hospital));

		// The location picker offers "All" and all three locations of the hospital.
		ListView locations = picker(page, R.id.dd_ward);
		// items ends every entry with ";". Position 0 is "All", so position 1 below picks Main
		// Building.
		assertEquals("All;Main Building;Surgical Block;College Building;", items(locations));
		// Passing a null view is enough, since the click listener is chosen by position.
		locations.performItemClick(null, 1, 1);
		settle();
		assertEquals("Main Building", text(page, R.id.dd_ward));

		final ListView wards = picker(page, R.id.dd_ward_sub1);
		assertEquals("Ward 1 @@Kaksh 1;Ward 2 @@Kaksh 2;", items(wards));
		// The search matches the second name too, without regard to case.
		((EditText) ((View) wards.getParent()).findViewById(R.id.edit_search)).setText("KAKSH 2");
		waitUntil(() -> wards.getCount() == 1);
		// The filtered item is the ward entity itself, so the pick below does not depend on the
		// ward's position in the full list.
		assertTrue(wards.getItemAtPosition(0) instanceof SubWardEntity);
		wards.performItemClick(null, 0, 0);
		// trim allows for padding around the ward name in the field.
		assertEquals("Ward 2", text(page, R.id.dd_ward_sub1).trim());
		assertEquals("First floor, Main Building", text(page, R.id.txt_hodpital_details));
		assertEquals("Pahila majla, Mukhya Imarat", text(page, R.id.txt_hodpital_detailsMar));

		View viewMap = page.findViewById(R.id.btn_viewmap);
		assertEquals(View.VISIBLE, viewMap.getVisibility());
		viewMap.performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());
		// The map URL belongs to the picked ward, Ward 2.
		assertTrue(intent.getStringExtra("MapImageURL").endsWith("/images/map_2.png"));

		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
		final GestureImageView image = (GestureImageView) map.findViewById(R.id.mapImage);
		assertEquals(View.VISIBLE, image.getVisibility());
		// Picasso's dispatcher waits on the clock, so let time pass while waiting for the image.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return image.getDrawable() instanceof BitmapDrawable;
		});
	}

	/** A location the server has no wards for: the direct ward call answers success 0 and the screen shows its error, OK closes it. */
	@Test
	public void locationWithoutWardsShowsErrorAlert() {
		startApp();
		WardLocationModel annexe = new WardLocationModel();
		annexe.ward_location_id = "99";
		annexe.hospital_id = "1";
		annexe.location_name = "Annexe";
		// Location 99 exists only in the local store, so the server has no wards for it.
		new DBHelper(RuntimeEnvironment.getApplication()).insertWardLocation(annexe);

		SearchWardPage2 page = openWithCityGeneral();
		ListView locations = picker(page, R.id.dd_ward);
		String all = items(locations);
		assertTrue(all, all.startsWith("All;") && all.contains("Annexe;") && locations.getCount() == 5);
		// Annexe's position is the count of entries before it. For "All;Main Building;Surgical
		// Block;College Building;Annexe;", the prefix splits into four parts, so Annexe is at
		// position 4.
		int annexeAt = all.substring(0, all.indexOf("Annexe")).split(";").length;
		locations.performItemClick(null, annexeAt, annexeAt);
		settle();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(page.getString(R.string.data_error), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the finish posted by the alert's OK button.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	/** The location search lists the hospitals of the picked location, and a pick goes on to its locations. */
	@Test
	public void locationSearchListsItsHospitals() {
		startApp();
		SearchWardPage2 page = Robolectric.buildActivity(SearchWardPage2.class, new Intent().putExtra("Location", true)).setup().get();
		settle();
		page.findViewById(R.id.dd_location).performClick();
		// The menu item's id picks the entry: 0 is Mumbai here.
		page.onContextItemSelected(new RoboMenuItem(0));
		assertEquals("Mumbai", text(page, R.id.dd_location));
		page.findViewById(R.id.dd_hospital).performClick();
		// Mumbai has two hospitals, and item 1 is Harbour, whose locations are then offered.
		assertEquals("City General Hospital;Harbour Municipal Hospital;", items(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()));
		page.onContextItemSelected(new RoboMenuItem(1));
		settle();
		assertEquals("Harbour Municipal Hospital", text(page, R.id.dd_hospital));
		assertEquals("All;OPD Block;Ward Wing;", items(picker(page, R.id.dd_ward)));
	}

	/** Picking the hospital again rotates its banner once every 10 s, not once per pick, and leaving the screen ends it. */
	@Test
	public void bannerRotationDoesNotPileUp() {
		startApp();
		SearchPageTest.storeThreeAdverts();
		ActivityController<SearchWardPage2> c = Robolectric.buildActivity(SearchWardPage2.class, new Intent().putExtra("Hospital", true)).setup();
		settle();
		SearchWardPage2 page = c.get();
		for (int pick = 0; pick < 2; pick++) {
			page.findViewById(R.id.dd_hospital).performClick();
			// Item 0 picks City General Hospital, the hospital the three adverts belong to.
			page.onContextItemSelected(new RoboMenuItem(0));
			settle();
		}
		// After 11 s the index has moved one step, so the second pick did not add a second
		// rotation. After destroy, another 10 s must not move it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(1, page.currentImageOneIndex);
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, page.currentImageOneIndex);
	}

	/** Under "All" two wards share a name: the one tapped is shown, with its own details and map. */
	@Test
	public void secondOfTwoWardsWithOneName() {
		startApp();
		SearchWardPage2 page = openWithCityGeneral();
		// "All" is picked once before the twin is stored, then again after. The second pick has to
		// read the store anew to list the twin.
		picker(page, R.id.dd_ward).performItemClick(null, 0, 0);
		settle();
		MapDetailsModel twin = new MapDetailsModel();
		twin.map_details_id = "99";
		twin.hospital_id = "1";
		twin.ward_location_id = "2";
		twin.wdo_name = "Ward 1";
		twin.wdo_name_marathi = "Kaksh 1";
		twin.location_of_wdo = "Third floor, Surgical Block";
		twin.location_of_wdo_marathi = "Tisra majla, Shalya vibhag";
		twin.map_image_url = "http://127.0.0.1:1/images/map_99.png";
		new DBHelper(RuntimeEnvironment.getApplication()).insertMapDetails(twin);

		picker(page, R.id.dd_ward).performItemClick(null, 0, 0);
		settle();
		ListView wards = picker(page, R.id.dd_ward_sub1);
		// The twin is listed last under "All", beside the first ward of the same name.
		assertEquals("Ward 1 @@Kaksh 1;Ward 2 @@Kaksh 2;Ward 10 @@Kaksh 10;Ward 20 @@Kaksh 20;Ward 1 @@Kaksh 1;", items(wards));
		// Position 4 is the twin, so the details and the map URL must be the twin's, not those of
		// the first Ward 1.
		wards.performItemClick(null, 4, 4);
		assertEquals("Third floor, Surgical Block", text(page, R.id.txt_hodpital_details));
		page.findViewById(R.id.btn_viewmap).performClick();
		assertEquals(twin.map_image_url, shadowOf(page).getNextStartedActivity().getStringExtra("MapImageURL"));
	}

	/** A success answer with an empty list is a failure: shown once, not asked for again and again. */
	@Test
	public void emptyListAnswersShowTheError() {
		startApp();
		SearchWardPage2 page = openWithCityGeneral();
		// Each delegate is given an id to work with before its empty answer arrives.
		page.HA_deptid = "99";
		page.LAhospid = "99";
		page.WAhospid = "99";
		int before = TrustApiServer.requestCount(), dialogs = ShadowDialog.getShownDialogs().size();
		SearchPageTest.answer(page, "HospitalApiResult", "{\"success\":1,\"hospital\":[]}");
		SearchPageTest.answer(page, "LocationApiResult", "{\"success\":1,\"ward_location\":[]}");
		SearchPageTest.answer(page, "WardMapAPIResult", "{\"success\":1,\"map_details\":[]}");
		settle();
		assertEquals(before, TrustApiServer.requestCount());
		// Three empty answers give exactly three new dialogs and no request.
		assertEquals(dialogs + 3, ShadowDialog.getShownDialogs().size());
		assertEquals(page.getString(R.string.data_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static SearchWardPage2 openWithCityGeneral() {
		Intent intent = new Intent().putExtra("Hospital", true);
		SearchWardPage2 page = Robolectric.buildActivity(SearchWardPage2.class, intent).setup().get();
		settle();
		page.findViewById(R.id.dd_hospital).performClick();
		page.onContextItemSelected(new RoboMenuItem(0));
		settle();
		return page;
	}

	private static ListView picker(SearchWardPage2 page, int button) {
		page.findViewById(button).performClick();
		// The tap must have shown a dialog, and the list is taken from the dialog that is showing
		// last.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_search);
	}

	private static String items(ListView list) {
		String s = "";
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Ward entities are shown by their data text, and other items by toString.
			s += (item instanceof SubWardEntity ? ((SubWardEntity) item).data : item) + ";";
		}
		return s;
	}

	private static String text(SearchWardPage2 page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
