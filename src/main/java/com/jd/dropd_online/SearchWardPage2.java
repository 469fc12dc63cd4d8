/*
 * Walks the user through choosing a hospital, then a location inside it, then a ward, and shows
 * that ward's location text plus a button that opens its map image. Each level is loaded by a
 * CheckAndGet method that either asks GetUpdatedDataApi to refresh an outdated master table or
 * reads the DBHelper store, and falls back to a network task when the store returns null. Each
 * network delegate saves the downloaded rows and calls the same CheckAndGet method again with
 * checkAPI false. The arguments of each pending lookup are kept in fields, so a delegate or
 * CheckAndGetLocalData can repeat it with the same filter. Choices are held as indexes into
 * parallel arrays and lists, with -1 meaning nothing chosen, and choosing at one level resets the
 * levels below it. Picking a hospital also starts two self-restarting timers that rotate its
 * banner images.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cuneytayyildiz.gestureimageview.GestureImageView;
import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.entity.Hospital;
import com.jd.dropd.entity.MapDetailsMaster;
import com.jd.dropd.entity.Registration;
import com.jd.dropd.entity.SubWardEntity;
import com.jd.dropd.global.CustomTypefaceSpan;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.dropd.listitems.RowSearchWardAdapter;
import com.jd.dropd.listitems.SearchableAdapter;
import com.jd.dropd.listitems.SearchableAdapterForWard;
import com.jd.model.HospitalModel;
import com.jd.model.ImageDataOne;
import com.jd.model.ImageDataTwo;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.model.MapDetailsModel;
import com.jd.model.WardLocationModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.networking.ResponseParser;
import com.jd.utils.LastUpdatedDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All selection state lives in fields of this Activity; the context menu, the search dialogs and
 * the network delegates each read and write those fields instead of passing values to one another.
 */
public class SearchWardPage2 extends Activity {

    TopBarHandler topbar;
    ListView list_doc;
    Button btn_viewmap, dd_department, dd_ward, dd_ward_sub, dd_location;
    Button dd_hospital;
    RelativeLayout lay_dd_hospital;
    /**
     * arr_hospital holds hospital names in the same order as AL_hospital and AL_hospitalOG once
     * FillHospitalFromApi has run, so a single index such as sel_hospital names the same hospital
     * in all three; arr_hospital_address and arr_Hospital_no come from resources instead.
     */
    public String[] arr_hospital, arr_hospital_address, arr_Hospital_no;
    /**
     * Ward name list used when sel_department is even; arr_WardOdd serves odd values, and the
     * context menu and onContextItemSelected both apply the same parity test so a picked index
     * reads back from the list it was shown from.
     */
    public String[] arr_WardEven;
    public String[] arr_OPD_Location;
    private ScaleGestureDetector scaleGestureDetector;
    public String[] arr_WardOdd;
    /**
     * Kept in a field so the dialog's TextWatcher can reach the adapter and filter it as the user
     * types.
     */
    SearchableAdapterForWard lstAdapter_sub_new;
    TextView txt_nodata;
    /**
     * Location names of the chosen hospital, with the "All" entry at slot 0 once loaded;
     * SelectWard_new only opens when this array is non-empty.
     */
    public String[] arr_HospitalLocation;
    SearchableAdapter lstAdapter, lstAdapter_new;
    /**
     * Held in fields so the item click listeners created inside the dialog methods can dismiss
     * their own dialog.
     */
    Dialog dialogDg, dialogDg_new, dialogDg_sub_new;
    EditText edit_Search, edit_Search_new, edit_Search_sub_new;
    AlertDialog.Builder alert, alert_new, alert_sub_new;
    /**
     * Hospital entries parallel to arr_hospital; the location filter in onCreateContextMenu reads
     * Hospital_Address from here by the same index.
     */
    ArrayList<Hospital> AL_hospital;
    /**
     * Fixed list for the location menu: a chosen index becomes sel_location and its text is
     * matched as a substring of each hospital address.
     */
    public String[] arr_location = {"Mumbai", "Navi Mumbai", "Thane"};
    /**
     * Selects which picker onCreateContextMenu builds and how onContextItemSelected reads the
     * result: 1 location, 2 hospital, 4 ward, and 5 for the sub-ward dialog; it must be set before
     * openContextMenu is called.
     */
    int menu_index = -1;
    /**
     * Each holds an index into the list shown for its level, or -1 while nothing at that level is
     * chosen; PopulateList and the dialog methods test these against -1 before doing anything.
     */
    int sel_location = -1, sel_hospital = -1, sel_department = -1, sel_Ward = -1, sel_Ward_sub = -1;
    RelativeLayout lay_location;
    LinearLayout lay_hospital;
    /**
     * Set once in onCreate from the launching Intent's extras; a Doctor extra also turns on
     * SearchLocation, so that mode follows the location path.
     */
    boolean SearchLocation = false, SearchHospital = false, SearchDepartment = false, SearchDoctor = false;
    /**
     * One Toast object is created on first use and shown again on later taps.
     */
    Toast toast;
    /**
     * Banner rotation timers of the chosen hospital; they are cancelled before a new hospital's
     * timers start and when the screen is destroyed.
     */
    CountDownTimer timer1;
    CountDownTimer timer2;

    RowSearchWardAdapter adapter;
    ImageView layAD1;
    ImageView layAD2;
    /**
     * Banner image lists of the chosen hospital; the timer callbacks read these fields at every
     * tick rather than a copy, so picking another hospital changes what the next tick shows.
     */
    ArrayList<ImageDataOne> currentSelectedImagesOne;
    ArrayList<ImageDataTwo> currentSelectedImagesTwo;
    /**
     * The indexes into currentSelectedImagesOne and currentSelectedImagesTwo for the banner
     * rotation. Each wraps to 0 at the end of its list and is not reset when another hospital is
     * picked, so one left past the end of the new, shorter list starts again at 0.
     */
    int currentImageOneIndex, currentImageTwoIndex = 0;

    String[] item = new String[]{"Entrance", "Main Gate",
            "Reception", "Blood Bank",
            "Casualty", "Cash Counter"};

    GestureImageView mapImage;
    private Matrix matrix = new Matrix();

    TextView txt_hospDetails, txt_hospDetailsMar;
    LinearLayout lay_hosp_detail;


    /**
     * Raw ward rows in the same order as arr_details, so sel_Ward_sub indexes both; ViewMapClicked
     * takes the map URL from here.
     */
    ArrayList<MapDetailsModel> AL_WardMap;
    /**
     * Location models for the chosen hospital without the "All" entry, hence one shorter than a
     * filled arr_HospitalLocation.
     */
    ArrayList<WardLocationModel> AL_location;
    /**
     * Display rows built from AL_WardMap; set to null when another hospital is chosen, and
     * PopulateSelection and SelectWard_sub_new both require it non-empty before showing wards.
     */
    ArrayList<MapDetailsMaster> arr_details;
    /**
     * The hospital models as loaded; hospital_id, info_url, addimg_url and the banner lists are
     * read from here by sel_hospital.
     */
    ArrayList<HospitalModel> AL_hospitalOG;
    /**
     * Eight slots filled by SearchDayClicked, slot k-1 for the day button tagged k.
     */
    ArrayList<String> ArrSelDays;
    ResponseParser responseParser;

