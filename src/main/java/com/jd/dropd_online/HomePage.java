/*
 * Home screen. On create it starts one non-cancellable request for the server's last-updated
 * dates. The result is written to the shared preferences that LastUpdatedDateUtils and the page
 * screens read. The buttons open the feature screens by view id.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.networking.ApiCallAsyncTask;
import com.jd.networking.ApiCallAsyncTaskDelegate;
import com.jd.networking.ApiResponseModel;

/**
 * Start screen: fetches the server's last-updated dates, keeps them, and opens each feature.
 */
public class HomePage extends Activity {
	TopBarHandler topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		topbar = new TopBarHandler(this);

		// The progress dialog cannot be dismissed by the user, so the screen waits for the dates.
		// Later screens compare the dates saved by the delegate against their download dates.
		ApiCallAsyncTask task = new LastUpdatedDatesModel().GetLastUpdatedDates(this);
		task.setProgressBarCancellable(false);
		task.setProgressBarMessage("Checking for updates. Please wait...");
		task.setApiCallAsyncTaskDelegate(new LastUpdatedDatesApiResult());
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each screen stores itself in this shared static field when it comes to the front.
		MyApp.CurrentContext = this;
	}

	/**
	 * Wired to every button of the home page; the button's id picks the screen.
	 */
	public void HomeClick(View v) {
		Intent intent;
		// Hospital and department both open SearchPage, told apart by the extra they set. Any id
		// not listed opens TermsConditions.
		switch (v.getId()) {
		case R.id.btn_home_hospital:
			intent = new Intent(this, SearchPage.class).putExtra("Hospital", true);
			break;
		case R.id.btn_home_department:
			intent = new Intent(this, SearchPage.class).putExtra("Department", true);
			break;
		case R.id.btn_home_doctor:
			intent = new Intent(this, DoctorListPage.class);
			break;
		case R.id.btn_home_ward:
			intent = new Intent(this, SearchWardPage2.class).putExtra("Hospital", true);
			break;
		case R.id.btn_home_video:
			intent = new Intent(this, VideoGridActivity.class);
			break;
		case R.id.btn_home_emergency:
			intent = new Intent(this, Emergency.class);
			break;
		case R.id.btn_home_registration:
			intent = new Intent(this, Doc_Registration.class);
			break;
		default:
			intent = new Intent(this, TermsConditions.class);
			break;
		}
		startActivity(intent);
	}

	/**
	 * Keeps the server's date of each table under its LUD_ key and the three page addresses
	 * under their URL_ keys.
	 */
	private class LastUpdatedDatesApiResult implements ApiCallAsyncTaskDelegate {
		@Override
		public void apiCallResult(ApiResponseModel model) {
			try {
				// The body is "" when the call failed. Whatever the parse does then, a missing
				// result or success other than 1 stores nothing and keeps the older dates.
				LastUpdatedDatesModel dates = new Gson().fromJson(model.getResponseData().toString(), LastUpdatedDatesModel.class);
				if (dates != null && dates.success == 1 && dates.data != null) {
					LastUpdatedDatesModel.data_C d = dates.data;
					SharedPreferences.Editor ed = getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE).edit();
					// Each LUD_ value is the server side of one comparison in
					// LastUpdatedDateUtils.isMasterOutdated. A later date here marks that table as
					// outdated on its next screen.
					ed.putString(LastUpdatedDatesModel.LUD_hospital, d.hospital);
					ed.putString(LastUpdatedDatesModel.LUD_department, d.department);
					ed.putString(LastUpdatedDatesModel.LUD_ward_location, d.ward_location);
					ed.putString(LastUpdatedDatesModel.LUD_map_details, d.map_details);
					ed.putString(LastUpdatedDatesModel.LUD_doctor, d.doctor);
					ed.putString(LastUpdatedDatesModel.LUD_opd, d.opd);
					ed.putString(LastUpdatedDatesModel.LUD_video_gallery, d.video_gallery);
					ed.putString(LastUpdatedDatesModel.LUD_hospitaldepartment, d.hospitaldepartment);
					ed.putString(LastUpdatedDatesModel.LUD_clinic, d.clinic);
					ed.putString(LastUpdatedDatesModel.LUD_Emergency, d.emergency_services);
					ed.putString(LastUpdatedDatesModel.LUD_Suchana, d.suchana_info);
					ed.putString(LastUpdatedDatesModel.LUD_HospitalInfo, d.hospital_info);
					// The three addresses are read by the Disclaimer and Emergency screens among
					// others, each with its own fallback constant.
					ed.putString(LastUpdatedDatesModel.URL_disclaimerurl, d.disclaimerurl);
					ed.putString(LastUpdatedDatesModel.URL_aboutusurl, d.aboutusurl);
					ed.putString(LastUpdatedDatesModel.URL_emergencyservicesurl, d.emergencyservicesurl);
					// commit writes synchronously, so every key is saved before the method
					// returns.
					ed.commit();
				}
			} catch (Exception e) {
				// A malformed body is only logged, and the screen keeps working with the previous
				// values.
				Log.d("Error=", "" + e.getMessage());
			}
		}

		@Override
		public void onApiCancelled() {
		}
	}
}
