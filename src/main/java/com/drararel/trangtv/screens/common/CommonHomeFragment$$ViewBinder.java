/*
 * Connects CommonHomeFragment's retry widgets to the inflated view: bind looks up each required id
 * in source, casts it into the fragment's field and wires the retry button to retry(), while
 * unbind clears the two fields so the fragment stops holding those views.
 */
package com.drararel.trangtv.screens.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

public class CommonHomeFragment$$ViewBinder<T extends CommonHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retry_icon_tv, "field 'mRetryIconTv'");
    target.mRetryIconTv = finder.castView(view, R.id.retry_icon_tv, "field 'mRetryIconTv'");
    view = finder.findRequiredView(source, R.id.retry_view_ll, "field 'mRetryLl'");
    target.mRetryLl = finder.castView(view, R.id.retry_view_ll, "field 'mRetryLl'");
    view = finder.findRequiredView(source, R.id.retry_button, "method 'retry'");
    // The debouncing listener ignores taps that arrive before the previous one is handled, so a
    // quick double tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRetryIconTv = null;
    target.mRetryLl = null;
  }
}
