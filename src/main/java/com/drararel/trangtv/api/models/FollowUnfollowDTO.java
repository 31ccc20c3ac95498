/*
 * Follow state and count with no @SerializedName, so under Gson's default naming the field names
 * is_follow and follow_count are the JSON keys.
 */
package com.drararel.trangtv.api.models;

public class FollowUnfollowDTO {

	private int is_follow;

	private int follow_count;

	public int isFollow() {
		return is_follow;
	}

	public void setFollow(int follow) {
		is_follow = follow;
	}

	public int getFollowCount() {
		return follow_count;
	}

	public void setFollowCount(int followCount) {
		this.follow_count = followCount;
	}
}
