/*
 * Points the ViewHolder's image field at the view with id image inside the item view, and clears
 * the field again on unbind. findRequiredView fails if the layout lacks that id, so the layout and
 * the field must stay in step.
 */
package com.drararel.trangtv.screens.account.pickerultils;

import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.view.SquareImageView;

public class PickImageAdapter$ViewHolder$$ViewBinder<T extends PickImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
