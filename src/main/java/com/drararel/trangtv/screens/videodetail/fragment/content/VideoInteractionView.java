/*
 * View contract the like/follow presenter drives: it pushes server results as integer flags plus
 * counts, or asks for a reset.
 */
package com.drararel.trangtv.screens.videodetail.fragment.content;

import com.drararel.trangtv.base.BaseView;

public interface VideoInteractionView extends BaseView<VideoContentPresenter> {

    void updateLikeStatus(int likeStatus, int likeCount);

    void updateFollowStatus(int followStatus, int followCount);

    void resetLikeState();

    void resetFollowState();
}
