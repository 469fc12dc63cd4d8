/*
 * Carries emergency content as one string and builds a GET request with no parameters for the
 * emergency service data. The returned task is configured but not started here.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class EmergencyModel {
	public String emergencyData = "";

	public ApiCallAsyncTask GetServicesAsyncTask(Context context) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.GetEmergencyServiceData;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
