/*
 * Gson-bound channel profile: fields take JSON keys from @SerializedName and accessors pass them
 * through, except getFollowCount, which substitutes "0" when the count is missing.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

public class Channel {

	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("avatar_image")
	private String mAvatarImage;

	@SerializedName("cover_image")
	private String mCoverImage;

	/**
	 * Kept as a string; getFollowCount reports "0" when the key is absent or null, so that getter
	 * never returns null.
	 */
	@SerializedName("follow_count")
	private String mFollowCount;

	/**
	 * Integer flag rather than boolean; a missing "is_follow" leaves it 0.
	 */
	@SerializedName("is_follow")
	private int isFollow;

	/**
	 * Read from the camel-case "videoCount" key, unlike the snake-case keys around it.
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

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getAvatarImage() {
		return mAvatarImage;
	}

	public void setAvatarImage(String mAvatarImage) {
		this.mAvatarImage = mAvatarImage;
	}

	public String getCoverImage() {
		return mCoverImage;
	}

	public void setCoverImage(String coverImage) {
		this.mCoverImage = coverImage;
	}

	public String getFollowCount() {
		return mFollowCount == null ? "0" : mFollowCount;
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
