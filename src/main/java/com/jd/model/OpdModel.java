/*
 * Holds one OPD listing row that combines doctor, OPD timing and location, hospital and department
 * details as strings that default to empty. It also builds the GET request for such listings,
 * choosing the address by the same rules as DoctorModel.GetDoctorAsyncTask, and returns the task
 * without starting it.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class OpdModel {
	public String doctor_id = "";
	public String name= "";
	public String photo_url= "";
	public String opd_id= "";
	public String opd_name= "";
	public String opd_no= "";
	public String opd_days= "";
	public String opd_in_time= "";
	public String opd_out_time= "";
	public String opd_location= "";
	public String opd_extension= "";
	public String hospital_id= "";
	public String hospital_name= "";
	public String hospital_address= "";
	public String hospital_number= "";
	public String department_id= "";
	public String department_name= "";
	public String status= "";
	public String created_date= "";
	public String created_by= "";
	public String modified_date= "";
	public String modified_by= "";
	public String doctor_one="";
	public String doctor_two="";
	public String doctor_three="";
	
	public ApiCallAsyncTask GetDoctorAsyncTask(Context context, String hospitalId,String departmentId,String searchTxt ) {

        ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
        AbstractApiModel apiModel = new AbstractApiModel();
        apiModel.putHeader("Content-Type", "application/json");
        String requestUrl = "";
        // Hospital and department must both be non-empty to filter by them. Otherwise a non-empty
        // searchTxt selects the doctor search, and if neither condition holds, the full doctor
        // list is requested. Example: "1", null, "sh" gives the search address.
        if (hospitalId != null && hospitalId.length() > 0 &&  departmentId != null && departmentId.length() > 0)
        	requestUrl = String.format(AbstractApiModel.GetOPDWithHospDept, hospitalId,departmentId);
        else if (searchTxt != null && searchTxt.length() > 0 )
        	requestUrl = String.format(AbstractApiModel.GetOPDWithDoc, searchTxt);
        else
        	requestUrl = AbstractApiModel.GetDoctors;
        
        apiModel.setRequestUrl(requestUrl);
        apiModel.setMethodType(AbstractApiModel.METHOD_GET);
        asyncTask.setApiModel(apiModel);
        return asyncTask;
 
	}
	
}
