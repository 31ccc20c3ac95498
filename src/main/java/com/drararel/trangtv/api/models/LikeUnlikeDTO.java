/*
 * Like state as two ints; Gson's default naming binds them to is_favourite and favourite_count,
 * which the like-named accessors expose.
 */
package com.drararel.trangtv.api.models;

public class LikeUnlikeDTO {

	private int is_favourite;

	private int favourite_count;

	public int isLike() {
		return is_favourite;
	}

	public void setLike(int like) {
		is_favourite = like;
	}

	public int getLikeCount() {
		return favourite_count;
	}

	public void setLikeCount(int likeCount) {
		this.favourite_count = likeCount;
	}
}
