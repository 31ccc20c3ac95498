/*
 * Lets the presenter and the adapter report a posted or updated comment to the screen.
 */
package com.drararel.trangtv.screens.comment.reply;

import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.base.BaseView;

public interface ReplyCommentView extends BaseView<ReplyCommentPresenter> {
    void onCommentPosted(Comment comment);
}
