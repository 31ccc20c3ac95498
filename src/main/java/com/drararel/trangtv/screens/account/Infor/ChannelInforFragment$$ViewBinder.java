/*
 * Binds the channel_description view to ChannelInforFragment.mChannelDescription and clears that
 * field on unbind. findRequiredView throws if the layout has no such id, naming the field in its
 * message.
 */
package com.drararel.trangtv.screens.account.Infor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class ChannelInforFragment$$ViewBinder<T extends ChannelInforFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_description, "field 'mChannelDescription'");
    target.mChannelDescription = finder.castView(view, R.id.channel_description, "field 'mChannelDescription'");
  }

  @Override
  public void unbind(T target) {
    target.mChannelDescription = null;
  }
}
