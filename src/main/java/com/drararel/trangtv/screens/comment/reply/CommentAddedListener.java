package com.drararel.trangtv.screens.comment.reply;

import com.drararel.trangtv.api.models.Comment;

/**
 * Receives the comment handed to onCommentPosted, after the reply screen has popped the back stack.
 */
public interface CommentAddedListener {
    void onCommentAdded(Comment comment);
}
