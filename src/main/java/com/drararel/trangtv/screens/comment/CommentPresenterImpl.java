/*
 * Fetches the comments of one content id through the API client with the user's authorization
 * header and reports to a CommentView. On success, loadComments resets paging and builds a new
 * CommentAdapter; later pages from loadMoreComments are appended to it. The presenter also listens
 * for that adapter's show-all signal and forwards it to the view as refreshLayout.
 */
package com.drararel.trangtv.screens.comment;

import android.util.Log;
import android.widget.Toast;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads comments in pages of 100. Each first-page load hands a fresh CommentAdapter to the view.
 */
public class CommentPresenterImpl extends BasePresenter<CommentView> implements CommentPresenter, SubCommentAdapter.ShowAllListener {
    private static final String TAG = CommentPresenterImpl.class.getSimpleName();
    private String contentId;
    private CommentAdapter adapter;
    private CommonItem.Type contentType;
    /**
     * Number of comments received through loadMoreComments since the last first-page load. The
     * next request starts 100 past this value.
     */
    private int offset = 0;

    public CommentPresenterImpl(CommentView commentView) {
        super(commentView);
    }

    /**
     * When no network is found nothing happens: no request, no error, and offset keeps its old
     * value.
     */
    @Override
    public void loadComments() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Load the first 100 comments starting at offset 0
            offset = 0;
            String authorization = UserPrefs.getAuthorizationHeader(getActivity());
            Log.e("code4fun","get comment "+contentId);
            ApiClient.getService()
                    .getComments(authorization, contentId,
                            100, 0)
                    .enqueue(new ApiCallback<List<Comment>>() {
                        @Override
                        public void onError(String errorCode, String error) {
                            Log.e("code4fun","comment error "+error);
                            Toast.makeText(getActivity(), getActivity().getString(R.string.load_comment_err), Toast.LENGTH_SHORT).show();
                            Logger.verbose(TAG, "Error comment " + error);
                            view.showError(errorCode, error);
                        }

                        @Override
                        public void onSuccess(List<Comment> data) {
                            Log.e("code4fun","comment size : "+(data == null ? 0 : data.size()));
                            // A null body counts as no comments, so the view still receives an
                            // adapter.
                            List<Comment> comments = data == null ? new ArrayList<Comment>() : data;

                            // The presenter is passed as the adapter's ShowAllListener. Replacing
                            // adapter here means getAdapter and later pages use this one.
                            adapter = new CommentAdapter(getActivity(), comments, contentId, CommentPresenterImpl.this);
                            view.showAdapter(adapter);
                        }
                    });

        }
    }


    @Override
    public void setContent(CommonItem.Type contentType, String contentId) {
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    public CommentAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unlike loadComments, this makes no network check. Example: with offset 0 it asks from 100;
     * if 100 arrive, offset becomes 100 and the next request asks from 200; if only 40 arrive,
     * offset becomes 40 and the next asks from 140.
     */
    @Override
    public void loadMoreComments() {
        String authorization = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService()
                .getComments(authorization, contentId,
                        100, offset + 100)
                .enqueue(new ApiCallback<List<Comment>>() {
                    @Override
                    public void onError(String errorCode, String error) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.load_comment_err), Toast.LENGTH_SHORT).show();
                        Logger.verbose(TAG, "Error comment " + error);
                        // Clears the view's loading flag, so that the next page can be asked for.
                        view.onLoadMoreDone();
                    }

                    @Override
                    public void onSuccess(List<Comment> data) {
                        adapter.appendComments(data);
                        view.onLoadMoreDone();
                        // A null page leaves offset unchanged, so the next call asks for the same
                        // range again.
                        if (data != null) {
                            offset += data.size();
                        }
                    }
                });
    }

    /**
     * Forwarded from the adapter created in loadComments.
     */
    @Override
    public void onShowAll() {
        view.refreshLayout();
    }

}
