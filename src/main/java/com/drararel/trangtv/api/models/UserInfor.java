package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Đối tượng mô tả thông tin của một user nào đó.
 */
public class UserInfor {

	/**
	 * "detail" is parsed with Channel's keys. "videos" is a single BoxContent, not a list, and
	 * either may be null.
	 */
	@SerializedName("detail")
	private Channel mUserDetail;

	@SerializedName("videos")
	private BoxContent mVideos;

	public Channel getUserDetail() {
		return mUserDetail;
	}

	public void setUserDetail(Channel mUserDetail) {
		this.mUserDetail = mUserDetail;
	}

	public BoxContent getVideos() {
		return mVideos;
	}

	public void setVideos(BoxContent videos) {
		this.mVideos = videos;
	}
}
