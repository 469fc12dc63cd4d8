package com.jd.model;

import android.content.Context;

import com.google.gson.Gson;
import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class EmergencyModel {
	public String emergencyData = "";

	/**
	 * Fixed URL with no parameters, method type 1. The caller runs the returned task; nothing here
	 * executes it.
	 */
	public ApiCallAsyncTask GetServicesAsyncTask(Context context) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		Gson gson = new Gson();
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.GetEmergencyServiceData;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(1);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
