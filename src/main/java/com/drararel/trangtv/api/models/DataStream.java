/*
 * Wrapper Gson fills from a JSON object whose "stream" key holds a DetailStreams; null if missing.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class DataStream {

	@SerializedName("stream")
	private DetailStreams mStreams;

	public DetailStreams getStreams() {
		return mStreams;
	}

	public void setStreams(DetailStreams streams) {
		this.mStreams = streams;
	}
}
