/*
 * Describes one HTTP request for ApiCallAsyncTask: an address, GET or POST, and headers in
 * insertion order. The endpoint constants are complete addresses or String.format templates built
 * on a single base address.
 */
package com.jd.networking;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the trust's web API: its address, its method and its headers. The addresses all
 * stand on one base address, read from the system property dropd.api.
 */
public class AbstractApiModel {

	/**
	 * Each endpoint is appended directly after this text, so a value given through the property
	 * must end with "/".
	 */
	public static final String BASE_URL = System.getProperty("dropd.api", "http://hospital-trust.example/dropd/api/");

	public static final String GetLastUpdatedDates = BASE_URL + "getLastUpdatedDates";
	// last date, table name, hospital id
	public static final String GetUpdatedData = BASE_URL + "getUpdatedData?last_date=%s&table=%s&hospital_id=%s";
	public static final String GetHospitals = BASE_URL + "getHospitals";
	/**
	 * The templates with %s must go through String.format before setRequestUrl. Otherwise the
	 * literal %s is sent.
	 */
	public static final String GetHospitalsWithDept = BASE_URL + "getHospitals?department_id=%s";
	public static final String GetDepartments = BASE_URL + "getDepartments";
	public static final String GetDepartmentsWithHsptl = BASE_URL + "getDepartments?hospital_id=%s";
	public static final String GetDoctors = BASE_URL + "getDoctors";
	public static final String GetOPDWithHospDept = BASE_URL + "getOPD?hospital_id=%s&department_id=%s";
	public static final String GetOPDWithDoc = BASE_URL + "getOPD?doctor_id=%s";
	public static final String GetWardLocationsWithHsptl = BASE_URL + "getWardLocations?hospital_id=%s";
	public static final String GetMapDetailsWithHsptl = BASE_URL + "getMapDetails?hospital_id=%s";
	public static final String GetMapDetailsWithHsptlWard = BASE_URL + "getMapDetails?hospital_id=%s&ward_location_id=%s";
	public static final String GetSuchana = BASE_URL + "getSuchana";
	public static final String GetHospitalInfo = BASE_URL + "getHospitalInfo";
	public static final String GetEmergencyServiceData = BASE_URL + "getEmergencyServices";
	public static final String GetVideoGallery = BASE_URL + "getVideoGallery";
	public static final String GetServicesURL = BASE_URL + "getServices";
	public static final String RegisterUser = BASE_URL + "registerUser";

	/** 1 is GET, 0 is POST. */
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 0;

	private String requestUrl = "";
	/**
	 * Requests are GET unless setMethodType(METHOD_POST) is called.
	 */
	private int methodType = METHOD_GET;
	/**
	 * A LinkedHashMap sends headers in the order they were put. Putting a name again replaces its
	 * value and keeps its first position.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void putHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		// Returns the live map, not a copy.
		return headers;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setMethodType(int methodType) {
		this.methodType = methodType;
	}

	public int getMethodType() {
		return methodType;
	}
}
