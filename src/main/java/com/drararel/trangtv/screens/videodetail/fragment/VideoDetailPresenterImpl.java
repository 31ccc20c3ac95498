/*
 * Fetches video details and stream data through ApiClient and hands each result to the
 * VideoDetailView. Both loads do nothing when NetworkUtils reports no network, and both send the
 * stored authorization header. The loaded flag routes the first failed detail load to
 * showRefreshError and later failures to showError. The last successful detail is kept so that
 * getVideoDetail can return it.
 */
package com.drararel.trangtv.screens.videodetail.fragment;

import android.util.Log;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.DataStream;
import com.drararel.trangtv.api.models.VideoDetail;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.NetworkUtils;
import com.drararel.trangtv.screens.common.presenter.TokenRefreshPresenter;

public class VideoDetailPresenterImpl extends TokenRefreshPresenter<VideoDetailView> implements VideoDetailPresenter {
    private VideoDetail videoDetail;
    /**
     * Becomes true after the first detail response of either kind, so only the very first error is
     * shown as a refresh error.
     */
    private boolean loaded = false;
    private String videoId = null;

    public VideoDetailPresenterImpl(VideoDetailView view) {
        super(view);
    }

    @Override
    public void loadVideoDetail(final int position, String id, String tvShowId,boolean withLoading) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The loading view is shown only when the caller asks for it. Silent reloads keep
            // the current content on screen.
            if(withLoading) {
                view.showLoading();
            }
            videoId = id;
            String authHeader = UserPrefs.getAuthorizationHeader(getActivity());
            ApiClient.getService().getDetailVideo(authHeader, id, tvShowId).enqueue(new ApiCallback<VideoDetail>() {
                @Override
                public void onError(String code, String message) {
                    if (!loaded) {
                        loaded = true;
                        view.showRefreshError(message);
                    } else {
                        view.showError(code, message);
                    }
                }

                @Override
                public void onSuccess(VideoDetail data) {
                    loaded = true;
                    // The caller's position is passed through unchanged as the from argument.
                    // videoDetail is assigned after this call, so getVideoDetail called from
                    // inside showVideoDetail still returns the previous detail, which is null on
                    // the first load.
                    view.showVideoDetail(data, position);
                    videoDetail = data;
                }
            });
        }
    }

    @Override
    public void loadVideoStream(String id) {
        // Unlike loadVideoDetail, this shows no loading view, and errors always go to showError.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String authHeader = UserPrefs.getAuthorizationHeader(getActivity());
            ApiClient.getService().getVideoStream(authHeader, id).enqueue(new ApiCallback<DataStream>() {
                @Override
                public void onError(String code, String message) {
                    Log.e("code4fun", "Video stream Error " + message);
                    view.showError(code, message);
                }

                @Override
                public void onSuccess(DataStream data) {
                    Log.e("code4fun", "Video stream  " + data.getStreams().getUrlStreaming());
                    view.showVideoStream(data);
                }
            });
        }
    }

    @Override
    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

}
