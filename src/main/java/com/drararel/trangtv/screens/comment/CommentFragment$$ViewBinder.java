/*
 * Points the fragment's mRecyclerView field at the view with id comment_rv, and clears the field
 * on unbind. findRequiredView fails if the fragment layout lacks that id.
 */
package com.drararel.trangtv.screens.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.drararel.trangtv.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.comment_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
