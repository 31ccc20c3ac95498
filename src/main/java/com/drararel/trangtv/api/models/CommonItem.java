/*
 * Gson-bound description of one content entry (VOD, topic or category by its Type) with channel,
 * media, engagement and owner details; every accessor passes its field through unchanged, with no
 * defaults or conversions.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Đối tượng mô tả thông tin chung của 1 phần tử
 */
public class CommonItem {

	/**
	 * Gson matches the JSON "type" string to these exact constants; any other string, including
	 * lowercase forms, deserialises to null, so code branching on getType must handle null.
	 */
	public enum Type {
		@SerializedName("VOD")
		VOD,

		@SerializedName("TOPIC")
		TOPIC,

		@SerializedName("CATEGORY")
		CATEGORY
	}

	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("type")
	private Type mType;

	/**
	 * Channel fields are flattened into the item; the id here is an int, whereas Channel keeps its
	 * id as a String.
	 */
	@SerializedName("channel_name")
	private String mChannelName;

	@SerializedName("channel_id")
	private int mChannelId;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("cover_image")
	private String mCoverImage;

	/**
	 * Stored as text from "play_times"; no numeric parsing happens here.
	 */
	@SerializedName("play_times")
	private String mPlayTimes;

	/**
	 * "itemId" is a separate key from "id"; this class keeps both as plain strings with no link
	 * between them.
	 */
	@SerializedName("itemId")
	private String mItemId;

	@SerializedName("avatar_image")
	private String mAvatarImage;

	@SerializedName("filter_type")
	private String filterType;

	@SerializedName("channel_avatar_image")
	private String mChannelAvatarImage;

	/**
	 * Duration is kept in the server's string form.
	 */
	@SerializedName("duration")
	private String mDuration;

	@SerializedName("tag")
	private String mTag;

	/**
	 * Integer flag; a missing key reads as 0, and the getter isFavourite returns this int, not a
	 * boolean.
	 */
	@SerializedName("is_favourite")
	private int isFavourite;

	/**
	 * Boxed Integer, unlike the int flags, so an absent "likeCount" stays null and unboxing it
	 * into an int would throw NullPointerException.
	 */
	@SerializedName("likeCount")
	private Integer likeCount;

	@SerializedName("link")
	private String mLink;

	@SerializedName("tvshow_id")
	private String mTvShowId;

	/**
	 * The JSON keys mix styles: "isFollow" and "followCount" here are camel case while "is_like"
	 * and "is_favourite" are snake case, so any key change must follow the server's exact
	 * spelling.
	 */
	@SerializedName("isFollow")
	private int isFollow;

	@SerializedName("followCount")
	private String followCount;

	/**
	 * Read from the key "getMoreContentId", which is why its getter is named getGetMoreContentId.
	 */
	@SerializedName("getMoreContentId")
	private String getMoreContentId;

	@SerializedName("published_time")
	private String publishedTime;

	@SerializedName("is_like")
	private int isLike;

	/**
	 * Nested owner object decoded into OwnerModel; null when "owner" is absent.
	 */
	@SerializedName("owner")
	private OwnerModel mOwner;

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

	public Type getType() {
		return mType;
	}

	public void setType(Type type) {
		this.mType = type;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getCoverImage() {
		return mCoverImage;
	}

	public void setCoverImage(String coverImage) {
		this.mCoverImage = coverImage;
	}

	public String getItemId() {
		return mItemId;
	}

	public void setItemId(String itemId) {
		this.mItemId = itemId;
	}

	public String getAvatarImage() {
		return mAvatarImage;
	}

	public void setAvatarImage(String avatarImage) {
		this.mAvatarImage = avatarImage;
	}

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String duration) {
		this.mDuration = duration;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		this.mTag = tag;
	}

	public int isFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(int isFavourite) {
		this.isFavourite = isFavourite;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		this.mLink = link;
	}

	public String getTvShowId() {
		return mTvShowId;
	}

	public void setTvShowId(String tvShowId) {
		this.mTvShowId = tvShowId;
	}

	public String getmPlayTimes() {
		return mPlayTimes;
	}

	public void setmPlayTimes(String mPlayTimes) {
		this.mPlayTimes = mPlayTimes;
	}

	public OwnerModel getmOwner() {
		return mOwner;
	}

	public void setmOwner(OwnerModel mOwner) {
		this.mOwner = mOwner;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getGetMoreContentId() {
		return getMoreContentId;
	}

	public void setGetMoreContentId(String getMoreContentId) {
		this.getMoreContentId = getMoreContentId;
	}

	public String getPublishedTime() {
		return publishedTime;
	}

	public void setPublishedTime(String publishedTime) {
		this.publishedTime = publishedTime;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getmChannelAvatarImage() {
		return mChannelAvatarImage;
	}

	public void setmChannelAvatarImage(String mChannelAvatarImage) {
		this.mChannelAvatarImage = mChannelAvatarImage;
	}

	public String getmChannelName() {
		return mChannelName;
	}

	public void setmChannelName(String mChannelName) {
		this.mChannelName = mChannelName;
	}

	public int getmChannelId() {
		return mChannelId;
	}

	public void setmChannelId(int mChannelId) {
		this.mChannelId = mChannelId;
	}
}