    final String ImageMap = "ImageMap";
    /**
     * Arguments of the last hospital, location and ward lookup, stored so a retry after a download
     * or through CheckAndGetLocalData repeats the request with the same filter.
     */
    String HA_deptid = "", LAhospid = "", WAhospid = "", WAlocid = "";

    //region ActivityEvents
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen is fixed to portrait, so rotation does not recreate the Activity and lose the
        // selection fields.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Any exception during setup ends it early without a message, leaving every field assigned
        // after the failing line null.
        try {
            setContentView(R.layout.search_ward_page2);
            topbar = new TopBarHandler(SearchWardPage2.this);
            responseParser = new ResponseParser(SearchWardPage2.this);

            mapImage = (GestureImageView) findViewById(R.id.mapImage);

            layAD1 = (ImageView) findViewById(R.id.lay_ad1);
            layAD2 = (ImageView) findViewById(R.id.lay_ad2);
            list_doc = (ListView) findViewById(R.id.list_doc);
            btn_viewmap = (Button) findViewById(R.id.btn_viewmap);
            dd_department = (Button) findViewById(R.id.dd_department);

            dd_ward = (Button) findViewById(R.id.dd_ward);
            dd_ward_sub = (Button) findViewById(R.id.dd_ward_sub1);
            dd_location = (Button) findViewById(R.id.dd_location);
            dd_hospital = (Button) findViewById(R.id.dd_hospital);
            txt_nodata = (TextView) findViewById(R.id.txt_nodata);
            lay_hosp_detail = (LinearLayout) findViewById(R.id.info_layout);
            txt_hospDetails = (TextView) findViewById(R.id.txt_hodpital_details);
            txt_hospDetailsMar = (TextView) findViewById(R.id.txt_hodpital_detailsMar);
            // Hospital addresses come from resources by position; FillHospital pairs them with
            // arr_hospital by the same index.
            arr_hospital_address = getResources().getStringArray(R.array.hospital_address);

            List<String> list = new ArrayList<String>();

            arr_OPD_Location = new String[list.size()];
            for (int po = 0; po < list.size(); po++) {
                arr_OPD_Location[po] = list.get(po);
            }

            arr_Hospital_no = getResources().getStringArray(R.array.hospitals_no);
            arr_WardEven = getResources().getStringArray(R.array.wards_even);
            // An empty array rather than null, so the length check in SelectWard_new keeps the
            // location dialog closed until FillLocationsFromApi runs.
            arr_HospitalLocation = new String[0];
            arr_WardOdd = getResources().getStringArray(R.array.wards_odd);
            lay_location = (RelativeLayout) findViewById(R.id.layout_Location);
            lay_hospital = (LinearLayout) findViewById(R.id.layout_Hospital);
            lay_dd_hospital = (RelativeLayout) findViewById(R.id.lay_sub_hospital);
            // Only the first matching extra counts, tested in this order; an Intent with none of
            // these leaves every mode off, and PopulateList then only hides the list and the map
            // button.
            if (getIntent().hasExtra("Location")) {
                SearchLocation = true;
            } else if (getIntent().hasExtra("Hospital")) {
                SearchHospital = true;
                // Hospital search hides the location row and disables its button, so sel_location
                // stays -1 and the hospital menu opens on SearchHospital alone.
                lay_location.setVisibility(View.GONE);
                dd_location.setEnabled(false);
            } else if (getIntent().hasExtra("Department")) {
                SearchDepartment = true;
                lay_location.setVisibility(View.GONE);
                // show the department selector above the hospital selector
                LinearLayout lay_reoder = (LinearLayout) findViewById(R.id.lay_reorder);
                // Both rows are looked up before removeAllViews so they can be added back in the
                // new order; this local lay_hospital hides the field of the same name inside this
                // block.
                LinearLayout lay_hospital = (LinearLayout) lay_reoder.findViewById(R.id.layout_Hospital);
                RelativeLayout lay_department = (RelativeLayout) lay_reoder.findViewById(R.id.lay_department);
                lay_reoder.removeAllViews();
                lay_reoder.addView(lay_department);
                lay_reoder.addView(lay_hospital);

            } else if (getIntent().hasExtra("Doctor")) {
                SearchDoctor = true;
                SearchLocation = true;
            }
            // Hospital and location search load hospitals at start; the location search lists
            // those whose address names the chosen location.
            if (SearchHospital || SearchLocation) {
                // CheckAndGetHospital may only start a refresh or a download here, so the hospital
                // arrays can still be empty when the first prompt below is shown.
                CheckAndGetHospital("", true);
            }
            // PopulateList runs right away with every selection at -1, showing the prompt for the
            // first choice of the current mode.
            FillData();
            PopulateList(true);

        } catch (Exception ex) {
        }
    }


    /**
     * Loads hospitals for dept_id into AL_hospital, AL_hospitalOG and arr_hospital. With checkAPI
     * true and the hospital master marked outdated it only requests a refresh and returns.
     * Otherwise it reads the local store and, when that returns null, downloads through
     * HospitalApi, whose delegate stores the rows and calls back here with checkAPI false, so the
     * outdated test is skipped and the fresh rows are read.
     */
    public void CheckAndGetHospital(String dept_id, boolean checkAPI) {
        try {
            // Stored before any branch so that CheckAndGetLocalData with TI_hospital and the
            // download delegate repeat the lookup with the same department filter.
            HA_deptid = dept_id;
            boolean shouldUpdate = new LastUpdatedDateUtils(SearchWardPage2.this).isMasterOutdated(LastUpdatedDatesModel.TI_hospital);
            if (checkAPI && shouldUpdate) {
                GetUpdatedDataApi api = new GetUpdatedDataApi();
                // No hospitals are filled on this branch; loading resumes when
                // CheckAndGetLocalData is called with TI_hospital, which comes back here with
                // checkAPI false.
                api.GetUpdatedDataApiCall(SearchWardPage2.this, LastUpdatedDatesModel.TI_hospital, "0");
            } else {
                DBHelper db = new DBHelper(SearchWardPage2.this);
                ArrayList<HospitalModel> arr_hospital = db.getHospitals(dept_id);
                // Only null triggers a download; a non-null empty list goes to
                // FillHospitalFromApi, which then clears AL_hospital but leaves arr_hospital as it
                // was.
                if (arr_hospital != null) {
                    FillHospitalFromApi(arr_hospital);
                } else {
                    HospitalApi(dept_id);
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Same refresh, store and download sequence as CheckAndGetHospital, applied to the
     * ward-location master of hospital_id; the result goes to FillLocationsFromApi, which rebuilds
     * the lists used by SelectWard_new.
     */
    public void CheckAndGetLocation(String hospital_id, boolean checkAPI) {
        try {
            // Kept so LocationApiResult and CheckAndGetLocalData with TI_ward_location reread for
            // the same hospital.
            LAhospid = hospital_id;
            boolean shouldUpdate = new LastUpdatedDateUtils(SearchWardPage2.this).isMasterOutdated(LastUpdatedDatesModel.TI_ward_location);
            if (checkAPI && shouldUpdate) {
                GetUpdatedDataApi api = new GetUpdatedDataApi();
                api.GetUpdatedDataApiCall(SearchWardPage2.this, LastUpdatedDatesModel.TI_ward_location, "0");
            } else {
                DBHelper db = new DBHelper(SearchWardPage2.this);
                ArrayList<WardLocationModel> arr_location = db.getLocations(hospital_id);
                if (arr_location != null) {
                    FillLocationsFromApi(arr_location);
                } else {
                    LocationApi(hospital_id);
                }
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Same sequence for the map-details master, filtered by hospital and location; ward_loc_id is
     * null when the "All" location was chosen. The result goes to FillWardMapFromApi, which
     * rebuilds arr_details and redraws through PopulateSelection.
     */
    public void CheckAndGetWard(final String hospital_id, String ward_loc_id, boolean checkAPI) {
        try {
            // Both ids are stored so WardMapAPIResult and CheckAndGetLocalData with TI_map_details
            // can repeat this exact lookup.
            WAhospid = hospital_id;
            WAlocid = ward_loc_id;
            boolean shouldUpdate = new LastUpdatedDateUtils(SearchWardPage2.this).isMasterOutdated(LastUpdatedDatesModel.TI_map_details);
            if (checkAPI && shouldUpdate) {
                GetUpdatedDataApi api = new GetUpdatedDataApi();
                api.GetUpdatedDataApiCall(SearchWardPage2.this, LastUpdatedDatesModel.TI_map_details, "0");
            } else {
                DBHelper db = new DBHelper(SearchWardPage2.this);
                ArrayList<MapDetailsModel> arr_details = db.getWardMaps(hospital_id, ward_loc_id);
                if (arr_details != null) {
                    FillWardMapFromApi(arr_details);
                } else {
                    WardApi(hospital_id, ward_loc_id);
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Passes every touch to the scale detector and returns true whether or not it handled it; a
     * failure is only logged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            scaleGestureDetector.onTouchEvent(motionEvent);

        } catch (Exception ex) {

            Log.d("Error=", "" + ex.getMessage());
        }
        return true;
    }

    public void ClearClick(View v) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        MyApp.CurrentContext = SearchWardPage2.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner timers restart themselves, so they end with the screen.
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
    }

    /**
     * Toggles one of eight day buttons by its tag and records the day text in ArrSelDays, then
     * refreshes the list; a tag that is not an integer throws and is dropped by the catch, and a
     * value outside ±1 to ±8 matches no case and only refreshes.
     */
    public void SearchDayClicked(View v) {
        try {
            // Built lazily with eight blank slots, one per day button (the eighth is all days).
            if (ArrSelDays == null) {
                ArrSelDays = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    ArrSelDays.add("");
                }

            }

            // positive tag = day selected, negative tag = day deselected
            int sel_index = Integer.parseInt(v.getTag().toString());

            ResetOthers(sel_index);

            // Each pair of cases handles one button: tag k means it is currently selected, so a
            // tap marks it deselected, stores -k and clears slot k-1; tag -k does the reverse. For
            // example tag 3 becomes -3 and clears slot 2, and a second tap restores 3 and writes
            // the third day text to slot 2.
            switch (sel_index) {
                case -1:
                case 1:
                    if (sel_index == 1) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-1);
                        ArrSelDays.set(0, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(1);
                        ArrSelDays.set(0, getResources().getString(R.string.txt_search_day1));
                    }
                    break;
                case -2:
                case 2:
                    if (sel_index == 2) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-2);
                        ArrSelDays.set(1, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(2);
                        ArrSelDays.set(1, getResources().getString(R.string.txt_search_day2));
                    }
                    break;
                case -3:
                case 3:
                    if (sel_index == 3) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-3);
                        ArrSelDays.set(2, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(3);
                        ArrSelDays.set(2, getResources().getString(R.string.txt_search_day3));
                    }
                    break;
                case -4:
                case 4:
                    if (sel_index == 4) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-4);
                        ArrSelDays.set(3, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(4);
                        ArrSelDays.set(3, getResources().getString(R.string.txt_search_day4));
                    }
                    break;
                case -5:
                case 5:
                    if (sel_index == 5) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-5);
                        ArrSelDays.set(4, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(5);
                        ArrSelDays.set(4, getResources().getString(R.string.txt_search_day5));
                    }
                    break;
                case -6:
                case 6:
                    if (sel_index == 6) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-6);
                        ArrSelDays.set(5, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(6);
                        ArrSelDays.set(5, getResources().getString(R.string.txt_search_day6));
                    }
                    break;
                case -7:
                case 7:
                    if (sel_index == 7) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-7);
                        ArrSelDays.set(6, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(7);
                        ArrSelDays.set(6, getResources().getString(R.string.txt_search_day7));
                    }
                    break;
                case -8:
                case 8:
                    if (sel_index == 8) {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_deselect_color));
                        v.setTag(-8);
                        ArrSelDays.set(7, "");
                    } else {
                        Button b = (Button) v;
                        b.setTextColor(getResources().getColor(R.color.days_select_color));
                        v.setTag(8);
                        ArrSelDays.set(7, getResources().getString(R.string.txt_search_allday));
                    }
                    break;
            }
            PopulateList(false);
        } catch (Exception ex) {

        }
    }

    public void ResetOthers(int sel_index) {
    }

    /**
     * Decides between showing the current selection and an empty-state prompt. The first mode
     * whose top-level choice is made wins: location search needs sel_location, hospital search
     * needs sel_hospital, department search needs sel_department; each then passes a hint for the
     * next missing choice to PopulateSelection. For example, hospital search with sel_hospital 0
     * and sel_department -1 passes the location prompt.
     */
    public void PopulateList(boolean force) {
        try {
            // In location search the hint asks for a hospital until one is picked and for a
            // location after that.
            if (sel_location > -1 && SearchLocation) {
                String msg = "";
                txt_nodata.setVisibility(View.GONE);
                if (sel_hospital == -1 && sel_department == -1) {
                    msg = getResources().getString(R.string.nodata_selHospital);
                } else if (sel_hospital > -1 && sel_department == -1) {
                    msg = getResources().getString(R.string.nodata_selLocation);
                } else if (sel_hospital > -1 && sel_department > -1) {
                    msg = getResources().getString(R.string.nodata_selLocation);
                }
                PopulateSelection(msg);
            } else if (SearchHospital && sel_hospital > -1) {
                String msg = "";
                txt_nodata.setVisibility(View.GONE);
                if (sel_hospital > -1 && sel_department == -1) {
                    msg = getResources().getString(R.string.nodata_selLocation);
                } else if (sel_hospital > -1 && sel_department > -1) {
                    msg = getResources().getString(R.string.nodata_selLocation);
                }
                PopulateSelection(msg);
            } else if (SearchDepartment && sel_department > -1) {
                String msg = "";
                txt_nodata.setVisibility(View.GONE);
                if (sel_department > -1 && sel_hospital == -1) {
                    msg = getResources().getString(R.string.nodata_selHospital);
                }
                PopulateSelection(msg);
            } else {
                // No top-level choice yet: the prompt names the first thing missing for the active
                // mode, and the list and map button are hidden.
                if (SearchLocation && sel_location == -1) {
                    txt_nodata.setText(getResources().getString(R.string.nodata_selLocation));
                } else if (SearchHospital && sel_hospital == -1) {
                    txt_nodata.setText(getResources().getString(R.string.nodata_selHospital));
                } else if (SearchDepartment && sel_department == -1) {
                    txt_nodata.setText(getResources().getString(R.string.nodata_selDepartment));
                } else if (SearchHospital && sel_department == -1) {
                    txt_nodata.setText(getResources().getString(R.string.nodata_selLocation));
                }
                txt_nodata.setVisibility(View.VISIBLE);
                list_doc.setVisibility(View.GONE);
                btn_viewmap.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    public void SetMapImage(final int sel_loc, final int sel_hosp) {
    }

    /**
     * Shows the ward rows once a sub-ward is chosen and arr_details holds rows; otherwise sets
     * nomsg as the empty-state text, falling back to the generic no-data text when nomsg is null
     * or empty. With a sub-ward chosen but no rows, the text is set yet left hidden.
     */
    public void PopulateSelection(String nomsg) {
        try {
            if (sel_Ward_sub > -1 && arr_details != null && arr_details.size() > 0) {
                list_doc.setVisibility(View.VISIBLE);
                btn_viewmap.setVisibility(View.VISIBLE);
                // A new adapter is built over arr_details on every call, so the list always
                // reflects the rows loaded last.
                adapter = new RowSearchWardAdapter(SearchWardPage2.this,
                        arr_details);
                list_doc.setAdapter(adapter);


            } else {
                btn_viewmap.setVisibility(View.GONE);
                txt_nodata.setText(getResources().getString(R.string.nodata));

                if (nomsg != null && nomsg.length() > 0) {
                    txt_nodata.setText(nomsg);
                }
                if (sel_Ward_sub > -1) {
                    txt_nodata.setVisibility(View.GONE);
                } else {
                    txt_nodata.setVisibility(View.VISIBLE);
                }
                list_doc.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the hospital's web details for the chosen hospital only; sel_hospital indexes
     * AL_hospitalOG directly because hospital menu item ids are full-list indexes. The HospitalID
     * extra is added only when the id is non-null.
     */
    public void HospitalInfoClick(View view) {
        try {
            if (sel_hospital > -1) {
                String url = AL_hospitalOG.get(sel_hospital).info_url;
                Intent intentCT = new Intent(SearchWardPage2.this, HospitalDetails_WEB.class);
                intentCT.putExtra("HospitalInfoURL", url);
                if (AL_hospitalOG.get(sel_hospital).hospital_id != null)

                    intentCT.putExtra("HospitalID", AL_hospitalOG.get(sel_hospital).hospital_id);
                startActivity(intentCT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //endregion

    //region MenuEvents
    public void SelectLocation(View v) {
        try {
            // menu_index is set before openContextMenu because onCreateContextMenu reads it to
            // build the location items.
            menu_index = 1;
            // Registering, opening and unregistering around this one View makes the menu open on
            // this call only, so a later long press on the button does not open it.
            registerForContextMenu(v);
            openContextMenu(v);
            unregisterForContextMenu(v);
        } catch (Exception ex) {

        }
    }

    public void SelectHospital(View v) {
        try {
            // Hospital picker; onCreateContextMenu leaves it empty until the current mode allows a
            // hospital choice.
            menu_index = 2;
            registerForContextMenu(v);
            openContextMenu(v);
            unregisterForContextMenu(v);
        } catch (Exception ex) {

        }
    }


    public void SelectWard(View v) {
        try {
            // Ward picker from the resource lists; it only gets items in hospital search once a
            // hospital and department are chosen.
            menu_index = 4;
            registerForContextMenu(v);
            openContextMenu(v);
            unregisterForContextMenu(v);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Each item's id is its index in arr_location, which onContextItemSelected reads back as
        // the chosen location.
        if (menu_index == 1) {
            for (int i = 0; i < arr_location.length; i++) {
                menu.add(Menu.NONE, i, Menu.NONE, "" + arr_location[i]);
            }
        } else if ((SearchHospital || sel_location > -1 || (SearchDepartment && sel_department > -1)) && menu_index == 2) {
            for (int i = 0; i < arr_hospital.length; i++) {
                // In location search a hospital is listed when its address contains the location
                // text. Because "Mumbai" is a substring of "Navi Mumbai", choosing "Mumbai" (index
                // 0) also lists hospitals whose address names "Navi Mumbai". The id stays the
                // full-list index i even when items are skipped.
                if (SearchLocation) {
                    if (AL_hospital.get(i).Hospital_Address.contains(arr_location[sel_location])) {
                        menu.add(Menu.NONE, i, Menu.NONE, "" + arr_hospital[i]);
                    }
                } else {
                    menu.add(Menu.NONE, i, Menu.NONE, "" + arr_hospital[i]);
                }
            }
        } else if (SearchHospital && sel_hospital > -1 && sel_department > -1 && menu_index == 4) {
            // Parity picks the list: sel_department 3 shows arr_WardOdd, 4 shows arr_WardEven;
            // onContextItemSelected applies the same test to read the label.
            if (sel_department % 2 == 0) {
                for (int i = 0; i < arr_WardEven.length; i++) {
                    menu.add(Menu.NONE, i, Menu.NONE, "" + arr_WardEven[i]);
                }
            } else {
                for (int i = 0; i < arr_WardOdd.length; i++) {
                    menu.add(Menu.NONE, i, Menu.NONE, "" + arr_WardOdd[i]);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The id is the full-list index given in onCreateContextMenu, so it indexes the arrays
        // directly even when the shown menu was filtered.
        int position = item.getItemId(); // here is the position
        // Any pick hides the ward detail panel, since its contents belong to the previous choice.
        lay_hosp_detail.setVisibility(View.GONE);
        // A new location invalidates the hospital and department, so both reset and the banners
        // are hidden.
        if (menu_index == 1) {
            dd_location.setText(arr_location[position]);
            sel_location = position;
            sel_hospital = -1;

            layAD1.setVisibility(View.INVISIBLE);
            layAD2.setVisibility(View.INVISIBLE);
            dd_hospital.setText(getResources().getString(R.string.txt_search_hospital));
            sel_department = -1;
            dd_department.setText(getResources().getString(R.string.txt_search_department));

        } else if (menu_index == 2) {
            // Banners are hidden first and shown again only when the new hospital has a non-empty
            // addimg_url, which is loaded into both image views.
            layAD1.setVisibility(View.INVISIBLE);
            layAD2.setVisibility(View.INVISIBLE);
            if (AL_hospitalOG.get(position).addimg_url != null && AL_hospitalOG.get(position).addimg_url.length() > 0) {
                Picasso.with(SearchWardPage2.this).load(AL_hospitalOG.get(position).addimg_url).into(layAD1);
                Picasso.with(SearchWardPage2.this).load(AL_hospitalOG.get(position).addimg_url).into(layAD2);
                layAD1.setVisibility(View.VISIBLE);
                layAD2.setVisibility(View.VISIBLE);
            }
            dd_hospital.setText(arr_hospital[position]);


            // sel_hospital must be set before CheckAndGetLocation below reads the hospital id
            // through it.
            sel_hospital = position;

            // In department search the department was chosen first and is kept; in other modes it
            // depends on the hospital and resets.
            if (!SearchDepartment) {
                sel_department = -1;
                dd_department.setText(getResources().getString(R.string.txt_search_department));
            }

            if (SearchHospital) {
                lay_hosp_detail.setVisibility(View.GONE);
            }

            // Location, sub-ward and arr_details are cleared so PopulateSelection shows a prompt
            // until the new hospital's wards load; dd_ward picks a location and dd_ward_sub picks
            // a ward, hence their prompt texts.
            sel_Ward = -1;
            dd_ward.setText(getResources().getString(R.string.txt_search_location));
            arr_details = null;
            sel_Ward_sub = -1;
            dd_ward_sub.setText(getResources().getString(R.string.txt_search_ward));
            mapImage.setVisibility(View.GONE);
            // Loads the new hospital's locations, which may start a refresh or download and finish
            // later.
            CheckAndGetLocation(AL_hospitalOG.get(sel_hospital).hospital_id, true);


            // The timers read these fields on each tick, so replacing them switches the images a
            // running timer would show.
            currentSelectedImagesOne = AL_hospitalOG.get(position).images_one;
            currentSelectedImagesTwo = AL_hospitalOG.get(position).images_two;
            // The previous hospital's rotations stop before this one's start.
            if (timer1 != null) {
                timer1.cancel();
            }
            if (currentSelectedImagesOne != null && currentSelectedImagesOne.size() > 0) {
                // rotate the first banner every 10 seconds
                timer1 = new CountDownTimer(10 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (currentSelectedImagesOne != null && currentSelectedImagesOne.size() > 0) {
                                // For a list of three images the ticks show indexes 0, 1, 2, 0 at
                                // 10, 20, 30 and 40 seconds; until the first tick the addimg_url
                                // image set above stays in view.
                                if (currentImageOneIndex >= currentSelectedImagesOne.size()) {
                                    currentImageOneIndex = 0;
                                }
                                Picasso.with(SearchWardPage2.this).load(currentSelectedImagesOne.get(currentImageOneIndex).adver_image_one).into(layAD1);
                                layAD1.setVisibility(View.VISIBLE);
                                currentImageOneIndex++;
                                if (currentImageOneIndex >= currentSelectedImagesOne.size()) {
                                    currentImageOneIndex = 0;
                                }
                                // Restarting from its own onFinish makes the timer repeat every
                                // ten seconds until cancelled; if the list is null or empty at a
                                // tick, the chain stops.
                                start();
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
            }
            if (timer2 != null) {
                timer2.cancel();
            }
            // Same rotation for the second banner with its own index and list, so the two banners
            // advance independently.
            if (currentSelectedImagesTwo != null && currentSelectedImagesTwo.size() > 0) {
                // rotate the second banner every 10 seconds
                timer2 = new CountDownTimer(10 * 1000, 1000) {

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
                                Picasso.with(SearchWardPage2.this).load(currentSelectedImagesTwo.get(currentImageTwoIndex).adver_image_two).into(layAD2);
                                layAD2.setVisibility(View.VISIBLE);
                                currentImageTwoIndex++;
                                if (currentImageTwoIndex >= currentSelectedImagesTwo.size()) {
                                    currentImageTwoIndex = 0;
                                }
                                start();
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
            }
        } else if (menu_index == 4) {

            // The label comes from the list chosen by the same parity test used to build the menu;
            // this path sets sel_Ward but starts no ward data load.
            if (sel_department % 2 == 0) {
                dd_ward.setText(arr_WardEven[position]);
            } else {
                dd_ward.setText(arr_WardOdd[position]);
            }
            sel_Ward = position;
        }

        // Every pick refreshes the list area from the updated selection before the default
        // handling runs.
        PopulateList(true);
        return super.onContextItemSelected(item);
    }


    /**
     * Builds AL_hospital from arr_hospital and arr_hospital_address by position, using the index
     * as the id; a missing array or a shorter address array throws and leaves AL_hospital partly
     * filled.
     */
    public void FillHospital() {
        try {

            AL_hospital = new ArrayList<>();
            for (int i = 0; i < arr_hospital.length; i++) {
                Hospital hospital = new Hospital();
                hospital.Hospital_ID = i;
                hospital.Hospital_Address = arr_hospital_address[i];
                hospital.Hospital_Name = arr_hospital[i];
                AL_hospital.add(hospital);
            }
        } catch (Exception ex) {

        }
    }

    public void FillData() {
        try {

            ArrayList<Registration> arrlistRegi = new ArrayList<>();
            if (arrlistRegi != null) {
                for (int i = 0; i < arrlistRegi.size(); i++) {
                    Registration temp = arrlistRegi.get(i);
                    Doctor doctor = new Doctor();
                    doctor.Doc_ID = i + 10;
                    doctor.ID = temp.ID;
                    doctor.doc_name = temp.FirstName + " " + temp.LastName;
                    doctor.opd_name = temp.OPDName;
                    // temp.Hospital is parsed as an index into the three hospital arrays, so a
                    // non-numeric value throws and ends the loop through the logging catch below.
                    doctor.hospital = arr_hospital[Integer.parseInt(temp.Hospital)];
                    doctor.address = arr_hospital_address[Integer.parseInt(temp.Hospital)];
                    doctor.hospital_no = arr_Hospital_no[Integer.parseInt(temp.Hospital)];
                    doctor.contact_no = temp.ClinicPhone;
                    doctor.department = temp.Department;
                    doctor.OPD = temp.OPDName;
                    doctor.OPD_no = temp.OPDNO + "";
                    doctor.OPD_location = temp.OPD_Location;
                    doctor.OPD_Days = temp.OPDDays;
                    doctor.OPD_Time = temp.OPDInTime + temp.OPDOutTime;
                    doctor.Private_Clinic_Name = temp.ClinicName;
                    doctor.Private_Clinic_Address = temp.ClinicAddress1;
                    doctor.Private_Clinic_Tel = temp.ClinicPhone + "";
                    doctor.Private_Clinic_Days = temp.ClinicDays;
                    // The clinic time becomes "in-out" only when an out time exists; otherwise it
                    // is empty, even if an in time is set.
                    doctor.Private_Clinic_Time = temp.ClinicOutTime.length() > 0 ? temp.ClinicInTime + "-" + temp.ClinicOutTime : "";
                    doctor.OPD_location = temp.OPD_Location;
                    doctor.OPD_Ext = temp.OPD_Ext + "";
                }
            }


        } catch (Exception ex) {

            Log.d("Error", "" + ex.getMessage());

        }
    }


    //endregion

    //region DialogEvents
    public void SelectWard_new(View v) {
        try {
            menu_index = 4;
            if (sel_hospital > -1 && menu_index == 4 && arr_HospitalLocation != null && arr_HospitalLocation.length > 0) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SearchWardPage2.this);
                View mView = layoutInflaterAndroid.inflate(R.layout.filter_list, null);

                final ListView list_search = (ListView) mView.findViewById(R.id.list_search);

                // The adapter gets a separate list, so filtering it leaves arr_HospitalLocation
                // and its indexes untouched.
                List<String> list = new ArrayList<>();
                for (String item : arr_HospitalLocation) {
                    list.add("" + item);
                }

                lstAdapter_new = new SearchableAdapter(SearchWardPage2.this, list);
                list_search.setAdapter(lstAdapter_new);

                edit_Search_new = (EditText) mView.findViewById(R.id.edit_search);
                edit_Search_new.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        // Typing filters the adapter, after which a tapped position no longer
                        // matches arr_HospitalLocation; the click handler maps it back by name.
                        SearchWardPage2.this.lstAdapter_new.getFilter().filter(cs.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                Button btn_clear = (Button) mView.findViewById(R.id.btn_clear);
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Emptying the text fires the watcher with an empty string, which resets
                        // the filter.
                        edit_Search_new.setText("");
                    }
                });
                list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        try {
                            dialogDg_new.dismiss();
                            String s = (String) adapterView.getAdapter().getItem(position);


                            // map the filtered list position back to the full location list
                            for (int i = 0; i < arr_HospitalLocation.length; i++) {
                                // The match ignores case and surrounding spaces and the first hit
                                // wins, so two locations with the same name always resolve to the
                                // earlier one.
                                if (arr_HospitalLocation[i].trim().equalsIgnoreCase(s.trim())) {
                                    position = i;
                                    break;
                                }

                            }

                            if (s.equals("All")) {
                                s = "All";
                            } else {
                                s = arr_HospitalLocation[position];
                            }

                            dd_ward.setText(s);
                            // sel_Ward is the index in arr_HospitalLocation, where 0 means "All".
                            sel_Ward = position;

                            txt_nodata.setVisibility(View.GONE);
                            lay_hosp_detail.setVisibility(View.GONE);
                            sel_Ward_sub = -1;
                            dd_ward_sub.setText(getResources().getString(R.string.txt_search_ward));
                            txt_nodata.setVisibility(View.GONE);

                            // Slot 0 has no AL_location entry, so "All" is sent as a null location
                            // id and every other slot shifts down by one.
                            if (sel_Ward > 0) {
                                CheckAndGetWard(AL_hospitalOG.get(sel_hospital).hospital_id, AL_location.get(sel_Ward - 1).ward_location_id, true);
                            } else {
                                CheckAndGetWard(AL_hospitalOG.get(sel_hospital).hospital_id, null, true);
                            }


                        } catch (Exception ex) {
                            Log.d("Exception", "" + ex.getMessage());
                        }
                    }
                });
                alert_new = new AlertDialog.Builder(SearchWardPage2.this);

                alert_new.setView(mView);
                alert_new.setInverseBackgroundForced(true);
                alert_new.setCancelable(true);

                // The dialog field is assigned before show, so it is already set when the item
                // click handler dismisses it.
                dialogDg_new = alert_new.create();
                // A touch outside does not close the dialog, but the back key still does because
                // the builder is cancelable.
                dialogDg_new.setCanceledOnTouchOutside(false);

                dialogDg_new.show();


            }
        } catch (Exception ex) {

        }
    }

    //endregion
    //region DialogEvents
    public void SelectWard_sub_new(View v) {
        try {
            menu_index = 5;
            if (sel_hospital > -1 && sel_Ward > -1 && menu_index == 5 && arr_details != null && arr_details.size() > 0) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SearchWardPage2.this);
                View mView = layoutInflaterAndroid.inflate(R.layout.filter_list, null);

                final ListView list_search = (ListView) mView.findViewById(R.id.list_search);

                List<SubWardEntity> list = new ArrayList<>();
                int count = arr_details.size();
                for (int item = 0; item < count; item++) {
                    SubWardEntity wardEntity = new SubWardEntity();
                    // The listed text is the combined "name @@second-name" form built by
                    // FillWardMapFromApi, so the dialog search runs over both parts.
                    wardEntity.data = "" + arr_details.get(item).WDO_name;
                    wardEntity.position = item;
                    list.add(wardEntity);
                }

                lstAdapter_sub_new = new SearchableAdapterForWard(SearchWardPage2.this, list);
                list_search.setAdapter(lstAdapter_sub_new);

                edit_Search_sub_new = (EditText) mView.findViewById(R.id.edit_search);
                edit_Search_sub_new.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                        SearchWardPage2.this.lstAdapter_sub_new.getFilter().filter(cs.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
                Button btn_clear = (Button) mView.findViewById(R.id.btn_clear);
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit_Search_sub_new.setText("");
                    }
                });
                list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        try {
                            dialogDg_sub_new.dismiss();
                            SubWardEntity wardEntity = (SubWardEntity) adapterView.getAdapter().getItem(position);

                            // SubWardEntity carries its index in arr_details, so the exact row
                            // tapped is kept, even when two wards share a name.
                            position = wardEntity.position;

                            // names are stored as "English @@Marathi"; show the English part, or the Marathi part if there is no English one
                            String s = arr_details.get(position).WDO_name;
                            boolean isMarathi = true;
                            SpannableString sss = null;
                            try {
                                if (s.contains("@@")) {
                                    // For "A @@X" the part before "@@" is "A " and is shown as
                                    // plain text with its trailing space; for "@@X", which
                                    // FillWardMapFromApi produces from an empty English name after
                                    // trimming, the first part is empty, so "X" is shown in the
                                    // asset font.
                                    s = s.split("@@")[0];
                                    if (s.trim().length() == 0) {
                                        s = arr_details.get(position).WDO_name;
                                        s = s.split("@@")[1];
                                        Typeface l_Typeface_Bindi = Typeface
                                                .createFromAsset(getAssets(), "Krutidev_055.TTF");
                                        sss = new SpannableString(s);
                                        sss.setSpan(new CustomTypefaceSpan(
                                                        "sans-serif", l_Typeface_Bindi), 0,
                                                s.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        dd_ward_sub.setText(sss);

                                    } else {
                                        isMarathi = false;
                                    }
                                } else {
                                    isMarathi = false;
                                }
                            } catch (Exception ex) {
                                isMarathi = false;
                            }

                            if (isMarathi == false) {
                                dd_ward_sub.setText(s);
                            } else {
                                dd_ward_sub.setText(sss);
                            }

                            // sel_Ward_sub indexes arr_details and AL_WardMap alike, because
                            // FillWardMapFromApi fills both in the same order; ViewMapClicked
                            // relies on that.
                            sel_Ward_sub = position;

                            txt_nodata.setVisibility(View.GONE);
                            lay_hosp_detail.setVisibility(View.GONE);
                            MapDetailsMaster ward_details = arr_details.get(sel_Ward_sub);
                            lay_hosp_detail.setVisibility(View.VISIBLE);
                            txt_hospDetails.setText("" + ward_details.LocationOfWards);

                            Typeface l_Typeface_Bindi = Typeface
                                    .createFromAsset(getAssets(), "k55.TTF");
                            // The second-script location gets its own asset font over its full
                            // length; the download delegate stores an empty string in place of a
                            // missing value, so this text is normally non-null.
                            SpannableString ss1 = new SpannableString(ward_details.MarathiLocation);
                            ss1.setSpan(new CustomTypefaceSpan(
                                            "sans-serif", l_Typeface_Bindi), 0,
                                    ward_details.MarathiLocation.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txt_hospDetailsMar.setText(ss1);


                            txt_nodata.setVisibility(View.GONE);
                            btn_viewmap.setVisibility(View.VISIBLE);
                            // The tag encodes the picked hospital and location, for example "2-3";
                            // ViewMapClicked splits it, while the map URL itself is read through
                            // sel_Ward_sub.
                            btn_viewmap.setTag(sel_hospital + "-" + sel_Ward);


                        } catch (Exception ex) {
                            Log.d("Exception", "" + ex.getMessage());
                        }
                    }
                });
                alert_sub_new = new AlertDialog.Builder(SearchWardPage2.this);

                alert_sub_new.setView(mView);
                alert_sub_new.setInverseBackgroundForced(true);
                alert_sub_new.setCancelable(true);

                dialogDg_sub_new = alert_sub_new.create();
                dialogDg_sub_new.setCanceledOnTouchOutside(false);

                dialogDg_sub_new.show();


            }
        } catch (Exception ex) {

        }
    }

    //endregion

    public void ViewMapClicked(View view) {
        try {


            if (AL_WardMap.get(sel_Ward_sub).map_image_url != null
                    && AL_WardMap.get(sel_Ward_sub).map_image_url.length() > 0 && AL_WardMap.get(sel_Ward_sub).map_image_url.contains("http") && (AL_WardMap.get(sel_Ward_sub).map_image_url.endsWith(".jpg") ||
                    AL_WardMap.get(sel_Ward_sub).map_image_url.endsWith(".jpeg") ||
                    AL_WardMap.get(sel_Ward_sub).map_image_url.endsWith(".png"))
                    ) {
                String tag_string = (String) view.getTag();
                String[] arr = tag_string.split("-");


                Intent intent = new Intent(SearchWardPage2.this, MapViewActivity.class);
                intent.putExtra("MapImageURL", AL_WardMap.get(sel_Ward_sub).map_image_url);
                startActivity(intent);

            } else {
                if (toast == null) {
                    toast = Toast.makeText(SearchWardPage2.this, "Map image not found", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Exception ex) {
            Log.d("error=", "" + ex.getMessage());
        }
    }

    //region WEBServiceEvents

    private void HospitalApi(String dept_id) {
        // The department id is stored so HospitalApiResult rereads the store with the same filter
        // after saving.
        HA_deptid = dept_id;
        ApiCallAsyncTask hospitalApiTask = new HospitalModel().GetHospitalsAsyncTask(SearchWardPage2.this, dept_id);
        // The progress dialog cannot be dismissed, so the user waits for the result or the error
        // alert.
        hospitalApiTask.setProgressBarCancellable(false);
        hospitalApiTask.setProgressBarMessage("Getting Hospitals. Please wait...");
        hospitalApiTask.setApiCallAsyncTaskDelegate(new HospitalApiResult());
        hospitalApiTask.execute();
    }

    /**
     * Shows a data error that cannot be cancelled; the only way out is OK, which finishes this
     * Activity.
     */
    public void ShowErrorAlertAndClose() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchWardPage2.this);
            builder.setMessage(getResources().getString(R.string.data_error));
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            final AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the hospital download: on success it stores every hospital and rereads through
     * CheckAndGetHospital with checkAPI false; any other response closes the screen through
     * ShowErrorAlertAndClose.
     */
    private class HospitalApiResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(ApiResponseModel result) {
            try {
                JSONObject resObj = new JSONObject(result.getResponseData().toString());
                // JSONObject returns a numeric 1 as an Integer, so equals(1) holds. A string "1"
                // or a double 1.0 would fail and close the screen through the error alert. So does an
                // empty list, which would leave the store empty and ask again without end.
                if (resObj.has("success") && resObj.get("success").equals(1) && resObj.getJSONArray("hospital").length() > 0) {
                    JSONArray jsonHospitalArr = resObj.getJSONArray("hospital");
                    // Each parsed hospital is inserted one by one, and the reread below happens
                    // only after all inserts.
                    ArrayList<HospitalModel> arr_hospital = responseParser.getHospitalResponseModel(jsonHospitalArr.toString());
                    DBHelper db = new DBHelper(SearchWardPage2.this);
                    for (int i = 0; i < arr_hospital.size(); i++) {
                        HospitalModel hospxml = arr_hospital.get(i);
                        db.insertHospital(hospxml);
                    }
                    CheckAndGetHospital(HA_deptid, false);
                } else {
                    ShowErrorAlertAndClose();
                }

            } catch (Exception e) {
                // A parsing or storage failure is only printed, leaving the screen without
                // hospitals and without the error alert.
                e.printStackTrace();
            }
        }

        @Override
        public void onApiCancelled() {
        }
    }

    private void LocationApi(String hospitalID) {
        // Stored so LocationApiResult rereads locations for the same hospital.
        LAhospid = hospitalID;
        ApiCallAsyncTask locationApiTask = new WardLocationModel().GetLocationAsyncTask(this, hospitalID);
        locationApiTask.setProgressBarCancellable(false);
        locationApiTask.setProgressBarMessage("Getting Locations. Please wait...");
        locationApiTask.setApiCallAsyncTaskDelegate(new LocationApiResult());
        locationApiTask.execute();
    }

    /**
     * Rebuilds AL_hospital and arr_hospital in the order of the response and keeps the response
     * itself as AL_hospitalOG, even when null or empty. A non-numeric hospital_id throws, leaving
     * AL_hospital short and the remaining arr_hospital slots null.
     */
    public void FillHospitalFromApi(ArrayList<HospitalModel> response) {
        try {
            AL_hospital = new ArrayList<>();
            AL_hospitalOG = response;
            if (response != null && response.size() > 0) {
                arr_hospital = new String[response.size()];
                for (int i = 0; i < response.size(); i++) {
                    HospitalModel temp = response.get(i);
                    Hospital hospital = new Hospital();
                    hospital.Hospital_ID = Integer.parseInt(temp.hospital_id);
                    hospital.Hospital_Address = temp.address;
                    hospital.Hospital_Name = temp.hospital_name;
                    AL_hospital.add(hospital);
                    arr_hospital[i] = temp.hospital_name;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same as HospitalApiResult for the "ward_location" array: rows are stored, then
     * CheckAndGetLocation rereads with LAhospid; a failed or empty response closes the screen.
     */
    private class LocationApiResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(ApiResponseModel result) {
            try {
                JSONObject resObj = new JSONObject(result.getResponseData().toString());
                if (resObj.has("success") && resObj.get("success").equals(1) && resObj.getJSONArray("ward_location").length() > 0) {
                    JSONArray jsonHospitalArr = resObj.getJSONArray("ward_location");
                    ArrayList<WardLocationModel> arr_location = responseParser.getLocationResponseModel(jsonHospitalArr.toString());
                    DBHelper db = new DBHelper(SearchWardPage2.this);
                    for (int i = 0; i < arr_location.size(); i++) {
                        WardLocationModel hospxml = arr_location.get(i);
                        db.insertWardLocation(hospxml);
                    }
                    CheckAndGetLocation(LAhospid, false);
                } else {
                    ShowErrorAlertAndClose();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onApiCancelled() {
        }
    }

    private void WardApi(String hospitalID, String location_id) {
        // Both ids are stored so WardMapAPIResult repeats the lookup with the same hospital and
        // location, including a null location for "All".
        WAhospid = hospitalID;
        WAlocid = location_id;
        ApiCallAsyncTask wardMapApiTask = new MapDetailsModel().GetWardMApAsyncTask(this, hospitalID, location_id);
        wardMapApiTask.setProgressBarCancellable(false);
        wardMapApiTask.setProgressBarMessage("Getting Details. Please wait...");
        wardMapApiTask.setApiCallAsyncTaskDelegate(new WardMapAPIResult());
        wardMapApiTask.execute();
    }

    /**
     * Both location lists are rebuilt on every call, so a previous hospital's locations never
     * remain.
     */
    public void FillLocationsFromApi(ArrayList<WardLocationModel> response) {
        try {
            AL_location = new ArrayList<>();
            arr_HospitalLocation = new String[0];
            if (response != null && response.size() > 0) {
                // index 0 of the location list is the "All" entry
                arr_HospitalLocation = new String[response.size() + 1];
                // arr_HospitalLocation[k] and AL_location[k - 1] describe the same response entry.
                // The "All" entry at slot 0 has no AL_location counterpart. For example, sel_Ward
                // 2 pairs arr_HospitalLocation[2] with AL_location.get(1). If the response is null
                // or empty, both stay empty and the location list does not open.
                for (int i = 0; i < response.size(); i++) {
                    WardLocationModel temp = response.get(i);
                    AL_location.add(temp);
                    arr_HospitalLocation[i + 1] = temp.location_name;
                }
                // Slot 0 stays null during the loop and is filled with "All" only after every
                // location has been copied.
                arr_HospitalLocation[0] = "All";
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Handles the ward-map download: missing optional text fields become empty strings before each
     * row is stored, then CheckAndGetWard rereads with the stored hospital and location ids; a
     * failed or empty response closes the screen.
     */
    private class WardMapAPIResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(ApiResponseModel result) {
            try {
                JSONObject resObj = new JSONObject(result.getResponseData().toString());
                if (resObj.has("success") && resObj.get("success").equals(1) && resObj.getJSONArray("map_details").length() > 0) {
                    JSONArray jsonWardMapArr = resObj.getJSONArray("map_details");
                    ArrayList<MapDetailsModel> arr_details = responseParser.getWardMApResponseModel(jsonWardMapArr.toString());
                    DBHelper db = new DBHelper(SearchWardPage2.this);
                    for (int i = 0; i < arr_details.size(); i++) {
                        MapDetailsModel hospxml = arr_details.get(i);
                        // Empty strings instead of null mean later reads, such as the length of
                        // the location text in the detail panel, work on every stored row.
                        if (hospxml.location_of_wdo_marathi == null) {
                            hospxml.location_of_wdo_marathi = "";
                        }
                        if (hospxml.wdo_name_marathi == null) {
                            hospxml.wdo_name_marathi = "";
                        }
                        if (hospxml.ward_location_id==null){
                            hospxml.ward_location_id="";
                        }
                        if (hospxml.location_name==null){
                            hospxml.location_name="";
                        }
                        db.insertMapDetails(hospxml);
                    }
                    CheckAndGetWard(WAhospid, WAlocid, false);
                } else {
                    ShowErrorAlertAndClose();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onApiCancelled() {
        }
    }

    public void FillWardMapFromApi(ArrayList<MapDetailsModel> response) {
        try {
            AL_WardMap = new ArrayList<>();
            arr_details = new ArrayList<>();
            if (response != null && response.size() > 0) {
                for (int i = 0; i < response.size(); i++) {
                    MapDetailsModel temp = response.get(i);
                    AL_WardMap.add(temp);

                    MapDetailsMaster arr = new MapDetailsMaster();
                    arr.ID = Integer.parseInt(temp.map_details_id);
                    arr.HospitalID = Integer.parseInt(temp.hospital_id);
                    arr.LocationOfWards = temp.location_of_wdo;
                    arr.ImageIndex = temp.map_image_url;
                    arr.ImageName = temp.map_image_url;
                    arr.IsActive = true;
                    arr.IsHeader = false;
                    arr.WDO_name = temp.wdo_name;
                    arr.WDO_name_marathi = temp.wdo_name_marathi;

                    if (arr.WDO_name_marathi != null && arr.WDO_name_marathi.length() > 0)
                        arr.WDO_name = arr.WDO_name + " @@" + arr.WDO_name_marathi;

                    arr.WDO_name = arr.WDO_name.trim();

                    arr.MarathiLocation = temp.location_of_wdo_marathi;
                    arr_details.add(arr);
                }
            }
            // The ward prompt is passed as the hint, so until a sub-ward is chosen the empty state
            // asks for one.
            PopulateSelection(getResources().getString(R.string.nodata_selWard));
        } catch (Exception ex) {
        }
    }

    /**
     * Repeats the lookup for one master type from the stored arguments with checkAPI false, so the
     * store is read instead of checking for outdated data again; other type values do nothing.
     */
    public void CheckAndGetLocalData(int type) {
        switch (type) {
            case LastUpdatedDatesModel.TI_hospital:
                CheckAndGetHospital(HA_deptid, false);
                break;
            case LastUpdatedDatesModel.TI_map_details:
                CheckAndGetWard(WAhospid, WAlocid, false);
                break;
            case LastUpdatedDatesModel.TI_ward_location:
                CheckAndGetLocation(LAhospid, false);
                break;
        }
    }

    //endregion


}
