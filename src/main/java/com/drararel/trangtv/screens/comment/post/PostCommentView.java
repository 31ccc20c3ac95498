/*
 * Results that the post-comment presenter reports back to its screen.
 */
package com.drararel.trangtv.screens.comment.post;

import com.drararel.trangtv.base.BaseView;

public interface PostCommentView extends BaseView<PostCommentPresenter> {
    void refreshComments();
    void onPostCommentDone();
}
