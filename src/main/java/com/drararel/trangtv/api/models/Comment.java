/*
 * Gson-bound comment node whose replies are a nested list of the same type, forming a tree; the
 * reply list is created on first read, so getComments never returns null.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment {

	/**
	 * Pattern for date-time text such as mCreatedAt, which this class itself stores as an unparsed
	 * string.
	 */
	public static final String CM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@SerializedName("id")
	private String mId;

	@SerializedName("content")
	private String mComment;

	/**
	 * Filled from the JSON "name" key.
	 */
	@SerializedName("name")
	private String mMsisdn;

	@SerializedName("avatar_image")
	private String mAvatar;

	@SerializedName("like_count")
	private int mLikeCount;

	@SerializedName("parent_id")
	private String mParentId;

	@SerializedName("created_at")
	private String mCreatedAt;

	@SerializedName("is_like")
	private boolean mIsLike;

	@SerializedName("comment_count")
	private int mCommentCount;

	/**
	 * Replies share this class, so Gson can decode reply trees of any depth.
	 */
	@SerializedName("comments")
	private List<Comment> mComments;

	/**
	 * Reuses CommonItem.Type, so only VOD, TOPIC and CATEGORY are recognised; any other value
	 * becomes null.
	 */
	@SerializedName("type")
	private CommonItem.Type mType;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String comment) {
		this.mComment = comment;
	}

	public String getMsisdn() {
		return mMsisdn;
	}

	public void setMsisdn(String msisdn) {
		this.mMsisdn = msisdn;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setAvatar(String avatar) {
		this.mAvatar = avatar;
	}

	public int getLikeCount() {
		return mLikeCount;
	}

	public void setLikeCount(int likeCount) {
		this.mLikeCount = likeCount;
	}

	public String getParentId() {
		return mParentId;
	}

	public void setParentId(String parentId) {
		this.mParentId = parentId;
	}

	public String getCreatedAt() {
		return mCreatedAt;
	}

	public void setCreatedAt(String createdAt) {
		this.mCreatedAt = createdAt;
	}

	public boolean isLike() {
		return mIsLike;
	}

	public void setLike(boolean like) {
		this.mIsLike = like;
	}

	public int getCommentCount() {
		return mCommentCount;
	}

	public void setCommentCount(int commentCount) {
		this.mCommentCount = commentCount;
	}

	/**
	 * Replaces a null list with an empty ArrayList and keeps it, so a comment decoded without
	 * "comments" returns the same mutable list on each call and additions to it persist.
	 */
	public List<Comment> getComments() {
		if (mComments == null) {
			mComments = new ArrayList<>();
		}
		return mComments;
	}

	public void setComments(List<Comment> comments) {
		this.mComments = comments;
	}

	public CommonItem.Type getType() {
		return mType;
	}

	public void setType(CommonItem.Type type) {
		this.mType = type;
	}
}
