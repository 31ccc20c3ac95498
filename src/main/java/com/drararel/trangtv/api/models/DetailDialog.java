/*
 * Holds the "confirm" text of a popup object as decoded by Gson, without defaults.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class DetailDialog {

	@SerializedName("confirm")
	private String mConfirm;

	public String getConfirm() {
		return mConfirm;
	}

	public void setConfirm(String confirm) {
		this.mConfirm = confirm;
	}
}
