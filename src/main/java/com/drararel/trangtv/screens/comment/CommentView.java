/*
 * Callbacks the comment presenter uses to hand over an adapter, end a load-more request and ask
 * for a relayout.
 */
package com.drararel.trangtv.screens.comment;

import com.drararel.trangtv.base.BaseView;

public interface CommentView extends BaseView<CommentPresenter> {
    public void showAdapter(CommentAdapter adapter);
    public void onLoadMoreDone();

    public void refreshLayout();
}
