/*
 * Hosts a video player inside a fragment, built on a PlayerController. The controller is created
 * from the bound views and the fragment arguments cover_image_url and title. A loaded StreamModel
 * decides what happens next: a usable URL starts playback, while a 401 or 403 hides the player and
 * asks the presenter to refresh the token. Any other failure shows the cover overlay. Tapping the
 * cover routes to login or retries the stored stream. The lifecycle drives the controller: resume
 * retries and starts it, pause pauses it, and destroy tears it down. Subclasses supply
 * setupPlayerViews and onLoginSuccess.
 */
package com.drararel.trangtv.trangmedia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.DetailDialog;
import com.drararel.trangtv.api.models.StreamModel;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DeviceUtils;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.utils.StringUtils;
import com.drararel.trangtv.screens.common.TokenRefreshView;
import com.drararel.trangtv.screens.common.TokenRefresher;
import com.drararel.trangtv.trangmedia.player.PlayerController;

/**
 * P must be a TokenRefresher because onStreamLoaded calls getPresenter().refreshToken() on an auth
 * error.
 */
public abstract class PlayerFragment<P extends TokenRefresher, A extends BaseActivity> extends BaseFragment<P, A> implements TokenRefreshView<P>, PlayerController.ReportSelectionListener, PlayerController.PlayerActionListener, PlayerController.PlaybackStateListener {

