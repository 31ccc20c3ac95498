/*
 * Fills the six view fields of a MainAdapter.ViewHolder from its inflated row, and clears them
 * again in unbind so the holder drops its view references; ButterKnife.bind in the holder's
 * constructor reaches bind.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class MainAdapter$ViewHolder$$ViewBinder<T extends MainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: the finder fails when the layout lacks an id, and castView fails when
   * the view's type does not match the field. A change to item_box_main must therefore keep these
   * ids and types, and the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_channel_infor, "field 'mLayoutUserInfor'");
    target.mLayoutUserInfor = finder.castView(view, R.id.layout_channel_infor, "field 'mLayoutUserInfor'");
    view = finder.findRequiredView(source, R.id.item_channel_title_tv, "field 'mchannelTitle'");
    target.mchannelTitle = finder.castView(view, R.id.item_channel_title_tv, "field 'mchannelTitle'");
    view = finder.findRequiredView(source, R.id.box_common_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.box_common_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    target.mRecyclerViewContainer = finder.castView(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    view = finder.findRequiredView(source, R.id.rlItemBox, "field 'rlItemBox'");
    target.rlItemBox = finder.castView(view, R.id.rlItemBox, "field 'rlItemBox'");
    view = finder.findRequiredView(source, R.id.box_divider, "field 'mDivider'");
    // mDivider is a plain View, so the found view is stored without a cast.
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.mLayoutUserInfor = null;
    target.mchannelTitle = null;
    target.mRecyclerView = null;
    target.mRecyclerViewContainer = null;
    target.rlItemBox = null;
    target.mDivider = null;
  }
}
