/*
 * Gson-bound record of an authentication response: each private field takes its JSON key from
 * @SerializedName, and every getter and setter reads or overwrites its field unchanged, with no
 * validation or defaults.
 */
package com.drararel.trangtv.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Đối tượng mô tả thông tin trả về khi đăng kí / đăng nhập thành công
 */
public class AuthenData {

	/**
	 * Tokens arrive as strings; a key missing from the JSON leaves the field null.
	 */
	@SerializedName("access_token")
	private String mAccessToken;

	@SerializedName("refresh_token")
	private String mRefressToken;

	/**
	 * Primitive, so a missing "userId" reads as 0 rather than null.
	 */
	@SerializedName("userId")
	private int mUserId;

	@SerializedName("full_name")
	private String mFullname;

	@SerializedName("avatar_image")
	private String mAvatar;

	@SerializedName("cover_image")
	private String mCoverImage;

	@SerializedName("description")
	private String mDescription;

	/**
	 * Numeric lifetime from "expires_in", stored as sent with no conversion; absence yields 0.
	 */
	@SerializedName("expires_in")
	private long mExpiredTime;

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public String getRefressToken() {
		return mRefressToken;
	}

	public void setRefressToken(String refressToken) {
		this.mRefressToken = refressToken;
	}

	public String getFullname() {
		return mFullname;
	}

	public void setFullname(String mFullname) {
		this.mFullname = mFullname;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	/**
	 * The accessor names say cover, but they read and write the field bound to "cover_image".
	 */
	public String getCover() {
		return mCoverImage;
	}

	public void setCover(String mCover) {
		this.mCoverImage = mCover;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public long getExpiredTime() {
		return mExpiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.mExpiredTime = expiredTime;
	}

	public int getUserId() {
		return mUserId;
	}

	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}
}
