/*
 * Binds the toolbar, tab layout and view pager of a HomeTopicFragment and releases them again.
 * bind looks each view up by id, fails with the quoted field name when one is missing, and casts
 * it to the field's type. unbind nulls all three fields.
 */
package com.drararel.trangtv.screens.main.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class HomeTopicFragment$$ViewBinder<T extends HomeTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout_home_music, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout_home_music, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.home_music_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_music_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    // Nulling drops references to views of a destroyed layout.
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
