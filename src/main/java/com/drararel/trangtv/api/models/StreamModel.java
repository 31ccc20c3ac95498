/*
 * Gson fills the three fields from the stream answer, and mErrorCode stays 0 when "error_code" is
 * absent. setErrorCode is the only setter, so a caller can put its own code on a model after
 * parsing.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video's stream: its URL, or an empty URL with the error code and message that explain why.
 */
public class StreamModel {
	@SerializedName("url_streaming")
	private String mUrlStreaming;

	@SerializedName("error_code")
	private int mErrorCode;

	@SerializedName("message")
	private String mMessage;

	public String getUrlStreaming() {
		return mUrlStreaming;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
