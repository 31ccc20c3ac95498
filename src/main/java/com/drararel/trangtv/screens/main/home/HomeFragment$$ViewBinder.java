/*
 * Binds and releases the HomeFragment toolbar and its list view, on top of whatever the
 * CommonHomeFragment binder handles.
 */
package com.drararel.trangtv.screens.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.screens.common.CommonHomeFragment$$ViewBinder;

public class HomeFragment$$ViewBinder<T extends HomeFragment> extends CommonHomeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the inherited fields are bound before the fields declared
    // here; a missing view makes findRequiredView fail, naming the quoted field.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.box_top100_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.box_top100_recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops references to the views of a destroyed layout.
    super.unbind(target);

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
