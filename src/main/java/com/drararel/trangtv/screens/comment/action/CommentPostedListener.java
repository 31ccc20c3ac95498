/*
 * Lets a host activity hear that a comment has just been posted.
 */
package com.drararel.trangtv.screens.comment.action;

public interface CommentPostedListener {
    void onCommentPosted();
}
