/*
 * Fetches the rows of one local table that changed on the server since a stored date, writes them
 * into the local database and then asks the calling screen to reload. GetUpdatedDataApiCall builds
 * the request through GetUpdatedData, attaches a GetUpdatedDataApiResult delegate and starts the
 * call. The delegate parses the response, converts each row into a local model, inserts it, and
 * passes each row's date to CheckAndUpdateLastDate so the stored date moves forward. The date per
 * table lives in the app's SharedPreferences under a per-table key, so each sync asks only for
 * rows changed since the last one seen.
 */
package com.jd.networking;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd_online.DoctorListPage;
import com.jd.dropd_online.Emergency;
import com.jd.dropd_online.HospitalDetails_WEB;
import com.jd.dropd_online.SearchPage;
import com.jd.dropd_online.SearchWardPage2;
import com.jd.dropd_online.VideoGridActivity;
import com.jd.model.ClinicModel;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.GetUpdatedDataModel;
import com.jd.model.HospitalDepartmentModel;
import com.jd.model.HospitalModel;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.model.MapDetailsModel;
import com.jd.model.OpdModel;
import com.jd.model.VideoGalleryModel;
import com.jd.model.WardLocationModel;
import com.jd.utils.LastUpdatedDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetUpdatedDataApi {
	/**
	 * The three fields are set by GetUpdatedDataApiCall and read later by the result delegate and
	 * by CheckAndUpdateLastDate, so those only work after that call has run on this instance.
	 */
	ResponseParser responseParser;
	Context context;
	SharedPreferences SP;

	/**
	 * Entry point for one table sync: tableindex picks the table and preference key, and
	 * hospital_id goes both into the request URL and to the delegate for the per-hospital text
	 * updates.
	 */
	public void GetUpdatedDataApiCall(Context context,int tableindex,String hospital_id) {
		responseParser = new ResponseParser(context);
        this.context = context;
        SP = context.getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE);
        
		// The request itself is built separately so GetUpdatedData can also be used without the
		// delegate or the shared fields.
		ApiCallAsyncTask objApiCallAsyncTask = GetUpdatedData( context,tableindex,hospital_id);
        
        //Executing APICALL
        objApiCallAsyncTask.setProgressBarCancellable(false);
        objApiCallAsyncTask.setProgressBarMessage("Updating Data. Please wait...");
		// The delegate is given the same tableindex and hospital_id so the response handler knows
		// which list in the parsed model to read and which key to advance.
		objApiCallAsyncTask.setApiCallAsyncTaskDelegate(new GetUpdatedDataApiResult(tableindex, hospital_id));
		// The response is handled later in GetUpdatedDataApiResult.apiCallResult, not in this
		// method.
		objApiCallAsyncTask.execute();
	}
		
    /**
     * Builds but does not start a GET request. It reads its own local SharedPreferences, so it
     * doesn't need the fields of this class to be set.
     */
    public ApiCallAsyncTask GetUpdatedData(final Context context,int tableindex,String hospital_id) {
    	SharedPreferences SP = context.getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE);
		ApiCallAsyncTask mApiCallAsyncTask = new ApiCallAsyncTask(context);

		AbstractApiModel mAbstractApiModel = new AbstractApiModel();
		mAbstractApiModel.putHeader("Content-Type", "application/json");
		// The bare template is kept as the URL whenever the filtered form below can't be built.
		String url = AbstractApiModel.GetUpdatedData;
		
		// First We Get The Last Modified Date time Based On Table
		String DLD = "",table_name = "";
		// Maps the table index to the server table name and to the preference key holding that
		// table's last seen date. An index matching no case leaves both empty, so the unformatted
		// URL is sent.
		switch (tableindex) {
		case LastUpdatedDatesModel.TI_hospital:
			table_name = "hospital";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_hospital, "");
			break;
		case LastUpdatedDatesModel.TI_department:
			table_name = "department";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_department, "");
			break;
		case LastUpdatedDatesModel.TI_ward_location:
			table_name = "ward_location";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_ward_location, "");
			break;
		case LastUpdatedDatesModel.TI_map_details:
			table_name = "map_details";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_map_details, "");
			break;
		case LastUpdatedDatesModel.TI_doctor:
			table_name = "doctor";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_doctor, "");
			break;
		case LastUpdatedDatesModel.TI_opd:
			table_name = "opd";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_opd, "");
			break;
		case LastUpdatedDatesModel.TI_video_gallery:
			table_name = "video_gallery";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_video_gallery, "");
			break;
		case LastUpdatedDatesModel.TI_hospitaldepartment:
			table_name = "hospitaldepartment";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_hospitaldepartment, "");
			break;
		case LastUpdatedDatesModel.TI_clinic:
			table_name = "clinic";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_clinic, "");
			break;
		case LastUpdatedDatesModel.TI_Emergency:
			table_name = "emergency_services";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_Emergency, "");
			break;
		case LastUpdatedDatesModel.TI_Suchana:
			table_name = "suchana_info";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_Suchana, "");
			break;
		case LastUpdatedDatesModel.TI_HospitalInfo:
			table_name = "hospital_info";
			DLD = SP.getString(LastUpdatedDatesModel.DLD_HospitalInfo, "");
			break;
		}
		
		//Use the default url unless there is both a date and a table name
		if (DLD != null && DLD.length() > 0 && table_name != null && table_name.length() > 0) {
			// Fills the format arguments in order: stored date, table name, hospital id.
			url = String.format(AbstractApiModel.GetUpdatedData, DLD,table_name,hospital_id);
		}
		
		try {
			// Encode spaces for the URL
			url = url.replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}

		mAbstractApiModel.setRequestUrl(url);
		mAbstractApiModel.setMethodType(AbstractApiModel.METHOD_GET);

		mApiCallAsyncTask.setApiModel(mAbstractApiModel);
		return mApiCallAsyncTask;
	}    

	private class GetUpdatedDataApiResult implements ApiCallAsyncTaskDelegate {
		
		/**
		 * The initial 1 is always replaced by the constructor value.
		 */
		int tableIndex=1;
		String hospital_ID;
		
		public GetUpdatedDataApiResult(int tableIndex,String hospital_id) {
			this.tableIndex = tableIndex;
			this.hospital_ID = hospital_id;
		}
		@Override
		public void apiCallResult(ApiResponseModel responseModel) {
			try {
				// A missing or unparsable response throws here. That is caught further down,
				// nothing is written, but the screen refresh still runs.
				GetUpdatedDataModel objGetUpdatedDataModel = responseParser.getGetUpdatedDataModel(responseModel.getResponseData().toString());
				
					// Rows are stored only when the server reports success as 1. Any other value
					// skips all writes and leaves the stored dates as they were.
					if(objGetUpdatedDataModel!=null && objGetUpdatedDataModel.success==1){
						DBHelper db = new DBHelper(context);
						// Used only by the Suchana and HospitalInfo cases, whose response items
						// carry no date of their own.
						SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Each case reads only the list in the parsed model that belongs to the
						// requested table.
						switch (tableIndex) {

						case LastUpdatedDatesModel.TI_hospital:{
							int size = objGetUpdatedDataModel.hospital.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.hospital_C mHospitalModel_C = objGetUpdatedDataModel.hospital.get(i);
								HospitalModel mHospitalModel = new HospitalModel();
								mHospitalModel.hospital_id = mHospitalModel_C.hospital_id;
								mHospitalModel.hospital_name = mHospitalModel_C.hospital_name;
								mHospitalModel.info_url = mHospitalModel_C.info_url;
								mHospitalModel.suchana_url = mHospitalModel_C.suchana_url;
								mHospitalModel.suchana_info = mHospitalModel_C.suchana_info;
								mHospitalModel.addimg_url = mHospitalModel_C.advertisement_image_url;
								// The two server address lines are joined with one space into the
								// single local address field.
								mHospitalModel.address = mHospitalModel_C.address_1+" "+mHospitalModel_C.address_2;
								mHospitalModel.hospital_number = mHospitalModel_C.phone_number;
								mHospitalModel.landmark = mHospitalModel_C.landmark;
								mHospitalModel.state = mHospitalModel_C.state;
								mHospitalModel.city = mHospitalModel_C.city;
								mHospitalModel.pincode = mHospitalModel_C.pincode;
								mHospitalModel.hospital_info = mHospitalModel_C.hospital_info;
								mHospitalModel.status = mHospitalModel_C.status;
								mHospitalModel.created_by = mHospitalModel_C.created_by;
								mHospitalModel.created_date = mHospitalModel_C.created_date;
								mHospitalModel.modified_by = mHospitalModel_C.modified_by;
								mHospitalModel.modified_date = mHospitalModel_C.modified_date;
								mHospitalModel.images_one = mHospitalModel_C.images_one;
								mHospitalModel.images_two = mHospitalModel_C.images_two;
								// Each row is inserted and its date recorded before the next row,
								// so a failure mid-list keeps the rows already stored and the date
								// reached so far.
								db.insertHospital(mHospitalModel);
								
								// Called once per row; because only a newer date replaces the
								// stored one, the key ends at the latest modified_date in the
								// batch, which the next request sends as its filter.
								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_hospital, mHospitalModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_department:{
							int size = objGetUpdatedDataModel.department.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.department_C mDepartmentModel_C = objGetUpdatedDataModel.department.get(i);
								DepartmentModel mDepartmentModel = new DepartmentModel();
								mDepartmentModel.department_id = mDepartmentModel_C.department_id;
								mDepartmentModel.department_name = mDepartmentModel_C.department_name;
								mDepartmentModel.department_name_marathi = mDepartmentModel_C.department_name_marathi;
								mDepartmentModel.status = mDepartmentModel_C.status;
								mDepartmentModel.created_by = mDepartmentModel_C.created_by;
								mDepartmentModel.created_date = mDepartmentModel_C.created_date;
								mDepartmentModel.modified_by = mDepartmentModel_C.modified_by;
								mDepartmentModel.modified_date = mDepartmentModel_C.modified_date;
								db.insertDepartment(mDepartmentModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_department, mDepartmentModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_ward_location:{
							int size = objGetUpdatedDataModel.ward_location.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.ward_location_C mWard_locationModel_C = objGetUpdatedDataModel.ward_location.get(i);
								WardLocationModel mWard_locationModel = new WardLocationModel();
								mWard_locationModel.ward_location_id = mWard_locationModel_C.ward_location_id;
								mWard_locationModel.location_name = mWard_locationModel_C.location_name;
								mWard_locationModel.hospital_id = mWard_locationModel_C.hospital_id;
								mWard_locationModel.status = mWard_locationModel_C.status;
								mWard_locationModel.created_by = mWard_locationModel_C.created_by;
								mWard_locationModel.created_date = mWard_locationModel_C.created_date;
								mWard_locationModel.modified_by = mWard_locationModel_C.modified_by;
								mWard_locationModel.modified_date = mWard_locationModel_C.modified_date;
								db.insertWardLocation(mWard_locationModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_ward_location, mWard_locationModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_map_details:{
							int size = objGetUpdatedDataModel.map_details.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.map_details_C mMap_detailsModel_C = objGetUpdatedDataModel.map_details.get(i);
								MapDetailsModel mMap_detailsModel = new MapDetailsModel();
								mMap_detailsModel.map_details_id = mMap_detailsModel_C.map_details_id;
								mMap_detailsModel.hospital_id = mMap_detailsModel_C.hospital_id;
								mMap_detailsModel.ward_location_id = mMap_detailsModel_C.ward_location_id;
								mMap_detailsModel.wdo_name = mMap_detailsModel_C.wdo_name;
								mMap_detailsModel.wdo_name_marathi = mMap_detailsModel_C.wdo_name_marathi;
								mMap_detailsModel.location_of_wdo = mMap_detailsModel_C.location_of_wdo;
								// The server field is named location_wdo_marathi while the local
								// one is location_of_wdo_marathi.
								mMap_detailsModel.location_of_wdo_marathi = mMap_detailsModel_C.location_wdo_marathi;
								mMap_detailsModel.map_image_url = mMap_detailsModel_C.map_image_url;
								mMap_detailsModel.status = mMap_detailsModel_C.status;
								mMap_detailsModel.created_by = mMap_detailsModel_C.created_by;
								mMap_detailsModel.created_date = mMap_detailsModel_C.created_date;
								mMap_detailsModel.modified_by = mMap_detailsModel_C.modified_by;
								mMap_detailsModel.modified_date = mMap_detailsModel_C.modified_date;

								// Nulls in these text fields are replaced by empty strings before
								// the insert, so the database gets "" instead of null.
								if (mMap_detailsModel.location_of_wdo_marathi == null) {
									mMap_detailsModel.location_of_wdo_marathi = "";
								}
								if (mMap_detailsModel.wdo_name_marathi == null) {
									mMap_detailsModel.wdo_name_marathi = "";
								}
								if (mMap_detailsModel.ward_location_id == null) {
									mMap_detailsModel.ward_location_id = "";
								}
								if (mMap_detailsModel.location_name == null) {
									mMap_detailsModel.location_name = "";
								}
								db.insertMapDetails(mMap_detailsModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_map_details, mMap_detailsModel_C.modified_date);

							}
							break;
						}
						case LastUpdatedDatesModel.TI_doctor:{
							int size = objGetUpdatedDataModel.doctor.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.doctor_C mDoctorModel_C = objGetUpdatedDataModel.doctor.get(i);
								DoctorModel mDoctorModel = new DoctorModel();
								mDoctorModel.doctor_id = mDoctorModel_C.doctor_id;
								// The local model keeps one name, built as first name, a space,
								// then last name.
								mDoctorModel.name = mDoctorModel_C.first_name+" "+mDoctorModel_C.last_name;
								mDoctorModel.photo_url = mDoctorModel_C.photo_url;
								mDoctorModel.status = mDoctorModel_C.status;
								mDoctorModel.created_by = mDoctorModel_C.created_by;
								mDoctorModel.created_date = mDoctorModel_C.created_date;
								mDoctorModel.modified_by = mDoctorModel_C.modified_by;
								mDoctorModel.modified_date = mDoctorModel_C.modified_date;
								db.insertDOCTOR(mDoctorModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_doctor, mDoctorModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_opd:{
							int size = objGetUpdatedDataModel.opd.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.opd_C mOpdModel_C = objGetUpdatedDataModel.opd.get(i);
								OpdModel mOpdModel = new OpdModel();
								mOpdModel.opd_id = mOpdModel_C.opd_id;
								mOpdModel.doctor_id = mOpdModel_C.doctor_id;
								mOpdModel.hospital_id = mOpdModel_C.hospital_id;
								mOpdModel.department_id = mOpdModel_C.department_id;
								// Both name and opd_name get the server's opd_name.
								mOpdModel.name = mOpdModel_C.opd_name;
								mOpdModel.opd_name = mOpdModel_C.opd_name;
								mOpdModel.opd_no = mOpdModel_C.opd_no;
								mOpdModel.opd_days = mOpdModel_C.opd_days;
								mOpdModel.opd_in_time = mOpdModel_C.opd_in_time;
								mOpdModel.opd_out_time = mOpdModel_C.opd_out_time;
								mOpdModel.opd_location = mOpdModel_C.opd_location;
								mOpdModel.opd_extension = mOpdModel_C.opd_extension;
								mOpdModel.doctor_one = mOpdModel_C.doctor_one;
								mOpdModel.doctor_two = mOpdModel_C.doctor_two;
								mOpdModel.doctor_three = mOpdModel_C.doctor_three;
								mOpdModel.status = mOpdModel_C.status;
								mOpdModel.created_by = mOpdModel_C.created_by;
								mOpdModel.created_date = mOpdModel_C.created_date;
								mOpdModel.modified_by = mOpdModel_C.modified_by;
								mOpdModel.modified_date = mOpdModel_C.modified_date;
								db.insertOPD(mOpdModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_opd, mOpdModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_video_gallery:{
							int size = objGetUpdatedDataModel.video_gallery.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.video_gallery_C mVideoGalleryModel_C = objGetUpdatedDataModel.video_gallery.get(i);
								VideoGalleryModel mVideoGalleryModel = new VideoGalleryModel();
								mVideoGalleryModel.video_id = mVideoGalleryModel_C.video_id;
								mVideoGalleryModel.video_name = mVideoGalleryModel_C.video_name;
								mVideoGalleryModel.video_name_marathi = mVideoGalleryModel_C.video_name_marathi;
								mVideoGalleryModel.video_url = mVideoGalleryModel_C.video_url;
								mVideoGalleryModel.video_thumbnail_url = mVideoGalleryModel_C.video_thumbnail_url;
								mVideoGalleryModel.status = mVideoGalleryModel_C.status;
								mVideoGalleryModel.created_by = mVideoGalleryModel_C.created_by;
								mVideoGalleryModel.created_date = mVideoGalleryModel_C.created_date;
								mVideoGalleryModel.modified_by = mVideoGalleryModel_C.modified_by;
								mVideoGalleryModel.modified_date = mVideoGalleryModel_C.modified_date;
								db.insertVideoGallery(mVideoGalleryModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_video_gallery, mVideoGalleryModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_hospitaldepartment:{
							int size = objGetUpdatedDataModel.hospitaldepartment.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.hospitaldepartment_C mhospitaldepartmentModel_C = objGetUpdatedDataModel.hospitaldepartment.get(i);
								HospitalDepartmentModel mHospitalDepartmentModel = new HospitalDepartmentModel();
								mHospitalDepartmentModel.hospitalDepartment_id = mhospitaldepartmentModel_C.hospitalDepartment_id;
								mHospitalDepartmentModel.hospital_id = mhospitaldepartmentModel_C.hospital_id;
								mHospitalDepartmentModel.department_id = mhospitaldepartmentModel_C.department_id;
								mHospitalDepartmentModel.modified_date = mhospitaldepartmentModel_C.modified_date;
								db.insertHospitalDepartment(mHospitalDepartmentModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_hospitaldepartment, mhospitaldepartmentModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_clinic:{
							int size = objGetUpdatedDataModel.clinic.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.clinic_C mClinicModel_C = objGetUpdatedDataModel.clinic.get(i);
								ClinicModel mClinicModel = new ClinicModel();
								mClinicModel.clinic_id = mClinicModel_C.clinic_id;
								mClinicModel.doctor_id = mClinicModel_C.doctor_id;
								mClinicModel.clinic_name = mClinicModel_C.clinic_name;
								mClinicModel.clinic_address1 = mClinicModel_C.clinic_address1;
								mClinicModel.clinic_address2 = mClinicModel_C.clinic_address2;
								mClinicModel.clinic_phone = mClinicModel_C.clinic_phone;
								mClinicModel.clinic_days = mClinicModel_C.clinic_days;
								mClinicModel.clinic_in_time = mClinicModel_C.clinic_in_time;
								mClinicModel.clinic_out_time = mClinicModel_C.clinic_out_time;
								mClinicModel.created_by = mClinicModel_C.created_by;
								mClinicModel.created_date = mClinicModel_C.created_date;
								mClinicModel.modified_by = mClinicModel_C.modified_by;
								mClinicModel.modified_date = mClinicModel_C.modified_date;
								mClinicModel.status = mClinicModel_C.status;
								db.insertClinic(mClinicModel);

								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_clinic, mClinicModel_C.modified_date);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_Emergency:{
							int size = objGetUpdatedDataModel.emergency_services.size();
							for (int i = 0; i < size; i++) {
								GetUpdatedDataModel.EmergencyModel mEmergencyModel = objGetUpdatedDataModel.emergency_services.get(i);
								// Only the description is stored locally; the update time is used
								// only to advance the Emergency date key.
								db.insertEmergency(mEmergencyModel.emergency_service_desc);								
								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_Emergency, mEmergencyModel.emergency_service_updated);
							}
							break;
						}
						case LastUpdatedDatesModel.TI_Suchana:{
							int size = objGetUpdatedDataModel.suchana_info.size();
							for (int i = 0; i < size; i++) {
								// Writes the text into the hospital row given by the hospital id
								// passed to the constructor, not one taken from the response.
								db.updateHospitalSuchana(objGetUpdatedDataModel.suchana_info.get(i).suchana_info, hospital_ID);								
								// With no server date, the device's current time in yyyy-MM-dd
								// HH:mm:ss form is recorded, so the next request asks for changes
								// since this local moment.
								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_Suchana, dateformat.format(new Date()));
							}
							break;
						}
						case LastUpdatedDatesModel.TI_HospitalInfo:{
							int size = objGetUpdatedDataModel.hospital_info.size();
							for (int i = 0; i < size; i++) {
								db.updateHospitalInfo(objGetUpdatedDataModel.hospital_info.get(i).hospital_info, hospital_ID);								
								// Same rule as Suchana: hospital info text goes into the given
								// hospital's row and the key gets the current device time.
								CheckAndUpdateLastDate(LastUpdatedDatesModel.DLD_HospitalInfo, dateformat.format(new Date()));
							}
							break;
						}
						}
						
					}
			} catch (Exception e) {
				// A failure in parsing or inserting is only printed; control still reaches the
				// screen refresh below.
				e.printStackTrace();
			}
			
			// Runs after every response, successful or not, so the screen that started the sync
			// reloads from the local database. Screens without a branch here are not notified.
			try {
				// The Context given to GetUpdatedDataApiCall is tested against each screen type.
				// Emergency gets false and HospitalDetails_WEB gets no table index, unlike the
				// others.
				if (context instanceof SearchPage) {
					((SearchPage) context).CheckAndGetLocalData(tableIndex);
				}else if (context instanceof DoctorListPage) {
					((DoctorListPage) context).CheckAndGetLocalData(tableIndex);
				}else if (context instanceof SearchWardPage2) {
					((SearchWardPage2) context).CheckAndGetLocalData(tableIndex);
				}else if (context instanceof VideoGridActivity) {
					((VideoGridActivity) context).CheckAndGetLocalData(tableIndex);
				}else if (context instanceof Emergency) {
					((Emergency) context).CheckAndGetEmergency(false);
				}else if (context instanceof HospitalDetails_WEB) {
					((HospitalDetails_WEB) context).CheckAndGetLocalData();
				}
			} catch (Exception e) {
				// A failing screen reload is printed and not passed on.
				e.printStackTrace();
			}
		}

		/**
		 * On cancel nothing is written and no screen is told to reload.
		 */
		@Override
		public void onApiCancelled() {}
	}
	
	/*
	 * Stores under the key whichever is newer: the saved date or the given one
	 */
	public void CheckAndUpdateLastDate(String Key,String NewlastUpdatedDate) {
		// Needs SP and context from GetUpdatedDataApiCall. Any exception, including a null new
		// date reaching length(), is printed and leaves the key unchanged.
		try {
			String OldlastUpdatedDate = SP.getString(Key,"");
			
			String ValueToBeSet = "";
			// Both dates present: isNewDateGreater decides; when it returns false the old value is
			// written back, so an equal or older row date never moves the key back.
			if (OldlastUpdatedDate.length() > 0 && NewlastUpdatedDate.length() > 0) {
				boolean isNewGreater = new LastUpdatedDateUtils(context).isNewDateGreater(OldlastUpdatedDate,NewlastUpdatedDate);
				if (isNewGreater) {
					ValueToBeSet = NewlastUpdatedDate;
				}else{
					ValueToBeSet = OldlastUpdatedDate;
				}
			}else{
				// When one side is empty the other is kept; both empty writes "" again.
				ValueToBeSet = NewlastUpdatedDate.length() > 0 ? NewlastUpdatedDate : OldlastUpdatedDate;
			}
			SharedPreferences.Editor ed = SP.edit();
			ed.putString(Key, ValueToBeSet);
			// commit writes synchronously and runs once per row, so the date is saved before the
			// next row is handled.
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
