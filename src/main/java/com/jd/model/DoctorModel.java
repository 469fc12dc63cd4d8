/*
 * Flattens one doctor's data, together with its OPD, clinic, hospital and department details, into
 * a single record of strings that default to empty. It also builds the GET request for doctor
 * listings: GetDoctorAsyncTask picks one of three addresses from its arguments and returns the
 * configured task without running it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class DoctorModel {
	public String doctor_id = "";
	public String name = "";
	public String photo_url = "";
	public String opd_id = "";
	public String opd_name = "";
	public String opd_no = "";
	public String opd_days = "";
	public String opd_in_time = "";
	public String opd_out_time = "";
	public String opd_location = "";
	public String opd_extension = "";
	public String doctor_one = "";
	public String doctor_two = "";
	public String doctor_three = "";

	public String clinic_id = "";
	public String clinic_name = "";
	public String clinic_address = "";
	public String clinic_phone = "";
	public String clinic_days = "";
	public String clinic_in_time = "";
	public String clinic_out_time = "";

	public String hospital_id = "";
	public String hospital_name = "";
	public String hospital_address = "";
	public String hospital_number = "";

	public String department_id = "";
	public String department_name = "";

	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

	/**
	 * hospitalId and departmentId filter only when both are given; searchTxt is consulted only
	 * when either of them is null or empty.
	 */
	public ApiCallAsyncTask GetDoctorAsyncTask(Context context, String hospitalId, String departmentId, String searchTxt) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.GetDoctors;
		// Example: hospitalId "2", departmentId "" and searchTxt "ra" fail this test and take the
		// search branch. If all three are empty, the GetDoctors address stays in place.
		if (hospitalId != null && hospitalId.length() > 0 && departmentId != null && departmentId.length() > 0) {
			requestUrl = String.format(AbstractApiModel.GetOPDWithHospDept, hospitalId, departmentId);
		} else if (searchTxt != null && searchTxt.length() > 0) {
			requestUrl = String.format(AbstractApiModel.GetOPDWithDoc, searchTxt);
		}
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