    private static final String logTag = PlayerFragment.class.getSimpleName();
    @Bind(R.id.shutter)
    View mShutterView;
    @Bind(R.id.video_frame)
    AspectRatioFrameLayout mVideoFrame;
    @Bind(R.id.player_surface_view)
    TextureView mSurfaceView;
    @Bind(R.id.subtitles)
    SubtitleLayout mSubtitleLayout;
    @Bind(R.id.player_root)
    ViewGroup mPlayerRootView;
    @Bind(R.id.player_control_quantity)
    TextView mQualityTv;
    @Bind(R.id.player_control_report)
    TextView mReportTv;
    @Bind(R.id.player_control_speed)
    TextView mSpeedTv;
    // cover
    @Bind(R.id.detail_cover_non_play_iv)
    ImageView mCoverNotLoginIv;
    @Bind(R.id.detail_cover_non_play_rl)
    View mCoverNotLoginRl;
    /**
     * Stays null until initPlayer runs from onCreateView or onResume; the lifecycle methods below
     * use it without a null check.
     */
    protected PlayerController playerController;
    /**
     * Holds the last non-empty streaming URL that was handed to playStream.
     */
    protected String streamUrl;
    /**
     * Only set at declaration in this class, so seekToWatchTime applies the watch time unless a
     * change elsewhere turns it off.
     */
    private boolean seekEnabled = true;
    private String coverImageUrl;
    /**
     * Holds the last non-null StreamModel given to onStreamLoaded; handleDetailPopup replays it
     * and onPlayerCoverClicked reads its error code.
     */
    private StreamModel streamModel;
    /**
     * The last dialog passed to handleDetailPopup; the cover click passes it back in.
     */
    private DetailDialog detailPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Player setup runs only after super.onCreateView returns, because initPlayer passes the
        // view fields to PlayerController.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (playerController == null) {
            initPlayer();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume with no controller yet, so retry and start below always have one to act
        // on.
        if (playerController == null) {
            initPlayer();
        }
        // Runs on every resume, including the first one after creation. start() plays on what
        // onPause paused.
        playerController.retry();
        playerController.start();
    }

    protected void initPlayer() {
        // A missing cover argument gives null, which is passed on to the controller and the image
        // loader.
        coverImageUrl = getArguments().getString("cover_image_url", null);
        playerController = new PlayerController(getActivity(), mPlayerRootView, mVideoFrame, mSurfaceView, mSubtitleLayout, mShutterView, coverImageUrl);
        // 9f forces float division: 16 / 9f is about 1.778, whereas 16 / 9 in integer math would
        // give 1.
        playerController.setAspectRatio(16 / 9f);
        setupPlayerViews();
        String title = getArguments().getString("title");
        setPlayerTitle(title);
        playerController.setReportSelectionListener(this);
    }

    /**
     * Stores the dialog, then stops if the user is logged out (opening login only when needLogin
     * is true). It also stops if a dialog is present. With a logged-in user and no dialog, it
     * replays the stored stream with errors shown.
     */
    public void handleDetailPopup(DetailDialog detailDialog, boolean needLogin) {
        detailPopup = detailDialog;
        if (!UserPrefs.isLoggedIn(getActivity())) {
            if (needLogin) {
                AuthenUtils.openLogin(getActivity());
            }
            return;
        }
        if (detailDialog != null) {
            return;
        }
        onStreamLoaded(streamModel, true);
    }


    public void onStreamLoaded(StreamModel streams, boolean showStreamError) {
        // A null result is ignored, so streamModel keeps its previous value.
        if (streams == null) {
            return;
        }
        streamModel = streams;
        int error = streams.getErrorCode();
        // Auth failures hide the player; the token refresh is only requested when the caller wants
        // errors surfaced.
        if (error == 401 || error == 403) {
            setPlayerVisible(false);
            if (showStreamError) {
                getPresenter().refreshToken();
            }
            return;
        }
        String url = streams.getUrlStreaming();
        Logger.verbose("URL=\n" + url);
        // A non-empty URL wins over any error code and starts playback, with 2 passed through as
        // the content type.
        if (!StringUtils.isEmpty(url)) {
            streamUrl = url;
            playStream(Uri.parse(url), 2, coverImageUrl);
        } else if (streams.getErrorCode() != 200) {
            if (showStreamError) {
                showError("" + streams.getErrorCode(), streams.getMessage());
            }
            setPlayerVisible(false);
        }
    }

    /**
     * Both branches reload the cover into mCoverNotLoginIv; visible hides the overlay and shows
     * the player root, and hidden does the reverse.
     */
    protected void setPlayerVisible(boolean visible) {
        if (visible) {
            mCoverNotLoginRl.setVisibility(View.GONE);
            ImageLoader.loadImage(getActivity(), coverImageUrl, mCoverNotLoginIv, true);
            mPlayerRootView.setVisibility(View.VISIBLE);
        } else {
            mCoverNotLoginRl.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), coverImageUrl, mCoverNotLoginIv, true);
            mPlayerRootView.setVisibility(View.GONE);
        }
    }

    protected abstract void setupPlayerViews();

    @OnClick(R.id.detail_cover_non_play_rl)
    public void onPlayerCoverClicked() {
        if (!UserPrefs.isLoggedIn(getActivity())) {
            AuthenUtils.openLogin(getActivity());
        } else {
            // Here the user is logged in: a 401 shows the login dialog, a 200 does nothing, and
            // any other code retries through handleDetailPopup with needLogin set.
            int errorCode = streamModel.getErrorCode();
            if (errorCode == 401) {
                if (UserPrefs.isLoggedIn(getBaseActivity())) {
                    DialogUtils.showLoginDialog(getBaseActivity());
                } else {
                    AuthenUtils.openLogin(getBaseActivity());
                }
                return;
            }
            if (errorCode == 200) {
                return;
            }
            handleDetailPopup(detailPopup, true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onPlaybackPaused();
        // Pausing here lets onResume's start() continue the same playback.
        playerController.pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose("onActivityResult " + requestCode + "-" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // An OK result for the login request shows the player and hands off to the
                // subclass's onLoginSuccess.
                case AuthenUtils.REQUEST_LOGIN:
                    setPlayerVisible(true);
                    onLoginSuccess();
                    break;
            }
        }
    }


    protected abstract void onLoginSuccess();

    private void onPlaybackPaused() {
    }

    protected void setPlayerTitle(String title) {
        playerController.setTitle(title);
    }

    protected void playStream(Uri uri, int contentType, String coverUrl) {
        if (uri != null) {
            // The action listener is set and the saved watch_time argument, in seconds with a
            // default of 0, is applied after the stream is opened.
            playerController.open(uri, contentType, null, coverUrl);
            playerController.setPlayerActionListener(this);
            seekToWatchTime(getArguments().getInt("watch_time", 0));
        } else {
            // A null URI releases the player and shows only the cover image.
            playerController.releasePlayer();
            playerController.loadCover(getActivity(), coverUrl);
        }
        // The overlay and player visibility follow whether a URI was given.
        setPlayerVisible(uri != null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs once per fragment destruction, after the superclass's own cleanup.
        playerController.teardown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty result counts as a denial and closes
        // the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playerController.preparePlayer(true);
        } else {
            // granting permissions is required to proceed. In case user denied permission, show a toast and exit page
            Toast.makeText(getActivity().getApplicationContext(), R.string.storage_permission_denied, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The control icons are set again on each configuration change, before the controller
        // adapts to the new configuration.
        mQualityTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_setting, 0, 0);
        mSpeedTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_motion, 0, 0);
        mReportTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_flag, 0, 0);
        playerController.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                playerController.setTitleVisibility(View.VISIBLE);
                if (playerController != null) {
                    Point point = DeviceUtils.getScreenSize(getActivity());
                    int max = Math.max(point.x, point.y);
                    int min = Math.min(point.x, point.y);
                    // Landscape fills the screen's long-to-short ratio, for example 2340x1080
                    // gives 2340 / 1080 ≈ 2.17; portrait goes back to 16:9.
                    float ratio = max * 1f / min;
                    playerController.setAspectRatio(ratio);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                playerController.setTitleVisibility(View.INVISIBLE);
                if (playerController != null) {
                    playerController.setAspectRatio(16 / 9f);
                }
                break;
        }

    }


    protected void seekToWatchTime(int seconds) {
        if (seekEnabled) {
            // The controller takes milliseconds, so 90 seconds becomes 90000.
            playerController.setWatchTime(seconds * 1000);
        }
    }

}
