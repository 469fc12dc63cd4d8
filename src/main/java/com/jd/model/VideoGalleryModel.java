/*
 * Holds one gallery video entry with its names, video and thumbnail URLs and owning hospital, and
 * builds the GET request for the video gallery. The request takes no filter, so every call targets
 * the same address, and the returned task is configured but not started.
 */
package com.jd.model;

import android.content.Context;

import com.jd.networking.AbstractApiModel;
import com.jd.networking.ApiCallAsyncTask;

public class VideoGalleryModel {
	public String video_id = "";
	public String video_name = "";
	public String video_url = "";
	public String video_thumbnail_url = "";
	public String hospital_id = "";
	public String hospital_name = "";
	public String video_name_marathi = "";
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";

	public ApiCallAsyncTask GetVideoGalleryAsyncTask(Context context) {

		ApiCallAsyncTask asyncTask = new ApiCallAsyncTask(context);
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.putHeader("Content-Type", "application/json");
		String requestUrl = "";
		requestUrl = AbstractApiModel.GetVideoGallery;
		apiModel.setRequestUrl(requestUrl);
		apiModel.setMethodType(AbstractApiModel.METHOD_GET);
		asyncTask.setApiModel(apiModel);
		return asyncTask;

	}

}
