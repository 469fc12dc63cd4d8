/*
 * Collects a doctor's registration details on one screen: name, photo, hospital, department, OPD,
 * designation, contact data and optional clinic details, then starts the next screen with request
 * code 101. Hospital, OPD, designation and photo source share one context-menu mechanism: a Select
 * method sets menu_index and opens the menu, onCreateContextMenu builds items whose ids are array
 * indexes, and onContextItemSelected applies the pick. The choices form a chain, hospital then
 * department then OPD then designation, held as sel_ indexes where -1 means none, and choosing a
 * link resets every later link. Camera and gallery pictures land in one temp JPEG that decodeFile
 * scales, rotates and shows. SubmitClick checks fields in a fixed order and stops at the first
 * missing one.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.dropd.listitems.SearchableAdapter;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.HospitalModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Doc_Registration extends Activity implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Target edge in pixels that decodeFile scales pictures toward.
	 */
	private static final int ImageSize = 300;
	/**
	 * Request codes for the camera and gallery activities; onActivityResult tells the two results
	 * apart by them.
	 */
	private final static int iCamReq=1140;
	private final static int iGalRqst = 1141;

	/**
	 * Chooses which list onCreateContextMenu builds and how onContextItemSelected reads the picked
	 * id: 1 photo source, 2 hospital, 3 department, 4 OPD, 5 designation. It must be set before
	 * openContextMenu is called.
	 */
	int menu_index;

	Toast myToast;
	Bitmap bmpMain;

	EditText edit_Search,Edit_Mobile,Edit_Email;
	Button dd_hospital,dd_department,dd_OPD,dd_Designation,btn_OPDIn,btn_OPDOut,btn_ClinicIn,btn_ClinicOut;
	ScrollView doc_reg_scroll;
	LinearLayout lay_clinic;
	TextView txt_FName,txt_MName,txt_LName,txt_OPDName,txt_OPDNo,txt_ClinicName,txt_ClinicAdd1,txt_ClinicAdd2,txt_ClinicPhone,txt_OPDDays;
	ImageButton img_doc;
	CheckBox chk_clinic;
	public String[] arr_hospital,arr_hospital_address,arr_department,arr_OPD,arr_Designation,arr_errors,arr_Hospital_no;

	SearchableAdapter lstAdapter;
	AlertDialog.Builder alert;
	TopBarHandler topbar;
	Dialog dialogDg;
	boolean HasClinic = false;

	/**
	 * Indexes into arr_hospital, arr_department, arr_OPD and arr_Designation; -1 means nothing
	 * picked, which is what SubmitClick and onCreateContextMenu test.
	 */
	int sel_hospital = -1,sel_department = -1,sel_OPD = -1,sel_Designation=-1;
	File destImage;
	/**
	 * Both captureFile and cameraFile point at the camera's output file; onActivityResult rebuilds
	 * captureFile from cameraFile when it is null.
	 */
	File captureFile;
	int REQUEST_IMAGE_CAPTURE=1;

	/**
	 * Number of checked OPD and clinic day boxes, kept by onCheckedChanged; SubmitClick requires a
	 * clinic count above 0 when a clinic is declared.
	 */
	int selOPDDaysCount = 0, selClinicDaysCount = 0;

	String FolderName = "";
	/**
	 * Every camera and gallery picture is written under this one name in the Pictures folder, so a
	 * new pick overwrites the last one.
	 */
	String TempFileName = "TempPP";
	String strImageName = "";
	String extStorageDirectory = "";
	String cameraFile = "";

	/**
	 * Which time button the next picked time goes to: 0 and 1 are OPD in and out, 2 and 3 are
	 * clinic in and out.
	 */
	int timeindex = -1;

	/**
	 * The stored OPD rows behind arr_OPD, in the same order.
	 */
	ArrayList<DoctorModel> AL_OPD = new ArrayList<DoctorModel>();

	/**
	 * Last picked time, stored by the time listener in 12-hour form.
	 */
	int hour;

	int minute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_registration);

		topbar = new TopBarHandler(this);

		chk_clinic = (CheckBox) findViewById(R.id.add_doc_chk_clinic);
		lay_clinic = (LinearLayout) findViewById(R.id.lay_clinic);
		doc_reg_scroll = (ScrollView) findViewById(R.id.doc_reg_scroll);
		img_doc = (ImageButton) findViewById(R.id.img_doc_select);

		Edit_Mobile = (EditText)findViewById(R.id.txt_reg_mobile);
		Edit_Email = (EditText)findViewById(R.id.txt_reg_email);

		txt_FName = (TextView) findViewById(R.id.txt_DR_FName);
		txt_MName = (TextView)findViewById(R.id.txt_DR_MName);
		txt_LName = (TextView) findViewById(R.id.txt_DR_LName);
		txt_OPDName = (TextView) findViewById(R.id.txt_DR_OPD_Name);
		txt_OPDNo = (TextView) findViewById(R.id.txt_DR_OPDNo);
		txt_ClinicName = (TextView) findViewById(R.id.txt_DR_clinicName);
		txt_ClinicAdd1 = (TextView) findViewById(R.id.txt_DR_clinicAddress1);
		txt_ClinicAdd2 = (TextView) findViewById(R.id.txt_DR_clinicAddress2);
		txt_ClinicPhone = (TextView) findViewById(R.id.txt_DR_clinicPhone);

		btn_OPDIn = (Button) findViewById(R.id.btn_opd_in);
		btn_OPDOut = (Button) findViewById(R.id.btn_opd_out);
		btn_ClinicIn = (Button) findViewById(R.id.btn_clinic_in);
		btn_ClinicOut = (Button) findViewById(R.id.btn_clinic_out);
		
		extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		FolderName = getResources().getString(R.string.foldername);
		
		txt_OPDDays = (TextView)findViewById(R.id.txt_DOCReg_OPDDays);
		
		// Each day box reports to this activity's onCheckedChanged, which counts checked days per
		// group.
		CheckBox chkbx_clinic_day1,chkbx_clinic_day2,chkbx_clinic_day3,
		chkbx_clinic_day4,chkbx_clinic_day5,chkbx_clinic_day6,chkbx_clinic_day7;
		
		chkbx_clinic_day1 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day1);
		chkbx_clinic_day1.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day2 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day2);
		chkbx_clinic_day2.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day3 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day3);
		chkbx_clinic_day3.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day4 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day4);
		chkbx_clinic_day4.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day5 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day5);
		chkbx_clinic_day5.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day6 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day6);
		chkbx_clinic_day6.setOnCheckedChangeListener(this);
		
		chkbx_clinic_day7 = (CheckBox)findViewById(R.id.chkbx_DR_cli_day7);
		chkbx_clinic_day7.setOnCheckedChangeListener(this);
		
		///////////////////////////////opd checkbox start//////////////////////////////////////////////////////////////////////////////////////////
		
		 CheckBox chkbx_opd_day1,chkbx_opd_day2,
		 chkbx_opd_day3,chkbx_opd_day4,chkbx_opd_day5,chkbx_opd_day6,chkbx_opd_day7;
		 
		 chkbx_opd_day1 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day1);
		 chkbx_opd_day1.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day2 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day2);
		 chkbx_opd_day2.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day3 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day3);
		 chkbx_opd_day3.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day4 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day4);
		 chkbx_opd_day4.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day5 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day5);
		 chkbx_opd_day5.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day6 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day6);
		 chkbx_opd_day6.setOnCheckedChangeListener(this);
		 
		 chkbx_opd_day7 = (CheckBox)findViewById(R.id.chkbx_DR_OPD_Day7);
		 chkbx_opd_day7.setOnCheckedChangeListener(this);
		
		///////////////////////////////opd checkbox end////////////////////////////////////////////////////////////////////////////////////////////
		
		arr_hospital = getResources().getStringArray(R.array.hospitals);
		// These resource arrays are read by fixed index elsewhere; arr_errors must hold at least
		// 19 entries, since SubmitClick reads index 18.
		arr_hospital_address = getResources().getStringArray(R.array.hospital_address);
		arr_Hospital_no = getResources().getStringArray(R.array.hospitals_no);
		arr_department = getResources().getStringArray(R.array.departments_kem);
		arr_Designation = getResources().getStringArray(R.array.arr_designation);
		arr_errors = getResources().getStringArray(R.array.doc_reg_errors);

		dd_department = (Button)findViewById(R.id.DR_DD_Department);
		dd_hospital = (Button)findViewById(R.id.DR_DD_hospital);
		dd_OPD = (Button)findViewById(R.id.DR_DD_OPD);
		dd_Designation = (Button)findViewById(R.id.DR_DD_Designation);

		// The clinic box has its own listener, apart from the day boxes: it shows or hides the
		// clinic section and mirrors its state into HasClinic.
		chk_clinic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				try{
					if(isChecked){
						lay_clinic.setVisibility(View.VISIBLE);
						HasClinic = true;
						// Posted so the scroll runs after the newly visible section has been laid
						// out; scrolling at once would stop short of it.
						doc_reg_scroll.post(new Runnable() {
							public void run() {
								doc_reg_scroll.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					}
					else{
						lay_clinic.setVisibility(View.GONE);
						HasClinic = false;
					}
				}
				catch(Exception ex){

				}
			}
		});

		// Deletes a picture left at the temp path by an earlier visit, so the photo step starts
		// without an old image file.
		try{
			File fTemp = new File(extStorageDirectory+"/"+FolderName+"/Pictures/"+TempFileName+".jpg" );
			if(fTemp.exists()){

				boolean bDeleted = fTemp.delete();
				Log.d("Existing file deleted=", ""+bDeleted);
			}
		}
		catch (Exception e) {
		}
		
		// When opened from an edit flow, the mobile number comes from the NUMBER extra and is
		// locked; SubmitClick later sends this flow to a different screen.
		try{
			if(getIntent().hasExtra("IsFromEdit")){
				Edit_Mobile.setText(""+getIntent().getExtras().getString("NUMBER"));
				Edit_Mobile.setEnabled(false);
			}
		}catch(Exception ex){
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApp.CurrentContext = this;
	}

	/**
	 * Register, open and unregister in turn so the view shows the menu only on this call and a
	 * long press on it does not open it.
	 */
	public void SelectImageClick(View v){
		try{
			menu_index = 1;
			registerForContextMenu(v);
			openContextMenu(v);
			unregisterForContextMenu(v);
		}
		catch(Exception ex){

		}
	}

	/**
	 * menu_index 2 makes onCreateContextMenu list every hospital.
	 */
	public void SelectHospital(View v){
		try{
			menu_index = 2;
			registerForContextMenu(v);
			openContextMenu(v);
			unregisterForContextMenu(v);
		}
		catch(Exception ex){

		}
	}

	/**
	 * Reads the button's tag: "0" sends the picked time to the OPD in button, "1" to the out
	 * button. Any other numeric tag leaves timeindex as it was; a missing tag throws inside the
	 * try and no dialog opens.
	 */
	public void OPDTimeClick(View v){


		try{
			if(Integer.parseInt(v.getTag().toString()) == 0){
				timeindex = 0;
			}
			else if(Integer.parseInt(v.getTag().toString()) == 1){
				timeindex = 1;
			}

			showDialog(TIME_DIALOG_ID);
		}
		catch(Exception ex){

		}
	}
	
	/**
	 * Same tag rule as OPDTimeClick, mapped to 2 and 3 so the listener writes the clinic buttons.
	 */
	public void ClinicTimeClick(View v){


		try{
			if(Integer.parseInt(v.getTag().toString()) == 0){
				timeindex = 2;
			}
			else if(Integer.parseInt(v.getTag().toString()) == 1){
				timeindex = 3;
			}

			showDialog(TIME_DIALOG_ID);
		}
		catch(Exception ex){

		}
	}

	/**
	 * Id shared by OPDTimeClick, ClinicTimeClick and onCreateDialog; onCreateDialog returns null
	 * for any other id.
	 */
	final int TIME_DIALOG_ID = 999;
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {

		switch(id){
		case TIME_DIALOG_ID:
			// time picker starts at the last picked time

			return new TimePickerDialog(this,
					timePickerListener, hour, minute,false);
		}
		return null;
	}
	
	/**
	 * Turns the picked 24-hour time into 12-hour text on the button chosen by timeindex, e.g.
	 * 18:07 with timeindex 1 sets the OPD out button to "Out:06:07 PM".
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = 
            new TimePickerDialog.OnTimeSetListener() {


				@Override
				public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

					String strTimeFormat = " AM";

					// The suffix must be fixed before 12 is subtracted, because afterwards 13
					// would read as 1 and fall under AM. 13:05 shows "01:05 PM", 12:30 stays
					// "12:30 PM" and 00:15 shows "12:15 AM".
					if(selectedHour >= 12){
						strTimeFormat =  " PM";
					}

					if(selectedHour > 12){
						selectedHour = selectedHour - 12;
					}
					else if(selectedHour == 0){
						selectedHour = 12;
					}

					// Kept in 12-hour form, so hour ranges 1 to 12.
					hour   = selectedHour;
					minute = selectedMinute;

					if(timeindex == 0){
						btn_OPDIn.setText("In:" + pad(hour) + ":" + pad(minute)+strTimeFormat);
					}
					else if(timeindex == 1){
						btn_OPDOut.setText("Out:" + pad(hour) + ":" + pad(minute)+ strTimeFormat);
					}
					else if(timeindex == 2){
						btn_ClinicIn.setText("In:" + pad(hour) + ":" + pad(minute)+ strTimeFormat);
					}
					else if(timeindex == 3){
						btn_ClinicOut.setText("Out:" + pad(hour) + ":" + pad(minute)+ strTimeFormat);
					}
				}
            };
            
   /**
    * Two-digit form for hours and minutes: 5 gives "05", 12 gives "12".
    */
   private static String pad(int c) {
		if (c >= 10)
		{
			return String.valueOf(c);
		}
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Department picker: a searchable list in a dialog rather than the context menu. It opens
	 * whenever arr_department is non-empty, whatever sel_hospital holds; GetStoredOPDs then
	 * returns an empty list while no hospital is picked.
	 */
	public void SelectDepartment(View v){
		try{
			menu_index = 3;
			if(arr_department != null && arr_department.length > 0){

				final LayoutInflater factory = LayoutInflater.from(Doc_Registration.this); 
				final View alert_view = factory.inflate(R.layout.filter_list, null); 
				ListView list_search = (ListView)alert_view.findViewById(R.id.list_search);
				// The adapter gets its own list built from the array; once a filter narrows the
				// list, its positions stop matching arr_department, which the click handler
				// undoes.
				List<String> tempValues = new ArrayList<String>();
				for(String strV:arr_department){
					tempValues.add(""+strV);
				}
				lstAdapter = new SearchableAdapter(this, tempValues);
				list_search.setAdapter(lstAdapter);
				edit_Search = (EditText) alert_view.findViewById(R.id.edit_search);
				edit_Search.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						// Each keystroke refilters the list by the whole search text.
						lstAdapter.getFilter().filter(s.toString()); 
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});


				Button btn_clear = (Button) alert_view.findViewById(R.id.btn_clear);
				btn_clear.setOnClickListener(new  View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing the text fires onTextChanged, which refilters with an empty
						// string and brings back the full list.
						edit_Search.setText(""); 
					}
				});

				list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try{
							dialogDg.dismiss(); 
							String item = (String)parent.getAdapter().getItem(position); 
							// Maps the clicked text back to its index in arr_department, since the
							// filtered position can differ; the first equal entry wins, and an
							// entry not found keeps the filtered position.
							for(int i = 0; i < arr_department.length;i++){
								if(arr_department[i].equals(item)){
									position = i;
									break;
								}
							}

							// Only the text before "@@" is shown, e.g. "X@@Y" gives "X";
							// GetStoredOPDs matches stored departments by the same trimmed part.
							String strDeptName = arr_department[position].split("@@")[0].trim();
							dd_department.setText(strDeptName);
							sel_department = position;
							// Picking a department refills the OPD list and clears the OPD and
							// designation picks, since they hang off it.
							arr_OPD = GetStoredOPDs();
							sel_OPD = -1;
							dd_OPD.setText(getResources().getString(R.string.txt_search_opd));
							sel_Designation = -1;
							dd_Designation.setText(getResources().getString(R.string.txt_search_designation));
							
							txt_OPDDays.setText("");

						} catch(Exception e){
							Log.d("Exception",""+e.getMessage());
						}
					}
				});

				alert = new AlertDialog.Builder(this);
				alert.setView(alert_view);  
				alert.setInverseBackgroundForced(true);
				alert.setCancelable(true);
				dialogDg= alert.create();
				// Back still closes the dialog, since it is cancelable, but a touch outside it
				// does not.
				dialogDg.setCanceledOnTouchOutside(false);
				dialogDg.show();
			}

		}catch(Exception ex){

		}
	}
	
	/**
	 * The OPDs stored locally for the picked hospital and department, found by their names.
	 */
	public String[] GetStoredOPDs() {
		// Reset first so that when nothing matches, the result is an empty list, not the previous
		// department's OPDs.
		AL_OPD = new ArrayList<DoctorModel>();
		DBHelper db = new DBHelper(this);
		// Needs a valid sel_department; with -1 this throws.
		String deptName = arr_department[sel_department].split("@@")[0].trim();
		ArrayList<HospitalModel> hospitals = db.getHospitals("");
		// With no hospital picked the loop does not run and the result is empty. Hospitals match
		// by exact name against the picked arr_hospital entry.
		for (int h = 0; sel_hospital > -1 && hospitals != null && h < hospitals.size(); h++) {
			if (!hospitals.get(h).hospital_name.equals(arr_hospital[sel_hospital]))
				continue;
			ArrayList<DepartmentModel> departments = db.getDepartments(hospitals.get(h).hospital_id);
			for (int d = 0; departments != null && d < departments.size(); d++) {
				if (departments.get(d).department_name.equals(deptName)) {
					// If several hospital and department rows match, the last non-null OPD list
					// wins.
					ArrayList<DoctorModel> opds = db.getOPD("", hospitals.get(h).hospital_id, departments.get(d).department_id);
					if (opds != null)
						AL_OPD = opds;
				}
			}
		}
		// Names are taken in AL_OPD order, so an index into the returned array also indexes
		// AL_OPD, which onContextItemSelected relies on.
		String[] names = new String[AL_OPD.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = AL_OPD.get(i).opd_name;
		return names;
	}

	/**
	 * onCreateContextMenu builds no OPD items while sel_department is -1.
	 */
	public void SelectOPD(View v){
		try{
				menu_index = 4;
				registerForContextMenu(v);
				openContextMenu(v);
				unregisterForContextMenu(v);
		}catch(Exception ex){

		}
	}
	
	/**
	 * Designation items are built only once an OPD is picked.
	 */
	public void SelectDesignation(View v){
		try{
				menu_index = 5;
				registerForContextMenu(v);
				openContextMenu(v);
				unregisterForContextMenu(v);
		}catch(Exception ex){

		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

			super.onCreateContextMenu(menu, v, menuInfo);

			// Item ids are array indexes, which onContextItemSelected reads back with getItemId.
			if(menu_index == 1){
				menu.add(Menu.NONE, 0, Menu.NONE, "Capture from Camera");
				menu.add(Menu.NONE, 1, Menu.NONE, "Select from Gallery");
			}
			else if(menu_index==2){

				for (int i = 0; i < arr_hospital.length; i++) {
					menu.add(Menu.NONE, i, Menu.NONE,""+arr_hospital[i]);
				}
			}
			else if(sel_hospital > -1 && menu_index==3){

				// Lists full department entries, "@@" part included, and only after a hospital is
				// picked.
				for (int i = 0; i < arr_department.length; i++) {
					menu.add(Menu.NONE, i, Menu.NONE,""+arr_department[i]);
				}
			}
			else if(sel_department > -1 && menu_index==4){

				for (int i = 0; i < arr_OPD.length; i++) {
					menu.add(Menu.NONE, i, Menu.NONE,""+arr_OPD[i]);
				}
			}
			else if(sel_OPD > -1 && menu_index==5){

				for (int i = 0; i < arr_Designation.length; i++) {
					menu.add(Menu.NONE, i, Menu.NONE,""+arr_Designation[i]);
				}
			}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The id is the index into whichever array menu_index selects, or 0 and 1 for camera and
		// gallery.
		int index = item.getItemId();


		if(menu_index == 1){
			// Makes sure the Pictures folder exists before either source writes into it.
			new File(extStorageDirectory+"/"+FolderName+"/Pictures").mkdirs();

			if(index == 0){
				strImageName = TempFileName+"";
				
				
	
				// The camera writes to the fixed temp file handed over as EXTRA_OUTPUT; its path
				// is also kept in cameraFile so onActivityResult can rebuild captureFile.
				destImage = new File(extStorageDirectory+"/"+FolderName+"/Pictures/"+strImageName+".jpg" );
				cameraFile = destImage.getAbsolutePath();

				try {
					// createNewFile returns false when the file already exists; that is only
					// logged and the capture goes on.
					if (!destImage.createNewFile()) {
						Log.e("check", "unable to create empty file");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				captureFile = new File(destImage.getAbsolutePath());
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(destImage));
				startActivityForResult(takePictureIntent, iCamReq);
			}
			else if(index == 1){
				 // The returned URI is copied into the temp file in onActivityResult before
				 // decoding.
				 Intent intent = new Intent();
		            intent.setType("image/*");
		            intent.setAction(Intent.ACTION_GET_CONTENT);
		            startActivityForResult(Intent.createChooser(intent, "Select Picture"), iGalRqst);
			}
		}
		else if(menu_index == 2){
			// A new hospital invalidates everything below it, so department, OPD and designation
			// go back to -1 and their buttons to prompt text.
			dd_hospital.setText(arr_hospital[index]);
			sel_hospital = index;
			sel_department = -1;
			dd_department.setText(getResources().getString(R.string.txt_search_department));
			sel_OPD = -1;
			dd_OPD.setText(getResources().getString(R.string.txt_search_opd));
			sel_Designation = -1;
			dd_Designation.setText(getResources().getString(R.string.txt_search_designation));
		}
		else if(menu_index == 3){
			dd_department.setText(arr_department[index]);
			sel_department = index;
			// Same chain reset as the department dialog's click handler.
			arr_OPD = GetStoredOPDs();
			sel_OPD = -1;
			dd_OPD.setText(getResources().getString(R.string.txt_search_opd));
			sel_Designation = -1;
			dd_Designation.setText(getResources().getString(R.string.txt_search_designation));
			
			txt_OPDDays.setText("");
		}
		else if(menu_index == 4){
			
		
			// index is valid for AL_OPD too, since GetStoredOPDs fills both in the same order.
			dd_OPD.setText(arr_OPD[index]);
			sel_OPD = index;
			
			String strDays = "";
			
				// Rejoins the stored days with commas; split drops trailing empty parts, so
				// "Mon,Tue," shows as "Mon,Tue".
				String[] arr_OPD_Days = AL_OPD.get(index).opd_days.split(",");
				if(arr_OPD_Days != null && arr_OPD_Days.length > 0){

					for(int i=0;i<arr_OPD_Days.length;i++){

						strDays = strDays + arr_OPD_Days[i];
						if(i < arr_OPD_Days.length-1){
							strDays = strDays+",";
						}
					}
				}	
			
			txt_OPDDays.setText(strDays);
			
			// A new OPD clears the designation pick.
			sel_Designation = -1;
			dd_Designation.setText(getResources().getString(R.string.txt_search_designation));
			
		}
		else if(menu_index == 5){
			dd_Designation.setText(arr_Designation[index]);
			sel_Designation = index;
		}
		return super.onContextItemSelected(item);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {

		super.onActivityResult(requestCode, resultCode, returnedIntent);
		try{
			
			// 101 is the code SubmitClick starts the next screen with; when that screen also
			// returns 101, this one closes too.
			if(requestCode == resultCode &&  resultCode == 101){
				finish();
			}
			
			switch (requestCode) {
			case iCamReq:
				if (resultCode == RESULT_OK) {
					// Falls back to the saved path when captureFile is null.
					if (captureFile == null) {

						if (cameraFile != null)
							captureFile = new File(cameraFile);
						else
							Log.e("check", "camera file object null line no 279");
					} else
						Log.e("check", captureFile.getAbsolutePath());
					String uriPath = captureFile.getAbsolutePath();

					try {

						// Decodes from the file the camera wrote, not from the result intent.
						bmpMain = decodeFile(uriPath,ImageSize);
						if (bmpMain != null) {
							
							img_doc.setBackgroundResource(R.drawable.transparent);
							img_doc.setImageBitmap(bmpMain);
						}
					} catch (Exception e) {

						// Errors and running out of memory are shown in an alert instead of ending
						// the activity.
						ShowOKAlertWithMessage("Error" + "\n" + e.getMessage());
					} catch(OutOfMemoryError m){
						
						ShowOKAlertWithMessage("OOM" + "\n" + m.getMessage());
					}
				}
				break;
			case iGalRqst:
				if (resultCode == RESULT_OK && returnedIntent !=null) {
					Uri selectedImage = returnedIntent.getData( );

					// The picked image is copied to the temp JPEG first and then decoded from
					// there like a camera shot; a failed copy alerts inside openPath and decoding
					// then works on whatever the temp file holds.
					strImageName = TempFileName+"";
					String dstPath = extStorageDirectory+"/"+FolderName+"/Pictures/"+strImageName+".jpg";
					openPath(selectedImage,dstPath);

					if (dstPath != null && dstPath.length() > 0) {

						try {

							bmpMain = decodeFile(dstPath,ImageSize);
							if (bmpMain != null) {
								img_doc.setBackgroundResource(R.drawable.transparent);
								img_doc.setImageBitmap(bmpMain);
							}
						} catch (OutOfMemoryError ex) {

							Log.d("Exception",""+ex.getMessage());
						}
					}
				} 
			default:
				break;
			}
		}
		catch (Exception e) {
			Log.d("Exception",""+e.getMessage());
		}

	}

	/**
	 * Copies the content at srcPath to dstPath in 1 KB chunks. A failed copy is shown in an alert,
	 * and both streams are closed either way.
	 */
	public void openPath(Uri srcPath, String dstPath) {
		
		try (InputStream in = getContentResolver().openInputStream(srcPath);
				OutputStream out = new FileOutputStream(""+dstPath)) {

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			out.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ShowOKAlertWithMessage("Error" + "\n" + e.getMessage());
		} catch (IOException e) {

			e.printStackTrace();
			ShowOKAlertWithMessage("Error" + "\n" + e.getMessage());
		}
	}

	private Bitmap decodeFile(String pathName, int ImageSize) {
		File f = new File(pathName);
		Bitmap b = null;

		try {

			Matrix m = new Matrix();
			int rotation = 0;
			try {

				File file = new File(pathName);
				ExifInterface exif = new ExifInterface(file.getPath());
				// Only 90, 180 and 270 rotate; other orientations are left as they are. An IO or
				// memory error here leaves rotation at 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					rotation = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					rotation = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					rotation = 270;
				} else {
					rotation = 0;
				}
				if (rotation > 0) {
					m.postRotate(rotation);
				}
			} catch (IOException e) {
				Log.w("TAG", "-- Error in setting image");
			} catch (OutOfMemoryError oom) {
				Log.w("TAG", "-- OOM Error in setting image");
			}

			// Decode image size
			int scale = 1;
			BitmapFactory.Options o = new BitmapFactory.Options();
			// First pass reads only width and height, without building pixels.
			o.inJustDecodeBounds = true;
			FileInputStream estStream = new FileInputStream(f);
			BitmapFactory.decodeStream(estStream, null, o);
			try {
				if (estStream.markSupported())
					estStream.reset();
			} catch (Exception e) {
				Log.d("", "");
			}
			estStream.close();

			// Both branches compute the same value: a power of two found by rounding the base-2
			// logarithm of the longest side over ImageSize. E.g. 3200x2400: 300/3200 = 0.094, its
			// log base 0.5 is 3.4, which rounds to 3, so scale is 8. Images within 300 on both
			// sides keep scale 1.
			if (o.outHeight > ImageSize && o.outWidth > ImageSize) {
				scale = (int) Math.pow(2,
						(int) Math.round(Math.log(ImageSize / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			} else if (o.outHeight > ImageSize || o.outWidth > ImageSize) {
				scale = (int) Math.pow(2,
						(int) Math.round(Math.log(ImageSize / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			FileInputStream fis = new FileInputStream(f);
			try {
				b = BitmapFactory.decodeStream(fis, null, o2);
				try {

					// A null decode throws here and drops into the catch below.
					float width = b.getWidth();
					float height = b.getHeight();

					// stretch a sampled image that came out smaller than the target box
					if (scale > 1) {
						// E.g. 3200x2400 at scale 8 decodes to 400x300; height equals ImageSize
						// and width exceeds it, so it is resized. Landscape keeps aspect with
						// width ImageSize: 300 - 300*(100/400) = 225, giving 300x225. Portrait
						// aims at height ImageSize-44, so 300x400 gives 192x256.
						if (ImageSize > width && ImageSize  > height
								|| ImageSize  == width && height > ImageSize 
								|| ImageSize == height && width > ImageSize) {
							float newWidth;
							float newHeight;
							if (width > height) {
								newHeight =  height - height * ((width - ImageSize) / width);
								newWidth = ImageSize;
							} else {
								newWidth = width  - width * ((height - (ImageSize-44))/ height);
								newHeight = ImageSize-44;
							}

							// Second pass: if the first box overshot height ImageSize-44 or width
							// ImageSize, that side is clamped and the other side is adjusted by
							// the overshoot ratio.
							if (newHeight > (ImageSize-44)) {
								newWidth += width * (((ImageSize-44) - newHeight)/ newHeight);
								newHeight = ImageSize-44;

							} else if (newWidth > ImageSize) {
								newHeight += height * ((ImageSize - newWidth)/ newWidth);
								newWidth =  ImageSize;
							}

							Bitmap resizedBitmap = Bitmap.createScaledBitmap(b, (int) newWidth, (int) newHeight, true);
							b = resizedBitmap ;
						}
					}
				}catch(Exception ex){
					// Any failure in the resize step falls back to a fresh decode at the same
					// sample size, without resizing.
					ex.printStackTrace();
					fis.close();
					fis = new FileInputStream(f);
					b = BitmapFactory.decodeStream(fis, null, o2);
				}
				// Rotation comes last, so it turns the final scaled bitmap.
				if (rotation > 0) {
					b = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(), m,true);
				}
				
				fis.close();
				
				return b;
		    } catch (IOException e) {
				Log.d("Error=", "" + e.getMessage());
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			Log.d("Error=", "" + e.getMessage());
		}

		// Reached only after an IO error; b is whatever was decoded before it, null if nothing
		// was.
		return b;
	}

/**
 * Modal message with one OK button that only closes it; failures building the dialog are ignored.
 */
public void ShowOKAlertWithMessage(String msg)
{
	try{
		AlertDialog.Builder alertConfirm = new AlertDialog.Builder(this);

		alertConfirm.setMessage(""+msg).
		setNegativeButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		}).show();
	}catch(Exception ex){

	}
}


public static boolean isEmailValid(String email) {
	String regExpn =
			"^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

	Pattern pattern = Pattern.compile(regExpn,Pattern.CASE_INSENSITIVE);
	Matcher matcher = pattern.matcher(email);
	if(matcher.matches())
		return true;  
	else
		return false;  

}

/**
 * Checks run in a fixed order and the first failure shows its message and returns, so only one
 * error shows per tap. Error texts come from arr_errors by fixed index, except the mobile and
 * email ones.
 */
public void SubmitClick(View v){

	try{

		// Reads the checkbox itself, not HasClinic.
		boolean bHasClinic = chk_clinic.isChecked();

		if(txt_FName.getText().toString().trim().length() == 0){
			ShowMessage(arr_errors[0]);
			return;
		}
		
		if(txt_MName.getText().toString().trim().length() == 0){
			ShowMessage(arr_errors[18]);
			return;
		}
		else if(txt_LName.getText().toString().trim().length() == 0){
			ShowMessage(arr_errors[1]);
			return;
		}
		else if(sel_hospital == -1){
			ShowMessage(arr_errors[2]);
			return;
		}
		else if(sel_department == -1){
			ShowMessage(arr_errors[3]);
			return;
		}
		else if(sel_OPD == -1){
			ShowMessage(arr_errors[16]);
			return;
		}
		else if(sel_Designation == -1){
			ShowMessage(arr_errors[17]);
			return;
		}
		else if(Edit_Mobile.getText().toString().trim().length() == 0){
			// Mobile is checked only for being non-blank; no format is enforced.
			ShowMessage("Please enter mobile no.");
			return;
		}
		else if(Edit_Email.getText().toString().trim().length() == 0){
			ShowMessage("Please enter email address");
			return;
		}
		else if(Edit_Email.getText().toString().trim().length() > 0 && !isEmailValid(Edit_Email.getText().toString().trim())){
			ShowMessage("Please enter valid email address");
			return;
		}

		// Clinic fields are checked only when the clinic box is ticked.
		if(bHasClinic){
			
			if(txt_ClinicName.getText().toString().trim().length() == 0){
				ShowMessage(arr_errors[9]);
				return;
			}
			else if(txt_ClinicAdd1.getText().toString().trim().length() == 0){
				ShowMessage(arr_errors[10]);
				return;
			}
			else if(txt_ClinicAdd2.getText().toString().trim().length() == 0){
				ShowMessage(arr_errors[11]);
				return;
			}
			else if(txt_ClinicPhone.getText().toString().trim().length() == 0){
				ShowMessage(arr_errors[12]);
				return;
			}
			else if(selClinicDaysCount == 0){
				
				ShowMessage(arr_errors[13]);
				return;
			}
			
			else if(btn_ClinicIn.getText().toString().equalsIgnoreCase("In:")){
				// A time button still reading just "In:" or "Out:" counts as no time picked; the
				// time listener always adds digits after the prefix.
				ShowMessage(arr_errors[14]);
				return;
			}
			else if(btn_ClinicOut.getText().toString().equalsIgnoreCase("Out:")){
				ShowMessage(arr_errors[15]);
				return;
			}
		}

		// Normally the next step is number verification with NUMBER; from an edit flow the intent
		// is replaced by one for Registration2 that carries IsFromEdit only.
		Intent intToOTP = new Intent(this, MobileVerify.class);
		intToOTP.putExtra("NUMBER", Edit_Mobile.getText().toString());
		if(getIntent().hasExtra("IsFromEdit")){
			intToOTP = new Intent(this, Registration2.class);
			intToOTP.putExtra("IsFromEdit", true);
		}
		// Started with 101, which onActivityResult matches to close this screen when 101 comes
		// back.
		startActivityForResult(intToOTP, 101);
		
	}
	catch(Exception ex){
	}
}

/**
 * Cancels the previous toast so a new message replaces it at once instead of queuing behind it.
 */
public void ShowMessage(String strMsg){

	try{

		if(myToast != null)
			myToast.cancel();

		myToast =  Toast.makeText(this, ""+strMsg, Toast.LENGTH_LONG);
		myToast.show();

	}catch(Exception ex){
	}
}

/**
 * Keeps selClinicDaysCount and selOPDDaysCount equal to the checked boxes in each group: +1 on
 * check, -1 on uncheck. This holds as long as the boxes start unchecked, since the counts start at
 * 0. The clinic section checkbox has its own listener, so it never reaches here.
 */
@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	
	if(isChecked){
		
		switch(buttonView.getId()){
		
			case R.id.chkbx_DR_cli_day1:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day2:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day3:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day4:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day5:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day6:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_cli_day7:
				selClinicDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day1:
				
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day2:
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day3:
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day4:
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day5:
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day6:
				selOPDDaysCount++;
				break;
				
			case R.id.chkbx_DR_OPD_Day7:
				selOPDDaysCount++;
				break;
				
		}
	}
	else{
		
		// Mirror of the switch above, undoing one count per unchecked box.
		switch(buttonView.getId()){
		
			case R.id.chkbx_DR_cli_day1:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day2:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day3:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day4:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day5:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day6:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_cli_day7:
				selClinicDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day1:
				
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day2:
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day3:
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day4:
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day5:
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day6:
				selOPDDaysCount--;
				break;
				
			case R.id.chkbx_DR_OPD_Day7:
				selOPDDaysCount--;
				break;
				
		}
	}
}
}
