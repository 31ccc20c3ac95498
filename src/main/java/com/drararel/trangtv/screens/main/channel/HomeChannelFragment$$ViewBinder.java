/*
 * Binds the channel fragment's toolbar and SuperRecyclerView fields to the views with matching
 * ids, after the parent binder has bound its own fields. Unbind clears both fields again. The
 * description strings name the target field in the error ButterKnife reports when a required view
 * is absent.
 */
package com.drararel.trangtv.screens.main.channel;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.screens.common.CommonHomeFragment$$ViewBinder;

public class HomeChannelFragment$$ViewBinder<T extends HomeChannelFragment>
    extends CommonHomeFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound first, so the shared base state is in place before this subclass
    // assigns its views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.box_top100_recycler_view,
        "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.box_top100_recycler_view,
        "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Cleared after the parent's unbind so the fragment keeps no references to views of the
    // discarded layout.
    target.mToolbar = null;
    target.mRecyclerView = null;
  }

}
