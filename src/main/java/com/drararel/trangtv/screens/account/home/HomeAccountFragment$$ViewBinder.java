/*
 * Binds the account screen's toolbar, tab layout, pager, cover and profile images, name and
 * follower texts and follow button into HomeAccountFragment's fields, and nulls them all in
 * unbind. The follow button also gets a click listener that calls buttonFollowClicked. Each lookup
 * is required, so a layout lacking any of these ids fails in bind instead of leaving a null field.
 */
package com.drararel.trangtv.screens.account.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.view.CircleImageView;

public class HomeAccountFragment$$ViewBinder<T extends HomeAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout_home_account, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout_home_account, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.home_account_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_account_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.account_cover_image, "field 'accCoverImage'");
    target.accCoverImage = finder.castView(view, R.id.account_cover_image, "field 'accCoverImage'");
    view = finder.findRequiredView(source, R.id.account_profile_image, "field 'accProfileImage'");
    target.accProfileImage = finder.castView(view, R.id.account_profile_image, "field 'accProfileImage'");
    // accPhoneNumber is bound to the channel_name view, and showUserInfo writes the user's name
    // into it.
    view = finder.findRequiredView(source, R.id.channel_name, "field 'accPhoneNumber'");
    target.accPhoneNumber = finder.castView(view, R.id.channel_name, "field 'accPhoneNumber'");
    view = finder.findRequiredView(source, R.id.channel_num_follower, "field 'txtNumFollowers'");
    target.txtNumFollowers = finder.castView(view, R.id.channel_num_follower, "field 'txtNumFollowers'");
    // The description names both the field and the method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.channel_btn_follow, "field 'mBtnFollow' and method 'buttonFollowClicked'");
    target.mBtnFollow = finder.castView(view, R.id.channel_btn_follow, "field 'mBtnFollow'");
    // DebouncingOnClickListener filters out rapid repeated taps before calling
    // buttonFollowClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFollowClicked();
      }
    });
  }

  /**
   * Clears every field that bind set; the click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.accCoverImage = null;
    target.accProfileImage = null;
    target.accPhoneNumber = null;
    target.txtNumFollowers = null;
    target.mBtnFollow = null;
  }
}
