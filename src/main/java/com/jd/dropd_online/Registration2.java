/*
 * Runs the second step of a registration form: unit name, unit head, designation, in and out times
 * for six weekdays and, optionally, a clinic's details with its own six days of times. Each time
 * button stores an encoded slot in timeindex and then opens one shared TimePickerDialog. When a
 * time is picked, its listener writes the formatted time onto the matching button, and that text
 * later serves as the only record of whether a time was chosen. SubmitClick checks the fields in a
 * fixed order and stops at the first failure with a toast. Only when every check passes does
 * SaveData show a confirmation whose OK button returns result 101.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;

public class Registration2 extends Activity {
	TopBarHandler topbar;
	EditText edit_Unit, edit_UnitHead, edit_Designation;
	TextView txt_ClinicName, txt_ClinicAdd1, txt_ClinicAdd2, txt_ClinicPhone;

	/**
	 * Filled from a string array resource in onCreate; SubmitClick reads entries 9 to 12 for the
	 * clinic fields, so the array needs at least 13 entries or the lookup throws and the submit
	 * silently does nothing.
	 */
	String[] arr_errors;

	CheckBox chk_clinic;
	LinearLayout lay_clinic;
	ScrollView doc_reg_scroll;

	CheckBox chkDay1, chkDay2, chkDay3, chkDay4, chkDay5, chkDay6;
	CheckBox chkDay1Cli, chkDay2Cli, chkDay3Cli, chkDay4Cli, chkDay5Cli, chkDay6Cli;

	/**
	 * Index i pairs arrCHK[i] with arrDayIn[i], arrDayOut[i] and Days[i] in the check methods, so
	 * index 0 is Monday and index 5 is Saturday; the entries stay null until onCreate fills them.
	 */
	CheckBox arrCHK[] = new CheckBox[6];
	CheckBox arrCHKCli[] = new CheckBox[6];

	Button btnDayIn1, btnDayIn2, btnDayIn3, btnDayIn4, btnDayIn5, btnDayIn6;
	Button btnDayOut1, btnDayOut2, btnDayOut3, btnDayOut4, btnDayOut5, btnDayOut6;
	Button btnDayIn1Cli, btnDayIn2Cli, btnDayIn3Cli, btnDayIn4Cli, btnDayIn5Cli, btnDayIn6Cli;
	Button btnDayOut1Cli, btnDayOut2Cli, btnDayOut3Cli, btnDayOut4Cli, btnDayOut5Cli, btnDayOut6Cli;

	/**
	 * The same day indexing as arrCHK; these arrays let the two check methods loop over the days
	 * instead of naming each button.
	 */
	Button arrDayIn[] = new Button[6];
	Button arrDayOut[] = new Button[6];
	Button arrDayInCli[] = new Button[6];
	Button arrDayOutCli[] = new Button[6];

	/**
	 * Mirrors chk_clinic and starts false, so the clinic fields and clinic days are not validated
	 * until the box is ticked.
	 */
	boolean HasClinic = false;

	/**
	 * Keeps the last toast so that a new message cancels the one still on screen instead of
	 * queueing behind it.
	 */
	Toast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any of the findViewById lookups below, or they return
		// null.
		setContentView(R.layout.doc_registration2);

		topbar = new TopBarHandler(this);

		edit_Unit = (EditText) findViewById(R.id.txt_reg_UnitName);
		edit_UnitHead = (EditText) findViewById(R.id.txt_reg_HeadName);
		edit_Designation = (EditText) findViewById(R.id.txt_reg_designamtion);

		txt_ClinicName = (TextView) findViewById(R.id.txt_DR_clinicName);
		txt_ClinicAdd1 = (TextView) findViewById(R.id.txt_DR_clinicAddress1);
		txt_ClinicAdd2 = (TextView) findViewById(R.id.txt_DR_clinicAddress2);
		txt_ClinicPhone = (TextView) findViewById(R.id.txt_DR_clinicPhone);

		arr_errors = getResources().getStringArray(R.array.doc_reg_errors);

		chk_clinic = (CheckBox) findViewById(R.id.add_doc_chk_clinic);
		lay_clinic = (LinearLayout) findViewById(R.id.lay_clinic);

		doc_reg_scroll = (ScrollView) findViewById(R.id.doc_reg_scroll);

		chkDay1 = (CheckBox) findViewById(R.id.chk_doc_reg2_day1);
		chkDay2 = (CheckBox) findViewById(R.id.chk_doc_reg2_day2);
		chkDay3 = (CheckBox) findViewById(R.id.chk_doc_reg2_day3);
		chkDay4 = (CheckBox) findViewById(R.id.chk_doc_reg2_day4);
		chkDay5 = (CheckBox) findViewById(R.id.chk_doc_reg2_day5);
		chkDay6 = (CheckBox) findViewById(R.id.chk_doc_reg2_day6);

		// The day checkboxes and buttons are copied into index-ordered arrays here; the check
		// methods rely on this order matching Days.
		arrCHK[0] = chkDay1;
		arrCHK[1] = chkDay2;
		arrCHK[2] = chkDay3;
		arrCHK[3] = chkDay4;
		arrCHK[4] = chkDay5;
		arrCHK[5] = chkDay6;

		chkDay1Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day1_cli);
		chkDay2Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day2_cli);
		chkDay3Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day3_cli);
		chkDay4Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day4_cli);
		chkDay5Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day5_cli);
		chkDay6Cli = (CheckBox) findViewById(R.id.chk_doc_reg2_day6_cli);

		arrCHKCli[0] = chkDay1Cli;
		arrCHKCli[1] = chkDay2Cli;
		arrCHKCli[2] = chkDay3Cli;
		arrCHKCli[3] = chkDay4Cli;
		arrCHKCli[4] = chkDay5Cli;
		arrCHKCli[5] = chkDay6Cli;

		btnDayIn1 = (Button) findViewById(R.id.btn_in_day1);
		btnDayIn2 = (Button) findViewById(R.id.btn_in_day2);
		btnDayIn3 = (Button) findViewById(R.id.btn_in_day3);
		btnDayIn4 = (Button) findViewById(R.id.btn_in_day4);
		btnDayIn5 = (Button) findViewById(R.id.btn_in_day5);
		btnDayIn6 = (Button) findViewById(R.id.btn_in_day6);

		arrDayIn[0] = btnDayIn1;
		arrDayIn[1] = btnDayIn2;
		arrDayIn[2] = btnDayIn3;
		arrDayIn[3] = btnDayIn4;
		arrDayIn[4] = btnDayIn5;
		arrDayIn[5] = btnDayIn6;

		btnDayIn1Cli = (Button) findViewById(R.id.btn_in_day1_cli);
		btnDayIn2Cli = (Button) findViewById(R.id.btn_in_day2_cli);
		btnDayIn3Cli = (Button) findViewById(R.id.btn_in_day3_cli);
		btnDayIn4Cli = (Button) findViewById(R.id.btn_in_day4_cli);
		btnDayIn5Cli = (Button) findViewById(R.id.btn_in_day5_cli);
		btnDayIn6Cli = (Button) findViewById(R.id.btn_in_day6_cli);

		arrDayInCli[0] = btnDayIn1Cli;
		arrDayInCli[1] = btnDayIn2Cli;
		arrDayInCli[2] = btnDayIn3Cli;
		arrDayInCli[3] = btnDayIn4Cli;
		arrDayInCli[4] = btnDayIn5Cli;
		arrDayInCli[5] = btnDayIn6Cli;

		btnDayOut1 = (Button) findViewById(R.id.btn_out_day1);
		btnDayOut2 = (Button) findViewById(R.id.btn_out_day2);
		btnDayOut3 = (Button) findViewById(R.id.btn_out_day3);
		btnDayOut4 = (Button) findViewById(R.id.btn_out_day4);
		btnDayOut5 = (Button) findViewById(R.id.btn_out_day5);
		btnDayOut6 = (Button) findViewById(R.id.btn_out_day6);

		arrDayOut[0] = btnDayOut1;
		arrDayOut[1] = btnDayOut2;
		arrDayOut[2] = btnDayOut3;
		arrDayOut[3] = btnDayOut4;
		arrDayOut[4] = btnDayOut5;
		arrDayOut[5] = btnDayOut6;

		btnDayOut1Cli = (Button) findViewById(R.id.btn_out_day1_cli);
		btnDayOut2Cli = (Button) findViewById(R.id.btn_out_day2_cli);
		btnDayOut3Cli = (Button) findViewById(R.id.btn_out_day3_cli);
		btnDayOut4Cli = (Button) findViewById(R.id.btn_out_day4_cli);
		btnDayOut5Cli = (Button) findViewById(R.id.btn_out_day5_cli);
		btnDayOut6Cli = (Button) findViewById(R.id.btn_out_day6_cli);

		arrDayOutCli[0] = btnDayOut1Cli;
		arrDayOutCli[1] = btnDayOut2Cli;
		arrDayOutCli[2] = btnDayOut3Cli;
		arrDayOutCli[3] = btnDayOut4Cli;
		arrDayOutCli[4] = btnDayOut5Cli;
		arrDayOutCli[5] = btnDayOut6Cli;

		chkDay1.setOnCheckedChangeListener(checkListener);
		chkDay2.setOnCheckedChangeListener(checkListener);
		chkDay3.setOnCheckedChangeListener(checkListener);
		chkDay4.setOnCheckedChangeListener(checkListener);
		chkDay5.setOnCheckedChangeListener(checkListener);
		chkDay6.setOnCheckedChangeListener(checkListener);

		chkDay1Cli.setOnCheckedChangeListener(checkListener);
		chkDay2Cli.setOnCheckedChangeListener(checkListener);
		chkDay3Cli.setOnCheckedChangeListener(checkListener);
		chkDay4Cli.setOnCheckedChangeListener(checkListener);
		chkDay5Cli.setOnCheckedChangeListener(checkListener);
		chkDay6Cli.setOnCheckedChangeListener(checkListener);

		chk_clinic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					// Ticking the box both shows the clinic section and turns on clinic validation
					// at submit.
					if (isChecked) {
						lay_clinic.setVisibility(View.VISIBLE);
						HasClinic = true;

						// The scroll is posted so that it runs after the next layout pass, when
						// the newly visible section has height; scrolling at once would stop at
						// the old bottom.
						doc_reg_scroll.post(new Runnable() {
							public void run() {
								doc_reg_scroll.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});

					} else {
						// GONE removes the section from the layout, and any clinic text already
						// typed stays but is skipped at submit because HasClinic is false.
						lay_clinic.setVisibility(View.GONE);
						HasClinic = false;
					}
				} catch (Exception e) {
				}
			}
		});

	}

	CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the shared static field points at this
		// activity whenever it is in front.
		MyApp.CurrentContext = this;
	}

	/**
	 * Holds -1 until a time button is pressed; a value with no case in the listener's switch, such
	 * as -1, leaves every button unchanged.
	 */
	int timeindex = -1;

	// 11-16 >> IN
	// 21-26 >> OUT
	// 31-36 >> clinic IN
	// 41-46 >> clinic OUT

	public void BtnOutClick(View view) {
		// The view's tag must be a decimal string, 1 to 6, from the layout; for example, tag "3"
		// on an OUT button gives 23, the Wednesday OUT button.
		timeindex = Integer.parseInt(view.getTag().toString()) + 20;
		// With a managed dialog, onCreateDialog runs only on the first showDialog for this id, and
		// later calls reuse the same dialog instance.
		showDialog(TIME_DIALOG_ID);
	}

	public void BtnInClick(View view) {
		timeindex = Integer.parseInt(view.getTag().toString()) + 10;
		showDialog(TIME_DIALOG_ID);
	}

	public void BtnOutClickCli(View view) {
		timeindex = Integer.parseInt(view.getTag().toString()) + 40;
		showDialog(TIME_DIALOG_ID);
	}

	public void BtnInClickCli(View view) {
		timeindex = Integer.parseInt(view.getTag().toString()) + 30;
		showDialog(TIME_DIALOG_ID);
	}

	/**
	 * This is the only id that onCreateDialog handles; the four click handlers all pass it.
	 */
	final int TIME_DIALOG_ID = 999;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// Because the dialog is built once, hour and minute are read only here, so the first
			// open starts at 0:00 (shown as 12:00 AM). The false argument gives a 12-hour picker,
			// but onTimeSet still receives an hour from 0 to 23.
			return new TimePickerDialog(this, timePickerListener, hour, minute, false);
		}
		// Any other id yields no dialog.
		return null;
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			// AM or PM is decided from the 24-hour value before it is reduced. 15:05 becomes
			// "03:05 PM", 12:30 stays "12:30 PM" and 0:15 gives "12:15 AM".
			String am_pm = (selectedHour < 12) ? " AM" : " PM";
			if (selectedHour > 12) {
				selectedHour = selectedHour - 12;
			} else if (selectedHour == 0) {
				selectedHour = 12;
			}
			// After this step hour holds a value from 1 to 12, not the picker's 24-hour value.
			hour = selectedHour;
			minute = selectedMinute;

			// Both labels are built, but each case uses only one; a picked time makes text such as
			// "IN:09:05 AM", which never equals the bare "IN:" or "IN" placeholder that the check
			// methods look for.
			String msg_in = "IN:" + (pad(hour) + ":" + pad(minute)) + am_pm;
			String msg_out = "OUT:" + (pad(hour) + ":" + pad(minute)) + am_pm;

			// The tens digit picks the group (10 for IN, 20 for OUT, 30 for clinic IN, 40 for
			// clinic OUT), and the units digit is the day from 1 to 6.
			switch (timeindex) {
			case 11:
				btnDayIn1.setText(msg_in);
				break;
			case 12:
				btnDayIn2.setText(msg_in);
				break;
			case 13:
				btnDayIn3.setText(msg_in);
				break;
			case 14:
				btnDayIn4.setText(msg_in);
				break;
			case 15:
				btnDayIn5.setText(msg_in);
				break;
			case 16:
				btnDayIn6.setText(msg_in);
				break;
			case 21:
				btnDayOut1.setText(msg_out);
				break;
			case 22:
				btnDayOut2.setText(msg_out);
				break;
			case 23:
				btnDayOut3.setText(msg_out);
				break;
			case 24:
				btnDayOut4.setText(msg_out);
				break;
			case 25:
				btnDayOut5.setText(msg_out);
				break;
			case 26:
				btnDayOut6.setText(msg_out);
				break;

			case 31:
				btnDayIn1Cli.setText(msg_in);
				break;
			case 32:
				btnDayIn2Cli.setText(msg_in);
				break;
			case 33:
				btnDayIn3Cli.setText(msg_in);
				break;
			case 34:
				btnDayIn4Cli.setText(msg_in);
				break;
			case 35:
				btnDayIn5Cli.setText(msg_in);
				break;
			case 36:
				btnDayIn6Cli.setText(msg_in);
				break;
			case 41:
				btnDayOut1Cli.setText(msg_out);
				break;
			case 42:
				btnDayOut2Cli.setText(msg_out);
				break;
			case 43:
				btnDayOut3Cli.setText(msg_out);
				break;
			case 44:
				btnDayOut4Cli.setText(msg_out);
				break;
			case 45:
				btnDayOut5Cli.setText(msg_out);
				break;
			case 46:
				btnDayOut6Cli.setText(msg_out);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Both default to 0 and are only written by the listener; see the note on onCreateDialog about
	 * when they are read.
	 */
	int hour, minute;

	/**
	 * Left-pads one-digit values to two digits: 5 gives "05", and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Reads only the six work-day checkboxes; it says nothing about whether their times were
	 * picked.
	 */
	public boolean isAnyOneChecked() {
		return (chkDay1.isChecked() || chkDay2.isChecked() || chkDay3.isChecked() || chkDay4.isChecked()
				|| chkDay5.isChecked() || chkDay6.isChecked()) ? true : false;
	}

	/**
	 * The clinic counterpart of isAnyOneChecked, reading only the six clinic-day checkboxes.
	 */
	public boolean isAnyOneCheckedCli() {
		return (chkDay1Cli.isChecked() || chkDay2Cli.isChecked() || chkDay3Cli.isChecked() || chkDay4Cli.isChecked()
				|| chkDay5Cli.isChecked() || chkDay6Cli.isChecked()) ? true : false;
	}

	/**
	 * Prepending "" makes a null message show as the text "null" instead of failing inside
	 * makeText.
	 */
	public void ShowOKAlertWithMessage(String ErrorMSG) {
		try {
			if (myToast != null) {
				myToast.cancel();
			}
			myToast = Toast.makeText(this, "" + ErrorMSG, Toast.LENGTH_LONG);
			myToast.show();
		} catch (Exception ex) {
		}
	}

	/**
	 * Checks run in this order: unit, head, designation, at least one work day, each ticked day's
	 * times, then (if HasClinic) the four clinic fields, at least one clinic day and each clinic
	 * day's times. Any exception is swallowed, and the user then sees nothing.
	 */
	public void SubmitClick(View view) {
		try {
			// Trimming makes a field that holds only spaces count as empty.
			if (edit_Unit.getText().toString().trim().length() == 0) {
				ShowOKAlertWithMessage("Please Enter Unit Name");
				return;
			}
			if (edit_UnitHead.getText().toString().trim().length() == 0) {
				ShowOKAlertWithMessage("Please Enter Unit Head Name");
				return;
			}
			if (edit_Designation.getText().toString().trim().length() == 0) {
				ShowOKAlertWithMessage("Please Enter Designation");
				return;
			}

			if (!isAnyOneChecked()) {
				ShowOKAlertWithMessage("Please select at leaast one work day's in & out time");
				return;
			}

			// CheckEachDayDataIsCorrect shows its own message when it returns false, so nothing
			// more is shown here.
			if (CheckEachDayDataIsCorrect()) {
				if (HasClinic) {
					if (txt_ClinicName.getText().toString().trim().length() == 0) {
						// Entries 9, 10, 11 and 12 of arr_errors are the messages for clinic name,
						// the two address lines and phone, in that order.
						ShowOKAlertWithMessage(arr_errors[9]);
						return;
					}
					if (txt_ClinicAdd1.getText().toString().trim().length() == 0) {
						ShowOKAlertWithMessage(arr_errors[10]);
						return;
					}
					if (txt_ClinicAdd2.getText().toString().trim().length() == 0) {
						ShowOKAlertWithMessage(arr_errors[11]);
						return;
					}
					if (txt_ClinicPhone.getText().toString().trim().length() == 0) {
						ShowOKAlertWithMessage(arr_errors[12]);
						return;
					}

					if (!isAnyOneCheckedCli()) {
						ShowOKAlertWithMessage("Please select at leaast one clinic work day's in & out time");
						return;
					}

					if (CheckEachDayDataIsCorrectCli()) {
						SaveData();
					}

				} else {
					// Without a clinic, nothing after the work-day checks is validated before the
					// confirmation.
					SaveData();
				}

			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Shows a non-cancelable message, so Back does not dismiss it; only OK ends the screen,
	 * returning result code 101 to the caller.
	 */
	public void SaveData() {
		try {
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage("Data saved successfully").setNegativeButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setResult(101);
					finish();
				}
			}).setCancelable(false).show();
		} catch (Exception ex) {
		}
	}

	/**
	 * A ticked day fails if its IN or OUT button still reads the bare "IN:"/"IN" or "OUT:"/"OUT"
	 * placeholder. Unticked days are ignored even if a time was set. Days are checked Monday
	 * first, and the method returns false at the first gap. An exception returns false with no
	 * message.
	 */
	public boolean CheckEachDayDataIsCorrect() {
		try {

			// Days[i] names the day for the message and must stay in step with the index order of
			// arrCHK.
			String Days[] = { "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };

			for (int i = 0; i < 6; i++) {
				if (arrCHK[i].isChecked()) {
					if (arrDayIn[i].getText().toString().equals("IN:")
							|| arrDayIn[i].getText().toString().equals("IN")) {
						ShowOKAlertWithMessage("Please select " + Days[i] + " IN time");
						return false;
					}

					if (arrDayOut[i].getText().toString().equals("OUT:")
							|| arrDayOut[i].getText().toString().equals("OUT")) {
						ShowOKAlertWithMessage("Please select " + Days[i] + " OUT time");
						return false;
					}
				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Applies the same rules as CheckEachDayDataIsCorrect to the clinic arrays, adding "at clinic"
	 * to each message. It is reached only after the clinic fields pass and at least one clinic day
	 * is ticked.
	 */
	public boolean CheckEachDayDataIsCorrectCli() {
		try {

			String Days[] = { "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };

			for (int i = 0; i < 6; i++) {
				if (arrCHKCli[i].isChecked()) {
					if (arrDayInCli[i].getText().toString().equals("IN:")
							|| arrDayInCli[i].getText().toString().equals("IN")) {
						ShowOKAlertWithMessage("Please select " + Days[i] + " IN time at clinic");
						return false;
					}

					if (arrDayOutCli[i].getText().toString().equals("OUT:")
							|| arrDayOutCli[i].getText().toString().equals("OUT")) {
						ShowOKAlertWithMessage("Please select " + Days[i] + " OUT time at clinic");
						return false;
					}
				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

}
