/*
 * Binds the trending screen's toolbar and list views from an inflated layout onto the fragment's
 * fields, after the parent binder has done its own bindings, and clears both fields again on
 * unbind.
 */
package com.drararel.trangtv.screens.main.trending;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.screens.common.CommonHomeFragment$$ViewBinder;

public class TrendingFragment$$ViewBinder<T extends TrendingFragment> extends CommonHomeFragment$$ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // Parent bindings run first, so the fields the base class needs are set before these two.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.child_bundle_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.child_bundle_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Parent fields are released first, then this class's own two views.
    super.unbind(target);

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
