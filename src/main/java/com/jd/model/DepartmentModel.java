/*
 * Describes one department record and builds the request that fetches departments.
 * GetDepartmentAsyncTask returns a configured ApiCallAsyncTask without starting it, so the caller
 * decides when to run it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class DepartmentModel {
	public String department_id = "";
	public String department_name = "";
	public String department_name_marathi = "";
	public String hospital_id = "";
	public String hospital_name = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

	public ApiCallAsyncTask GetDepartmentAsyncTask(Context context, String hospitalId) {

           ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
        AbstractApiModel apiModel = new AbstractApiModel();
        apiModel.putHeader("Content-Type", "application/json");
        String requestUrl = AbstractApiModel.GetDepartments;
        // A null or empty hospitalId keeps the unfiltered department address. Any other value is
        // formatted into the hospital-filtered address; for example, "4" gives
        // GetDepartmentsWithHsptl with 4 substituted.
        if (hospitalId != null && hospitalId.length() > 0) {
            requestUrl = String.format(AbstractApiModel.GetDepartmentsWithHsptl, hospitalId);
        }
        apiModel.setRequestUrl(requestUrl);
        apiModel.setMethodType(AbstractApiModel.METHOD_GET);
        asyncTask.setApiModel(apiModel);
        return asyncTask;
 
	}

}
