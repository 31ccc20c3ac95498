/*
 * Handles a tap on a comment's like box. It checks login, then posts a like toggle for the comment
 * and content ids with the stored authorization header, and reports to an optional callback. The
 * server response, not the local state, tells the caller whether the comment ended up liked. Both
 * a refused login and a failed request end in onLoginCancelled, which the caller uses to restore
 * its view.
 */
package com.drararel.trangtv.screens.comment.action;

import android.view.View;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.api.models.LikeUnlikeDTO;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;

public class LikeCommentClickListener implements View.OnClickListener {
    private BaseActivity context;
    private CommonItem.Type commentType;
    private String commentId;
    private String contentId;
    private LikeCommentCallback callback;

    /**
     * Callbacks arrive either from the login flow or from the enqueued request; all three are
     * skipped when the callback is null.
     */
    public interface LikeCommentCallback {
        void onSuccess(LikeUnlikeDTO data);

        void onError(String errorCode, String errorMessage);

        void onLoginCancelled();
    }

    public LikeCommentClickListener(BaseActivity context, CommonItem.Type commentType, String commentId, String contentId, LikeCommentCallback onLikeCommentResponse) {
        this.context = context;
        this.commentType = commentType;
        this.commentId = commentId;
        this.contentId = contentId;
        this.callback = onLikeCommentResponse;
    }

    @Override
    public void onClick(View v) {
        // When the user is already logged in, the like is posted at once. Otherwise the caller
        // gets onLoginCancelled right away, and the like is posted later only if the login
        // callback reports success.
        boolean isLoggedIn = AuthenUtils.checkLogin(context, new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                postLike();
            }

            @Override
            public void onLoginCancelled() {
                if (callback != null) {
                    callback.onLoginCancelled();
                }
            }
        });
        if (isLoggedIn) {
            postLike();
        } else {
            if (callback != null) {
                callback.onLoginCancelled();
            }
        }
    }

    private void postLike() {
        String token = UserPrefs.getAuthorizationHeader(context);
        // The request carries no liked or unliked flag; the server returns the resulting state,
        // which the caller then applies.
        ApiClient.getService().postLikeComment(token, commentType, commentId, contentId).enqueue(new ApiCallback<LikeUnlikeDTO>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.verbose("Post like comment error " + errorMessage);
                if (callback != null) {
                    // onError is followed by onLoginCancelled, so the caller both shows the
                    // message and reverts its like box.
                    callback.onError(errorCode, errorMessage);
                    callback.onLoginCancelled();
                }
            }

            @Override
            public void onSuccess(LikeUnlikeDTO data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
