/*
 * Connects the reply screen's fields and click handlers to views found in the given source. bind
 * looks up the list and the input, stores them on the target, and wires the close and send icons
 * to back and postReply. It uses DebouncingOnClickListener, which ignores repeated clicks arriving
 * in quick succession. findRequiredView throws when an id is absent, naming the field or method in
 * its message. unbind clears only the two fields.
 */
package com.drararel.trangtv.screens.comment.reply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

public class ReplyCommentFragment$$ViewBinder<T extends com.drararel.trangtv.screens.comment.reply.ReplyCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_rv, "field 'mCommentRv'");
    target.mCommentRv = finder.castView(view, R.id.reply_comment_rv, "field 'mCommentRv'");
    view = finder.findRequiredView(source, R.id.reply_comment_et, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.reply_comment_et, "field 'mCommentEt'");
    view = finder.findRequiredView(source, R.id.reply_comment_close_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.reply_comment_iv, "method 'postReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postReply();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCommentRv = null;
    target.mCommentEt = null;
  }
}
