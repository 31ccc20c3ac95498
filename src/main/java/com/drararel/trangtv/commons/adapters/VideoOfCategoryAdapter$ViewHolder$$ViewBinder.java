/*
 * Fills the four view fields of VideoOfCategoryAdapter.ViewHolder from a layout by id and clears
 * them again. bind looks up each id as a required view and casts it to the field's type. unbind
 * sets every field back to null. The field text passed along names the target in error messages
 * when a view is absent or of the wrong type.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class VideoOfCategoryAdapter$ViewHolder$$ViewBinder<T extends com.drararel.trangtv.commons.adapters.VideoOfCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from source, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mVideoImageView'");
    target.mVideoImageView = finder.castView(view, R.id.item_video_iv, "field 'mVideoImageView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_video_publisher, "field 'mPublisherTextView'");
    target.mPublisherTextView = finder.castView(view, R.id.item_video_publisher, "field 'mPublisherTextView'");
  }

  /**
   * Drops the view references so the holder no longer keeps the views reachable.
   */
  @Override public void unbind(T target) {
    target.mVideoImageView = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
    target.mPublisherTextView = null;
  }
}
