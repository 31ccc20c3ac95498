/*
 * Keeps the content type and id set by loadContent and posts comment text against that id with the
 * stored authorization header. Login is checked first, and a post waiting on login goes out only
 * if the login callback reports success. On success the view is told onPostCommentDone and a count
 * of successful posts grows. On error the view gets showError with the server's code and message.
 * As a ShowAllListener, it forwards onShowAll to the view's refreshComments.
 */
package com.drararel.trangtv.screens.comment.post;

import android.util.Log;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.comment.SubCommentAdapter;

public class PostCommentPresenterImpl extends BasePresenter<PostCommentView>
        implements SubCommentAdapter.ShowAllListener,PostCommentPresenter {
    private static final String TAG = PostCommentPresenterImpl.class.getSimpleName();
    private String contentId;
    /**
     * Counts the successful posts made through this presenter. It starts at zero, and only the
     * success callback raises it.
     */
    private int commentCount = 0;
    private CommonItem.Type contentType;

    public PostCommentPresenterImpl(PostCommentView view) {
        super(view);
    }

    /**
     * @param type type of the content
     * @param id   id of content
     */
    @Override
    public void loadContent(CommonItem.Type type, String id) {
        contentType = type;
        contentId = id;
    }


    @Override
    public void postComment(final String comment) {
        // When the user is already logged in, the text is sent now. Otherwise it is sent only if
        // the login callback reports success, and a cancelled login drops it.
        boolean isLoggedIn = AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                sendComment(comment);
            }

            @Override
            public void onLoginCancelled() {

            }
        });
        if (isLoggedIn) {
            sendComment(comment);
        }
    }

    private void sendComment(String comment) {
        String authenHeader = UserPrefs.getAuthorizationHeader(getActivity());
        Log.e("code4fun", "post comment : " + contentId  + " " + comment);
        // The request carries the id stored by loadContent, a null third argument and the comment
        // text.
        ApiClient.getService().postComment(authenHeader, contentId, null, comment).enqueue(new ApiCallback<Comment>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("code4fun", "post comment : " + errorMessage);
                view.showError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Comment response) {
                Log.e("code4fun", "post comment ok");
                // The view is told before the count is raised; the fragment ignores the call if it
                // is no longer added.
                view.onPostCommentDone();
                commentCount++;
            }
        });
    }

    @Override
    public void onShowAll() {
        view.refreshComments();
    }
}
