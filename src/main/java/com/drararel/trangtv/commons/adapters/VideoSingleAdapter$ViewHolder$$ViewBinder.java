/*
 * Fills the five view fields of VideoSingleAdapter.ViewHolder from a layout by id and clears them
 * again. bind looks up each id as a required view, so a missing id stops binding with an error
 * naming the field. It then casts each view to the field's declared type. unbind sets every field
 * to null, which is the state the holder is in before binding.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class VideoSingleAdapter$ViewHolder$$ViewBinder<T extends com.drararel.trangtv.commons.adapters.VideoSingleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The user-info container is bound like the others, though the adapter's bind step only writes
    // to the text and image views inside it.
    view = finder.findRequiredView(source, R.id.layout_user_infor, "field 'mLayoutUserInfor'");
    target.mLayoutUserInfor = finder.castView(view, R.id.layout_user_infor, "field 'mLayoutUserInfor'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.item_user_name, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mImageVideoView'");
    target.mImageVideoView = finder.castView(view, R.id.item_video_iv, "field 'mImageVideoView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
  }

  /**
   * Clears each field set in bind, so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.mLayoutUserInfor = null;
    target.mUserNameTextView = null;
    target.mImageVideoView = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
  }
}
