/*
 * Binds five views of UpdateChannelInforFragment by id and wires three click handlers to
 * pickForProfile, pickForCover and updateChannelInfor. channel_profile_image is both a bound field
 * and a click target, while img_picker_cover and btn_update_infor only receive listeners. Each
 * handler is a ButterKnife DebouncingOnClickListener, which ignores clicks that arrive in quick
 * succession before it re-enables itself.
 */
package com.drararel.trangtv.screens.account.Infor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

public class UpdateChannelInforFragment$$ViewBinder<T extends UpdateChannelInforFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // findRequiredView throws when an id is missing, and its message names the field and the
    // method tied to that view.
    view = finder.findRequiredView(source, R.id.channel_profile_image, "field 'mProfileImage' and method 'pickForProfile'");
    target.mProfileImage = finder.castView(view, R.id.channel_profile_image, "field 'mProfileImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pickForProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.channel_cover_image, "field 'mChannelCoverImage'");
    target.mChannelCoverImage = finder.castView(view, R.id.channel_cover_image, "field 'mChannelCoverImage'");
    view = finder.findRequiredView(source, R.id.channel_title, "field 'mEdtVideoTitle'");
    target.mEdtVideoTitle = finder.castView(view, R.id.channel_title, "field 'mEdtVideoTitle'");
    view = finder.findRequiredView(source, R.id.channel_description, "field 'mEdtVideoDescription'");
    target.mEdtVideoDescription = finder.castView(view, R.id.channel_description, "field 'mEdtVideoDescription'");
    // This view has no field, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.img_picker_cover, "method 'pickForCover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pickForCover();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_update_infor, "method 'updateChannelInfor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.updateChannelInfor();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mToolbar = null;
    target.mProfileImage = null;
    target.mChannelCoverImage = null;
    target.mEdtVideoTitle = null;
    target.mEdtVideoDescription = null;
  }
}
