/*
 * Shows a searchable list of doctors and, once one is picked, that doctor's photo, name and OPD
 * rows, reading them from the local database and using a network call when the database returns
 * null. Loading a selection runs as a chain of stages (clinic, hospital, department, then OPD),
 * where each stage either starts a master data refresh for its type when the stored data is
 * outdated, or passes to the next stage. CheckAndGetLocalData resumes a given stage with its check
 * skipped. The ids of the request in progress are kept in DAhospid, DAdeptid and DAdocid, so a
 * later callback resumes with the same ids. When the database returns null, DoctorApi fetches the
 * rows, and the result handlers store them and go back into the chain; a failed reply shows an
 * alert that closes the screen. The doctor list is loaded at startup by CheckAndGetDoctors into
 * arr_doc and AL_doctor in step, and their shared index, sel_doctor, ties a picked name to its id.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.entity.Registration;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.dropd.listitems.RowDocSearchAdapter;
import com.jd.dropd.listitems.SearchableAdapter;
import com.jd.model.ClinicModel;
import com.jd.model.DoctorModel;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.model.OpdModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.networking.ResponseParser;
import com.jd.utils.LastUpdatedDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorListPage extends Activity {

    /**
     * Shows the picked doctor's full name with any "Dr." prefix kept, unlike the picker rows,
     * which strip it.
     */
    Button dd_doctor;
    TextView txt_name, txt_doc_det_opd,
            txt_doc_det_opd_no, txt_doc_det_dept,
            txt_doc_det_hospitalName, txt_doc_det_hospital_address, txt_doc_det_hospital_phone,
            txt_doc_det_OPD_days, txt_doc_det_OPD_time, txt_doc_det_OPDLocation, txt_Nodata;
    CircleImageView doc_img;
    /**
     * Filled in the same order as arr_doc by FillDoctorsFromApi; the pick handlers and
     * PopulateData read the id and photo URL from here by an arr_doc index.
     */
    ArrayList<Doctor> AL_doctor;

    /**
     * arr_doc feeds the picker and the context menu; arr_doc_sel holds the OPD rows of the
     * selected doctor, shown in listdoc by PopulateData.
     */
    ArrayList<Doctor> arr_doc, arr_doc_sel;
    String[] arr_hospital, arr_hospital_address, arr_Hospital_no;
    ListView listdoc;

    /**
     * Set to 1 only by SelectDoctor; the picker and the context menu act on a pick only when it is
     * 1, so before any SelectDoctor call a pick changes nothing.
     */
    int menu_index = -1;

    TopBarHandler topbar;
    SearchableAdapter lstAdapter;
    AlertDialog.Builder alert;
    Dialog dialogDg;
    ResponseParser responseParser;
    EditText edit_Search;

    boolean SearchDoctor = false;
    RelativeLayout rel_Parent;

    /**
     * Index into arr_doc and AL_doctor of the picked doctor; while it stays -1, PopulateData shows
     * only the no-data message.
     */
    int sel_doctor = -1;

    /**
     * Written by every loading stage and by DoctorApi, so CheckAndGetLocalData and the API result
     * handlers continue with the same ids after an asynchronous step.
     */
    String DAhospid, DAdeptid, DAdocid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            setContentView(R.layout.doctor_list_page);
            topbar = new TopBarHandler(this);
            responseParser = new ResponseParser(DoctorListPage.this);

            doc_img = (CircleImageView) findViewById(R.id.img_doc);
            listdoc = (ListView) findViewById(R.id.list_doc_search);

            txt_Nodata = (TextView) findViewById(R.id.txt_nodata);
            // The no-data text is set in code; PopulateData keeps it visible until a doctor is
            // picked.
            txt_Nodata.setText("Please select Doctor");

            dd_doctor = (Button) findViewById(R.id.dd_doctor);
            txt_name = (TextView) findViewById(R.id.doc_det_name);
            txt_doc_det_opd = (TextView) findViewById(R.id.doc_det_opd);
            txt_doc_det_opd_no = (TextView) findViewById(R.id.doc_det_opd_no);
            txt_doc_det_dept = (TextView) findViewById(R.id.doc_det_dept);
            txt_doc_det_hospitalName = (TextView) findViewById(R.id.doc_det_hospitalName);
            txt_doc_det_hospital_address = (TextView) findViewById(R.id.doc_det_hospital_address);
            txt_doc_det_hospital_phone = (TextView) findViewById(R.id.doc_det_hospital_phone);
            txt_doc_det_OPD_days = (TextView) findViewById(R.id.doc_det_OPD_days);
            txt_doc_det_OPD_time = (TextView) findViewById(R.id.doc_det_OPD_time);
            txt_doc_det_OPDLocation = (TextView) findViewById(R.id.doc_det_OPDLocation);

            rel_Parent = (RelativeLayout) findViewById(R.id.lay_doc_details);

            arr_hospital = getResources().getStringArray(R.array.hospitals);
            arr_hospital_address = getResources().getStringArray(R.array.hospital_address);
            arr_Hospital_no = getResources().getStringArray(R.array.hospitals_no);


            // Starts empty, so DDClick shows no dialog until the doctor list has been loaded.
            arr_doc = new ArrayList<>();
            SearchDoctor=true;
            // Empty ids ask for every doctor; with the update check on, an outdated doctor table
            // starts a refresh instead of reading the database.
            CheckAndGetDoctors("", "", "", true);

            // Runs before any pick, so sel_doctor is -1 and only the no-data message shows.
            PopulateData();



        } catch (Exception ex) {
        }
    }

    /**
     * First stage of the selection chain. With CheckForUpdate true and the clinic table outdated,
     * it starts a TI_clinic refresh and stops; otherwise it calls the hospital stage with the
     * check turned back on, so only the stage being resumed skips its own check.
     */
    public void CheckAndGetClinic(String hosp_id,String dept_id,String doc_id,boolean CheckForUpdate){
        try{
            DAhospid = hosp_id;
            DAdeptid = dept_id;
            DAdocid = doc_id;
            LastUpdatedDateUtils lastUpdatedDateUtils = new LastUpdatedDateUtils(DoctorListPage.this);
            if((CheckForUpdate && lastUpdatedDateUtils.isMasterOutdated(LastUpdatedDatesModel.TI_clinic))){
                GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
                // Nothing further runs in this method; the chain goes on only through a later
                // CheckAndGetLocalData(TI_clinic) call.
                getUpdatedDataApi.GetUpdatedDataApiCall(DoctorListPage.this, LastUpdatedDatesModel.TI_clinic, "0");
            } else {
                CheckAndGetHospital(hosp_id, dept_id, doc_id, true);
            }
        }catch(Exception ex){ ex.printStackTrace();}
    }

    /**
     * Same pattern as the clinic stage, for TI_hospital, passing on to the department stage.
     */
    public void CheckAndGetHospital(String hosp_id,String dept_id,String doc_id,boolean CheckForUpdate){
        try{
            DAhospid = hosp_id;
            DAdeptid = dept_id;
            DAdocid = doc_id;
            LastUpdatedDateUtils lastUpdatedDateUtils = new LastUpdatedDateUtils(DoctorListPage.this);
            if((CheckForUpdate && lastUpdatedDateUtils.isMasterOutdated(LastUpdatedDatesModel.TI_hospital))){
                GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
                getUpdatedDataApi.GetUpdatedDataApiCall(DoctorListPage.this, LastUpdatedDatesModel.TI_hospital, "0");
            } else {
                CheckAndGetDepartment(hosp_id, dept_id, doc_id, true);
            }
        }catch(Exception ex){ ex.printStackTrace();}
    }

    /**
     * Same pattern for TI_department, passing on to the OPD stage.
     */
    public void CheckAndGetDepartment(String hosp_id,String dept_id,String doc_id,boolean CheckForUpdate){
        try{
            DAhospid = hosp_id;
            DAdeptid = dept_id;
            DAdocid = doc_id;
            LastUpdatedDateUtils lastUpdatedDateUtils = new LastUpdatedDateUtils(DoctorListPage.this);
            if((CheckForUpdate && lastUpdatedDateUtils.isMasterOutdated(LastUpdatedDatesModel.TI_department))){
                GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
                getUpdatedDataApi.GetUpdatedDataApiCall(DoctorListPage.this, LastUpdatedDatesModel.TI_department, "0");
            } else {
                CheckAndGetOPD(hosp_id, dept_id, doc_id, true);
            }
        }catch(Exception ex){ ex.printStackTrace();}

    }

    /**
     * Last stage of the chain: after its own TI_opd check, it reads the OPD rows for the ids and
     * either shows them or fetches them.
     */
    public void CheckAndGetOPD(String hosp_id,String dept_id,String doc_id,boolean CheckForUpdate){
        try{
            DAhospid = hosp_id;
            DAdeptid = dept_id;
            DAdocid = doc_id;
            LastUpdatedDateUtils lastUpdatedDateUtils = new LastUpdatedDateUtils(DoctorListPage.this);
            if((CheckForUpdate && lastUpdatedDateUtils.isMasterOutdated(LastUpdatedDatesModel.TI_opd))){
                GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
                getUpdatedDataApi.GetUpdatedDataApiCall(DoctorListPage.this, LastUpdatedDatesModel.TI_opd, "0");
            } else {
                DBHelper dbHelper = new DBHelper(DoctorListPage.this);
                // The ids go to getOPD in doctor, hospital, department order, unlike this method's
                // own parameter order.
                ArrayList<DoctorModel> DoctorModelAL = dbHelper.getOPD(doc_id,hosp_id,dept_id);
                // Only a null result goes to the network; a non-null empty list still reaches
                // FillOPDFromApi, which then clears the OPD rows on screen.
                if(DoctorModelAL!=null){
                    FillOPDFromApi(DoctorModelAL);
                }else{
                    // With a non-empty doc_id, DoctorApi routes the reply to OPDapiResult.
                    DoctorApi(hosp_id,dept_id,doc_id);
                }
            }
        }catch(Exception ex){ ex.printStackTrace();}
    }

    /**
     * Loads the picker's doctor list, using the same freshness check for TI_doctor; no further
     * stage follows it.
     */
    public void CheckAndGetDoctors(String hosp_id,String dept_id,String doc_id,boolean CheckForUpdate){
        try{
            DAhospid = hosp_id;
            DAdeptid = dept_id;
            DAdocid = doc_id;
            LastUpdatedDateUtils lastUpdatedDateUtils = new LastUpdatedDateUtils(DoctorListPage.this);
            if((CheckForUpdate && lastUpdatedDateUtils.isMasterOutdated(LastUpdatedDatesModel.TI_doctor))){
                GetUpdatedDataApi getUpdatedDataApi = new GetUpdatedDataApi();
                getUpdatedDataApi.GetUpdatedDataApiCall(DoctorListPage.this, LastUpdatedDatesModel.TI_doctor, "0");
            } else {
                DBHelper dbHelper = new DBHelper(DoctorListPage.this);
                // The ids go to getDoctors in the same doctor, hospital, department order; from
                // onCreate all three are empty strings.
                ArrayList<DoctorModel> DoctorModelAL = dbHelper.getDoctors(doc_id,hosp_id,dept_id);
                // A non-null list, even an empty one, rebuilds AL_doctor; no screen refresh
                // follows, since FillDoctorsFromApi does not call PopulateData.
                if(DoctorModelAL!=null){
                    FillDoctorsFromApi(DoctorModelAL);
                }else{
                    // From onCreate doc_id is empty, so the reply goes to DOCTORapiResult, which
                    // stores the rows and calls back into this method with the check off.
                    DoctorApi(hosp_id,dept_id,doc_id);
                }
            }
        }catch(Exception ex){ ex.printStackTrace();}
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Written to a static application field on every resume, so it points at the activity most
        // recently resumed.
        MyApp.CurrentContext=this;
    }


    public void FillData() {
        try {

            ArrayList<Registration> reg_list = new ArrayList<>();

            if (reg_list != null)
                for (int i = 0; i < reg_list.size(); i++) {
                    Registration reg = reg_list.get(i);
                    Doctor doc = new Doctor();
                    doc.doc_name = reg.FirstName;
                    arr_doc.add(doc);
                }

        } catch (Exception ex) {
            Log.d("Error", "" + ex.getMessage());
        }
    }

    /**
     * Sets menu_index to 1 before opening the picker, because both pick handlers ignore a pick
     * otherwise.
     */
    public void SelectDoctor(View view) {
        try {
            menu_index = 1;
            DDClick();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds and shows a searchable dialog of doctor names from arr_doc, and does nothing when
     * arr_doc is null or empty. A tap maps the shown name back to its arr_doc index, records it in
     * sel_doctor and starts the selection chain at the clinic stage for that doctor's id.
     */
    public void DDClick() {
        try {
            if (arr_doc != null && arr_doc.size() > 0) {
                LayoutInflater adbInflater = LayoutInflater.from(DoctorListPage.this);
                View alert_view = adbInflater.inflate(R.layout.filter_list, null);

                ListView list_Search = (ListView) alert_view.findViewById(R.id.list_search);
                List<String> listItems = new ArrayList<>();
                for (int i = 0, ilen = arr_doc.size(); i < ilen; i++) {
                    // replaceFirst takes a regex, so the dot is escaped to strip only the literal
                    // "Dr.": "Dr. Mehta" shows as "Mehta". The same stripping is used when mapping a
                    // pick back, so both places must change together.
                    listItems.add("" + arr_doc.get(i).doc_name.replaceFirst("Dr\\.", "").trim());
                }

                lstAdapter = new SearchableAdapter(DoctorListPage.this, listItems);
                list_Search.setAdapter(lstAdapter);

                edit_Search = (EditText) alert_view.findViewById(R.id.edit_search);
                edit_Search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Refilters on every keystroke, so the positions seen in onItemClick are
                        // positions within the filtered rows, not within arr_doc.
                        lstAdapter.getFilter().filter(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                Button btn_Clear = (Button) alert_view.findViewById(R.id.btn_clear);
                btn_Clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text fires onTextChanged, which filters with an empty
                        // string.
                        edit_Search.setText("");
                    }
                });

                list_Search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {

                        try {
                            // Dismissed first, so the dialog closes even if the lookup below
                            // throws.
                            dialogDg.dismiss();

                            // The shown text identifies the doctor, because filtering shifts
                            // positions; for example, typing "meh" may put "Mehta" at position 0.
                            String strVal = (String) adapter.getAdapter().getItem(pos);

                            // Map the (possibly filtered) list position back to the index in arr_doc
                            int val = pos;
                            // The first matching stripped name wins, so two doctors with the same
                            // name both resolve to the earlier one; with no match, val stays the
                            // filtered position.
                            for (int i = 0; i < arr_doc.size(); i++) {
                                if (arr_doc.get(i).doc_name.replaceFirst("Dr\\.", "").trim().equals(strVal)) {
                                    val = i;
                                    break;
                                }
                            }

                            if (menu_index == 1) {
                                dd_doctor.setText(arr_doc.get(val).doc_name);
                                sel_doctor=val;

                                // Reads AL_doctor at the arr_doc index, which matches because both
                                // lists are filled together; the hospital and department ids are
                                // passed empty.
                                CheckAndGetClinic("", "",  AL_doctor.get(sel_doctor).ID,true);
                            }

                        } catch (Exception ex) {
                            Log.d("Exception", "" + ex.getMessage());
                        }
                    }
                });

                alert = new AlertDialog.Builder(DoctorListPage.this);
                alert.setView(alert_view);
                alert.setInverseBackgroundForced(true);
                alert.setCancelable(true);
                dialogDg = alert.create();
                // With setCancelable(true) left on the builder, the back key still closes the
                // dialog while a tap outside does not.
                dialogDg.setCanceledOnTouchOutside(false);

                dialogDg.show();
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Adds one item per doctor, with the item id set to its arr_doc index, so
     * onContextItemSelected uses the id directly as an index.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (menu_index == 1) {
            for (int i = 0; i < arr_doc.size(); i++) {
                menu.add(Menu.NONE, i, Menu.NONE, "" + arr_doc.get(i).doc_name.replaceFirst("Dr\\.", "").trim());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        // The item id is the arr_doc index assigned in onCreateContextMenu.
        int set_val = menuitem.getItemId();

        if (menu_index == 1) {
            dd_doctor.setText(arr_doc.get(set_val).doc_name);
            sel_doctor=set_val;
            // The OPD stage runs directly here, and then again through the full chain from the
            // clinic stage on the next line.
            CheckAndGetOPD("", "",  AL_doctor.get(sel_doctor).ID,true);
            CheckAndGetClinic("", "",  AL_doctor.get(sel_doctor).ID,true);

        }
        return super.onContextItemSelected(menuitem);
    }


    /**
     * Shows the selected doctor's photo, name and OPD rows when sel_doctor is set, and otherwise
     * hides the detail layout behind the no-data message.
     */
    public void PopulateData() {
        try {

            if(sel_doctor>-1){
                txt_Nodata.setVisibility(View.GONE);
                Doctor doc = arr_doc.get(sel_doctor);

                rel_Parent.setVisibility(View.VISIBLE);

                try{
                    // A photo is loaded only for a URL that contains "http" and ends in .jpg,
                    // .jpeg or .png; the ending is matched case-sensitively, so "x.JPG" gets the
                    // placeholder.
                    if(AL_doctor.get(sel_doctor).photo_url!=null && AL_doctor.get(sel_doctor).photo_url.length()>0 && AL_doctor.get(sel_doctor).photo_url.contains("http") && (AL_doctor.get(sel_doctor).photo_url.endsWith(".jpg") || AL_doctor.get(sel_doctor).photo_url.endsWith(".jpeg") || AL_doctor.get(sel_doctor).photo_url.endsWith(".png"))){
                        // Picasso loads the image asynchronously into the view.
                        Picasso.with(this).load(AL_doctor.get(sel_doctor).photo_url).into(doc_img);
                    }else{
                        doc_img.setImageResource(R.drawable.icon_user);
                    }
                }catch(Exception ex){ ex.printStackTrace();}

                // The name comes from arr_doc, with any "Dr." prefix kept.
                txt_name.setText(doc.doc_name);

                // The OPD list is replaced even when empty, so no rows of an earlier doctor stay.
                if (arr_doc_sel != null) {
                    RowDocSearchAdapter adapter = new RowDocSearchAdapter(DoctorListPage.this, arr_doc_sel);
                    listdoc.setAdapter(adapter);
                }
            } else {
                txt_Nodata.setVisibility(View.VISIBLE);
                rel_Parent.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Starts the doctor API task for the given ids behind a progress bar that cannot be cancelled.
     * A non-empty doc_id selects the OPD message and the OPDapiResult handler; otherwise the
     * doctor list message and the DOCTORapiResult handler are used.
     */
    private void DoctorApi(String hosp_id,String dept_id,String doc_id) {
        DAhospid = hosp_id;
        DAdeptid = dept_id;
        DAdocid = doc_id;
        DoctorModel doctorModel = new DoctorModel();
        ApiCallAsyncTask apiCallAsyncTask = doctorModel.GetDoctorAsyncTask(this,hosp_id,dept_id,doc_id);
        apiCallAsyncTask.setProgressBarCancellable(false);
        if(doc_id!=null && doc_id.length()>0){
            apiCallAsyncTask.setProgressBarMessage("Getting OPD's. Please wait...");
            apiCallAsyncTask.setApiCallAsyncTaskDelegate(new OPDapiResult());
        }else{
            apiCallAsyncTask.setProgressBarMessage("Getting Doctors. Please wait...");
            apiCallAsyncTask.setApiCallAsyncTaskDelegate(new DOCTORapiResult());
        }
        // The call runs asynchronously; its reply arrives in the delegate set above.
        apiCallAsyncTask.execute();
    }

    private class OPDapiResult implements ApiCallAsyncTaskDelegate {
        @Override
        public void apiCallResult(ApiResponseModel apiResponseModel) {
            try {
                // A parse failure, or a success reply without an "opd" array, throws into the
                // catch below and shows the generic error. "success" must parse as the integer 1,
                // so a string "1" does not match.
                JSONObject jsonObject = new JSONObject(apiResponseModel.getResponseData().toString());
                // An empty list would leave the store empty and ask again without end, so it is
                // shown as a failure.
                if (jsonObject.has("success") && jsonObject.get("success").equals(1) && jsonObject.getJSONArray("opd").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("opd");
                    String response = jsonArray.toString();
                    // The opd entries go through the doctor parser, so each DoctorModel carries
                    // both doctor and OPD fields.
                    ArrayList<DoctorModel> AL_Doctor = responseParser.getDoctorResponseModel(response);
                    DBHelper db = new DBHelper(DoctorListPage.this);
                    // Each entry is stored twice: copied field by field into an OpdModel for the
                    // OPD table, and as it is for the doctor table.
                    for (int i=0;i<AL_Doctor.size();i++) {
                        DoctorModel doctorModel = AL_Doctor.get(i);
                        OpdModel opdModel = new OpdModel();
                        opdModel.doctor_id=doctorModel.doctor_id;
                        opdModel.name=doctorModel.name;
                        opdModel.photo_url=doctorModel.photo_url;

                        opdModel.opd_id=doctorModel.opd_id;
                        opdModel.opd_name=doctorModel.opd_name;
                        opdModel.opd_no=doctorModel.opd_no;
                        opdModel.opd_days=doctorModel.opd_days;
                        opdModel.opd_in_time=doctorModel.opd_in_time;
                        opdModel.opd_out_time=doctorModel.opd_out_time;
                        opdModel.opd_location=doctorModel.opd_location;
                        opdModel.opd_extension=doctorModel.opd_extension;

                        opdModel.hospital_id=doctorModel.hospital_id;
                        opdModel.hospital_name=doctorModel.hospital_name;
                        opdModel.hospital_number=doctorModel.hospital_number;
                        opdModel.hospital_address=doctorModel.hospital_address;
                        opdModel.department_id=doctorModel.department_id;
                        opdModel.department_name=doctorModel.department_name;

                        opdModel.status=doctorModel.status;
                        opdModel.created_date=doctorModel.created_date;
                        opdModel.created_by=doctorModel.created_by;
                        opdModel.modified_date=doctorModel.modified_date;
                        opdModel.modified_by=doctorModel.modified_by;


                        db.insertOPD(opdModel);
                        db.insertDOCTOR(doctorModel);
                    }
                    // Goes back into the chain with only the clinic check skipped; the later
                    // stages still check for updates, and the OPD stage then reads the database
                    // again.
                    CheckAndGetClinic(DAhospid, DAdeptid, DAdocid, false);
                } else if (jsonObject.has("message") && jsonObject.get("message") != null && jsonObject.get("message").toString().length() > 0) {
                    // Shows the server's message; pressing OK closes the screen.
                    ShowErrorAlertAndClose(jsonObject.get("message").toString());
                } else {
                    ShowErrorAlertAndClose("");
                }

            } catch (Exception e){ e.printStackTrace(); ShowErrorAlertAndClose("");}
        }
        @Override
        public void onApiCancelled() {}
    }

    /**
     * arr_doc_sel is rebuilt for every input, empty for a null or empty one. PopulateData runs
     * either way, so the selection view refreshes even when no OPD rows arrive.
     */
    public void FillOPDFromApi(ArrayList<DoctorModel> AL_Doctor) {
        try {
            arr_doc_sel = new ArrayList<>();
            if (AL_Doctor != null && AL_Doctor.size() > 0) {

                for (int i = 0; i < AL_Doctor.size(); i++) {
                    DoctorModel doctorModel = AL_Doctor.get(i);
                    Doctor doc = new Doctor();
                    // A non-numeric doctor_id throws here, and the outer catch then skips
                    // PopulateData, leaving arr_doc_sel with only the rows built so far.
                    doc.Doc_ID = Integer.parseInt(doctorModel.doctor_id);
                    doc.ID = doctorModel.doctor_id;
                    doc.doc_name = doctorModel.name;
                    doc.opd_name = doctorModel.opd_name;
                    doc.hospital = doctorModel.hospital_name;
                    doc.hospital_no = doctorModel.hospital_number;
                    doc.address = doctorModel.hospital_address;
                    doc.department = doctorModel.department_name;
                    doc.OPD = doctorModel.opd_name;
                    doc.OPD_no = doctorModel.opd_no;
                    doc.photo_url = doctorModel.photo_url;
                    doc.OPD_location = doctorModel.opd_location;
                    // Days are shortened by GetParsedOpdDays; for example "Tuesday/Friday" becomes
                    // "Tue,Fri".
                    doc.OPD_Days = GetParsedOpdDays(doctorModel.opd_days);
                    // The in and out times go on two lines with every "/" removed, so "10:00/" and
                    // "13:00" give "10:00", a line break, then "13:00".
                    doc.OPD_Time = (doctorModel.opd_in_time + "\n" + doctorModel.opd_out_time).replaceAll("/", "");
                    doc.OPD_Ext = doctorModel.opd_extension;
                    arr_doc_sel.add(doc);
                }
            }
            PopulateData();
        } catch (Exception ex) {
        }
    }

    /**
     * Handles the doctor list reply in the same way as OPDapiResult, but reads the "doctor" array
     * and also stores one clinic row per entry.
     */
    private class DOCTORapiResult implements ApiCallAsyncTaskDelegate {
        @Override
        public void apiCallResult(ApiResponseModel apiResponseModel) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponseModel.getResponseData().toString());
                if (jsonObject.has("success") && jsonObject.get("success").equals(1) && jsonObject.getJSONArray("doctor").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("doctor");
                    String response = jsonArray.toString();
                    ArrayList<DoctorModel> AL_Doctor = responseParser.getDoctorResponseModel(response);
                    DBHelper db = new DBHelper(DoctorListPage.this);
                    for (int i=0;i<AL_Doctor.size();i++){
                        DoctorModel doctorModel = AL_Doctor.get(i);

                        OpdModel opdModel = new OpdModel();
                        opdModel.doctor_id=doctorModel.doctor_id;
                        opdModel.name=doctorModel.name;
                        opdModel.photo_url=doctorModel.photo_url;

                        opdModel.opd_id=doctorModel.opd_id;
                        opdModel.opd_name=doctorModel.opd_name;
                        opdModel.opd_no=doctorModel.opd_no;
                        opdModel.opd_days=doctorModel.opd_days;
                        opdModel.opd_in_time=doctorModel.opd_in_time;
                        opdModel.opd_out_time=doctorModel.opd_out_time;
                        opdModel.opd_location=doctorModel.opd_location;
                        opdModel.opd_extension=doctorModel.opd_extension;

                        opdModel.hospital_id=doctorModel.hospital_id;
                        opdModel.hospital_name=doctorModel.hospital_name;
                        opdModel.hospital_number=doctorModel.hospital_number;
                        opdModel.hospital_address=doctorModel.hospital_address;
                        opdModel.department_id=doctorModel.department_id;
                        opdModel.department_name=doctorModel.department_name;

                        opdModel.status=doctorModel.status;
                        opdModel.created_date=doctorModel.created_date;
                        opdModel.created_by=doctorModel.created_by;
                        opdModel.modified_date=doctorModel.modified_date;
                        opdModel.modified_by=doctorModel.modified_by;
                        db.insertOPD(opdModel);

                        db.insertDOCTOR(doctorModel);

                        ClinicModel clinicModel = new ClinicModel();
                        clinicModel.clinic_id = doctorModel.clinic_id;
                        clinicModel.doctor_id = doctorModel.doctor_id;
                        clinicModel.clinic_name = doctorModel.clinic_name;
                        // The single clinic address goes to clinic_address1, and clinic_address2
                        // is stored as an empty string.
                        clinicModel.clinic_address1 = doctorModel.clinic_address;
                        clinicModel.clinic_address2 = "";
                        clinicModel.clinic_phone = doctorModel.clinic_phone;
                        clinicModel.clinic_days = doctorModel.clinic_days;
                        clinicModel.clinic_in_time = doctorModel.clinic_in_time;
                        clinicModel.clinic_out_time = doctorModel.clinic_out_time;
                        clinicModel.status = doctorModel.status;
                        clinicModel.created_date = doctorModel.created_date;
                        clinicModel.created_by = doctorModel.created_by;
                        clinicModel.modified_date = doctorModel.modified_date;
                        clinicModel.modified_by = doctorModel.modified_by;
                        db.insertClinic(clinicModel);
                    }
                    // Returns to the doctor stage with the update check off, so it reads the rows
                    // just stored.
                    CheckAndGetDoctors(DAhospid, DAdeptid, DAdocid, false);
                } else if (jsonObject.has("message") && jsonObject.get("message") != null && jsonObject.get("message").toString().length() > 0) {
                    ShowErrorAlertAndClose(jsonObject.get("message").toString());
                } else {
                    ShowErrorAlertAndClose("");
                }

            } catch (Exception e){ e.printStackTrace(); ShowErrorAlertAndClose("");}
        }
        @Override
        public void onApiCancelled() {}
    }

    /**
     * Rebuilds the picker's doctor lists from database rows. AL_doctor is always replaced, but
     * arr_doc is replaced only when rows arrive, so a null or empty input leaves the picker with
     * its earlier names.
     */
    public void FillDoctorsFromApi(ArrayList<DoctorModel> AL_Doctor) {
        try {
            AL_doctor = new ArrayList<>();

            if (AL_Doctor != null && AL_Doctor.size() > 0) {
                arr_doc = new ArrayList<>();

                for (int i = 0; i < AL_Doctor.size(); i++) {
                    DoctorModel doctorModel = AL_Doctor.get(i);
                    Doctor doc = new Doctor();
                    // A non-numeric doctor_id throws here and ends the loop, keeping only the rows
                    // already added.
                    doc.Doc_ID = Integer.parseInt(doctorModel.doctor_id);
                    doc.ID = doctorModel.doctor_id;
                    doc.doc_name = doctorModel.name;
                    doc.opd_name = doctorModel.opd_name;
                    doc.hospital = doctorModel.hospital_name;
                    doc.hospital_no = doctorModel.hospital_number;
                    doc.address = doctorModel.hospital_address;
                    doc.department = doctorModel.department_name;
                    doc.OPD = doctorModel.opd_name;
                    doc.OPD_no = doctorModel.opd_no;
                    doc.photo_url = doctorModel.photo_url;
                    doc.OPD_location = doctorModel.opd_location;
                    doc.OPD_Days = GetParsedOpdDays(doctorModel.opd_days);
                    doc.OPD_Time = (doctorModel.opd_in_time + "\n" + doctorModel.opd_out_time).replaceAll("/", "");
                    doc.OPD_Ext = doctorModel.opd_extension;
                    // The same Doctor object goes into both lists at the same index, which the
                    // pick handlers depend on when they read AL_doctor with an arr_doc index.
                    AL_doctor.add(doc);
                    arr_doc.add(doc);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Turns a slash-separated list of day names into three-letter names joined by commas; for
     * example "Monday/Wednesday/" gives "monday,wednesday,", then "Mon,Wed,", then "Mon,Wed".
     */
    public String GetParsedOpdDays(String days){
        // Concatenation turns a null input into the text "null" instead of failing.
        String opdDays = ""+days;
        try{
            opdDays = opdDays.toLowerCase(Locale.ENGLISH).replaceAll("/",",");
            opdDays = opdDays.replaceAll("monday","Mon");
            opdDays = opdDays.replaceAll("tuesday","Tue");
            opdDays = opdDays.replaceAll("wednesday","Wed");
            opdDays = opdDays.replaceAll("thursday","Thu");
            opdDays = opdDays.replaceAll("friday","Fri");
            opdDays = opdDays.replaceAll("saturday","Sat");
            opdDays = opdDays.replaceAll("sunday","Sun");
            // A trailing separator is a comma by now: "Monday/" gives "Mon,", then "Mon".
            String c = ""+opdDays.charAt(opdDays.length()-1);
            if(c.equalsIgnoreCase(","))
                opdDays = opdDays.substring(0,opdDays.length() - 1);
        }catch(Exception ex){ ex.printStackTrace();}
        // Text with no day names passes through lowercased, so "Daily" returns "daily". An empty
        // input arrives here through the catch, because charAt(-1) throws, and comes back empty.
        return opdDays;
    }

    /**
     * Shows a modal alert whose only button finishes the activity; a null or empty message falls
     * back to the data_error string.
     */
    public void ShowErrorAlertAndClose(String message){
        try{
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            if(message!=null && message.length()>0){
                alertBuilder.setMessage(message);
            }else{
                alertBuilder.setMessage(getResources().getString(R.string.data_error));
            }
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = alertBuilder.create();
            // Cancelable is turned off on both the builder and the dialog, so the back key cannot
            // dismiss it and OK is the only way out.
            alert.setCancelable(false);
            alert.show();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    // Resumes the loading chain from local data once a master data refresh of the given type is done
    public void CheckAndGetLocalData(int DATA_TYPE){
        // Each known type resumes its own stage with the stored ids and the check off; any other
        // value does nothing. The doctor case reloads the picker list, and the other cases
        // continue the selection chain.
        switch (DATA_TYPE) {
            case LastUpdatedDatesModel.TI_hospital:
                CheckAndGetHospital(DAhospid,DAdeptid,DAdocid,false);
                break;
            case LastUpdatedDatesModel.TI_department:
                CheckAndGetDepartment(DAhospid,DAdeptid,DAdocid,false);
                break;
            case LastUpdatedDatesModel.TI_doctor:
                CheckAndGetDoctors(DAhospid,DAdeptid,DAdocid,false);
                break;
            case LastUpdatedDatesModel.TI_opd:
                CheckAndGetOPD(DAhospid,DAdeptid,DAdocid,false);
                break;
            case LastUpdatedDatesModel.TI_clinic:
                CheckAndGetClinic(DAhospid,DAdeptid,DAdocid,false);
                break;
        }
    }
}
