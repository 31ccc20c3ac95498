/*
 * Binds the fragment's toolbar and SuperRecyclerView after the parent binder has set its own
 * views, and clears both fields again on unbind.
 */
package com.drararel.trangtv.screens.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.screens.common.CommonHomeFragment$$ViewBinder;

public class BundleFragment$$ViewBinder<T extends BundleFragment> extends CommonHomeFragment$$ViewBinder<T> {
  /**
   * The parent binding runs first so inherited fields are set before these two; findRequiredView
   * throws if the layout lacks either id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.bundle_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.bundle_recycler_view, "field 'mRecyclerView'");
  }

  /**
   * The fields are nulled after the parent unbinds so the fragment keeps no references to
   * destroyed views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
