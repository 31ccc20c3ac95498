/*
 * Holds the reply target and the reply list, and posts replies to the API. setContent records the
 * type, content id and parent id used by each post, and loadComments builds the adapter over the
 * given list. A successful post inserts the returned comment at the top of that shared list,
 * redraws the adapter and tells the view.
 */
package com.drararel.trangtv.screens.comment.reply;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentPresenterImpl extends BasePresenter<ReplyCommentView> implements ReplyCommentPresenter {
    private ReplyCommentAdapter adapter;
    private String contentId;
    private CommonItem.Type type;
    private String parentId;
    private List<Comment> comments;

    public ReplyCommentPresenterImpl(ReplyCommentView view) {
        super(view);
    }

    @Override
    public void setContent(CommonItem.Type type, String contentId, String parentId) {
        this.type = type;
        this.contentId = contentId;
        // The adapter exists only after loadComments; if it already exists, it gets the new id as
        // well.
        if (adapter != null) {
            adapter.setContentId(contentId);
        }
        this.parentId = parentId;
    }

    @Override
    public void loadComments(BaseActivity activity, List<Comment> comments, String contentId) {
        this.comments = comments;
        // A null list becomes an empty one, so the insertion on success still has a list to add
        // to.
        if (this.comments == null) this.comments = new ArrayList<>();
        // The adapter receives this.comments itself, so insertions here show in the list. It gets
        // the contentId passed here, which can differ from the one setContent stores.
        adapter = new ReplyCommentAdapter(activity, view, contentId, this.comments);
    }

    @Override
    public void postComment(final String comment) {
        // If the check fails, the request waits for onLoginSuccess, and a cancelled login drops
        // it.
        if (AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                sendComment(comment);
            }

            @Override
            public void onLoginCancelled() {
            }
        })) {
            sendComment(comment);
        }
    }

    private void sendComment(String comment) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        // The request is sent asynchronously. contentId and parentId come from setContent and are
        // null if it was never called.
        ApiClient.getService().postComment(header, contentId, parentId, comment).enqueue(new ApiCallback<Comment>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(final Comment data) {
                // Example: replies [a, b] become [new, a, b], so the new reply shows first.
                comments.add(0, data);
                adapter.notifyDataSetChanged();
                view.onCommentPosted(data);
            }
        });
    }

    @Override
    public ReplyCommentAdapter getAdapter() {
        return adapter;
    }
}
