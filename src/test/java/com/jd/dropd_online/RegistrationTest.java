/*
 * Walks through doctor registration: Doc_Registration's first page with its photo picker and field
 * checks, MobileVerify's six-digit code, and Registration2's second page ending in the saved
 * message. Screens hand over by intents and results: the first page starts MobileVerify with
 * request 101, or from edit goes to Registration2; later pages close with result 101, and feeding
 * that back to the first page finishes it. submit() resets toasts, calls SubmitClick and returns
 * the newest toast, so each failed check shows as the next message; pick() and time() drive the
 * list and time dialogs. syncedApp() runs first where hospital, department and OPD lists are
 * needed.
 */
package com.jd.dropd_online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.AppTestSupport;
import com.jd.dropd.R;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.utils.LastUpdatedDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Doctor registration, mobile verification, the edit-profile end of the menu, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Test
	public void registrationFromHomeWithGalleryPhotoGoesThroughMobileCheckToSaved() throws Exception {
		// The lists the first page offers come from the store syncedApp fills.
		HomePage home = syncedApp();
		home.findViewById(R.id.btn_home_registration).performClick();
		Doc_Registration reg = Robolectric.buildActivity(Doc_Registration.class, shadowOf(home).getNextStartedActivity()).setup().get();

		// A 40 by 30 PNG written to the cache dir is returned as the gallery pick.
		File png = new File(reg.getCacheDir(), "photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		// Item 1 of the photo menu is Select from Gallery.
		assertEquals("Capture from Camera|Select from Gallery", pick(reg.findViewById(R.id.img_doc_select), 1));
		IntentForResult chooser = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// The chooser wraps the real request, a GET_CONTENT for any image type.
		Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
		// The result is returned under the chooser's intent, so the page gets its own request code
		// back.
		shadowOf(reg).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		BitmapDrawable photo = (BitmapDrawable) ((ImageButton) reg.findViewById(R.id.img_doc_select)).getDrawable();
		assertEquals(40, photo.getBitmap().getWidth());
		// The picked file is copied to DROPD/Pictures/TempPP.jpg on external storage; equal
		// lengths show the copy.
		assertEquals(png.length(), new File(Environment.getExternalStorageDirectory(), "DROPD/Pictures/TempPP.jpg").length());

		fillForm(reg);
		type(reg, R.id.txt_reg_mobile, "9876543210");
		// Every field passes, so no toast appears.
		assertEquals("", submit(reg));
		IntentForResult verify = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(MobileVerify.class.getName(), verify.intent.getComponent().getClassName());
		// 101 is the request code the first page uses for MobileVerify.
		assertEquals(101, verify.requestCode);

		MobileVerify mv = Robolectric.buildActivity(MobileVerify.class, verify.intent).setup().get();
		// The number is shown with +91- in front.
		assertEquals("+91-9876543210", text(mv, R.id.txt_verify_mobile));
		// 123456 is accepted; the next test shows a wrong last digit is refused.
		enterCode(mv, "123456");
		// On success MobileVerify opens Registration2 and finishes itself.
		Intent second = shadowOf(mv).getNextStartedActivity();
		assertEquals(Registration2.class.getName(), second.getComponent().getClassName());
		assertTrue(mv.isFinishing());

		saveSecondPage(Robolectric.buildActivity(Registration2.class, second).setup().get());
		// Passing MobileVerify's result back to the first page makes it finish; no data intent is
		// needed.
		shadowOf(reg).receiveResult(verify.intent, shadowOf(mv).getResultCode(), null);
		assertTrue(reg.isFinishing());
	}

	@Test
	public void mobileCheckMovesFocusRejectsWrongCodeAndEditKeepsNumberLocked() throws Exception {
		syncedApp();
		// The extras the menu's edit profile sends, as in MenuTest.
		Intent fromMenu = new Intent().putExtra("NUMBER", "9876543210").putExtra("IsFromEdit", true);
		MobileVerify mv = Robolectric.buildActivity(MobileVerify.class, fromMenu).setup().get();
		int[] ids = {R.id.verify_mobile_1, R.id.verify_mobile_2, R.id.verify_mobile_3, R.id.verify_mobile_4, R.id.verify_mobile_5, R.id.verify_mobile_6};
		// One digit typed moves focus to the next field; checked for fields one to five.
		for (int i = 0; i < 5; i++) {
			type(mv, ids[i], "" + (i + 1));
			assertTrue("focus on field " + (i + 2), mv.findViewById(ids[i + 1]).isFocused());
		}
		// Code 123457 is refused: nothing is started and the screen stays open.
		type(mv, ids[5], "7");
		mv.SubmitClick(null);
		assertNull(shadowOf(mv).getNextStartedActivity());
		assertFalse(mv.isFinishing());

		type(mv, ids[5], "6");
		mv.SubmitClick(null);
		// From edit, success returns to Doc_Registration with IsFromEdit set, not to
		// Registration2, and sets result 101.
		Intent edit = shadowOf(mv).getNextStartedActivity();
		assertEquals(Doc_Registration.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("IsFromEdit", false));
		assertEquals(101, shadowOf(mv).getResultCode());

		Doc_Registration reg = Robolectric.buildActivity(Doc_Registration.class, edit).setup().get();
		// The number reaches the first page and its field is disabled, so it cannot change after
		// verification.
		assertEquals("9876543210", text(reg, R.id.txt_reg_mobile));
		assertFalse(reg.findViewById(R.id.txt_reg_mobile).isEnabled());
		fillForm(reg);
		assertEquals("", submit(reg));
		// From edit, submit goes straight to Registration2 for a result, skipping MobileVerify.
		IntentForResult second = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(Registration2.class.getName(), second.intent.getComponent().getClassName());
		Registration2 r2 = Robolectric.buildActivity(Registration2.class, second.intent).setup().get();
		saveSecondPage(r2);
		shadowOf(reg).receiveResult(second.intent, shadowOf(r2).getResultCode(), null);
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registrationChecksEachRequiredFieldInOrder() {
		syncedApp();
		Doc_Registration reg = Robolectric.buildActivity(Doc_Registration.class).setup().get();
		// doc_reg_errors holds most toast texts; each index below ties one check to its message,
		// the rest being literal strings.
		String[] err = reg.getResources().getStringArray(R.array.doc_reg_errors);
		View hospital = reg.findViewById(R.id.DR_DD_hospital), department = reg.findViewById(R.id.DR_DD_Department);
		View opd = reg.findViewById(R.id.DR_DD_OPD);
		// An empty form fails first on err[0], the first name.
		assertEquals(err[0], submit(reg));
		type(reg, R.id.txt_DR_FName, "Asha");
		// The middle name is checked second, with err[18].
		assertEquals(err[18], submit(reg));
		type(reg, R.id.txt_DR_MName, "R");
		assertEquals(err[1], submit(reg));
		type(reg, R.id.txt_DR_LName, "Patil");
		assertEquals(err[2], submit(reg));
		pick(hospital, 1);
		assertEquals(err[3], submit(reg));
		pick(department, 2); // Paediatrics: none at Harbour Municipal Hospital
		// The OPD picker opens nothing for a hospital and department with no OPD, so pick returns
		// "".
		assertEquals("", pick(opd, 0));
		// err[16] while no OPD is chosen.
		assertEquals(err[16], submit(reg));
		pick(hospital, 0); // a new hospital clears the department
		assertEquals("Select Department", text(reg, R.id.DR_DD_Department));
		// The department was cleared, so its check fails again.
		assertEquals(err[3], submit(reg));
		pick(department, 0);
		pick(opd, 0);
		assertEquals(err[17], submit(reg));
		pick(reg.findViewById(R.id.DR_DD_Designation), 0);
		assertEquals("Please enter mobile no.", submit(reg));
		type(reg, R.id.txt_reg_mobile, "9876543210");
		assertEquals("Please enter email address", submit(reg));
		type(reg, R.id.txt_reg_email, "asha@example");
		// An address with nothing after the @ part's name is refused; the next value passes.
		assertEquals("Please enter valid email address", submit(reg));
		type(reg, R.id.txt_reg_email, "asha@example.com");

		((CheckBox) reg.findViewById(R.id.add_doc_chk_clinic)).setChecked(true);
		// Ticking the clinic box shows the clinic section, whose fields then become required.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.lay_clinic).getVisibility());
		int[] fields = {R.id.txt_DR_clinicName, R.id.txt_DR_clinicAddress1, R.id.txt_DR_clinicAddress2, R.id.txt_DR_clinicPhone};
		for (int i = 0; i < 4; i++) {
			// err[9] to err[12] follow field order: name, two address lines, phone; each field is
			// filled once its message has appeared.
			assertEquals(err[9 + i], submit(reg));
			type(reg, fields[i], "Patil Clinic " + i);
		}
		// err[13] while no clinic day is ticked.
		assertEquals(err[13], submit(reg));
		((CheckBox) reg.findViewById(R.id.chkbx_DR_cli_day3)).setChecked(true);
		assertEquals(err[14], submit(reg));
		// Times show in 12-hour form: 18:00 becomes 06:00 PM after the In: prefix.
		assertEquals("In:06:00 PM", time(reg, R.id.btn_clinic_in, 18, 0));
		assertEquals(err[15], submit(reg));
		assertEquals("Out:09:45 PM", time(reg, R.id.btn_clinic_out, 21, 45));
		// Setting clinic times leaves the OPD out button untouched.
		assertEquals("Out:", text(reg, R.id.btn_opd_out));

		// A single space counts as empty, so the first-name check fails again.
		type(reg, R.id.txt_DR_FName, " ");
		assertEquals(err[0], submit(reg));
		// No screen is started while any check fails.
		assertNull(shadowOf(reg).getNextStartedActivity());
		type(reg, R.id.txt_DR_FName, "Asha");
		type(reg, R.id.txt_reg_email, "asha.patil@city.health");
		assertEquals("", submit(reg));
		// With every check passed, MobileVerify is started.
		assertEquals(MobileVerify.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void secondPageChecksUnitFieldsWorkDayTimesAndClinic() {
		// Registration2 needs no synced data and is built on its own.
		Registration2 r2 = Robolectric.buildActivity(Registration2.class).setup().get();
		String[] err = r2.getResources().getStringArray(R.array.doc_reg_errors);
		assertEquals("Please Enter Unit Name", submit(r2));
		type(r2, R.id.txt_reg_UnitName, "Unit 3");
		assertEquals("Please Enter Unit Head Name", submit(r2));
		type(r2, R.id.txt_reg_HeadName, "Dr. K. Rao");
		assertEquals("Please Enter Designation", submit(r2));
		type(r2, R.id.txt_reg_designamtion, "Lecturer");
		// With no work day ticked, the work-day check comes next.
		assertEquals("Please select at leaast one work day's in & out time", submit(r2));
		((CheckBox) r2.findViewById(R.id.chk_doc_reg2_day3)).setChecked(true);
		// A ticked day with no in time names that day in capitals.
		assertEquals("Please select WEDNESDAY IN time", submit(r2));
		assertEquals("IN:09:30 AM", time(r2, R.id.btn_in_day3, 9, 30));
		assertEquals("Please select WEDNESDAY OUT time", submit(r2));
		assertEquals("OUT:12:00 PM", time(r2, R.id.btn_out_day3, 12, 0));
		// Days not ticked keep their bare labels.
		assertEquals("IN:|OUT:", text(r2, R.id.btn_in_day2) + "|" + text(r2, R.id.btn_out_day4));

		((CheckBox) r2.findViewById(R.id.add_doc_chk_clinic)).setChecked(true);
		int[] fields = {R.id.txt_DR_clinicName, R.id.txt_DR_clinicAddress1, R.id.txt_DR_clinicAddress2, R.id.txt_DR_clinicPhone};
		for (int i = 0; i < 4; i++) {
			assertEquals(err[9 + i], submit(r2));
			type(r2, fields[i], "Clinic " + i);
		}
		// Clinic days have their own checks after the clinic fields.
		assertEquals("Please select at leaast one clinic work day's in & out time", submit(r2));
		((CheckBox) r2.findViewById(R.id.chk_doc_reg2_day6_cli)).setChecked(true);
		assertEquals("Please select SATURDAY IN time at clinic", submit(r2));
		assertEquals("IN:03:05 PM", time(r2, R.id.btn_in_day6_cli, 15, 5));
		assertEquals("Please select SATURDAY OUT time at clinic", submit(r2));
		assertEquals("OUT:09:45 PM", time(r2, R.id.btn_out_day6_cli, 21, 45));
		assertEquals("", submit(r2));
		// All checks passed, so the saved dialog shows.
		assertEquals("Data saved successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Starts the app and stores hospitals, departments, doctors, OPDs and their links, as a SearchPage visit does. */
	private static HomePage syncedApp() {
		HomePage home = AppTestSupport.startApp();
		// Each table is checked with isMasterOutdated and then fetched from "0", all against the
		// home page's context.
		for (int table : new int[] {1, 2, 5, 6, 8}) {
			new LastUpdatedDateUtils(home).isMasterOutdated(table);
			new GetUpdatedDataApi().GetUpdatedDataApiCall(home, table, "0");
		}
		// Waits until all five fetches have finished.
		AppTestSupport.settle();
		return home;
	}

	/** Fills the first page except the mobile number: City General Hospital, Medicine, its first OPD. */
	private static void fillForm(Doc_Registration reg) {
		type(reg, R.id.txt_DR_FName, "Asha");
		type(reg, R.id.txt_DR_MName, "R");
		type(reg, R.id.txt_DR_LName, "Patil");
		// Returns the offered hospitals; index 0 picks City General Hospital.
		assertEquals("City General Hospital|Harbour Municipal Hospital|Thane District Hospital", pick(reg.findViewById(R.id.DR_DD_hospital), 0));
		// Department index 1 is picked; the field then shows only the part before "@@".
		assertEquals("Medicine@@Aushadhshastra|Surgery@@Shalyachikitsa|Paediatrics@@Balrog|Orthopaedics@@Asthirog|Ophthalmology@@Netrarog",
				pick(reg.findViewById(R.id.DR_DD_Department), 1));
		assertEquals("Surgery", text(reg, R.id.DR_DD_Department));
		assertEquals("Surgery OPD", pick(reg.findViewById(R.id.DR_DD_OPD), 0));
		// Picking the OPD also fills its days text.
		assertEquals("Surgery OPD|Tuesday/Saturday", text(reg, R.id.DR_DD_OPD) + "|" + text(reg, R.id.txt_DOCReg_OPDDays));
		assertEquals("In:09:00 AM", time(reg, R.id.btn_opd_in, 9, 0));
		assertEquals("Out:12:30 PM", time(reg, R.id.btn_opd_out, 12, 30));
		// Designation index 1 is Associate Professor.
		pick(reg.findViewById(R.id.DR_DD_Designation), 1);
		assertEquals("Associate Professor", text(reg, R.id.DR_DD_Designation));
		type(reg, R.id.txt_reg_email, "asha.patil@example.com");
	}

	/** Fills the second page with one work day and submits it: the saved message, whose OK closes it with 101. */
	private static void saveSecondPage(Registration2 r2) {
		type(r2, R.id.txt_reg_UnitName, "Unit 2");
		type(r2, R.id.txt_reg_HeadName, "Dr. M. Pawar");
		type(r2, R.id.txt_reg_designamtion, "Associate Professor");
		((CheckBox) r2.findViewById(R.id.chk_doc_reg2_day2)).setChecked(true);
		time(r2, R.id.btn_in_day2, 9, 0);
		time(r2, R.id.btn_out_day2, 12, 30);
		assertEquals("", submit(r2));
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Data saved successfully", shadowOf(saved).getMessage());
		// The saved dialog's negative button closes the page with result 101.
		saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(r2.isFinishing());
		assertEquals(101, shadowOf(r2).getResultCode());
	}

	/** Submits the screen; returns the message it shows, "" for none. */
	private static String submit(Activity a) {
		// Reset so a toast from an earlier call is not read as this call's message.
		ShadowToast.reset();
		if (a instanceof Doc_Registration) {
			((Doc_Registration) a).SubmitClick(null);
		} else {
			((Registration2) a).SubmitClick(null);
		}
		idle();
		// No toast means every check passed.
		return ShadowToast.shownToastCount() == 0 ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** Clicks a picker and picks item i of the list it opens; returns the items offered ("" when none open). */
	private static String pick(View picker, int i) {
		// The dialog shown before the click, to tell a click that opens nothing from one that
		// opens a list.
		Dialog before = ShadowDialog.getLatestDialog();
		picker.performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The same dialog, or one already dismissed, means no list opened.
		if (d == before || !d.isShowing()) {
			return "";
		}
		// Searchable dialogs hold list_search; otherwise the plain AlertDialog list is used.
		ListView list = d.findViewById(R.id.list_search);
		if (list == null) {
			list = ((AlertDialog) d).getListView();
		}
		StringBuilder items = new StringBuilder();
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			// Items joined with '|', none before the first.
			items.append(k == 0 ? "" : "|").append(list.getAdapter().getItem(k));
		}
		// Click at position i; idling afterwards runs the selection handler.
		list.performItemClick(null, i, i);
		idle();
		return items.toString();
	}

	/** Clicks a time button, sets the time in its dialog and confirms; returns the button's new text. */
	private static String time(Activity a, int button, int hour, int minute) {
		a.findViewById(button).performClick();
		idle();
		// The latest dialog must be the time picker; anything else fails the cast.
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by the positive button delivers that time to the dialog's listener.
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return text(a, button);
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void enterCode(MobileVerify mv, String code) {
		int[] ids = {R.id.verify_mobile_1, R.id.verify_mobile_2, R.id.verify_mobile_3, R.id.verify_mobile_4, R.id.verify_mobile_5, R.id.verify_mobile_6};
		for (int i = 0; i < 6; i++) {
			// One character into each of the six fields.
			type(mv, ids[i], code.substring(i, i + 1));
		}
		// Submits once all six fields are filled.
		mv.SubmitClick(null);
	}

	private static void idle() {
		// Runs every task queued on the main looper, such as dialog and toast handlers.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
