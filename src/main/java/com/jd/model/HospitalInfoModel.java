/*
 * Builds the GET request for one hospital's info, passing the id as a hospital_id query parameter.
 * The task is returned without being started.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class HospitalInfoModel {
	public String SuchanaData = "";

	public ApiCallAsyncTask GetHospitalInfoAsyncTask(Context context, String hospitalId) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = "";
		// The id is concatenated as given, so a null id becomes the text "null" in the address.
		requestUrl = AbstractApiModel.GetHospitalInfo + "?hospital_id=" + hospitalId;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
