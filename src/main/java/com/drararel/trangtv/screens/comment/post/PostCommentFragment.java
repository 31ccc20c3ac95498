/*
 * A screen for writing one comment on a content item. Its arguments give the content type and id,
 * which initData passes to the presenter; the send button then passes the typed text to
 * postComment. A successful post pops this screen off the back stack and tells the host activity
 * through CommentPostedListener, while an error re-enables the send button. The host must
 * implement CommentPostedListener and also be a MainActivity, because back-stack and keyboard
 * calls go through it.
 */
package com.drararel.trangtv.screens.comment.post;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.LazyLoadFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.comment.SubCommentAdapter;
import com.drararel.trangtv.screens.comment.action.CommentPostedListener;
import com.drararel.trangtv.screens.main.MainActivity;

public class PostCommentFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, PostCommentView {
    private static final String TAG = PostCommentFragment.class.getSimpleName();
    private static String deviceName = "asus";
    //Butterknife
    @Bind(R.id.detail_send_comment_iv)
    public ImageView mSendComment;

    @Bind(R.id.detail_write_comment_et)
    public EditText mCommentEt;
    //end

    private SubCommentAdapter.ShowAllListener listener;
    private CommentPostedListener commentListener;
    private CommonItem.Type contentType;
    private String contentId;

    @Override
    public PostCommentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the type and id under the keys that initData reads back; the type goes in through
     * putSerializable.
     */
    public static PostCommentFragment newInstance(CommonItem.Type contentType, String contentId) {
        PostCommentFragment fragment = new PostCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("content_type", contentType);
        arguments.putString("content_id", contentId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails the attach with a readable message when the host does not implement
        // CommentPostedListener.
        try {
            commentListener = (CommentPostedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CommentPostedListener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to an activity it has left.
        commentListener = null;
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_comment;
    }

    public PostCommentPresenter newPresenter() {
        return new PostCommentPresenterImpl(this);
    }


    @Override
    public void showError(String errorCode, String errorMessage) {
        // Undoes the disable from sendCommentClicked so the user can try again.
        super.showError(errorCode, errorMessage);
        mSendComment.setEnabled(true);
    }

    @Override
    public void refreshComments() {
        // Forwards only when a ShowAllListener is set, then asks the root view to lay itself out
        // again.
        if (listener != null) {
            listener.onShowAll();
        }
        rootView.requestLayout();
    }

    /**
     * A tap on the root area closes the screen by popping the back stack, and any typed text is
     * lost with it.
     */
    @OnClick(R.id.post_comment_root)
    public void clostPostCommentView() {
        ((MainActivity) getBaseActivity()).getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.detail_send_comment_iv)
    public void sendCommentClicked() {
        String comment = mCommentEt.getText().toString();
        // checkLogin gets no callback here. If the user is not logged in, this tap sends nothing
        // and the button stays enabled. The presenter checks login again before it sends.
        boolean isLoggedIn = AuthenUtils.checkLogin(getBaseActivity(), null);
        if (isLoggedIn) {
            // Disabled while the request is in flight, so one tap sends one comment; showError
            // turns it back on.
            mSendComment.setEnabled(false);
            ((PostCommentPresenter) getPresenter()).postComment(mCommentEt.getText().toString());
        }
    }

    @Override
    public void onPostCommentDone() {
        Log.e("code4fun", "post comment onPostCommentDone");
        // A screen closed while the post was in flight has no activity or listener left to tell.
        if (!isAdded()) {
            return;
        }
        ((MainActivity) getBaseActivity()).getSupportFragmentManager().popBackStack();
        // The host hears of the new comment only after this screen has asked to be removed.
        commentListener.onCommentPosted();
    }

    @Override
    protected void initViews() {
        ((MainActivity) getBaseActivity()).showKeyboard(mCommentEt);
        // The send button is INVISIBLE while the text is empty, which keeps its space in the
        // layout, and becomes VISIBLE as soon as any character is typed.
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0){
                    mSendComment.setVisibility(View.INVISIBLE);
                } else {
                    mSendComment.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // Arguments are read only while a field is still null, so a later call from onRefresh
        // keeps the same values; both values go to the presenter on every call.
        if (contentType == null) {
            contentType = (CommonItem.Type) getArguments().getSerializable("content_type");
        }

        if (contentId == null) {
            contentId = getArguments().getString("content_id");
        }

        ((PostCommentPresenter) getPresenter()).loadContent(contentType, contentId);
    }

    @Override
    public void onRefresh() {
        // A refresh just sends the same type and id to the presenter again.
        initData();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, hides the keyboard that initViews opened.
        super.onDestroy();
        ((MainActivity) getBaseActivity()).hideKeyboard();

    }


}
