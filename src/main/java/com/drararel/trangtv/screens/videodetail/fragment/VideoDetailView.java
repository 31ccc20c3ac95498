/*
 * View contract for the video detail screen: it receives stream data and a loaded detail with the
 * caller's position, plus token-refresh callbacks.
 */
package com.drararel.trangtv.screens.videodetail.fragment;

import com.drararel.trangtv.api.models.DataStream;
import com.drararel.trangtv.api.models.VideoDetail;
import com.drararel.trangtv.screens.common.TokenRefreshView;

public interface VideoDetailView extends TokenRefreshView<VideoDetailPresenter> {
    void showVideoStream(DataStream data);
    void showVideoDetail(VideoDetail data,int from);
}
