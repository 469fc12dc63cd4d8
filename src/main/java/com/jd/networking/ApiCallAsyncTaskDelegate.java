package com.jd.networking;

/**
 * Called back on the main thread when an ApiCallAsyncTask ends.
 */
public interface ApiCallAsyncTaskDelegate {
	void apiCallResult(ApiResponseModel responseModel);

	void onApiCancelled();
}
