package com.jd.model;

import android.content.Context;

import com.google.gson.Gson;
import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class SuchanaModel {
	public String SuchanaData = "";

	public ApiCallAsyncTask GetSuchanaAsyncTask(Context context, String hospitalId) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		Gson gson = new Gson();
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		// hospitalId is concatenated as is, so a null id puts the text "null" into the query.
		String requestUrl = AbstractApiModel.GetSuchana + "?hospital_id=" + hospitalId;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(1);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
