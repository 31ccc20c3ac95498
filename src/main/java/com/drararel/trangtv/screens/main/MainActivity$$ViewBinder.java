/*
 * Binds MainActivity's annotated view fields to views found in an inflated layout, and routes
 * clicks on the four bottom tabs to the activity's handlers. bind looks up each id through the
 * Finder, casts the view into the target field and, for the tabs, attaches a listener that calls
 * the matching method. unbind nulls all seven fields.
 */
package com.drararel.trangtv.screens.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

public class MainActivity$$ViewBinder<T extends com.drararel.trangtv.screens.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, such as the activity itself, and the Finder decides
   * how the lookup is done; every view here is required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.drawer_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.layout_bottom_menu, "field 'layoutBottomMenu'");
    target.layoutBottomMenu = finder.castView(view, R.id.layout_bottom_menu, "field 'layoutBottomMenu'");
    // The description names both the field and the click method, so an error for a missing view
    // points at both annotations.
    view = finder.findRequiredView(source, R.id.bottom_item_home, "field 'itemBottomHome' and method 'onClickHome'");
    target.itemBottomHome = finder.castView(view, R.id.bottom_item_home, "field 'itemBottomHome'");
    // ButterKnife's debouncing listener lets through only one click until the main thread has
    // moved on, so a quick double tap calls onClickHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHome();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_item_trending, "field 'itemBottomTrending' and method 'onClickHomeTrending'");
    target.itemBottomTrending = finder.castView(view, R.id.bottom_item_trending, "field 'itemBottomTrending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHomeTrending();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_item_topic, "field 'itemBottomTopic' and method 'onClickHomeTopic'");
    target.itemBottomTopic = finder.castView(view, R.id.bottom_item_topic, "field 'itemBottomTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHomeTopic();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_item_user, "field 'itemBottomUser' and method 'onClickHomeUser'");
    target.itemBottomUser = finder.castView(view, R.id.bottom_item_user, "field 'itemBottomUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHomeUser();
      }
    });
    view = finder.findRequiredView(source, R.id.container_draggable, "field 'mContainerDraggable'");
    target.mContainerDraggable = finder.castView(view, R.id.container_draggable, "field 'mContainerDraggable'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.layoutBottomMenu = null;
    target.itemBottomHome = null;
    target.itemBottomTrending = null;
    target.itemBottomTopic = null;
    target.itemBottomUser = null;
    target.mContainerDraggable = null;
  }
}
