package com.jd.networking;

/**
 * The answer of one API call: its body as text (empty when the call failed).
 */
public class ApiResponseModel {
	private String responseData = "";

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData == null ? "" : responseData;
	}
}
