/*
 * Connects the layout views of a TopPlayerBase to its package-visible fields and click handlers.
 * bind looks up each view by resource id in the given source. Where the field is narrower than
 * View it casts the view, then stores it on the target. Every lookup is required, so a missing id
 * makes bind fail at once rather than leaving a null field. The cover container and the close
 * button get debounced click listeners that call the target's handlers. unbind clears the ten view
 * fields but does not remove those listeners.
 */
package com.drararel.trangtv.screens.floatplay;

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

public class TopPlayerBase$$ViewBinder<T extends TopPlayerBase> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shutter and the cover container are plain View fields, so they are stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.shutter, "field 'mShutterView'");
    target.mShutterView = view;
    view = finder.findRequiredView(source, R.id.video_frame, "field 'mVideoFrame'");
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
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.detail_cover_non_play_rl, "field 'mCoverNotLoginRl' and method 'onPlayerCoverClicked'");
    target.mCoverNotLoginRl = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap runs
    // onPlayerCoverClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPlayerCoverClicked();
      }
    });
    // The close button is bound only for its click listener and has no field.
    view = finder.findRequiredView(source, R.id.player_close_bt, "method 'onPlayerCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPlayerCloseClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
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
