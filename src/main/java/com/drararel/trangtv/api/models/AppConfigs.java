/*
 * Gson-bound holder for a configuration payload: the JSON "categories" array becomes a list of
 * CommonItem, left null when absent.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfigs {

	@SerializedName("categories")
	private List<CommonItem> mListCategories;

	public List<CommonItem> getListCategories() {
		return mListCategories;
	}

	public void setListCategories(List<CommonItem> mListCategories) {
		this.mListCategories = mListCategories;
	}
}
