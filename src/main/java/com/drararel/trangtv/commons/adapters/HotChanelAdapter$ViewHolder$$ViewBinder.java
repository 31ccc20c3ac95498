/*
 * Fills a hot-channel holder's circular image and title fields from the row view, each by required
 * lookup and cast, and nulls both on unbind. A row layout without either id fails at bind time.
 */
package com.drararel.trangtv.commons.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.view.CircleImageView;

public class HotChanelAdapter$ViewHolder$$ViewBinder<T extends HotChanelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_cate_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.item_cate_iv, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.item_cate_title_tv, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.item_cate_title_tv, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTitleTextView = null;
  }
}
