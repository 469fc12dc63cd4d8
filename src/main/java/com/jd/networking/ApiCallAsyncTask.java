/*
 * Runs one AbstractApiModel request off the main thread. A progress dialog is shown before the
 * request and removed after it. The delegate gets apiCallResult when the task finishes, or
 * onApiCancelled if it was cancelled. setApiModel and the other setters must be called before
 * execute, because doInBackground reads the model.
 */
package com.jd.networking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jd.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Makes the HTTP call an AbstractApiModel describes, showing a progress dialog meanwhile, and
 * hands the answer to the delegate (if one is set) on the main thread.
 */
public class ApiCallAsyncTask extends AsyncTask<Void, Void, ApiResponseModel> {
	private final Context context;
	private AbstractApiModel apiModel;
	private String progressBarMessage = "";
	private boolean progressBarCancellable = false;
	private ApiCallAsyncTaskDelegate delegate;
	private ProgressDialog progressDialog;

	public ApiCallAsyncTask(Context context) {
		this.context = context;
	}

	public void setApiModel(AbstractApiModel apiModel) {
		this.apiModel = apiModel;
	}

	public void setProgressBarMessage(String message) {
		this.progressBarMessage = message;
	}

	public void setProgressBarCancellable(boolean cancellable) {
		this.progressBarCancellable = cancellable;
	}

	public void setApiCallAsyncTaskDelegate(ApiCallAsyncTaskDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	protected void onPreExecute() {
		try {
			// The dialog needs a live Activity window. With any other Context, or a finishing
			// Activity, the call runs without a dialog.
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(progressBarMessage);
				progressDialog.setCancelable(progressBarCancellable);
				if (progressBarCancellable) {
					// Cancelling the dialog cancels the task. Then onCancelled runs instead of
					// onPostExecute, and the delegate gets onApiCancelled.
					progressDialog.setOnCancelListener(d -> cancel(true));
				}
				progressDialog.show();
			}
		} catch (Exception e) {
			Logger.debug("ApiCallAsyncTask dialog: " + e);
		}
	}

	@Override
	protected ApiResponseModel doInBackground(Void... params) {
		ApiResponseModel response = new ApiResponseModel();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apiModel.getRequestUrl()).openConnection();
			// Each of connecting and reading may take up to 30 seconds before an IOException ends
			// the call.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			for (Map.Entry<String, String> header : apiModel.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (apiModel.getMethodType() == AbstractApiModel.METHOD_POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// POST sends an empty body: the output stream is opened and closed without
				// writing.
				conn.getOutputStream().close();
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			// Error codes of 400 and above read the error stream, so the delegate still receives
			// the server's error body as text.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8. On any IOException the response keeps its
				// empty-string body.
				response.setResponseData(out.toString("UTF-8"));
			}
		} catch (IOException e) {
			Logger.debug("ApiCallAsyncTask " + apiModel.getRequestUrl() + ": " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(ApiResponseModel result) {
		// The dialog is removed before the delegate runs, so a delegate that opens a new screen
		// does not leave it showing.
		dismissDialog();
		if (delegate != null) {
			delegate.apiCallResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
		if (delegate != null) {
			delegate.onApiCancelled();
		}
	}

	private void dismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.debug("ApiCallAsyncTask dismiss: " + e);
		}
		// Cleared even if dismiss threw, so a later call never touches a stale dialog.
		progressDialog = null;
	}
}
