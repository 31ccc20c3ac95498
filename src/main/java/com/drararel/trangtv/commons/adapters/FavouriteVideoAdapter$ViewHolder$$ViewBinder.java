/*
 * Connects the five views of a favourite-video row to the matching fields of a row holder, and
 * clears those fields again. bind looks up each view id in the source and casts it to the field's
 * type. findRequiredView fails if the layout lacks the id. unbind sets the same five fields back
 * to null, so the holder stops referencing the views.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class FavouriteVideoAdapter$ViewHolder$$ViewBinder<T extends FavouriteVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the target field, so a missing or mistyped view in the row
   * layout reports which holder field could not be filled.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_iv, "field 'mVideoImageView'");
    target.mVideoImageView = finder.castView(view, R.id.item_video_iv, "field 'mVideoImageView'");
    view = finder.findRequiredView(source, R.id.item_video_duration, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.item_video_duration, "field 'mDurationTextView'");
    view = finder.findRequiredView(source, R.id.item_video_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_video_title_tv, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_video_publisher, "field 'mPublisherTextView'");
    target.mPublisherTextView = finder.castView(view, R.id.item_video_publisher, "field 'mPublisherTextView'");
    view = finder.findRequiredView(source, R.id.item_video_more_action, "field 'mVideoMoreAction'");
    target.mVideoMoreAction = finder.castView(view, R.id.item_video_more_action, "field 'mVideoMoreAction'");
  }

  @Override public void unbind(T target) {
    target.mVideoImageView = null;
    target.mDurationTextView = null;
    target.mTitleTextView = null;
    target.mPublisherTextView = null;
    target.mVideoMoreAction = null;
  }
}
