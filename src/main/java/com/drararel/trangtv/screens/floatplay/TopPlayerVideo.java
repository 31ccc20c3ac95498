/*
 * Video-detail player at the top of the panel. newInstance stores the static instance that
 * BottomPlayerVideo reads, and its VideoDetailPresenterImpl loads the detail and the stream. A
 * detail result stores the video id and cover, fills the bottom content fragment and requests the
 * stream. A stream result either plays its URL or shows the cover and the popup. Like and share
 * act through the bottom content fragment and the loaded detail's link.
 */
package com.drararel.trangtv.screens.floatplay;

import android.net.Uri;
import android.view.View;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.DataStream;
import com.drararel.trangtv.api.models.DetailDialog;
import com.drararel.trangtv.api.models.VideoDetail;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.screens.videodetail.fragment.VideoDetailPresenter;
import com.drararel.trangtv.screens.videodetail.fragment.VideoDetailPresenterImpl;
import com.drararel.trangtv.screens.videodetail.fragment.VideoDetailView;

public class TopPlayerVideo extends TopPlayerBase<VideoDetailPresenter, BaseActivity> implements  VideoDetailView {
    /**
     * Latest instance from newInstance. BottomPlayerVideo reads it when it loads content and data.
     */
    private static TopPlayerVideo instance;
    /**
     * Filled by showVideoDetail; until then, onRetryPlayback asks for the stream of an empty id.
     */
    private String videoId = "";
    private String tvShowId = null;
    /**
     * Cover from the last detail, shown when a stream comes back without a URL.
     */
    private String coverImageUrl = "";

    @Override
    public VideoDetailPresenter createPresenter() {
        // The presenter comes from newPresenter, which builds a VideoDetailPresenterImpl for
        // this view.
        return newPresenter();
    }

    public static TopPlayerVideo newInstance() {
        instance = new TopPlayerVideo();
        return instance;
    }

    @Override
    protected void setupControls() {
        mediaPlayer.setLikeVisibility(View.GONE);
        mediaPlayer.setShareVisibility(View.GONE);
        mediaPlayer.setProgressTimeVisibility(View.VISIBLE);
        mediaPlayer.setLiveNowVisibility(View.GONE);
    }

    @Override
    protected void onRetryPlayback() {
        getPresenter().loadVideoStream(videoId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_player_video;
    }

    @Override
    public void onLikeClick() {
        BottomPlayerVideo bottomVideo = (BottomPlayerVideo) bottomPlayer;
        bottomVideo.getContentFragment().buttonLikeClicked();
    }

    @Override
    public void onShareClick() {
        // Shares the link of the detail that the presenter currently holds.
        shareUrl(getPresenter().getVideoDetail().getVideoDetail().getLink());
    }

    @Override
    public void showVideoDetail(VideoDetail videoDetail, int positionActive) {
        tvShowId = getArguments().getString("tvshow_id");
        BottomPlayerVideo bottomPlayer = (BottomPlayerVideo) this.bottomPlayer;
        videoId = videoDetail.getVideoDetail().getId();
        setCoverUrl(videoDetail.getVideoDetail().getCoverImage());
        setTitle(videoDetail.getVideoDetail().getName());
        coverImageUrl = videoDetail.getVideoDetail().getCoverImage();
        bottomPlayer.getContentFragment().bindContent(videoDetail.getVideoDetail(), videoDetail.getContentRelated().getContents());
        resetPlayer();
        onRetryPlayback();
    }

    /**
     * A URL containing ".m3u8" plays as HLS through the two-argument playUri, so the controller
     * gets no cover URL on this path.
     */
    @Override
    public void showVideoStream(DataStream dataVideoStream) {
        // With a null or empty URL, this stream becomes the current one, the cover is shown
        // through playUri(null), and then the popup is shown without forcing login.
        if (dataVideoStream.getStreams().getUrlStreaming() == null || dataVideoStream.getStreams().getUrlStreaming().equals("")) {
            // With showError false, a 401 or 403 still hides the player but does not start a token
            // refresh.
            handleStream(dataVideoStream.getStreams(), false);
            playUri(null, 2, coverImageUrl);
            DetailDialog dialogPopup = dataVideoStream.getStreams().getDetailPopup();
            showDetailPopup(dialogPopup, false);
        } else {
            // 2 = HLS stream, 3 = any other stream
            playUri(Uri.parse(dataVideoStream.getStreams().getUrlStreaming()), dataVideoStream.getStreams().getUrlStreaming().contains(".m3u8") ? 2 : 3);
        }
    }

    public VideoDetailPresenter newPresenter() {
        return new VideoDetailPresenterImpl(this);
    }

    public static TopPlayerVideo getInstance() {
        return instance;
    }

}
