/*
 * Holds one hospital record, including address, contact and department fields and two lists of
 * image entries. It also builds the GET request for hospital lists: GetHospitalsAsyncTask chooses
 * the address from departmentId and returns the configured task without starting it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

import java.util.ArrayList;

public class HospitalModel {
	public String hospital_id = "";
	public String hospital_name = "";
	public String info_url = "";
	public String suchana_url = "";
	public String suchana_info = "";
	public String addimg_url = "";
	public String address = "";
	public String hospital_number = "";
	public String landmark = "";
	public String state = "";
	public String city = "";
	public String pincode = "";
	public String department_id = "";
	public String department_name = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";
	public String hospital_info = "";
	/**
	 * Both image lists start as null rather than empty, so readers must handle a missing list.
	 */
	public ArrayList<ImageDataOne> images_one = null;
	public ArrayList<ImageDataTwo> images_two = null;

	public ApiCallAsyncTask GetHospitalsAsyncTask(Context context, String departmentId) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = "";
		// A non-empty departmentId such as "5" is formatted into the department-filtered address;
		// a null or empty one requests all hospitals.
		if (departmentId != null && departmentId.length() > 0) {
			requestUrl = String.format(AbstractApiModel.GetHospitalsWithDept, departmentId);
		} else {
			requestUrl = AbstractApiModel.GetHospitals;
		}
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
