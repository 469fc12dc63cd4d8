/*
 * Gson wrappers that turn API response text into model objects: one object type for an
 * updated-data answer, and lists of hospitals, departments, doctors, ward locations and map
 * details. The list methods expect a JSON array as text.
 */
package com.jd.networking;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.model.DepartmentModel;
import com.jd.model.DoctorModel;
import com.jd.model.GetUpdatedDataModel;
import com.jd.model.HospitalModel;
import com.jd.model.MapDetailsModel;
import com.jd.model.WardLocationModel;

import java.util.ArrayList;

/**
 * Turns the API's JSON text into the model classes. The list parsers take the text of a JSON
 * array.
 */
public class ResponseParser {
	/**
	 * A Gson instance can be shared by these methods; each call creates its own reader.
	 */
	private final Gson gson = new Gson();

	public ResponseParser(Context context) {
	}

	public GetUpdatedDataModel getGetUpdatedDataModel(String json) {
		return gson.fromJson(json, GetUpdatedDataModel.class);
	}

	public ArrayList<HospitalModel> getHospitalResponseModel(String jsonArray) {
		// The anonymous TypeToken subclass keeps the generic ArrayList<HospitalModel> type, which
		// erasure would otherwise lose. Gson then builds HospitalModel elements rather than plain
		// maps.
		return gson.fromJson(jsonArray, new TypeToken<ArrayList<HospitalModel>>() {}.getType());
	}

	public ArrayList<DepartmentModel> getDepartmentResponseModel(String jsonArray) {
		return gson.fromJson(jsonArray, new TypeToken<ArrayList<DepartmentModel>>() {}.getType());
	}

	public ArrayList<DoctorModel> getDoctorResponseModel(String jsonArray) {
		return gson.fromJson(jsonArray, new TypeToken<ArrayList<DoctorModel>>() {}.getType());
	}

	public ArrayList<WardLocationModel> getLocationResponseModel(String jsonArray) {
		return gson.fromJson(jsonArray, new TypeToken<ArrayList<WardLocationModel>>() {}.getType());
	}

	public ArrayList<MapDetailsModel> getWardMApResponseModel(String jsonArray) {
		return gson.fromJson(jsonArray, new TypeToken<ArrayList<MapDetailsModel>>() {}.getType());
	}
}
