/*
 * Contract for loading a video's detail and stream and keeping the last loaded detail, with token
 * refresh from TokenRefresher.
 */
package com.drararel.trangtv.screens.videodetail.fragment;

import com.drararel.trangtv.api.models.VideoDetail;
import com.drararel.trangtv.screens.common.TokenRefresher;

public interface VideoDetailPresenter extends TokenRefresher {
    void loadVideoDetail(int position, String id, String tvShowId,boolean withLoading);
    void loadVideoStream(String id);
    VideoDetail getVideoDetail();
}
