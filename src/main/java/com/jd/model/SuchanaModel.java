/*
 * Builds the GET request for one hospital's Suchana data, appending the id as a hospital_id query
 * parameter, and returns the task without starting it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class SuchanaModel {
	public String SuchanaData = "";

	public ApiCallAsyncTask GetSuchanaAsyncTask(Context context, String hospitalId) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		// Plain concatenation: hospitalId "9" yields GetSuchana followed by "?hospital_id=9", and
		// null yields "?hospital_id=null".
		String requestUrl = AbstractApiModel.GetSuchana + "?hospital_id=" + hospitalId;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
