/*
 * Adds an optional "popup" object, decoded as DetailDialog, to whatever StreamModel declares; null
 * when absent.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class DetailStreams extends StreamModel {

	@SerializedName("popup")
	private DetailDialog mDetailPopup;

	public DetailDialog getDetailPopup() {
		return this.mDetailPopup;
	}

	public void setDetailPopup(DetailDialog mDetailPopup) {
		this.mDetailPopup = mDetailPopup;
	}
}
