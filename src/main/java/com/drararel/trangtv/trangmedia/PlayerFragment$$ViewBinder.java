/*
 * Binds PlayerFragment's layout views to its fields and wires the cover click, then clears those
 * fields on unbind. ButterKnife calls bind with a Finder that looks views up by id inside the
 * given source. Each required view is found, cast to its field's type where that type is narrower
 * than View, and assigned. The strings passed along name the field, and the method where there is
 * one, for ButterKnife's error message when a view is missing or of the wrong type.
 */
package com.drararel.trangtv.trangmedia;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.drararel.trangtv.R;

/**
 * T is bounded to PlayerFragment so the binder can write straight into its package-visible fields.
 */
public class PlayerFragment$$ViewBinder<T extends com.drararel.trangtv.trangmedia.PlayerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so after bind each listed field holds
        // a view.
        view = finder.findRequiredView(source, R.id.shutter, "field 'mShutterView'");
        // mShutterView is typed as plain View, so no cast is needed here; mCoverNotLoginRl below
        // is handled the same way.
        target.mShutterView = view;
        view = finder.findRequiredView(source, R.id.video_frame, "field 'mVideoFrame'");
        // castView converts the found View to the field's declared type, here
        // AspectRatioFrameLayout.
        target.mVideoFrame = finder.castView(view, R.id.video_frame, "field 'mVideoFrame'");
        view = finder.findRequiredView(source, R.id.player_surface_view, "field 'mSurfaceView'");
        target.mSurfaceView = finder.castView(view, R.id.player_surface_view, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.subtitles, "field 'mSubtitleLayout'");
        target.mSubtitleLayout = finder.castView(view, R.id.subtitles, "field 'mSubtitleLayout'");
        view = finder.findRequiredView(source, R.id.player_root, "field 'mPlayerRootView'");
        target.mPlayerRootView = finder.castView(view, R.id.player_root, "field 'mPlayerRootView'");
        view = finder.findRequiredView(source, R.id.player_control_quantity, "field 'mQualityTv'");
        target.mQualityTv = finder.castView(view, R.id.player_control_quantity, "field 'mQualityTv'");
        view = finder.findRequiredView(source, R.id.player_control_report, "field 'mReportTv'");
        target.mReportTv = finder.castView(view, R.id.player_control_report, "field 'mReportTv'");
        view = finder.findRequiredView(source, R.id.player_control_speed, "field 'mSpeedTv'");
        target.mSpeedTv = finder.castView(view, R.id.player_control_speed, "field 'mSpeedTv'");
        view = finder.findRequiredView(source, R.id.detail_cover_non_play_iv, "field 'mCoverNotLoginIv'");
        target.mCoverNotLoginIv = finder.castView(view, R.id.detail_cover_non_play_iv, "field 'mCoverNotLoginIv'");
        // This view is both stored in a field and given a click handler, so its description names
        // the field and the method.
        view = finder.findRequiredView(source, R.id.detail_cover_non_play_rl, "field 'mCoverNotLoginRl' and method 'onPlayerCoverClicked'");
        target.mCoverNotLoginRl = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
        // onPlayerCoverClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onPlayerCoverClicked();
            }
        });
    }

    /**
     * Clears each field that bind assigned, so the fragment no longer holds the views; the click
     * listener set in bind stays on the view itself.
     */
    @Override
    public void unbind(final T target) {
        target.mShutterView = null;
        target.mVideoFrame = null;
        target.mSurfaceView = null;
        target.mSubtitleLayout = null;
        target.mPlayerRootView = null;
        target.mQualityTv = null;
        target.mReportTv = null;
        target.mSpeedTv = null;
        target.mCoverNotLoginIv = null;
        target.mCoverNotLoginRl = null;
    }
}
