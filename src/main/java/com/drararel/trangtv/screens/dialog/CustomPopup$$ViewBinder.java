/*
 * Binds CustomPopup's title, content and action list to the inflated dialog view, with
 * findRequiredView failing if any id is missing from the layout. Item clicks on the list are
 * forwarded to onItemClick, and unbind sets all three fields to null.
 */
package com.drararel.trangtv.screens.dialog;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class CustomPopup$$ViewBinder<T extends CustomPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitleDialog, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tvTitleDialog, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tvDialogContent, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.tvDialogContent, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.lvActionButton, "field 'mActionButtonLv' and method 'onItemClick'");
    target.mActionButtonLv = finder.castView(view, R.id.lvActionButton, "field 'mActionButtonLv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the adapter view, row view and row id are dropped.
        target.onItemClick(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mActionButtonLv = null;
  }
}
