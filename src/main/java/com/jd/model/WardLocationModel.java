/*
 * Holds one ward location row for a hospital and builds the GET request for a hospital's ward
 * locations, which is returned without being started.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class WardLocationModel {
	public String ward_location_id = "";
	public String location_name = "";
	public String hospital_id = "";
	public String hospital_name = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

	public ApiCallAsyncTask GetLocationAsyncTask(Context context, String hospitalId) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		// The id is formatted into the address with no empty or null check, so every call uses the
		// hospital-filtered form.
		String requestUrl = String.format(AbstractApiModel.GetWardLocationsWithHsptl, hospitalId);
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
