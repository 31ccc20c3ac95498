/*
 * Fills the five image and text fields of a MyVideoAdapter.ViewHolder from a row view when
 * ButterKnife.bind runs in the holder's constructor. unbind clears them again so the holder stops
 * referring to its views.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class MyVideoAdapter$ViewHolder$$ViewBinder<T extends MyVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id, or a view whose type does not match its field, makes
   * the finder fail with the quoted field name, so item_my_video must keep all five ids with
   * matching view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mVideoImageView'");
    target.mVideoImageView = finder.castView(view, R.id.item_video_iv, "field 'mVideoImageView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_video_num_view, "field 'mNumViewTextView'");
    target.mNumViewTextView = finder.castView(view, R.id.item_video_num_view, "field 'mNumViewTextView'");
    view = finder.findRequiredView(source, R.id.item_video_publish_time, "field 'mPublishTimeTextView'");
    target.mPublishTimeTextView = finder.castView(view, R.id.item_video_publish_time, "field 'mPublishTimeTextView'");
  }

  @Override public void unbind(T target) {
    target.mVideoImageView = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
    target.mNumViewTextView = null;
    target.mPublishTimeTextView = null;
  }
}
