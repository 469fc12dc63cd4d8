/*
 * Shows a hospital's info page as HTML in a WebView, preferring the copy cached in the local
 * database. onCreate passes the "HospitalID" extra to CheckAndGetHospitalInfo, which renders a
 * cached hospital_info if there is one and otherwise calls getHospitalInfoData. With a network,
 * that starts an async API call whose HospitalInfoApiResult renders the reply and writes it back
 * to the database. Without a network, it rechecks the database. Every failure path ends in
 * ShowErrorAlertAndClose, whose only exit finishes the activity.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.model.HospitalInfoModel;
import com.jd.model.HospitalModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;
import com.jd.utils.NetworkUtils;

import org.json.JSONObject;

public class HospitalDetails_WEB extends Activity
{
    WebView webview;
    TopBarHandler topbar;
    /**
     * Holds the id from the latest CheckAndGetHospitalInfo call, which CheckAndGetLocalData
     * reuses.
     */
    String HA_hospid = "";
    /**
     * Set in onCreate; getHospitalInfoData and the API callback read this field, not the id passed
     * to CheckAndGetHospitalInfo.
     */
    String hospitalID;
    ProgressDialog PD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency);
        topbar = new TopBarHandler(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
             hospitalID = getIntent().getExtras().getString("HospitalID");
            CheckAndGetHospitalInfo(hospitalID,true);
        }
        catch (Exception e) {

            Log.d("Error=", "" + e.getMessage());
        }
    }

    public void CheckAndGetHospitalInfo(String hospitalID, boolean Web)
    {
        try
        {
            HospitalModel hospitalModel;
            HA_hospid = hospitalID;
            DBHelper helper = new DBHelper(this);
            // A cached row without hospital_info counts as a miss and triggers a fetch.
            hospitalModel = helper.getHospital(hospitalID);

            if(hospitalModel != null && hospitalModel.hospital_info !=null)
            {
                loadHospitalInfoResponse(hospitalModel.hospital_info);
            }
            else
            {
                getHospitalInfoData();
            }
        }
        catch (Exception e)
        {
            Log.d("", "");
            ShowErrorAlertAndClose();
        }

    }

    private void loadHospitalInfoResponse(String HosInfo)
    {
        // Html.fromHtml(...).toString() turns entities such as &lt; into characters, so
        // entity-escaped markup becomes real HTML for the WebView; literal tags in the input would
        // be stripped instead.
        String PageSource = Html.fromHtml(HosInfo).toString();
        webview = (WebView) findViewById(R.id.emergencyview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.loadData(PageSource, "text/html", "UTF-8");
    }

    public void getHospitalInfoData()
    {

        // With no id, nothing is loaded and no error is shown.
        if (hospitalID != null)
        {
            if(NetworkUtils.isNetworkAvailable(this))
            {
                HospitalInfoModel hospitalInfoModel = new HospitalInfoModel();

                ApiCallAsyncTask apiCallAsyncTask = hospitalInfoModel.GetHospitalInfoAsyncTask(this,hospitalID);
                // The progress dialog cannot be dismissed, so the user waits for the reply.
                apiCallAsyncTask.setProgressBarCancellable(false);
                apiCallAsyncTask.setProgressBarMessage("Getting data. Please wait...");
                apiCallAsyncTask.setApiCallAsyncTaskDelegate(new HospitalInfoApiResult());
                apiCallAsyncTask.execute();
            }
            else
            {
                HospitalModel model;
                DBHelper helper = new DBHelper(this);
                model = helper.getHospital(hospitalID);
                if (model != null && model.hospital_info != null)
                {
                    loadHospitalInfoResponse(model.hospital_info);
                }
                else
                {
                    ShowErrorAlertAndClose();
                }
            }
        }
    }

    private class HospitalInfoApiResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void onApiCancelled() {

        }

        @Override
        public void apiCallResult(ApiResponseModel apiResponse)
        {

            try
            {
                JSONObject json = new JSONObject(apiResponse.getResponseData().toString());
                // Only a numeric 1 matches, since JSONObject parses 1 as an Integer; a string "1"
                // or true takes the error path.
                if (json.has("success") && json.get("success").equals(1))
                {
                    String hInfo;
                    hInfo = json.getString("hospital_info");

                    if (hInfo != null)
                    {
                        // The page is rendered before the database update, so a failure in the
                        // update still leaves the page on screen while the catch shows the error
                        // dialog.
                        loadHospitalInfoResponse(hInfo);
                        DBHelper helper = new DBHelper(HospitalDetails_WEB.this);
                        helper.updateHospitalInfo(hInfo,hospitalID);
                    }
                }
                else
                {
                    ShowErrorAlertAndClose();
                }

            }
            catch (Exception e)
            {
                Log.d("", "");
                ShowErrorAlertAndClose();
            }
        }
    }
    public void ShowErrorAlertAndClose()
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.page_error));
            // With the dialog not cancellable, OK is the only way out and it finishes the
            // activity.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
            // webview is assigned only in loadHospitalInfoResponse; if no page was loaded, this
            // line throws after the dialog is already showing, and the catch logs it.
            webview.setVisibility(View.INVISIBLE);
        }
        catch (Exception e)
        {
            Log.d("Error=", "" + e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.CurrentContext = this;
    }

    /**
     * Repeats the database-first lookup for the last recorded hospital id.
     */
    public void CheckAndGetLocalData()
    {
        CheckAndGetHospitalInfo(HA_hospid, false);
    }
}
