/*
 * Gson fills mContents from the JSON "content" array; when that key is missing the list stays
 * null, so getContents can return null.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The videos related to a video detail.
 */
public class ContentRelated {
	@SerializedName("content")
	private List<CommonItem> mContents;

	public List<CommonItem> getContents() {
		return mContents;
	}
}
