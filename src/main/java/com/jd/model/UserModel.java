/*
 * Holds basic user details and builds a POST request that registers a user by mobile number, sent
 * as a query parameter. The task is returned without being started.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class UserModel {
	public String userName = "";
	public String mobile_no = "";
	public String email_id = "";
	public String city = "";

	public ApiCallAsyncTask GetUserRegistrationAsyncTask(Context context, String mobile_no) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = AbstractApiModel.RegisterUser;
		// A null number gives an empty request address; an empty string still yields RegisterUser
		// with "?mobile_no=" and no value.
		if (mobile_no == null)
			requestUrl = "";
		else
			requestUrl = AbstractApiModel.RegisterUser + "?mobile_no=" + mobile_no;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_POST);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
