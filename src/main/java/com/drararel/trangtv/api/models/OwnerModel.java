/*
 * Gson-bound summary of an item's owner, using the same keys as Channel but without description or
 * cover image; accessors pass values through, and getFollowCount may return null, unlike
 * Channel's.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class OwnerModel {

	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("avatar_image")
	private String mAvatarImage;

	/**
	 * Kept as a string; when absent it stays null rather than defaulting to "0".
	 */
	@SerializedName("follow_count")
	private String mFollowCount;

	/**
	 * Integer follow flag from snake-case "is_follow"; absent means 0.
	 */
	@SerializedName("is_follow")
	private int isFollow;

	/**
	 * Read from camel-case "videoCount"; absent means 0.
	 */
	@SerializedName("videoCount")
	private int mVideoCount;

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getAvatarImage() {
		return mAvatarImage;
	}

	public void setAvatarImage(String mAvatarImage) {
		this.mAvatarImage = mAvatarImage;
	}

	public String getFollowCount() {
		return mFollowCount;
	}

	public void setFollowCount(String mFollowCount) {
		this.mFollowCount = mFollowCount;
	}

	public int getVideoCount() {
		return mVideoCount;
	}

	public void setVideoCount(int mVideoCount) {
		this.mVideoCount = mVideoCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
