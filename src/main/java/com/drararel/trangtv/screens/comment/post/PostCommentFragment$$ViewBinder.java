/*
 * Binds PostCommentFragment's views by id. The comment text field and the send button go into its
 * fields, and clicks on the send button and on the root view call its handlers. findRequiredView
 * fails when a view is missing, and the quoted names go into that error. The debouncing listeners
 * ignore a further click that comes in quick succession after one is handled. unbind clears only
 * the two fields, and the click listeners stay on the views.
 */
package com.drararel.trangtv.screens.comment.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

public class PostCommentFragment$$ViewBinder<T extends PostCommentFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_write_comment_et, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.detail_write_comment_et, "field 'mCommentEt'");
    view = finder.findRequiredView(source, R.id.detail_send_comment_iv, "field 'mSendComment' and method 'sendCommentClicked'");
    target.mSendComment = finder.castView(view, R.id.detail_send_comment_iv, "field 'mSendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.post_comment_root, "method 'clostPostCommentView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clostPostCommentView();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCommentEt = null;
    target.mSendComment = null;
  }
}
