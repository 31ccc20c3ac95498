/*
 * Binds the five views of a search result row to the fields of SearchResultAdapter.ViewHolder.
 * bind finds each id inside the row view given as source and casts it to its field's type. No
 * listeners are registered here. unbind sets the same five fields back to null, so the holder must
 * not be bound again after that without another bind.
 */
package com.drararel.trangtv.screens.search;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends com.drararel.trangtv.screens.search.SearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the row layout lacks this id; each of the five
    // lookups works the same way.
    view = finder.findRequiredView(source, R.id.box_common_see_all_tv, "field 'mSeeAllTv'");
    target.mSeeAllTv = finder.castView(view, R.id.box_common_see_all_tv, "field 'mSeeAllTv'");
    view = finder.findRequiredView(source, R.id.box_common_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.box_common_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.box_common_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.box_common_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    target.mRecyclerViewContainer = finder.castView(view, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'");
    view = finder.findRequiredView(source, R.id.rlItemBox, "field 'rlItemBox'");
    target.rlItemBox = finder.castView(view, R.id.rlItemBox, "field 'rlItemBox'");
  }

  /**
   * Clears every field bind set; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.mSeeAllTv = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mRecyclerViewContainer = null;
    target.rlItemBox = null;
  }
}
