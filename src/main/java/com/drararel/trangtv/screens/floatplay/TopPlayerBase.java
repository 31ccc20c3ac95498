/*
 * Base for the video fragment at the top of the draggable panel. It owns a PlayerController built
 * over the bound views and turns a StreamModel either into playback or into a cover that blocks
 * it. It also keeps the panel, the main activity and the paired bottom fragment in step with
 * orientation and panel events. Data arrives from the subclass's presenter through handleStream or
 * playUri. A 401 or 403 hides the player and asks the presenter to refresh the token, and a
 * successful refresh calls the subclass's onRetryPlayback. The last stream, the popup, the cover
 * URL and the watch-time flag are shared between methods, and setBottomPlayer must run before any
 * orientation change.
 */
package com.drararel.trangtv.screens.floatplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.thirdparty.DraggableListener;
import com.github.thirdparty.DraggablePanel;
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
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.trangmedia.player.PlayerController;

public abstract class TopPlayerBase<P extends TokenRefresher, A extends BaseActivity> extends BaseFragment<P, A> implements DraggableListener, TokenRefreshView<P>, PlayerController.PlayerActionListener, PlayerController.PlaybackStateListener {
    private static final String TAG = TopPlayerBase.class.getSimpleName();

    /**
     * These view fields are filled by TopPlayerBase$$ViewBinder and nulled by its unbind, which is
     * why they are package-visible.
     */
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

    @Bind(R.id.detail_cover_non_play_iv)
    ImageView mCoverNotLoginIv;

    /**
     * Container for the cover image that replaces the player when playback is not allowed. Tapping
     * it runs onPlayerCoverClicked.
     */
    @Bind(R.id.detail_cover_non_play_rl)
    View mCoverNotLoginRl;

