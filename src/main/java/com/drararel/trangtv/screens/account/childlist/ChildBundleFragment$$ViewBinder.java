/*
 * Binds the SuperRecyclerView with id child_bundle_recycler_view into
 * ChildBundleFragment.mRecyclerView and clears it on unbind. It is layered over the
 * CommonHomeFragment binder, so the base fragment's views are bound and released first.
 */
package com.drararel.trangtv.screens.account.childlist;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.screens.common.CommonHomeFragment$$ViewBinder;

public class ChildBundleFragment$$ViewBinder<T extends ChildBundleFragment> extends CommonHomeFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field text if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.child_bundle_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.child_bundle_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
  }
}
