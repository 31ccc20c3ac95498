/*
 * Fills the six view fields of a VideoHomeAdapter.ViewHolder, which cover the channel header and
 * the video's cover, title and duration. unbind clears them so the holder no longer refers to its
 * views.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class VideoHomeAdapter$ViewHolder$$ViewBinder<T extends VideoHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so item_video_home must contain each id here. A missing view, or one
   * whose type differs from its field, makes the finder fail and name the quoted field; for
   * example, item_user_iv must be a CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user_infor, "field 'mLayoutUserInfor'");
    target.mLayoutUserInfor = finder.castView(view, R.id.layout_user_infor, "field 'mLayoutUserInfor'");
    view = finder.findRequiredView(source, R.id.item_user_iv, "field 'mImageUserView'");
    target.mImageUserView = finder.castView(view, R.id.item_user_iv, "field 'mImageUserView'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.item_user_name, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mImageVideoView'");
    target.mImageVideoView = finder.castView(view, R.id.item_video_iv, "field 'mImageVideoView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mLayoutUserInfor = null;
    target.mImageUserView = null;
    target.mUserNameTextView = null;
    target.mImageVideoView = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
  }
}