    /**
     * Last non-empty URL that handleStream took from a stream.
     */
    protected String streamUrl;
    /**
     * Popup from the last showDetailPopup call, even when that was null. A tap on the cover reuses
     * it.
     */
    private DetailDialog detailPopup;
    /**
     * Last non-null stream given to handleStream. onPlayerCoverClicked reads its error code, and
     * setErrorCode writes into it.
     */
    private StreamModel stream;
    protected PlayerController mediaPlayer;
    protected BottomPlayerBase bottomPlayer;
    /**
     * Starts from the "cover_image_url" argument and is replaced by setCoverUrl. It feeds both the
     * cover view and the controller.
     */
    private String coverUrl ;
    /**
     * showLoading clears this, and nothing shown here sets it back. While it is true, playUri
     * seeks to the "watch_time" argument.
     */
    private boolean watchTimeEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initPlayer runs after super has built the view. The null check means a later
        // onCreateView on the same instance keeps the existing controller.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mediaPlayer == null) {
            initPlayer();
        }
        return view;
    }

    @Override
    public void initView() {
        // After 200 ms, setPortraitOrientation(false) is called on the main activity; onDestroy
        // later calls it with true.
        unlockOrientationDelayed();
        if (MainActivity.getInstance() != null) MainActivity.getInstance().hideKeyboard();
    }

    private void unlockOrientationDelayed(){
        // The Handler attaches to the calling thread's looper, so the runnable runs on the thread
        // that called initView.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().setPortraitOrientation(false);
            }
        };
        handler.postDelayed(r, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the controller here if onResume arrives before onCreateView has created it.
        if (mediaPlayer == null) {
            initPlayer();
        }
        // retry() runs on every resume, including the first one right after creation. start()
        // plays on what onPause paused.
        mediaPlayer.retry();
        mediaPlayer.start();
    }

    protected void initPlayer() {
        // A missing "cover_image_url" gives null, which goes both to the controller and later to
        // ImageLoader.
        coverUrl =  getArguments().getString("cover_image_url", null);
        // The controller is given the bound views, so this must run after the view fields are set.
        mediaPlayer = new PlayerController(getActivity(), mPlayerRootView, mVideoFrame, mSurfaceView, mSubtitleLayout, mShutterView, coverUrl);
        if (MainActivity.getInstance() != null) MainActivity.getInstance().onPlayerHidden();
        setupControls();
        String title = getArguments().getString("title");
        // setTitle goes through the controller, so it has to come after the controller is built.
        setTitle(title);
        // Registers this fragment for the panel's minimize, resize, collapse and expand callbacks
        // below.
        if (DraggablePanel.getInstance() != null)
            DraggablePanel.getInstance().setDraggableListenr(this);
    }

    public PlayerController getMediaPlayer() {
        return mediaPlayer;
    }

    protected abstract void setupControls();

    protected abstract void onRetryPlayback();

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * A logged-out user is sent to login only when needLogin is true. A logged-in user with no
     * popup replays the stored stream with errors shown. If no stream has been stored yet, that
     * replay does nothing.
     */
    public void showDetailPopup(DetailDialog detailPopup, boolean needLogin) {
        this.detailPopup = detailPopup;
        if (!UserPrefs.isLoggedIn(getActivity())) {
            if (needLogin)  AuthenUtils.openLogin(getActivity());
        } else {
            if (detailPopup == null) {
                handleStream(stream, true);
            }
        }
    }

    /**
     * Only non-null streams are stored and handled. A 401 or 403 takes precedence over any URL:
     * the cover is shown, and when showError is true the presenter refreshes the token. Otherwise
     * a non-empty URL is played.
     */
    public void handleStream(StreamModel streams, boolean showError) {
        if (streams != null) {
            stream = streams;
            int errorCode = streams.getErrorCode();

            if (errorCode == 401
                    || errorCode == 403) {
                setPlayerVisible(false);
                if (showError)  getPresenter().refreshToken();
            } else {
                String url = streams.getUrlStreaming();
                Logger.verbose("URL=\n" + url);
                if (!StringUtils.isEmpty(url)) {
                    streamUrl = url;

                    // 2 = HLS stream, 3 = any other stream
                    if (url.contains(".m3u8")) {
                        // The test matches anywhere in the string, so ".../index.m3u8?token=x"
                        // also counts as HLS, while ".../movie.mp4" gets type 3.
                        playUri(Uri.parse(url), 2, coverUrl);
                    } else {
                        playUri(Uri.parse(url), 3, coverUrl);
                    }

                } else {
                    // An empty URL with code 200 leaves the player exactly as it was. Any other
                    // code shows the cover, and also the error when showError is true.
                    if (streams.getErrorCode() != 200) {
                        if (showError) showError("" + streams.getErrorCode(), streams.getMessage());
                        setPlayerVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void onTokenRefreshed() {
        onRetryPlayback();
    }

    @Override
    public void onTokenRefreshFailed() {
        DialogUtils.showPackageDialog(getBaseActivity());
    }

    /**
     * true keeps the screen on, allows dragging only outside fullscreen, marks the panel playable,
     * hides the cover and shows the player. false marks the panel unplayable, locks dragging and
     * shows the cover in place of the player. The cover image is loaded in both branches.
     */
    protected void setPlayerVisible(boolean canPlay) {
        if (canPlay) {
            DeviceUtils.keepScreenOn(getBaseActivity());
            DeviceUtils.applyPlayerScreenMode(getBaseActivity());
            // The default of fullscreen applies only when there is no panel, and in that case
            // every panel call below is skipped.
            boolean isFullScreen = true;

            if (DraggablePanel.getInstance() != null)
                isFullScreen =  DraggablePanel.getInstance().getIsVideoFullScreen();

            if (isFullScreen) {
                if (DraggablePanel.getInstance() != null)
                    DraggablePanel.getInstance().setEnableDraggable(false);
            } else {
                if (DraggablePanel.getInstance() != null)
                    DraggablePanel.getInstance().setEnableDraggable(true);
            }
            if ( DraggablePanel.getInstance() != null) DraggablePanel.getInstance().setCanIsPlay(true);
            mCoverNotLoginRl.setVisibility(View.GONE);
            ImageLoader.loadImage(getActivity(), coverUrl , mCoverNotLoginIv, true);
            mPlayerRootView.setVisibility(View.VISIBLE);
        } else {
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setCanIsPlay(false);
                DraggablePanel.getInstance().setEnableDraggable(false);
            }
            mCoverNotLoginRl.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), coverUrl, mCoverNotLoginIv, true);
            mPlayerRootView.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-out user goes to login. A logged-in user with code 401 gets the package dialog. Any
     * other code except 200 re-runs showDetailPopup with the stored popup and needLogin set to
     * true.
     */
    @OnClick(R.id.detail_cover_non_play_rl)
    public void onPlayerCoverClicked() {
        if (!UserPrefs.isLoggedIn(getActivity())) {
            AuthenUtils.openLogin(getActivity());
        } else {
            int errorCode = stream.getErrorCode();
        if (errorCode == 401) {
            if (UserPrefs.isLoggedIn(getBaseActivity())) {
                DialogUtils.showPackageDialog(getBaseActivity());
            } else {
                AuthenUtils.openLogin(getBaseActivity());
            }
        } else if (errorCode != 200) {
            showDetailPopup(detailPopup, true);
        }
    }
    }

    @OnClick(R.id.player_close_bt)
    public void onPlayerCloseClicked() {
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().closePanel();
            DraggablePanel.getInstance().detachPanel();
        }
    }

    @Override
    public void onPause() {
        // Pausing the controller here is what the start call in onResume resumes.
        super.onPause();
        onPauseTasks();
        mediaPlayer.pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose("onActivityResult " + requestCode + "-" + resultCode);
        // Canceled results are ignored, so a dismissed login leaves the cover in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the login request is handled. On success, the player is shown and the
                // stream is requested again.
                case AuthenUtils.REQUEST_LOGIN:
                    setPlayerVisible(true);
                    onRetryPlayback();
                    break;
            }
        }
    }

    private void onPauseTasks() {

    }

    protected void setTitle(String title) {
        mediaPlayer.setTitle(title);
    }

    /**
     * A non-null URI is opened, this fragment is registered for player actions, and playback seeks
     * to the "watch_time" argument. That argument is in seconds; for example 90 becomes 90000 ms.
     * A null URI releases the player and shows the cover. The visibility switch runs last in both
     * cases.
     */
    protected void playUri(Uri uri, int type, String coverUrl) {
        if (uri != null) {
            mediaPlayer.open(uri, type, null, coverUrl);
            mediaPlayer.setPlayerActionListener(this);
            seekToWatchTime(getArguments().getInt("watch_time", 0));
        } else {
            mediaPlayer.releasePlayer();
            mediaPlayer.loadCover(getActivity(), coverUrl);
        }
        setPlayerVisible(uri != null);
    }

    /**
     * The controller gets a null cover URL, while the cover view still uses the coverUrl field in
     * setPlayerVisible.
     */
    protected void playUri(Uri uri, int type) {
        playUri(uri, type, null);
    }

    @Override
    public void onDestroy() {
        // Teardown runs after super.onDestroy. Then the main activity's onPlayerShown and
        // setPortraitOrientation(true) are called, mirroring initPlayer and initView.
        super.onDestroy();
        mediaPlayer.teardown();
        if (MainActivity.getInstance() != null) MainActivity.getInstance().onPlayerShown();
        if (MainActivity.getInstance() != null) MainActivity.getInstance().setPortraitOrientation(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first result is checked. If it is granted, the player is prepared. An empty or
        // denied result shows a toast and finishes the host activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mediaPlayer.preparePlayer(true);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.storage_permission_denied,
                    Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /**
     * Only hides the controller's progress, and does nothing while there is no controller.
     */
    public void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.hideProgress();
        }
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onEnded() {
    }

    /**
     * Writes into the last stored stream, whose code onPlayerCoverClicked reads.
     */
    public void setErrorCode(int errorCode) {
        stream.setErrorCode(errorCode);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After each configuration change, the three control icons are set again above their text.
        mQualityTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_setting, 0, 0);
        mSpeedTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_motion, 0, 0);
        mReportTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_player_flag, 0, 0);
        mediaPlayer.onConfigurationChanged(newConfig);
        // Portrait hides the title, restores the panel's top view and clears fullscreen. It also
        // shows the bottom view and sizes the video to a 16:9 strip. Landscape shows the title,
        // hides the keyboard and adds the fullscreen flag. It then sets the aspect to long side
        // over short side, makes the panel top as tall as the short side, marks it fullscreen and
        // hides the bottom view.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.verbose("TopPlayer", "ORIENTATION_PORTRAIT");
                mediaPlayer.setTitleVisibility(View.INVISIBLE);
                DraggablePanel.getInstance().restoreTopView();
                DraggablePanel.getInstance().setVideoFullScreen(false);
                // For BottomPlayerVideo, getInstance returns the most recently created bottom
                // fragment.
                bottomPlayer.getInstance().collapse();
                Point screen = DeviceUtils.getScreenSize(getActivity());
                int h = Math.min(screen.x, screen.y);
                int topViewHeight = getTopViewHeight();
                // On a 1080 x 1920 screen, h is 1080 and topViewHeight is 607, so the ratio is
                // about 1.78.
                if (mediaPlayer != null) mediaPlayer.setAspectRatio(h  * 1.0f / topViewHeight);
                break;
            case  Configuration.ORIENTATION_LANDSCAPE:
                Logger.verbose("TopPlayer", "ORIENTATION_LANDSCAPE");
                mediaPlayer.setTitleVisibility(View.VISIBLE);
                getBaseActivity().hideKeyboard();
                WindowManager.LayoutParams attrs =  MainActivity.getInstance().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (mediaPlayer != null) {
                    Point screen1 = DeviceUtils.getScreenSize(getActivity());
                    int w1 = Math.max(screen1.x, screen1.y);
                    int h1 = Math.min(screen1.x, screen1.y);
                    Logger.verbose("set W = ", "W = " + w1 + " H = " + h1);
                    // On a 1080 x 1920 screen, w1 is 1920 and h1 is 1080, giving about 1.78. The
                    // panel top becomes 1080 pixels tall.
                    float ratio = w1 * 1.0f / h1;
                    mediaPlayer.setAspectRatio(ratio);
                    DraggablePanel.getInstance().setTopHeight(h1);
                    DraggablePanel.getInstance().setVideoFullScreen(true);
                    bottomPlayer.getInstance().expand();
                }
                break;
        }
    }

    @Override
    public void showRefreshError(String message) {
        resetPlayer();
        DialogUtils.showMessageDialog(getBaseActivity(), message , R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().closePanel();
                    DraggablePanel.getInstance().detachPanel();
                }
            }
        });
    }

    /**
     * Opens a chooser that shares the URL as plain text.
     */
    protected void shareUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }

    @Override
    public void showLoading() {
        watchTimeEnabled = false;
    }

    protected void seekToWatchTime(int startSeconds) {
        if (watchTimeEnabled) {
            // Converts seconds to milliseconds in int math, so values above 2,147,483 seconds wrap
            // around.
            mediaPlayer.setWatchTime(startSeconds * 1000);
        }
    }

    @Override
    public void onPanelMinimized() {
        mediaPlayer.enterMiniPlayer();
        if (MainActivity.getInstance() != null) MainActivity.getInstance().showBottomMenu();
    }

    @Override
    public void onPanelResized() {
        Point screen = DeviceUtils.getScreenSize(getActivity());
        int h = Math.min(screen.x, screen.y);
        int topViewHeight = getTopViewHeight();
        if (mediaPlayer != null) mediaPlayer.setAspectRatio(h  * 1.0f / topViewHeight);
        mediaPlayer.maximizePlayer();
        if (MainActivity.getInstance() != null) MainActivity.getInstance().hideBottomMenu();
    }

    @Override
    public void onPanelCollapsed() {
        // Both collapse and expand end by detaching the panel. Any exception this throws,
        // including when there is no panel, is swallowed.
        try {
           DraggablePanel.getInstance().detachPanel();
        } catch (Exception e) {}
    }


    @Override
    public void onPanelExpanded() {
        try {
            DraggablePanel.getInstance().detachPanel();
        } catch (Exception e){}
    }

    public void setBottomPlayer(BottomPlayerBase bottomPlayer) {
        this.bottomPlayer = bottomPlayer;
    }

    /**
     * Height of a 16:9 view across the short screen side, using integer division: 720 gives 405
     * and 1080 gives 607.
     */
    public int getTopViewHeight() {
        Point screen = DeviceUtils.getScreenSize(getActivity());
        int h = Math.min(screen.x, screen.y);
        return Math.abs(h * 9 / 16);
    }
}
