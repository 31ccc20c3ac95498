/*
 * Owns one MediaPlayer at a time and links it to the TextureView's Surface, whichever of the two
 * is ready first. open stores the URI and headers and calls preparePlayer, which releases any old
 * player, builds a new one and prepares it asynchronously. onPrepared then hides the loading
 * views, seeks to a saved watch time and starts playback if playWhenReady is set. start and pause
 * act only once the player is prepared, so earlier calls just set playWhenReady. The inflated
 * control layer forwards like and share taps to the PlayerActionListener.
 */
package com.drararel.trangtv.trangmedia.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.utils.ImageLoader;

import java.io.IOException;
import java.util.Map;

/**
 * Plays one stream with MediaPlayer into the TextureView of the player layout, and shows the
 * player's controls (title, like, share, time, progress) over it.
 */
public class PlayerController implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    public interface PlayerActionListener {
        void onLikeClick();

        void onShareClick();
    }

    public interface PlaybackStateListener {
        void onBuffering();

        void onReady();

        void onIdle();

        void onEnded();
    }

    public interface ReportSelectionListener {
    }

    private final Activity activity;
    private final AspectRatioFrameLayout videoFrame;
    private final View shutter;
    private final View controls;
    private final TextView titleTv;
    private final CheckBox likeCb;
    private final View shareIv;
    private final TextView timeTv;
    private final View liveNowTv;
    private final View progress;
    private final ImageView coverIv;

    /**
     * releasePlayer nulls this and clears prepared together, so prepared being true always means a
     * live player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's texture; null until the texture is available, and null again after
     * it is destroyed.
     */
    private Surface surface;
    /**
     * The last URI opened; kept after errors so retry can reopen it, and cleared only by teardown.
     */
    private Uri uri;
    private Map<String, String> headers;
    /**
     * Milliseconds to seek to on the next prepare; used once and then reset to 0.
     */
    private int watchTime;
    /**
     * Whether playback begins as soon as preparing ends; start and pause update it even before
     * that.
     */
    private boolean playWhenReady = true;
    /**
     * True from onPrepared until release; start and pause check it because starting or pausing a
     * MediaPlayer that is not prepared is an invalid state.
     */
    private boolean prepared;
    private PlayerActionListener actionListener;

    public PlayerController(Activity activity, ViewGroup playerRoot, AspectRatioFrameLayout videoFrame,
                            TextureView surfaceView, SubtitleLayout subtitleLayout, View shutter, String coverUrl) {
        this.activity = activity;
        this.videoFrame = videoFrame;
        this.shutter = shutter;
        // Inflated without attaching and then added last, so the controls sit above the video
        // views already in playerRoot.
        controls = LayoutInflater.from(activity).inflate(R.layout.player_controls, playerRoot, false);
        playerRoot.addView(controls);
        titleTv = (TextView) controls.findViewById(R.id.player_title);
        likeCb = (CheckBox) controls.findViewById(R.id.player_like);
        shareIv = controls.findViewById(R.id.player_share);
        timeTv = (TextView) controls.findViewById(R.id.player_time);
        liveNowTv = controls.findViewById(R.id.player_live_now);
        progress = controls.findViewById(R.id.player_progress);
        coverIv = (ImageView) controls.findViewById(R.id.player_cover);
        likeCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onLikeClick();
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onShareClick();
            }
        });
        surfaceView.setSurfaceTextureListener(this);
        // The listener only hears of textures that become available later, so a texture that is
        // already available is handled here by hand.
        if (surfaceView.isAvailable()) {
            onSurfaceTextureAvailable(surfaceView.getSurfaceTexture(), 0, 0);
        }
        loadCover(activity, coverUrl);
    }

    /**
     * Plays the URI from the start, or from the watch time given before it is ready.
     */
    public void open(Uri uri, int contentType, Map<String, String> headers, String coverUrl) {
        this.uri = uri;
        this.headers = headers;
        loadCover(activity, coverUrl);
        preparePlayer(true);
    }

    public void preparePlayer(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Any previous player is released first, so at most one MediaPlayer exists and each
        // prepare starts clean.
        releasePlayer();
        // With no URI, as after teardown, only the release happens and the shutter stays visible.
        if (uri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(activity, uri, headers);
            // The spinner shows only once the data source is accepted; onPrepared or onError hides
            // it.
            progress.setVisibility(View.VISIBLE);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A bad URI or data source leaves no player behind, so retry can try again.
            releasePlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        progress.setVisibility(View.GONE);
        shutter.setVisibility(View.GONE);
        coverIv.setVisibility(View.GONE);
        // getDuration is in milliseconds; 125000 becomes 125 seconds and shows as 02:05.
        timeTv.setText(DateUtils.formatElapsedTime(player.getDuration() / 1000));
        if (watchTime > 0) {
            player.seekTo(watchTime);
            // Reset, so a later retry or re-prepare starts from the beginning rather than the old
            // position.
            watchTime = 0;
        }
        if (playWhenReady) {
            player.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        hideProgress();
        // Dropping the player lets retry rebuild it, since retry acts only when mediaPlayer is
        // null.
        releasePlayer();
        return true;
    }

    /**
     * Opens the last URI again when its player was released.
     */
    public void retry() {
        // Does nothing while a player exists, even one still preparing, or after teardown has
        // cleared the URI.
        if (mediaPlayer == null && uri != null) {
            preparePlayer(true);
        }
    }

    /**
     * Plays on from where pause stopped; a player still preparing starts when it is ready.
     */
    public void start() {
        playWhenReady = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops playback where it is; a player still preparing stays paused when it is ready.
     */
    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void setWatchTime(int watchTimeMs) {
        // Read only in onPrepared, so it must be set before the player becomes prepared in order
        // to take effect.
        watchTime = watchTimeMs;
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        // The shutter covers the surface whenever no prepared player is shown, even when there was
        // no player at all.
        shutter.setVisibility(View.VISIBLE);
    }

    public void teardown() {
        releasePlayer();
        // With uri null, retry and preparePlayer do nothing until open is called again.
        uri = null;
        actionListener = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void loadCover(Context context, String coverUrl) {
        coverIv.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, coverUrl, coverIv, true);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    public void setAspectRatio(float ratio) {
        videoFrame.setAspectRatio(ratio);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleTv.setVisibility(visibility);
    }

    public void setLikeVisibility(int visibility) {
        likeCb.setVisibility(visibility);
    }

    public void setShareVisibility(int visibility) {
        shareIv.setVisibility(visibility);
    }

    public void setProgressTimeVisibility(int visibility) {
        timeTv.setVisibility(visibility);
    }

    public void setLiveNowVisibility(int visibility) {
        liveNowTv.setVisibility(visibility);
    }

    public void setLiked(boolean liked) {
        likeCb.setChecked(liked);
    }

    /**
     * The mini player shows the video alone; the maximised one shows its controls too.
     */
    public void enterMiniPlayer() {
        controls.setVisibility(View.GONE);
    }

    public void maximizePlayer() {
        controls.setVisibility(View.VISIBLE);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setPlayerActionListener(PlayerActionListener listener) {
        actionListener = listener;
    }

    public void setReportSelectionListener(ReportSelectionListener listener) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Attached at once if a player already exists, so video appears even when the texture
        // arrives after preparing has started.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // Detached first, so the player stops drawing to a texture that is going away.
            mediaPlayer.setSurface(null);
        }
        surface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
