/*
 * Holds one ward map entry with its names, location and map image URL. It also builds the GET
 * request for the map details of a hospital, optionally narrowed to one ward, and returns the task
 * without starting it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class MapDetailsModel {
	public String map_details_id = "";
	public String wdo_name = "";
	public String location_of_wdo = "";
	public String map_image_url = "";
	public String ward_location_id = "";
	public String location_name = "";
	public String hospital_id = "";
	public String hospital_name = "";
	public String wdo_name_marathi = "";
	public String location_of_wdo_marathi = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

	public ApiCallAsyncTask GetWardMApAsyncTask(Context context, String hospitalId, String ward_location_id) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		// The hospital-and-ward address is built first and kept for any ward id other than "0".
		// For example, hospital "3" with ward "7" keeps it, while ward "0" replaces it with the
		// hospital-only address.
		String requestUrl = String.format(AbstractApiModel.GetMapDetailsWithHsptlWard, hospitalId, ward_location_id);
		// ward "0" means all wards of the hospital
		if (ward_location_id != null && ward_location_id.length() > 0 && ward_location_id.equalsIgnoreCase("0")) {
			requestUrl = String.format(AbstractApiModel.GetMapDetailsWithHsptl, hospitalId);
		}
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
