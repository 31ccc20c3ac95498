/*
 * The comment screen uses this to drive loading. setContent must come before loadComments, and
 * getAdapter returns the adapter of the latest first page, which paging relies on.
 */
package com.drararel.trangtv.screens.comment;

import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.Presenter;

public interface CommentPresenter extends Presenter {
    public void loadComments();
    public void setContent(CommonItem.Type contentType, String contentId);
    public CommentAdapter getAdapter();
    public void loadMoreComments();
}
