/*
 * Opens the reply screen for one parent comment once the user is known to be logged in. The screen
 * receives the parent's existing replies and the CommentAddedListener, so the list that owns the
 * row can refresh when a reply is added. The host activity must be a MainActivity, because the
 * screen is shown through its showTopFragment.
 */
package com.drararel.trangtv.screens.comment.action;

import android.view.View;

import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.comment.reply.CommentAddedListener;
import com.drararel.trangtv.screens.comment.reply.ReplyCommentFragment;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.List;

public class ReplyClickListener implements View.OnClickListener {
    private BaseActivity activity;
    private String contentId;
    private String parentId;
    private CommonItem.Type commentType;
    private CommentAddedListener listener;
    private List<Comment> comments;


    public ReplyClickListener(BaseActivity activity, CommonItem.Type commentType, String contentId, String parentId, List<Comment> comments, CommentAddedListener onCommentAdded) {
        this.activity = activity;
        this.commentType = commentType;
        this.contentId = contentId;
        this.parentId = parentId;
        this.comments = comments;
        this.listener = onCommentAdded;
    }

    @Override
    public void onClick(View v) {
        // If the user is already logged in, the screen opens now. Otherwise it opens only when the
        // login callback reports success, and a cancelled login does nothing.
        if (AuthenUtils.checkLogin(activity, new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                openReplyFragment();
            }

            @Override
            public void onLoginCancelled() {

            }
        })) {
            openReplyFragment();
        }
    }

    private void openReplyFragment() {
        ReplyCommentFragment fragment = ReplyCommentFragment.newInstance(commentType, contentId, parentId);
        // The fragment is created with its arguments and handed the current replies and listener
        // before it is shown.
        fragment.initComments(activity, comments, listener, contentId);
        ((MainActivity) activity).showTopFragment(fragment);
    }
}
