/*
 * Presenter contract for the like and follow toggles sent from the video content screen.
 */
package com.drararel.trangtv.screens.videodetail.fragment.content;

import com.drararel.trangtv.base.Presenter;

public interface VideoContentPresenter extends Presenter {
    void toggleFollowRequest(String userId);
    void toggleLikeRequest(boolean isFavorite,String id);
}
