/*
 * Holds the three page URLs, named like the URL_ keys in LastUpdatedDatesModel. It also builds a
 * GET request for them that takes no parameters; the returned task is configured, but the caller
 * must run it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class ServicesModel {
	public String disclaimerurl = "";
	public String aboutusurl = "";
	public String emergencyservicesurl = "";

	public ApiCallAsyncTask GetServicesAsyncTask(Context context) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.GetServicesURL;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
