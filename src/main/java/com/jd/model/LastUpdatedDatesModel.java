/*
 * Describes the server's last-update date for each table and builds the GET request that fetches
 * those dates. For each of twelve tables it defines two string keys, one in the LUD_ family and
 * one in the DLD_ family, and each key's value equals its own name. Each table also gets a numeric
 * TI_ code from 1 to 12. data_C holds the date string for each table plus three page URLs, whose
 * field names match the URL_ keys.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class LastUpdatedDatesModel {
	/**
	 * Zero by default, and data stays null until the object is filled, so check data before
	 * reading any date.
	 */
	public int success = 0;
	public data_C data = null;
	/**
	 * These keys are static but not final, so any code can reassign them at run time.
	 */
	public static String LUD_hospital = "LUD_hospital";
	public static String LUD_department = "LUD_department";
	public static String LUD_ward_location = "LUD_ward_location";
	public static String LUD_map_details = "LUD_map_details";
	public static String LUD_doctor = "LUD_doctor";
	public static String LUD_opd = "LUD_opd";
	public static String LUD_video_gallery = "LUD_video_gallery";
	public static String LUD_hospitaldepartment = "LUD_hospitaldepartment";
	public static String LUD_clinic = "LUD_clinic";
	public static String LUD_Suchana = "LUD_Suchana";
	public static String LUD_HospitalInfo = "LUD_HospitalInfo";
	public static String LUD_Emergency = "LUD_Emergency";

	public static String DLD_hospital = "DLD_hospital";
	public static String DLD_department = "DLD_department";
	public static String DLD_ward_location = "DLD_ward_location";
	public static String DLD_map_details = "DLD_map_details";
	public static String DLD_doctor = "DLD_doctor";
	public static String DLD_opd = "DLD_opd";
	public static String DLD_video_gallery = "DLD_video_gallery";
	public static String DLD_hospitaldepartment = "DLD_hospitaldepartment";
	public static String DLD_clinic = "DLD_clinic";
	public static String DLD_Suchana = "DLD_Suchana";
	public static String DLD_HospitalInfo = "DLD_HospitalInfo";
	public static String DLD_Emergency = "DLD_Emergency";

	public static final String URL_disclaimerurl = "disclaimerurl";
	public static final String URL_aboutusurl = "aboutusurl";
	public static final String URL_emergencyservicesurl = "emergencyservicesurl";

	/**
	 * Fixed full addresses for the three pages, paired by name with the URL_ keys above.
	 */
	public static final String URL_disclaimerurl_CONSTANT = "http://hospital-trust.example/dropd/html/emergency/Disc_faq.html";
	public static final String URL_aboutusurl_CONSTANT = "http://hospital-trust.example/dropd/html/emergency/about.html";
	public static final String URL_emergencyservicesurl_CONSTANT = "http://hospital-trust.example/dropd/html/emergency/emergency.html";

	public static final int TI_hospital = 1;
	public static final int TI_department = 2;
	public static final int TI_ward_location = 3;
	public static final int TI_map_details = 4;
	public static final int TI_doctor = 5;
	public static final int TI_opd = 6;
	public static final int TI_video_gallery = 7;
	public static final int TI_hospitaldepartment = 8;
	public static final int TI_clinic = 9;
	/**
	 * The TI_ numbering ends with Emergency, Suchana, HospitalInfo, while the LUD_ and DLD_ keys
	 * list Suchana, HospitalInfo, Emergency. Match tables by name, not by position.
	 */
	public static final int TI_Emergency = 10;
	public static final int TI_Suchana = 11;
	public static final int TI_HospitalInfo = 12;

	/**
	 * Also static and not final; like the keys above, its value equals its own name.
	 */
	public static String LOGGEDIN_STATUS = "LOGGEDIN_STATUS";

	public ApiCallAsyncTask GetLastUpdatedDates(Context context) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.GetLastUpdatedDates;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

	/**
	 * Holds one date string per table, named like the lists in GetUpdatedDataModel, plus the three
	 * page URLs; all default to empty.
	 */
	public class data_C {
		public String hospital = "";
		public String department = "";
		public String ward_location = "";
		public String map_details = "";
		public String doctor = "";
		public String opd = "";
		public String video_gallery = "";
		public String hospitaldepartment = "";
		public String clinic = "";

		public String emergency_services = "";
		public String suchana_info = "";
		public String hospital_info = "";

		public String disclaimerurl = "";
		public String aboutusurl = "";
		public String emergencyservicesurl = "";
	}

}
