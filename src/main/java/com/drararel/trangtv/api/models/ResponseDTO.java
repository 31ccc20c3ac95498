/*
 * Gson fills each field from its JSON key, and the object built for "data" is of the type T that
 * the response is declared with, so one envelope serves every call.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API answer: a response code ("200" on success), a message and the result.
 */
public class ResponseDTO<T> {
	@SerializedName("code")
	private String mResponseCode;

	@SerializedName("message")
	private String mMessage;

	@SerializedName("data")
	private T mResult;

	public String getResponseCode() {
		return mResponseCode;
	}

	public String getMessage() {
		return mMessage;
	}

	public T getResult() {
		return mResult;
	}
}
