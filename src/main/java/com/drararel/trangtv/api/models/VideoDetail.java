/*
 * Gson-bound response for one video, combining the item under "detail", its DetailStreams under
 * "streams" and a ContentRelated under "relateds"; each part is null when its key is absent.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class VideoDetail {

	@SerializedName("detail")
	private CommonItem videoDetail;

	/**
	 * Same DetailStreams type that DataStream holds under the singular "stream" key.
	 */
	@SerializedName("streams")
	private DetailStreams streams;

	@SerializedName("relateds")
	private ContentRelated mContentRelated;

	public CommonItem getVideoDetail() {
		return videoDetail;
	}

	public void setVideoDetail(CommonItem videoDetail) {
		this.videoDetail = videoDetail;
	}

	public DetailStreams getStreams() {
		return streams;
	}

	public void setStreams(DetailStreams streams) {
		this.streams = streams;
	}

	public ContentRelated getContentRelated() {
		return mContentRelated;
	}

	public void setContentRelated(ContentRelated contentRelated) {
		this.mContentRelated = contentRelated;
	}

}
