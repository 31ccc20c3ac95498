/*
 * Connects VideoContentFragment's layout to its fields and click handlers through ButterKnife's
 * ViewBinder interface. bind looks up each view by id with findRequiredView and casts it into the
 * matching target field. Clickable views also get a DebouncingOnClickListener that calls the
 * fragment's handler. unbind nulls the same fields so the fragment holds no views after teardown.
 * The avatar, owner name and follower count all route to userAvatarClicked, while the
 * write-comment view gets a listener but no field.
 */
package com.drararel.trangtv.screens.videodetail.fragment.content;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

/**
 * T is bounded by VideoContentFragment so bind and unbind can write its package-visible fields
 * directly.
 */
public class VideoContentFragment$$ViewBinder<T extends VideoContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each castView uses the view found just before it, so every find and
    // its cast must stay paired and in order.
    View view;
    // The description string names the field and appears in the failure message when a required
    // view is missing from source.
    view = finder.findRequiredView(source, R.id.fragment_video_detail_tvTitle, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.fragment_video_detail_tvTitle, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.fragment_video_detail_tvFullDes, "field 'mFullDesTv'");
    target.mFullDesTv = finder.castView(view, R.id.fragment_video_detail_tvFullDes, "field 'mFullDesTv'");
    view = finder.findRequiredView(source, R.id.video_detail_view_more, "field 'mViewMore' and method 'buttonViewClicked'");
    target.mViewMore = finder.castView(view, R.id.video_detail_view_more, "field 'mViewMore'");
    // The debouncing listener drops quick repeat taps, so a burst of taps reaches
    // buttonViewClicked once rather than flipping the description several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.video_detail_thumb_up_down, "field 'mFavoriteTv' and method 'buttonLikeClicked'");
    target.mFavoriteTv = finder.castView(view, R.id.video_detail_thumb_up_down, "field 'mFavoriteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonLikeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.video_detail_number_of_view, "field 'mPlayCountCb'");
    target.mPlayCountCb = finder.castView(view, R.id.video_detail_number_of_view, "field 'mPlayCountCb'");
    view = finder.findRequiredView(source, R.id.fragment_video_detail_layout_action, "field 'layoutActionLike'");
    target.layoutActionLike = finder.castView(view, R.id.fragment_video_detail_layout_action, "field 'layoutActionLike'");
    view = finder.findRequiredView(source, R.id.fragment_video_detail_layout_user_infor, "field 'layoutUserInfor'");
    target.layoutUserInfor = finder.castView(view, R.id.fragment_video_detail_layout_user_infor, "field 'layoutUserInfor'");
    view = finder.findRequiredView(source, R.id.fragment_video_detail_relates, "field 'layoutRelates'");
    target.layoutRelates = finder.castView(view, R.id.fragment_video_detail_relates, "field 'layoutRelates'");
    // The avatar, name and follower-count views all share userAvatarClicked, so a tap anywhere on
    // the owner row runs the same handler.
    view = finder.findRequiredView(source, R.id.fragment_video_detail_owner_avatar, "field 'mOwnerAvatar' and method 'userAvatarClicked'");
    target.mOwnerAvatar = finder.castView(view, R.id.fragment_video_detail_owner_avatar, "field 'mOwnerAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAvatarClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_video_detail_owner_name_tv, "field 'mOwnerName' and method 'userAvatarClicked'");
    target.mOwnerName = finder.castView(view, R.id.fragment_video_detail_owner_name_tv, "field 'mOwnerName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAvatarClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_video_detail_owner_num_followers, "field 'mOwnerNumFollowers' and method 'userAvatarClicked'");
    target.mOwnerNumFollowers = finder.castView(view, R.id.fragment_video_detail_owner_num_followers, "field 'mOwnerNumFollowers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userAvatarClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_video_detail_btn_follow, "field 'mBtnFollow' and method 'buttonFollowClicked'");
    target.mBtnFollow = finder.castView(view, R.id.fragment_video_detail_btn_follow, "field 'mBtnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonFollowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_video_detail_recycler_user_videos, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_video_detail_recycler_user_videos, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.detail_content_root_layout, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.detail_content_root_layout, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.comment_avatar_iv, "field 'mCommentUserAvatar'");
    target.mCommentUserAvatar = finder.castView(view, R.id.comment_avatar_iv, "field 'mCommentUserAvatar'");
    // Only a click listener is attached here: the fragment declares no field for this view, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.video_detail_write_comment, "method 'showPostCommentBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPostCommentBox();
      }
    });
  }

  /**
   * Clears the same 15 fields that bind set. Click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mFullDesTv = null;
    target.mViewMore = null;
    target.mFavoriteTv = null;
    target.mPlayCountCb = null;
    target.layoutActionLike = null;
    target.layoutUserInfor = null;
    target.layoutRelates = null;
    target.mOwnerAvatar = null;
    target.mOwnerName = null;
    target.mOwnerNumFollowers = null;
    target.mBtnFollow = null;
    target.mRecyclerView = null;
    target.mRootView = null;
    target.mCommentUserAvatar = null;
  }
}
