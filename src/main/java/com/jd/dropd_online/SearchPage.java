/*
 * Runs a search screen where the user narrows a list of doctors' OPD sessions by location,
 * hospital and department, then filters it by weekday. The intent extra picks one mode, and the
 * mode decides which choosers are shown and in which order. Each CheckAndGet method first checks
 * whether its master table is outdated; if so, it starts an update and returns.
 * CheckAndGetLocalData later repeats the call with the remembered arguments. Otherwise data comes
 * from DBHelper, or from an API task whose handler stores the rows and calls again. The sel_*
 * indices, arr_doc and arr_doc_sel are shared by every step, and PopulateList rebuilds the visible
 * list from them.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.entity.Department;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.entity.Hospital;
import com.jd.dropd.entity.Registration;
import com.jd.dropd.global.CustomTypefaceSpan;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.dropd.listitems.RowDocAdapter;
import com.jd.dropd.listitems.RowInfoAdapter;
import com.jd.dropd.listitems.SearchableAdapter;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.HospitalModel;
import com.jd.model.ImageDataOne;
import com.jd.model.ImageDataTwo;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.model.OpdModel;
import com.jd.model.SuchanaModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.networking.ResponseParser;
import com.jd.utils.LastUpdatedDateUtils;
import com.jd.utils.NetworkUtils;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPage extends Activity {

	/**
	 * Location names for the location menu; the menu item id becomes sel_location, and the text is
	 * matched as a substring of hospital and doctor addresses.
	 */
	public String[] arr_location = { "Mumbai", "Navi Mumbai", "Thane" };
	/**
	 * Hospital names kept in the same order as AL_hospital and AL_hospitalOG by
	 * FillHospitalFromApi, so one index (sel_hospital, or a hospital menu item id) addresses all
	 * three.
	 */
	public String[] arr_hospital;
	public String[] arr_Hospital_no;
	public String[] arr_hospital_address;
	public String[] arr_department;
	public String[] arr_OPD_Location;

	ArrayList<Hospital> AL_hospital;
	/**
	 * The hospital rows as read from the store; they are the source of the info, notice and advert
	 * URLs and the image lists for the selected hospital.
	 */
	ArrayList<HospitalModel> AL_hospitalOG;
	ArrayList<Department> AL_department;
	ArrayList<Doctor> AL_doctor;

	/**
	 * Which menu the next context menu builds: 1 location, 2 hospital, 3 department. It must be
	 * set before openContextMenu, because both onCreateContextMenu and onContextItemSelected read
	 * it.
	 */
	int menu_index = -1;
	/**
	 * For each of the three sel_ fields, -1 means nothing is chosen; otherwise it is an index into
	 * arr_location, arr_hospital or arr_department.
	 */
	int sel_location = -1;
	int sel_hospital = -1;
	int sel_department = -1;
	/**
	 * Set from the intent extra in onCreate. Doctor mode sets SearchLocation as well, so the
	 * location-mode branches handle it.
	 */
	boolean SearchLocation = false;
	boolean SearchHospital = false;
	boolean SearchDepartment = false;
	boolean SearchDoctor = false;

	Button dd_location, dd_hospital, dd_department;
	LinearLayout lay_hospital, lay_hosp_detail;
	RelativeLayout lay_location, lay_dd_hospital;

	ListView list_doc;
	ListView lst_info;
	TextView txt_nodata;
	WebView infoWebView;
	Dialog dialogDg;
	ImageView layAD1, layAD2;
	RowDocAdapter adapter;
	AlertDialog.Builder alert;
	EditText edit_Search;
	/**
	 * arr_doc holds every doctor last loaded; arr_doc_sel is the filtered subset that
	 * PopulateSelection puts in the list.
	 */
	ArrayList<Doctor> arr_doc, arr_doc_sel;
	SearchableAdapter lstAdapter;
	RowInfoAdapter SuchanaAdapter;
	TopBarHandler topbar;
	SharedPreferences SP;
	CountDownTimer timer1, timer2;
	ArrayList<ImageDataOne> currentSelectedImagesOne;
	ArrayList<ImageDataTwo> currentSelectedImagesTwo;
	ResponseParser responseParser;

	Button Day1, Day2, Day3, Day4, Day5, Day6, Day7, Day8;
	/**
	 * Index i holds the button whose tag is +(i+1) when selected and -(i+1) when not; index 7 is
	 * the all-days button.
	 */
	Button[] arrDays;

	/**
	 * Eight slots parallel to arrDays: a slot holds its day's label text when that day is selected
	 * and "" otherwise. It is created on the first day click, so it may be null until then.
	 */
	ArrayList<String> ArrSelDays;

	int currentImageTwoIndex = 0, currentImageOneIndex;

	/**
	 * These fields remember the last arguments of each CheckAndGet call, so that
	 * CheckAndGetLocalData can repeat the call after a master update finishes.
	 */
	String HA_hospid = "";
	String HospDeptid = "";
	String OPD_Hosp = "";
	String OPD_DeptID = "";
	String OPD_docid = "";
	String HA_deptid = "";
	String DA_hospid = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.search_page);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			topbar = new TopBarHandler(this);
			SP = getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE);
			responseParser = new ResponseParser(this);
			layAD1 = (ImageView) findViewById(R.id.lay_ad1);
			layAD2 = (ImageView) findViewById(R.id.lay_ad2);
			list_doc = (ListView) findViewById(R.id.list_doc);
			dd_department = (Button) findViewById(R.id.dd_department);
			dd_location = (Button) findViewById(R.id.dd_location);
			dd_hospital = (Button) findViewById(R.id.dd_hospital);
			txt_nodata = (TextView) findViewById(R.id.txt_nodata);
			lay_hosp_detail = (LinearLayout) findViewById(R.id.info_layout);
			lst_info = (ListView) findViewById(R.id.list_info);
			infoWebView = (WebView) findViewById(R.id.infowebview);
			// JavaScript and automatic windows are enabled here and again in loadSuchnaInfo before
			// every load.
			infoWebView.getSettings().setJavaScriptEnabled(true);
			infoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			Day1 = (Button) findViewById(R.id.search_day1);
			Day2 = (Button) findViewById(R.id.search_day2);
			Day3 = (Button) findViewById(R.id.search_day3);
			Day4 = (Button) findViewById(R.id.search_day4);
			Day5 = (Button) findViewById(R.id.search_day5);
			Day6 = (Button) findViewById(R.id.search_day6);
			Day7 = (Button) findViewById(R.id.search_day7);
			Day8 = (Button) findViewById(R.id.search_allday);

			// The order matters: ResetOthers and ResetDaysButton derive tag -(i+1) from the index,
			// so Day1 carries tag ±1 and the all-days button ±8.
			arrDays = new Button[8];
			arrDays[0] = Day1;
			arrDays[1] = Day2;
			arrDays[2] = Day3;
			arrDays[3] = Day4;
			arrDays[4] = Day5;
			arrDays[5] = Day6;
			arrDays[6] = Day7;
			arrDays[7] = Day8;

			arr_hospital_address = getResources().getStringArray(R.array.hospital_address);

			List<String> alstrOPD = new ArrayList<String>();

			arr_OPD_Location = new String[alstrOPD.size()];
			for (int i = 0; i < alstrOPD.size(); i++) {
				arr_OPD_Location[i] = alstrOPD.get(i);
			}

			arr_Hospital_no = getResources().getStringArray(R.array.hospitals_no);
			arr_department = getResources().getStringArray(R.array.departments_kem);

			lay_location = (RelativeLayout) findViewById(R.id.layout_Location);
			lay_hospital = (LinearLayout) findViewById(R.id.layout_Hospital);
			lay_dd_hospital = (RelativeLayout) findViewById(R.id.lay_sub_hospital);

			arr_doc = new ArrayList<Doctor>();

			// The extras are tested in this order, so the first one present decides the mode and
			// later ones are ignored.
			if (this.getIntent().hasExtra("Location")) {
				SearchLocation = true;
			} else if (this.getIntent().hasExtra("Hospital")) {
				SearchHospital = true;
				((RelativeLayout) findViewById(R.id.layout_Location)).setVisibility(View.GONE);
				this.dd_location.setEnabled(false);
			} else if (this.getIntent().hasExtra("Department")) {
				SearchDepartment = true;
				((RelativeLayout) findViewById(R.id.layout_Location)).setVisibility(View.GONE);

				// Department mode puts the department chooser above the hospital chooser. Both
				// views are looked up before removeAllViews, so the references stay valid for
				// re-adding.
				LinearLayout lay_reorder = (LinearLayout) findViewById(R.id.lay_reorder);
				LinearLayout layout_Hospital = (LinearLayout) lay_reorder.findViewById(R.id.layout_Hospital);
				RelativeLayout layout_Department = (RelativeLayout) lay_reorder.findViewById(R.id.lay_department);
				lay_reorder.removeAllViews();
				lay_reorder.addView(layout_Department);
				lay_reorder.addView(layout_Hospital);

			} else if (this.getIntent().hasExtra("Doctor")) {
				SearchDoctor = true;
				SearchLocation = true;
			}
			// Location mode lists the hospitals whose address names the chosen location.
			if (SearchHospital || SearchLocation) {
				// An empty id asks for every hospital, or in department mode every department,
				// because no choice exists yet to filter by.
				CheckAndGetHospital("", true);
			} else if (SearchDepartment) {
				CheckAndGetDepartment("", true);
			}

			// With nothing chosen yet, PopulateList shows the prompt for the first missing choice,
			// and PopulateInfoList hides the hospital info panel.
			FillData();
			PopulateList(true);
			PopulateInfoList();
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the hospitals for a department id ("" for all) into AL_hospital, AL_hospitalOG and
	 * arr_hospital. With callLocalData true, an outdated hospital master starts GetUpdatedDataApi
	 * and returns; the reload then comes through CheckAndGetLocalData(TI_hospital), which passes
	 * false so the check is not repeated. A null or empty store result starts HospitalApi, whose
	 * handler stores the rows and calls again with false.
	 */
	public void CheckAndGetHospital(String departmentid, boolean callLocalData) {
		try {
			// Saved before any early return so that the later retry uses the same department.
			HA_deptid = departmentid;
			if (callLocalData) {
				LastUpdatedDateUtils lastUpdatedDateUtility = new LastUpdatedDateUtils(this);
				if (lastUpdatedDateUtility.isMasterOutdated(LastUpdatedDatesModel.TI_hospital)) {
					GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
					getUpdatedDataApi.GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_hospital, "0");
					return;
				}
			}

			DBHelper dbHelper = new DBHelper(this);
			ArrayList<HospitalModel> arr_Hospital_model = dbHelper.getHospitals(departmentid);

			if (arr_Hospital_model != null && arr_Hospital_model.size() > 0) {
				FillHospitalFromApi(arr_Hospital_model);
			} else {
				HospitalApi(departmentid);
			}
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Shows the stored notice text of a hospital when the store has one, and otherwise fetches it
	 * through getSuchanaData. HA_hospid keeps the id for a TI_Suchana retry.
	 */
	public void CheckAndGetHospitalSuchana(String hospitalid, boolean callLocalData) {
		try {
			HA_hospid = hospitalid;
			DBHelper dbHelper = new DBHelper(this);
			HospitalModel arr_Hospitalsuchana_model = dbHelper.getHospital(hospitalid);
			if (arr_Hospitalsuchana_model != null && arr_Hospitalsuchana_model.suchana_info != null) {
				loadSuchnaInfo(arr_Hospitalsuchana_model.suchana_info);
			} else {
				getSuchanaData(hospitalid);
			}
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Checks the hospital-department link master, then loads the dependent list by mode. In
	 * department mode the id is handed to CheckAndGetHospital as a department filter; the
	 * department dialog passes Dept_ID here. In hospital mode it is handed to
	 * CheckAndGetDepartment as a hospital id.
	 */
	public void CheckAndGetHospitalDepartment(String hospitalid, boolean callLocalData) {
		try {
			HospDeptid = hospitalid;
			if (callLocalData) {
				LastUpdatedDateUtils lastUpdatedDateUtility = new LastUpdatedDateUtils(this);
				if (lastUpdatedDateUtility.isMasterOutdated(LastUpdatedDatesModel.TI_hospitaldepartment)) {
					GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
					getUpdatedDataApi.GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_hospitaldepartment, "0");
					return;
				}
			}

			if (SearchDepartment) {
				CheckAndGetHospital(hospitalid, true);
			} else if (SearchHospital) {
				CheckAndGetDepartment(hospitalid, true);
			}
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Loads the departments for a hospital id into AL_department and arr_department. It uses the
	 * same freshness check, store read and API fallback as CheckAndGetHospital, and the API
	 * handler calls back here with false.
	 */
	public void CheckAndGetDepartment(String hospitalid, boolean callLocalData) {
		try {
			DA_hospid = hospitalid;
			if (callLocalData) {
				LastUpdatedDateUtils lastUpdatedDateUtility = new LastUpdatedDateUtils(this);
				if (lastUpdatedDateUtility.isMasterOutdated(LastUpdatedDatesModel.TI_department)) {
					GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
					getUpdatedDataApi.GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_department, "0");
					return;
				}
			}

			DBHelper dbHelper = new DBHelper(this);
			ArrayList<DepartmentModel> arr_Department_model = dbHelper.getDepartments(hospitalid);
			if (arr_Department_model != null && arr_Department_model.size() > 0) {
				FillDepartmentFromApi(arr_Department_model);
			} else {
				DepartmentApi(hospitalid);
			}
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Two-stage check: the doctor master is checked first, then CheckAndGetOPD checks the OPD
	 * master with true. When both are outdated, two update rounds run, each one resumed through
	 * CheckAndGetLocalData.
	 */
	public void CheckAndGetDoctor(String hospitalid, String DepartmentID, String DoctorID, boolean callLocalData) {
		try {
			OPD_Hosp = hospitalid;
			OPD_DeptID = DepartmentID;
			OPD_docid = DoctorID;
			if (callLocalData) {
				LastUpdatedDateUtils lastUpdatedDateUtility = new LastUpdatedDateUtils(this);
				if (lastUpdatedDateUtility.isMasterOutdated(LastUpdatedDatesModel.TI_doctor)) {
					GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
					getUpdatedDataApi.GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_doctor, "0");
					return;
				}
			}
			CheckAndGetOPD(hospitalid, DepartmentID, DoctorID, true);
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Reads the OPD sessions for doctor, hospital and department from the store and shows them.
	 * Only a null result goes to DoctorApi. An empty list is passed to FillDoctorsFromApi and
	 * shows the no-data text.
	 */
	public void CheckAndGetOPD(String hospitalid, String DepartmentID, String DoctorID, boolean callLocalData) {
		try {
			OPD_Hosp = hospitalid;
			OPD_DeptID = DepartmentID;
			OPD_docid = DoctorID;
			if (callLocalData) {
				LastUpdatedDateUtils lastUpdatedDateUtility = new LastUpdatedDateUtils(this);
				if (lastUpdatedDateUtility.isMasterOutdated(LastUpdatedDatesModel.TI_opd)) {
					GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
					getUpdatedDataApi.GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_opd, "0");
					return;
				}
			}
			DBHelper dbHelper = new DBHelper(this);
			ArrayList<DoctorModel> arr_opd_model = dbHelper.getOPD(DoctorID, hospitalid, DepartmentID);
			if (arr_opd_model != null) {
				FillDoctorsFromApi(arr_opd_model);
			} else {
				DoctorApi(hospitalid, DepartmentID, DoctorID);
			}
		} catch (Exception e) {
			Log.d("", "");
		}
	}

	/**
	 * Hides the info panel at start-up; selecting a hospital in hospital mode, or PopulateSuchana,
	 * shows it again.
	 */
	public void PopulateInfoList() {
		try {
			lay_hosp_detail.setVisibility(View.GONE);
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this activity as the current context in MyApp every time it comes to the front.
		MyApp.CurrentContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The advert timers restart themselves, so they end with the screen.
		if (timer1 != null) {
			timer1.cancel();
		}
		if (timer2 != null) {
			timer2.cancel();
		}
	}

	/**
	 * Clears every enabled day button except the one whose tag is exceptNo, which makes the day
	 * choice single-select. The sign is dropped first, so tags 3 and -3 both spare index 2.
	 * Disabled buttons are skipped and keep their disabled colour. ArrSelDays must already exist;
	 * SearchDayClicked creates it before calling here.
	 */
	public void ResetOthers(int exceptNo) {
		if (exceptNo < 0) {
			exceptNo = exceptNo * (-1);
		}

		try {
			for (int i = 0; i < 8; i++) {
				if (i != (exceptNo - 1) && arrDays[i].isEnabled()) {
					arrDays[i].setTextColor(getResources().getColor(R.color.days_deselect_color));
					arrDays[i].setTag((i + 1) * -1);
					ArrSelDays.set(i, "");
				}

			}
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	/**
	 * Toggles the clicked day button: a positive tag means selected. For example, tag 3 becomes -3
	 * with slot 2 cleared, and tag -3 becomes 3 with slot 2 set to the txt_search_day3 label.
	 * PopulateList(false) then refilters without resetting the days.
	 */
	public void SearchDayClicked(View v) {
		try {
			if (ArrSelDays == null) {
				// All eight slots are created at once, because ResetOthers and the switch below
				// write by index.
				ArrSelDays = new ArrayList<String>();
				for (int i = 0; i < 8; i++) {
					ArrSelDays.add("");
				}
			}

			// The tag is parsed from its text, so both Integer tags set by this code and string
			// tags from a layout work.
			int TagValue = Integer.parseInt(v.getTag().toString());

			// Runs before the toggle, so the other days are cleared first and the clicked button's
			// own state is decided by its original tag.
			ResetOthers(TagValue);

			switch (TagValue) {
			case 1:
			case -1:
				if (TagValue == 1) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-1);
					ArrSelDays.set(0, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(1);
					ArrSelDays.set(0, getResources().getString(R.string.txt_search_day1));
				}
				break;
			case 2:
			case -2:
				if (TagValue == 2) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-2);
					ArrSelDays.set(1, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(2);
					ArrSelDays.set(1, getResources().getString(R.string.txt_search_day2));
				}
				break;
			case 3:
			case -3:
				if (TagValue == 3) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-3);
					ArrSelDays.set(2, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(3);
					ArrSelDays.set(2, getResources().getString(R.string.txt_search_day3));
				}
				break;
			case 4:
			case -4:
				if (TagValue == 4) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-4);
					ArrSelDays.set(3, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(4);
					ArrSelDays.set(3, getResources().getString(R.string.txt_search_day4));
				}
				break;
			case 5:
			case -5:
				if (TagValue == 5) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-5);
					ArrSelDays.set(4, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(5);
					ArrSelDays.set(4, getResources().getString(R.string.txt_search_day5));
				}
				break;
			case 6:
			case -6:
				if (TagValue == 6) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-6);
					ArrSelDays.set(5, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(6);
					ArrSelDays.set(5, getResources().getString(R.string.txt_search_day6));
				}
				break;
			case 7:
			case -7:
				if (TagValue == 7) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-7);
					ArrSelDays.set(6, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(7);
					ArrSelDays.set(6, getResources().getString(R.string.txt_search_day7));
				}
				break;
			case 8:
			case -8:
				if (TagValue == 8) {
					((Button) v).setTextColor(getResources().getColor(R.color.days_deselect_color));
					v.setTag(-8);
					ArrSelDays.set(7, "");
				} else {
					((Button) v).setTextColor(getResources().getColor(R.color.days_select_color));
					v.setTag(8);
					ArrSelDays.set(7, getResources().getString(R.string.txt_search_allday));
				}
				break;
			}

			PopulateList(false);

		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds arr_doc_sel for the current mode and choices, then filters it by day and shows it.
	 * With setAllVisible true the day buttons are reset and enabled from the days found. With
	 * false the current day choice is kept; SearchDayClicked uses this. When a required choice is
	 * missing, nodata holds the prompt for it and the list stays empty.
	 */
	public void PopulateList(boolean setAllVisible) {
		try {
			String nodata = "";

			if (sel_location > -1 && SearchLocation) {
				txt_nodata.setVisibility(View.GONE);
				list_doc.setVisibility(View.VISIBLE);
				arr_doc_sel = new ArrayList<Doctor>();

				// In location mode: with no hospital the prompt asks for a hospital; with a
				// hospital but no department it asks for a department; only with both are doctors
				// matched.
				if (sel_hospital == -1 && sel_department == -1) {
					nodata = getResources().getString(R.string.nodata_selHospital);
				} else if (sel_hospital > -1 && sel_department == -1) {
					nodata = getResources().getString(R.string.nodata_selDepartment);
				} else {
					for (int i = 0; i < arr_doc.size(); i++) {
						// Takes the text before "@@" and trims it, so "Surgery @@M" gives
						// "Surgery".
						String department = arr_department[sel_department].split("@@")[0].trim();
						// A doctor is kept only if its address contains the location text, its
						// hospital contains the hospital name, and its department equals the
						// department name ignoring case.
						if (arr_doc.get(i).address.contains(arr_location[sel_location])
								&& arr_doc.get(i).hospital.contains(arr_hospital[sel_hospital])
								&& arr_doc.get(i).department.trim().equalsIgnoreCase(department.trim())) {
							arr_doc_sel.add(arr_doc.get(i));
						}
					}
				}

				// The reset runs after arr_doc_sel is built, because ResetDaysButton reads it to
				// enable days. It also empties ArrSelDays, so the following CheckDayAndRemove
				// keeps the whole list.
				if (setAllVisible)
					ResetDaysButton();

				CheckDayAndRemove();
				PopulateSelection(nodata);
			} else if (SearchHospital && sel_hospital > -1) {
				txt_nodata.setVisibility(View.GONE);
				list_doc.setVisibility(View.VISIBLE);
				arr_doc_sel = new ArrayList<Doctor>();

				if (sel_hospital > -1 && sel_department == -1) {
					nodata = getResources().getString(R.string.nodata_selDepartment);
				} else {
					for (int i = 0; i < arr_doc.size(); i++) {
						if (arr_doc.get(i).department.trim().contains("Gastro")) {
							Log.d("", "");
						}
						{
							arr_doc_sel.add(arr_doc.get(i));
						}
					}
				}

				if (setAllVisible)
					ResetDaysButton();

				CheckDayAndRemove();
				PopulateSelection(nodata);
			} else if (SearchDepartment && sel_department > -1) {
				txt_nodata.setVisibility(View.GONE);
				list_doc.setVisibility(View.VISIBLE);
				arr_doc_sel = new ArrayList<Doctor>();

				if (sel_department > -1 && sel_hospital == -1) {
					nodata = getResources().getString(R.string.nodata_selHospital);
				} else {
					for (int i = 0; i < arr_doc.size(); i++) {
						{
							arr_doc_sel.add(arr_doc.get(i));
						}
					}
				}

				if (setAllVisible)
					ResetDaysButton();

				CheckDayAndRemove();
				PopulateSelection(nodata);
			} else {
				// When the mode's first choice is missing, only the prompt is shown and the list
				// is hidden.
				if (SearchLocation && sel_location == -1) {
					txt_nodata.setText(getResources().getString(R.string.nodata_selLocation));
				} else if (SearchHospital && sel_hospital == -1) {
					txt_nodata.setText(getResources().getString(R.string.nodata_selHospital));
				} else if (SearchDepartment && sel_department == -1) {
					txt_nodata.setText(getResources().getString(R.string.nodata_selDepartment));
				}
				txt_nodata.setVisibility(View.VISIBLE);
				list_doc.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Makes all eight days unselected and enabled. It then disables each weekday that no shown
	 * doctor holds OPD on. The early return leaves every day enabled while a needed choice is
	 * missing. The check is case-sensitive against the short names that GetParsedOpdDays produces.
	 */
	public void ResetDaysButton() {
		try {
			for (int i = 0; i < 8; i++) {
				arrDays[i].setTextColor(getResources().getColor(R.color.days_deselect_color));
				arrDays[i].setTag((i + 1) * -1);
				arrDays[i].setEnabled(true);
				if (ArrSelDays != null)
					ArrSelDays.set(i, "");
			}

			if ((SearchLocation && sel_department == -1) || (SearchDepartment && sel_hospital == -1) || (SearchHospital && sel_department == -1)) {
				return;
			}

			String OPD_Days = "";

			// Joins the day lists with commas; for example "Mon,Wed" and "Fri" give
			// "Mon,Wed,Fri,", so the Tue, Thu, Sat and Sun buttons are disabled below.
			for (int j = 0; j < arr_doc_sel.size(); j++) {
				OPD_Days += arr_doc_sel.get(j).OPD_Days;
				OPD_Days += ",";
			}

			// The loop covers indexes 0 to 6, so the all-days button at index 7 stays enabled.
			for (int i = 0; i < 7; i++) {
				switch (i) {
				case 0:
					if (!OPD_Days.contains("Mon")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 1:
					if (!OPD_Days.contains("Tue")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 2:
					if (!OPD_Days.contains("Wed")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 3:
					if (!OPD_Days.contains("Thu")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 4:
					if (!OPD_Days.contains("Fri")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 5:
					if (!OPD_Days.contains("Sat")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 6:
					if (!OPD_Days.contains("Sun")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				case 7:
					if (!OPD_Days.contains("All Day")) {
						arrDays[i].setEnabled(false);
						arrDays[i].setTextColor(getResources().getColor(R.color.days_disabled_color));
					}
					break;
				}
			}
		} catch (Exception e) {
			Log.d("Error", "" + e.getMessage());
		}
	}

	/**
	 * Removes from arr_doc_sel the doctors that have no OPD on a selected day. It does nothing for
	 * an empty list or when no day is selected.
	 */
	public void CheckDayAndRemove() {
		try {
			if (arr_doc_sel == null || arr_doc_sel.size() <= 0) {
				return;
			}

			boolean IsDaySelected = false;

			if (ArrSelDays != null) {
				for (int i = 0; i < ArrSelDays.size(); i++) {
					if (!ArrSelDays.get(i).equals("")) {
						IsDaySelected = true;
					}
					if (IsDaySelected) {
						break;
					}
				}
			}

			if (!IsDaySelected) {
				return;
			}

			ArrayList<Integer> ArrRemoveList = new ArrayList<Integer>();

			for (int i = 0; i < arr_doc_sel.size(); i++) {
				boolean IsMatch = false;
				for (int j = 0; j < ArrSelDays.size(); j++) {
					// A doctor matches when a selected label, lowercased, appears in its
					// lowercased OPD_Days, or when any slot holds exactly "All Day".
					if ((!ArrSelDays.get(j).equals("") && arr_doc_sel.get(i).OPD_Days.toLowerCase().contains(ArrSelDays.get(j).toLowerCase())) || (ArrSelDays.get(j).equals("All Day"))) {
						IsMatch = true;
					}
					if (IsMatch) {
						break;
					}
				}

				if (!IsMatch) {
					ArrRemoveList.add(i);
				}
			}

			if (ArrRemoveList.size() > 0) {
				// Removal goes from the highest collected index down, so earlier removals do not
				// shift the positions still to be removed.
				for (int i = ArrRemoveList.size() - 1; i >= 0; i--) {
					arr_doc_sel.remove(arr_doc_sel.get(ArrRemoveList.get(i)));
				}
			}

		} catch (Exception e) {
			Log.d("Error", "" + e.getMessage());
		}
	}

	/**
	 * A non-empty selection gets a new RowDocAdapter each time. An empty one shows the generic
	 * no-data text, replaced by the given prompt when one is passed, and hides the list.
	 */
	public void PopulateSelection(String nodata) {
		try {
			if (arr_doc_sel != null && arr_doc_sel.size() > 0) {
				adapter = new RowDocAdapter(this, arr_doc_sel);
				list_doc.setAdapter(adapter);
			} else {
				txt_nodata.setText(getResources().getString(R.string.nodata));
				if (nodata != null && nodata.length() > 0) {
					txt_nodata.setText(nodata);
				}
				txt_nodata.setVisibility(View.VISIBLE);
				list_doc.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the selected hospital's notice URL in the WebView with a 2 MB app cache. When offline
	 * it switches to LOAD_CACHE_ELSE_NETWORK so a copy cached earlier can still show. Without a
	 * URL the panel becomes INVISIBLE, which keeps its space, rather than GONE.
	 */
	public void PopulateSuchana() {
		try {
			if (sel_hospital > -1) {
				if (AL_hospitalOG.get(sel_hospital).suchana_url != null && AL_hospitalOG.get(sel_hospital).suchana_url.length() > 0) {
					lay_hosp_detail.setVisibility(View.VISIBLE);
					infoWebView.getSettings().setAppCacheMaxSize(2 * 1024 * 1024); // 2MB
					infoWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
					infoWebView.getSettings().setAllowFileAccess(true);
					infoWebView.getSettings().setAppCacheEnabled(true);
					infoWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
					if (!NetworkUtils.isNetworkAvailable(this)) {
						infoWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					}
					infoWebView.loadUrl(AL_hospitalOG.get(sel_hospital).suchana_url);
				} else {
					lay_hosp_detail.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	/**
	 * Fetches the notice again for the selected hospital; it does nothing while no hospital is
	 * chosen.
	 */
	public void refreshData() {
		if (sel_hospital > -1) {
			getSuchanaData(AL_hospitalOG.get(sel_hospital).hospital_id);
		}

	}

	/**
	 * When online, starts a non-cancellable task whose result goes to HospitalSuchanaApiResult.
	 * When offline, it shows the stored notice text instead. A null id does nothing.
	 */
	private void getSuchanaData(String hospitalId) {
		if (hospitalId != null) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				SuchanaModel Model = new SuchanaModel();
				ApiCallAsyncTask task = Model.GetSuchanaAsyncTask(this, hospitalId);
				task.setProgressBarCancellable(false);
				task.setProgressBarMessage("Getting data. Please wait...");
				task.setApiCallAsyncTaskDelegate(new HospitalSuchanaApiResult());
				task.execute();
			} else {
				DBHelper dbHelper = new DBHelper(this);
				HospitalModel model = dbHelper.getHospital(hospitalId);
				loadSuchnaInfo(model.suchana_info);
			}

		}
	}

	/**
	 * Shows the fetched notice and saves it under the id of the hospital selected when the result
	 * arrives. Any other response closes the screen through ShowErrorAlertAndClose.
	 */
	private class HospitalSuchanaApiResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(ApiResponseModel model) {
			try {
				JSONObject object = new JSONObject(model.getResponseData().toString());

				// JSONObject.get returns an Integer for a JSON number, so only numeric 1 passes; a
				// string "1" fails equals(1).
				if (object.has("success") && (object.get("success").equals(1))) {
					String hospitalSuchna = object.getString("suchana_info");
					if (hospitalSuchna != null) {
						loadSuchnaInfo(hospitalSuchna);
						DBHelper dbHelper = new DBHelper(SearchPage.this);
						dbHelper.updateHospitalSuchana(hospitalSuchna, AL_hospitalOG.get(sel_hospital).hospital_id);
					}
				} else {
					ShowErrorAlertAndClose();
				}

			} catch (Exception e) {
				Log.d("", "");
			}
		}

		@Override
		public void onApiCancelled() {
		}
	}

	private void saveHtmlFile(String link, String fileName) {
		String result = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet requestForTest = new HttpGet(link);
			HttpResponse response = client.execute(requestForTest);
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder str = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				str.append(line);
			}
			in.close();
			result = str.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = getApplicationContext().getFilesDir().getAbsolutePath();
		String Path = "/hospitalSuchana" + fileName;
		String file = Path + ".html";
		File f = new File(path, file);
		try {
			FileOutputStream fOut = new FileOutputStream(f);
			fOut.write(result.getBytes());
			fOut.close();
			Log.e("Suchana Info", "File Save : " + f.getPath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadSuchnaInfo(String suchanainfo) {
		// Html.fromHtml turns entity-escaped markup into literal text, e.g. "&lt;b&gt;" into
		// "<b>", which loadData then renders as HTML.
		String suchanaInfo = Html.fromHtml(suchanainfo).toString();
		infoWebView.getSettings().setJavaScriptEnabled(true);
		infoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		infoWebView.loadData(suchanaInfo, "text/html", "UTF-8");
	}

	/**
	 * Opens HospitalDetails_WEB with the selected hospital's info URL, adding HospitalID only when
	 * it is not null. It does nothing while no hospital is chosen.
	 */
	public void HospitalInfoClick(View v) {
		try {
			if (sel_hospital > -1) {
				Intent in = new Intent(this, HospitalDetails_WEB.class);
				in.putExtra("HospitalInfoURL", AL_hospitalOG.get(sel_hospital).info_url);
				if (AL_hospitalOG.get(sel_hospital).hospital_id != null) {
					in.putExtra("HospitalID", AL_hospitalOG.get(sel_hospital).hospital_id);
				}
				startActivity(in);
			}
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	/**
	 * The view is registered only for this one opening and unregistered straight after, so a later
	 * long press does not open the menu. menu_index is set first because the menu callbacks read
	 * it.
	 */
	public void SelectLocation(View v) {
		try {
			menu_index = 1;
			registerForContextMenu(v);
			openContextMenu(v);
			unregisterForContextMenu(v);
		} catch (Exception e) {
		}
	}

	/**
	 * Same one-shot menu as SelectLocation, with menu_index 2 for the hospital list.
	 */
	public void SelectHospital(View v) {
		try {
			menu_index = 2;
			registerForContextMenu(v);
			openContextMenu(v);
			unregisterForContextMenu(v);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a searchable dialog of departments instead of a context menu. It opens only in
	 * department mode, or once a hospital is chosen in hospital mode or after a location;
	 * otherwise the click does nothing.
	 */
	public void SelectDepartment(View v) {
		try {
			menu_index = 3;
			if (SearchDepartment
					|| ((SearchHospital || sel_location > -1) && sel_hospital > -1)) {
				if (menu_index == 3 && arr_department != null
						&& arr_department.length > 0) {
					LayoutInflater inflater = LayoutInflater.from(this);
					View content = inflater.inflate(R.layout.filter_list, null);

					ListView lst = (ListView) content
							.findViewById(R.id.list_search);

					List<String> alstr = new ArrayList<String>();
					int len = arr_department.length;
					for (int i = 0; i < len; i++) {
						alstr.add("" + arr_department[i]);
					}

					// SearchableAdapter filters as text is typed, so list positions in the dialog
					// can differ from indexes into arr_department.
					lstAdapter = new SearchableAdapter(this, alstr);
					lst.setAdapter(lstAdapter);

					edit_Search = (EditText) content
							.findViewById(R.id.edit_search);
					edit_Search.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							lstAdapter.getFilter().filter(s.toString());
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					Button btn = (Button) content.findViewById(R.id.btn_clear);
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Emptying the text fires onTextChanged with "", which filters the
							// list back to every department.
							edit_Search.setText("");

						}
					});

					lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adp, View v,
								int pos, long id) {
							try {
								lay_hosp_detail.setVisibility(View.GONE);
								// The dialog closes before the choice is applied, so a failure
								// below still leaves it closed.
								dialogDg.dismiss();
								String strSel = (String) adp.getAdapter()
										.getItem(pos);

								// Map the filtered position back to the index in the full department list
								for (int i = 0; i < arr_department.length; i++) {
									if (arr_department[i].equals(strSel)) {
										pos = i;
										break;
									}
								}

								// FillDepartmentFromApi writes name + " @@" + marathi, so "Surgery
								// @@M" splits into "Surgery " and "M". The kept space separates
								// the two parts on the button.
								String[] arrDept = arr_department[pos]
										.split("@@");

								String DeptName = arrDept[0];

								String DeptNameMarathi = "";
								if (arrDept.length > 1) {
									DeptNameMarathi = arrDept[1];
								}

								if (DeptNameMarathi.length() > 0) {
								}

								// The font is loaded from assets on each choice and applied only
								// to the Marathi part. With "Surgery " (8 chars) and a 3-char
								// Marathi part, the span runs from 8 to 11; an empty Marathi part
								// gives an empty span.
								Typeface font = Typeface.createFromAsset(
										getAssets(), "k55.TTF");

								// Create the Spannable Object

								Spannable spannable = new SpannableString(
										DeptName + DeptNameMarathi);

								// Set the custom typeface to span over a section of the spannable object

								spannable.setSpan(new CustomTypefaceSpan(
										"sans-serif", font), DeptName.length(),
										DeptName.length()
												+ DeptNameMarathi.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								dd_department.setText(spannable);

								// pos now indexes the full list, and AL_department is built in the
								// same order, so it also picks the right Dept_ID below.
								sel_department = pos;

								// In department mode a new department invalidates the hospital
								// choice, so hospital and adverts are cleared and the hospitals
								// for this department are reloaded.
								if (SearchDepartment) {
									sel_hospital = -1;
									layAD1.setVisibility(View.INVISIBLE);
									layAD2.setVisibility(View.INVISIBLE);
									dd_hospital
											.setText(getResources()
													.getString(
															R.string.txt_search_hospital));
									CheckAndGetHospitalDepartment(""
											+ AL_department.get(pos).Dept_ID,
											true);

								}
								// In hospital mode the doctors are loaded for the chosen pair, and
								// FillDoctorsFromApi refreshes the list. Other modes refresh here,
								// which in department mode shows the hospital prompt.
								if (SearchHospital) {
									CheckAndGetDoctor(
											"" + AL_hospital.get(sel_hospital).Hospital_ID,
											"" + AL_department.get(pos).Dept_ID,
											"", true);

								} else {
									PopulateList(true);
								}
							} catch (Exception e) {
								Log.d("Exception", "" + e.getMessage());
							}

						}
					});

					// The dialog can be closed with Back but not by touching outside it.
					alert = new AlertDialog.Builder(this);
					alert.setView(content);
					alert.setInverseBackgroundForced(true);
					alert.setCancelable(true);
					dialogDg = alert.create();
					dialogDg.setCanceledOnTouchOutside(false);
					dialogDg.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the menu chosen by menu_index, using each entry's array index as the item id so
	 * onContextItemSelected can index with getItemId directly. The hospital menu appears only in
	 * hospital mode, after a location is chosen, or in department mode after a department is
	 * chosen; otherwise the menu is empty.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (menu_index == 1) { // location
			for (int i = 0; i < arr_location.length; i++) {
				menu.add(Menu.NONE, i, Menu.NONE, "" + arr_location[i]);
			}
		} else if (menu_index == 2 && ((SearchHospital || sel_location > -1)
				|| (SearchDepartment && sel_department > -1))) {
			// In location mode only hospitals whose address contains the chosen location are
			// added. They keep their original index as id, so ids may have gaps.
			for (int i = 0; i < arr_hospital.length; i++) {
				if (SearchLocation) {
					if (AL_hospital.get(i).Hospital_Address
							.contains(arr_location[sel_location])) {
						menu.add(Menu.NONE, i, Menu.NONE, "" + arr_hospital[i]);
					}
				} else {
					menu.add(Menu.NONE, i, Menu.NONE, "" + arr_hospital[i]);
				}
			}
		} else if ((SearchDepartment || ((SearchHospital || sel_location > -1) && sel_hospital > -1)) && menu_index == 3) {
			for (int i = 0; i < arr_department.length; i++) {
				menu.add(Menu.NONE, i, Menu.NONE, "" + arr_department[i]);
			}
		}
	}

	/**
	 * Applies a menu choice and clears the choices that depend on it, then rebuilds the list. For
	 * choices that start a load, the list is rebuilt again when the load finishes.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int option = item.getItemId();
		lay_hosp_detail.setVisibility(View.GONE);
		// A new location clears both hospital and department, because both were chosen within the
		// old location.
		if (menu_index == 1) {
			dd_location.setText(arr_location[option]);
			sel_location = option;

			sel_hospital = -1;
			layAD1.setVisibility(View.INVISIBLE);
			layAD2.setVisibility(View.INVISIBLE);
			dd_hospital.setText(getResources().getString(
					R.string.txt_search_hospital));

			sel_department = -1;
			dd_department.setText(getResources().getString(
					R.string.txt_search_department));
		} else if (menu_index == 2) {
			// Advert views are hidden and shown again only when the hospital has a non-empty
			// addimg_url.
			layAD1.setVisibility(View.INVISIBLE);
			layAD2.setVisibility(View.INVISIBLE);
			if (AL_hospitalOG.get(option).addimg_url != null
					&& AL_hospitalOG.get(option).addimg_url.length() > 0) {
				layAD1.setVisibility(View.VISIBLE);
				layAD2.setVisibility(View.VISIBLE);
			}
			dd_hospital.setText(arr_hospital[option]);
			sel_hospital = option;

			// Outside department mode a new hospital clears the department. In department mode the
			// department stays and doctors are loaded for the pair.
			if (!SearchDepartment) {
				sel_department = -1;
				dd_department.setText(getResources().getString(
						R.string.txt_search_department));
			}

			if (SearchDepartment) {
				CheckAndGetDoctor(
						"" + AL_hospitalOG.get(sel_hospital).hospital_id, ""
								+ AL_department.get(sel_department).Dept_ID,
						"", true);
			}

			// In hospital mode the notice is loaded, the panel is shown, and the hospital's
			// departments are loaded using Hospital_ID from AL_hospital at the same index.
			if (SearchHospital) {
				CheckAndGetHospitalSuchana(AL_hospitalOG.get(sel_hospital).hospital_id, true);
				lay_hosp_detail.setVisibility(View.VISIBLE);
				CheckAndGetHospitalDepartment("" + AL_hospital.get(option).Hospital_ID, true);
			}

			currentSelectedImagesOne = AL_hospitalOG.get(option).images_one;
			currentSelectedImagesTwo = AL_hospitalOG.get(option).images_two;

			// Rotate the advert images every 10 seconds, in place of the previous hospital's rotation
			if (timer1 != null) {
				timer1.cancel();
			}
			if (currentSelectedImagesOne != null && currentSelectedImagesOne.size() > 0) {
				// A 10-second timer whose ticks do nothing. onFinish shows the next image and
				// restarts the timer, so the images rotate until the timer is cancelled on the
				// next hospital choice or in onDestroy. The first image appears only after 10
				// seconds.
				timer1 = new CountDownTimer(10 * 1000, 1 * 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						try {
							if (currentSelectedImagesOne != null && currentSelectedImagesOne.size() > 0) {
								// The index is checked before use as well as after the increment,
								// because the image list can be replaced between ticks by another
								// hospital's shorter list. For example, index 3 with a new two-image
								// list restarts at 0.
								if (currentImageOneIndex >= currentSelectedImagesOne.size()) {
									currentImageOneIndex = 0;
								}
								// fit().centerCrop() scales the image to the ImageView's size and
								// crops the overflow.
								Picasso.with(SearchPage.this).load(currentSelectedImagesOne.get(currentImageOneIndex).adver_image_one).fit().centerCrop().into(layAD1);
								layAD1.setVisibility(View.VISIBLE);

								currentImageOneIndex++;
								if (currentImageOneIndex >= currentSelectedImagesOne.size()) {
									currentImageOneIndex = 0;
								}
								this.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				timer1.start();
			}

			if (timer2 != null) {
				timer2.cancel();
			}
			if (currentSelectedImagesTwo != null && currentSelectedImagesTwo.size() > 0) {
				// The second advert slot rotates the same way with its own list and index,
				// independent of the first.
				timer2 = new CountDownTimer(10 * 1000, 1 * 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						try {
							if (currentSelectedImagesTwo != null && currentSelectedImagesTwo.size() > 0) {
								if (currentImageTwoIndex >= currentSelectedImagesTwo.size()) {
									currentImageTwoIndex = 0;
								}
								Picasso.with(SearchPage.this).load(currentSelectedImagesTwo.get(currentImageTwoIndex).adver_image_two).fit().centerCrop().into(layAD2);
								layAD2.setVisibility(View.VISIBLE);

								currentImageTwoIndex++;
								if (currentImageTwoIndex >= currentSelectedImagesTwo.size()) {
									currentImageTwoIndex = 0;
								}
								this.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				timer2.start();
			}

		} else if (menu_index == 3) {
			// A department chosen from the context menu in department mode clears the hospital
			// choice, as the dialog path does.
			dd_department.setText(arr_department[option]);
			sel_department = option;

			if (SearchDepartment) {
				sel_hospital = -1;
				layAD1.setVisibility(View.INVISIBLE);
				layAD2.setVisibility(View.INVISIBLE);
				dd_hospital.setText(getResources().getString(
						R.string.txt_search_hospital));
			}

		}

		PopulateList(true);

		return super.onContextItemSelected(item);
	}

	/**
	 * Builds AL_hospital from the resource arrays, using each index as Hospital_ID; arr_hospital
	 * and arr_hospital_address must be set and at least as long.
	 */
	public void FillHospital() {
		try {
			AL_hospital = new ArrayList<Hospital>();
			for (int i = 0; i < arr_hospital.length; i++) {
				Hospital obj = new Hospital();
				obj.Hospital_ID = i;
				obj.Hospital_Address = arr_hospital_address[i];
				obj.Hospital_Name = arr_hospital[i];

				AL_hospital.add(obj);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds AL_department from arr_department, using each index as Dept_ID.
	 */
	public void FillDepartment() {
		try {
			AL_department = new ArrayList<Department>();
			for (int i = 0; i < arr_department.length; i++) {
				Department obj = new Department();
				obj.Dept_ID = i;
				obj.Department = arr_department[i];
				obj.Hospital_Name = arr_hospital[i];

				AL_department.add(obj);
			}
		} catch (Exception e) {
		}
	}

	public void FillData() {
		try {

			ArrayList<Registration> all_list = new ArrayList<Registration>();
			if (all_list != null) {
				for (int i = 0; i < all_list.size(); i++) {
					Registration reg = all_list.get(i);
					Doctor obj = new Doctor();
					obj.Doc_ID = i + 10;
					obj.ID = reg.ID;
					obj.doc_name = reg.FirstName + " " + reg.LastName;
					obj.opd_name = reg.OPDName;
					obj.hospital = arr_hospital[Integer.parseInt(reg.Hospital)];
					obj.address = arr_hospital_address[Integer.parseInt(reg.Hospital)];
					obj.hospital_no = arr_Hospital_no[Integer
							.parseInt(reg.Hospital)];
					obj.contact_no = reg.ClinicPhone;
					obj.department = reg.Department;

					obj.OPD = reg.OPDName;
					obj.OPD_no = "" + reg.OPDNO;
					obj.OPD_location = reg.OPD_Location;
					obj.OPD_Days = reg.OPDDays;
					obj.OPD_Time = reg.OPDInTime + reg.OPDOutTime;

					obj.Private_Clinic_Name = reg.ClinicName;
					obj.Private_Clinic_Address = reg.ClinicAddress1;
					obj.Private_Clinic_Tel = "" + reg.ClinicPhone;
					obj.Private_Clinic_Days = reg.ClinicDays;
					if (reg.ClinicOutTime.length() > 0) {
						obj.Private_Clinic_Time = reg.ClinicInTime + "-"
								+ reg.ClinicOutTime;
					} else {
						obj.Private_Clinic_Time = "";
					}

					obj.OPD_location = reg.OPD_Location;
					obj.OPD_Ext = "" + reg.OPD_Ext;

					arr_doc.add(obj);
				}
			}
		} catch (Exception e) {
			Log.d("Error", "" + e.getMessage());
		}
	}

	/**
	 * Remembers the department so the result handler can repeat CheckAndGetHospital with it.
	 */
	private void HospitalApi(String DeptID) {
		HA_deptid = DeptID;

		HospitalModel Model = new HospitalModel();
		ApiCallAsyncTask task = Model.GetHospitalsAsyncTask(this, DeptID);
		task.setProgressBarCancellable(false);
		task.setProgressBarMessage("Getting Hospitals. Please wait...");
		task.setApiCallAsyncTaskDelegate(new HospitalApiResult());
		task.execute();

	}

	private class HospitalApiResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(ApiResponseModel model) {
			try {
				JSONObject object = new JSONObject(model.getResponseData().toString());

				// An empty list would leave the store empty and ask again without end, so it is
				// shown as a failure.
				if (object.has("success") && (object.get("success").equals(1)) && object.getJSONArray("hospital").length() > 0) {
					JSONArray jsonArray = object.getJSONArray("hospital");
					// Every parsed hospital is stored, then the call is repeated with false, which
					// skips the freshness check and reads the rows just written.
					ArrayList<HospitalModel> arr_Hospital_model = responseParser.getHospitalResponseModel(jsonArray.toString());
					DBHelper dbHelper = new DBHelper(SearchPage.this);
					for (int i = 0; i < arr_Hospital_model.size(); i++) {

						dbHelper.insertHospital(arr_Hospital_model.get(i));
					}

					CheckAndGetHospital(HA_deptid, false);
				} else {
					ShowErrorAlertAndClose();
				}

			} catch (Exception e) {
				Log.d("", "");
			}
		}

		@Override
		public void onApiCancelled() {
		}
	}

	/**
	 * Any failed API response ends here: the alert cannot be dismissed except by OK, which closes
	 * this screen.
	 */
	public void ShowErrorAlertAndClose() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.data_error));
			builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					SearchPage.this.finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	/**
	 * Turns store or API hospital rows into Hospital objects and fills arr_hospital in the same
	 * order. AL_hospitalOG keeps the list passed in. A non-numeric hospital_id throws in parseInt,
	 * and the catch leaves the lists filled only up to that row.
	 */
	public void FillHospitalFromApi(ArrayList<HospitalModel> arr_Hospital_model) {
		try {
			AL_hospital = new ArrayList<Hospital>();
			AL_hospitalOG = arr_Hospital_model;
			if (arr_Hospital_model != null && arr_Hospital_model.size() > 0) {
				arr_hospital = new String[arr_Hospital_model.size()];
				for (int i = 0; i < arr_Hospital_model.size(); i++) {
					HospitalModel hosp_model = arr_Hospital_model.get(i);
					Hospital obj = new Hospital();
					obj.Hospital_ID = Integer.parseInt(hosp_model.hospital_id);
					obj.Hospital_Address = hosp_model.address;
					obj.Hospital_Name = hosp_model.hospital_name;

					AL_hospital.add(obj);
					arr_hospital[i] = hosp_model.hospital_name;

				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Remembers the hospital so the result handler can repeat CheckAndGetDepartment with it.
	 */
	private void DepartmentApi(String HospitalID) {
		DA_hospid = HospitalID;
		DepartmentModel Mod = new DepartmentModel();
		ApiCallAsyncTask task = Mod.GetDepartmentAsyncTask(this, HospitalID);
		task.setProgressBarCancellable(false);
		task.setProgressBarMessage("Getting Departments. Please wait...");
		task.setApiCallAsyncTaskDelegate(new DepartmentApiResult());
		task.execute();
	}

	private class DepartmentApiResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(ApiResponseModel model) {
			try {
				JSONObject object = new JSONObject(model.getResponseData().toString());

				// As for hospitals, an empty list is shown as a failure rather than asked for again.
				if (object.has("success") && (object.get("success").equals(1)) && object.getJSONArray("department").length() > 0) {
					JSONArray jsonArray = object.getJSONArray("department");
					ArrayList<DepartmentModel> arr_Department_model = responseParser.getDepartmentResponseModel(jsonArray.toString());
					DBHelper dbHelper = new DBHelper(SearchPage.this);
					for (int i = 0; i < arr_Department_model.size(); i++) {
						dbHelper.insertDepartment(arr_Department_model.get(i));
					}
					// Repeated with false so the freshness check is skipped and the rows just
					// stored are read.
					CheckAndGetDepartment(DA_hospid, false);
				} else {
					ShowErrorAlertAndClose();
				}

			} catch (Exception e) {
				Log.d("", "");
			}
		}

		@Override
		public void onApiCancelled() {
		}
	}

	public void FillDepartmentFromApi(ArrayList<DepartmentModel> arr_Department_model) {
		try {
			AL_department = new ArrayList<Department>();

			if (arr_Department_model != null && arr_Department_model.size() > 0) {
				arr_department = new String[arr_Department_model.size()];
				for (int i = 0; i < arr_Department_model.size(); i++) {
					DepartmentModel dept_model = arr_Department_model.get(i);
					Department obj = new Department();

					obj.Dept_ID = Integer.parseInt(dept_model.department_id);
					obj.Department = dept_model.department_name;
					obj.Hospital_Name = dept_model.hospital_name;
					AL_department.add(obj);
					arr_department[i] = dept_model.department_name + " @@" + dept_model.department_name_marathi;

				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * OPDapiResult is attached only when both hospital and department ids are non-empty; otherwise
	 * the response is not handled by it.
	 */
	private void DoctorApi(String HospitalID, String DeptID, String DocID) {
		DoctorModel Mod = new DoctorModel();
		ApiCallAsyncTask task = Mod.GetDoctorAsyncTask(this, HospitalID, DeptID, DocID);
		task.setProgressBarCancellable(false);
		task.setProgressBarMessage("Getting Doctors. Please wait...");
		if (HospitalID != null && HospitalID.length() > 0 &&
				(DeptID != null && DeptID.length() > 0)) {
			task.setApiCallAsyncTaskDelegate(new OPDapiResult());
		}
		task.execute();
	}

	/**
	 * Stores each parsed row both as an OpdModel copy and as a DoctorModel, then shows the parsed
	 * list directly rather than reading the store again. Unlike hospitals and departments, an
	 * empty "opd" array is accepted and shows the no-data text.
	 */
	private class OPDapiResult implements ApiCallAsyncTaskDelegate {
		@Override
		public void apiCallResult(ApiResponseModel model) {
			try {
				JSONObject object = new JSONObject(model.getResponseData().toString());

				if (object.has("success") && (object.get("success").equals(1))) {
					JSONArray jsonArray = object.getJSONArray("opd");
					ArrayList<DoctorModel> arr_Doctor_model = responseParser.getDoctorResponseModel(jsonArray.toString());
					DBHelper dbHelper = new DBHelper(SearchPage.this);
					for (int i = 0; i < arr_Doctor_model.size(); i++) {
						DoctorModel doctorModel = arr_Doctor_model.get(i);
						OpdModel opdModel = new OpdModel();
						opdModel.doctor_id = doctorModel.doctor_id;
						opdModel.name = doctorModel.name;
						opdModel.photo_url = doctorModel.photo_url;
						opdModel.opd_id = doctorModel.opd_id;
						opdModel.opd_name = doctorModel.opd_name;
						opdModel.opd_no = doctorModel.opd_no;
						opdModel.opd_days = doctorModel.opd_days;
						opdModel.opd_in_time = doctorModel.opd_in_time;
						opdModel.opd_out_time = doctorModel.opd_out_time;
						opdModel.opd_location = doctorModel.opd_location;
						opdModel.opd_extension = doctorModel.opd_extension;
						opdModel.hospital_id = doctorModel.hospital_id;
						opdModel.hospital_name = doctorModel.hospital_name;
						opdModel.hospital_address = doctorModel.hospital_address;
						opdModel.hospital_number = doctorModel.hospital_number;
						opdModel.department_id = doctorModel.department_id;
						opdModel.department_name = doctorModel.department_name;
						opdModel.created_date = doctorModel.created_date;
						opdModel.created_by = doctorModel.created_by;
						opdModel.modified_date = doctorModel.modified_date;
						opdModel.modified_by = doctorModel.modified_by;
						opdModel.status = doctorModel.status;
						opdModel.doctor_one = doctorModel.doctor_one;
						opdModel.doctor_two = doctorModel.doctor_two;
						opdModel.doctor_three = doctorModel.doctor_three;

						dbHelper.insertOPD(opdModel);
						dbHelper.insertDOCTOR(doctorModel);
					}
					FillDoctorsFromApi(arr_Doctor_model);
				} else {
					ShowErrorAlertAndClose();
				}

			} catch (Exception e) {
				Log.d("", "");
			}
		}

		@Override
		public void onApiCancelled() {
		}
	}

	/**
	 * department holds department_id, not the name. OPD_Time puts the in and out times on separate
	 * lines and strips every "/"; "10:00" and "13:00/" give "10:00\n13:00". With null or empty
	 * input arr_doc is emptied too, so no earlier doctors stay, and the list is still refreshed.
	 */
	public void FillDoctorsFromApi(ArrayList<DoctorModel> arr_Doctor_model) {
		try {
			AL_doctor = new ArrayList<Doctor>();
			arr_doc = new ArrayList<Doctor>();

			if (arr_Doctor_model != null && arr_Doctor_model.size() > 0) {
				for (int i = 0; i < arr_Doctor_model.size(); i++) {
					DoctorModel DocMod = arr_Doctor_model.get(i);
					Doctor obj = new Doctor();
					// parseInt on doctor_id throws for a non-numeric id; the catch then skips the
					// remaining rows and the list refresh.
					obj.Doc_ID = Integer.parseInt(DocMod.doctor_id);
					obj.ID = DocMod.doctor_id;
					obj.doc_name = DocMod.name;
					obj.opd_name = DocMod.opd_name;
					obj.department = DocMod.department_id;
					obj.OPD = DocMod.opd_name;
					obj.OPD_no = DocMod.opd_no;
					obj.OPD_location = DocMod.opd_location;
					obj.OPD_Days = GetParsedOpdDays(DocMod.opd_days);
					obj.OPD_Time = (DocMod.opd_in_time + "\n" + DocMod.opd_out_time).replaceAll("/", "");
					obj.OPD_Ext = DocMod.opd_extension;
					obj.OPD_doc_one = DocMod.doctor_one;
					obj.OPD_doc_two = DocMod.doctor_two;
					obj.OPD_doc_three = DocMod.doctor_three;

					AL_doctor.add(obj);
					arr_doc.add(obj);
				}
			}
			PopulateList(true);
		} catch (Exception e) {
		}

	}

	/**
	 * Turns a day list such as "Monday/Wednesday" into "monday,wednesday" and then "Mon,Wed". Only
	 * full day names are shortened; other text stays lowercase. Null input becomes "null". For
	 * empty input, charAt(-1) throws and the catch returns "".
	 */
	public String GetParsedOpdDays(String opddays) {
		String ParsedDays = "" + opddays;

		try {
			// Locale.ENGLISH keeps the lowercasing independent of the device language, so the
			// English day names still match.
			ParsedDays = ParsedDays.toLowerCase(Locale.ENGLISH);

			ParsedDays = ParsedDays.replaceAll("/", ",");
			ParsedDays = ParsedDays.replaceAll("monday", "Mon");
			ParsedDays = ParsedDays.replaceAll("tuesday", "Tue");
			ParsedDays = ParsedDays.replaceAll("wednesday", "Wed");
			ParsedDays = ParsedDays.replaceAll("thursday", "Thu");
			ParsedDays = ParsedDays.replaceAll("friday", "Fri");
			ParsedDays = ParsedDays.replaceAll("saturday", "Sat");
			ParsedDays = ParsedDays.replaceAll("sunday", "Sun");

			// A trailing separator is a comma by now: "Monday/" gives "Mon,", then "Mon".
			if (("" + ParsedDays.charAt(ParsedDays.length() - 1)).equalsIgnoreCase(",")) {
				ParsedDays = ParsedDays.substring(0, ParsedDays.length() - 1);
			}
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}

		return ParsedDays;
	}

	/**
	 * Resumes the call that an update interrupted, using the arguments that call saved and false,
	 * so the freshness check is not repeated. The cases use the same codes that the CheckAndGet
	 * methods pass to GetUpdatedDataApiCall.
	 */
	public void CheckAndGetLocalData(int RequestCode) {
		switch (RequestCode) {
		case LastUpdatedDatesModel.TI_hospital:
			CheckAndGetHospital(HA_deptid, false);
			break;

		case LastUpdatedDatesModel.TI_department:
			CheckAndGetDepartment(DA_hospid, false);
			break;

		case LastUpdatedDatesModel.TI_doctor:
			CheckAndGetDoctor(OPD_Hosp, OPD_DeptID, OPD_docid, false);
			break;
		case LastUpdatedDatesModel.TI_opd:
			CheckAndGetOPD(OPD_Hosp, OPD_DeptID, OPD_docid, false);
			break;
		case LastUpdatedDatesModel.TI_hospitaldepartment:
			CheckAndGetHospitalDepartment(HospDeptid, false);
			break;
		case LastUpdatedDatesModel.TI_Suchana:
			CheckAndGetHospitalSuchana(HA_hospid, false);
			break;
		}
	}
}
