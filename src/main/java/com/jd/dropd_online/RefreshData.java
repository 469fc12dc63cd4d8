/*
 * Starts an asynchronous fetch of the suchana with the given id, behind a progress dialog that
 * cannot be cancelled. The reply goes to HospitalSuchanaApiResult, which only parses it as JSON
 * and discards the object, so nothing is stored or shown. A parse failure is logged with empty tag
 * and message.
 */
package com.jd.dropd_online;

import android.content.Context;
import android.util.Log;

import com.jd.model.SuchanaModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;

import org.json.JSONObject;

public class RefreshData
{
    /**
     * The context is handed to the task, which shows its progress dialog on it.
     */
    public void refreshData(Context context, boolean forceRefresh, String suchanaID){

        SuchanaModel suchanaModel = new SuchanaModel();

        ApiCallAsyncTask apiCallAsyncTask = suchanaModel.GetSuchanaAsyncTask(context, suchanaID);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarMessage("Getting data. Please wait...");
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new HospitalSuchanaApiResult());
        apiCallAsyncTask.execute();
    }

    private class HospitalSuchanaApiResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void onApiCancelled() {

        }

        @Override
        public void apiCallResult(ApiResponseModel apiResponse)
        {
            try
            {
                // Parsing the response checks that it is valid JSON, but no value from the result
                // is read.
                new JSONObject(apiResponse.getResponseData().toString());
            }
            catch (Exception e)
            {
                Log.d("", "");
            }
        }
    };
}
