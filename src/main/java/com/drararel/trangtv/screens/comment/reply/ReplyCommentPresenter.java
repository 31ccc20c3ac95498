/*
 * Contract between the reply screen and its logic: setContent and loadComments set up the target
 * and the list, getAdapter supplies the list adapter, and postComment sends a reply.
 */
package com.drararel.trangtv.screens.comment.reply;

import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.Presenter;

import java.util.List;

public interface ReplyCommentPresenter extends Presenter {
    ReplyCommentAdapter getAdapter();

    void loadComments(BaseActivity activity, List<Comment> comments, String contentId);

    void setContent(CommonItem.Type type, String contentId, String parentId);

    void postComment(String comment);
}
