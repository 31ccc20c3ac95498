/*
 * Fills the image, title and duration fields of a VideoAdapter.ViewHolder from a row view, and
 * unbind clears them again.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so item_video must contain all three ids with views of the matching
   * types, or the finder fails and names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.item_video_iv, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTextView = null;
  }
}
