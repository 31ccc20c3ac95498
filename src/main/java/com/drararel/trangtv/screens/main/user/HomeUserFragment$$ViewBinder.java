/*
 * Finds the navigation drawer view by id in the inflated layout, casts it and stores it in the
 * fragment's mNavigation field; unbind clears the field so the fragment holds no reference to the
 * view.
 */
package com.drararel.trangtv.screens.main.user;

import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.drararel.trangtv.R;

public class HomeUserFragment$$ViewBinder<T extends HomeUserFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nvView, "field 'mNavigation'");
    target.mNavigation = finder.castView(view, R.id.nvView, "field 'mNavigation'");
  }

  @Override public void unbind(T target) {
    target.mNavigation = null;
  }
}
