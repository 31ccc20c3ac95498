/*
 * Gson-bound model of a named group of CommonItem entries tagged with a Type; removeEmptyBoxes
 * filters a list of such groups down to those holding at least one item, keeping their order.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoxContent {

	public enum Type {
		@SerializedName("BANNER")
		BANNER,

		@SerializedName("VOD")
		VOD,

		@SerializedName("CHANNEL")
		CHANNEL,

		@SerializedName("NEWSFEED")
		NEWSFEED
	}

	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("avatarImage")
	private String mAvatarImage;

	/**
	 * Counts arrive as strings here and are stored unparsed.
	 */
	@SerializedName("followCount")
	private String mFollowCount;

	@SerializedName("videoCount")
	private String mVideoCount;

	@SerializedName("type")
	private Type mType;

	@SerializedName("count")
	private int mCount;

	@SerializedName("content")
	private List<CommonItem> mContents;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getAvatarImage() {
		return mAvatarImage;
	}

	public void setAvatarImage(String avatarImage) {
		this.mAvatarImage = avatarImage;
	}

	public String getFollowCount() {
		return mFollowCount;
	}

	public void setFollowCount(String followCount) {
		this.mFollowCount = followCount;
	}

	public String getVideoCount() {
		return mVideoCount;
	}

	public void setVideoCount(String videoCount) {
		this.mVideoCount = videoCount;
	}

	public Type getType() {
		return mType;
	}

	public void setType(Type type) {
		this.mType = type;
	}

	public List<CommonItem> getContents() {
		return mContents;
	}

	public void setContents(List<CommonItem> contents) {
		this.mContents = contents;
	}

	/**
	 * Builds a new list and leaves the argument untouched; null boxes and boxes whose content list
	 * is null or empty are dropped, so [A with 2 items, null, B with 0 items] yields [A]. A null
	 * argument throws NullPointerException at the loop.
	 */
	public static List<BoxContent> removeEmptyBoxes(List<BoxContent> boxes) {
		List<BoxContent> results = new ArrayList<>();

		for (BoxContent content : boxes) {
			if (content != null) {
				if ((content.getContents() != null) && (content.getContents().size() > 0)) {
					results.add(content);
				}
			}
		}
		return results;
	}
}
