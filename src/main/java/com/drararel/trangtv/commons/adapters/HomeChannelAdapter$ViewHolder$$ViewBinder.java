/*
 * Fills the eight view fields of a home box holder from its row view and clears them on unbind.
 * Seven lookups are cast to the field's declared type, such as the circular avatar image, the
 * nested RecyclerView and its container. The divider is stored as a plain View, so it is assigned
 * without a cast. Each lookup uses findRequiredView, so the row layout must contain every id.
 */
package com.drararel.trangtv.commons.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.view.CircleImageView;

public class HomeChannelAdapter$ViewHolder$$ViewBinder<T extends HomeChannelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name in each message appears in the error raised when that view is missing, which
    // points to the holder field to check.
    view = finder.findRequiredView(source, R.id.layout_channel_infor, "field 'mLayoutUserInfor'");
    target.mLayoutUserInfor = finder.castView(view, R.id.layout_channel_infor, "field 'mLayoutUserInfor'");
    view = finder.findRequiredView(source, R.id.item_user_iv, "field 'mImageUserView'");
    target.mImageUserView = finder.castView(view, R.id.item_user_iv, "field 'mImageUserView'");
    view = finder.findRequiredView(source, R.id.item_channel_title_tv, "field 'mchannelTitle'");
    target.mchannelTitle = finder.castView(view, R.id.item_channel_title_tv, "field 'mchannelTitle'");
    view = finder.findRequiredView(source, R.id.item_channel_infor, "field 'mchannelInfor'");
    target.mchannelInfor = finder.castView(view, R.id.item_channel_infor, "field 'mchannelInfor'");
    view = finder.findRequiredView(source, R.id.box_common_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.box_common_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    target.mRecyclerViewContainer = finder.castView(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    view = finder.findRequiredView(source, R.id.rlItemBox, "field 'rlItemBox'");
    target.rlItemBox = finder.castView(view, R.id.rlItemBox, "field 'rlItemBox'");
    view = finder.findRequiredView(source, R.id.box_divider, "field 'mDivider'");
    target.mDivider = view;
  }

  /**
   * Unbinding nulls all eight fields in the order bind filled them, so the holder no longer holds
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayoutUserInfor = null;
    target.mImageUserView = null;
    target.mchannelTitle = null;
    target.mchannelInfor = null;
    target.mRecyclerView = null;
    target.mRecyclerViewContainer = null;
    target.rlItemBox = null;
    target.mDivider = null;
  }
}
