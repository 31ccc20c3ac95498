/*
 * Screen for writing a reply to a comment and listing that comment's replies. newInstance stores
 * the content type, content id and parent id as arguments. initView hands these to the presenter
 * and attaches the presenter's adapter to the list, and initComments gives the presenter the
 * replies and this screen the listener. Sending checks login, shows a loading dialog and asks the
 * presenter to post, which then calls onCommentPosted on success or showError on failure. Both of
 * those hide the dialog. After a post the screen pops itself off the back stack and passes the new
 * comment to the listener.
 */
package com.drararel.trangtv.screens.comment.reply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.StringUtils;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.List;

public class ReplyCommentFragment extends BaseFragment implements ReplyCommentView {
    @Bind(R.id.reply_comment_rv)
    RecyclerView mCommentRv;
    @Bind(R.id.reply_comment_et)
    EditText mCommentEt;
    /**
     * Set only by initComments; while it stays null, posted comments are not reported to anyone.
     */
    private CommentAddedListener listener;

    /**
     * These argument keys must match the ones initView reads back.
     */
    public static ReplyCommentFragment newInstance(CommonItem.Type type, String contentId, String parentId) {
        ReplyCommentFragment fragment = new ReplyCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("content_type", type);
        args.putString("content_id", contentId);
        args.putString("parent_id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_comment;
    }

    /**
     * The host activity must be a MainActivity or this cast throws a ClassCastException.
     */
    @OnClick(R.id.reply_comment_close_iv)
    public void back() {
        ((MainActivity) getBaseActivity()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Both login paths end in sendComment, which checks the text before anything is sent.
     */
    @OnClick(R.id.reply_comment_iv)
    public void postReply() {
        // When checkLogin returns true the reply is sent at once. Otherwise it is sent from
        // onLoginSuccess, and a cancelled login sends nothing.
        if (AuthenUtils.checkLogin(getBaseActivity(), new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                sendComment();
            }

            @Override
            public void onLoginCancelled() {
            }
        })) {
            sendComment();
        }
    }

    private void sendComment() {
        // An entry that StringUtils.isEmpty rejects shows the enter_comment string instead of
        // posting, and no loading dialog appears.
        String message = mCommentEt.getText().toString();
        String messageError = ((MainActivity) getBaseActivity()).getResources().getString(R.string.enter_comment);
        if (!StringUtils.isEmpty(message)) {
            // The loading dialog opened here is closed by onCommentPosted or showError, so every
            // presenter result needs to reach one of them.
            DialogUtils.showLoading(getBaseActivity());
            ((ReplyCommentPresenter) getPresenter()).postComment(mCommentEt.getText().toString());
        } else {
            DialogUtils.showMessage(getBaseActivity(), messageError);
        }
    }

    @Override
    public ReplyCommentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Hides the loading dialog, clears the input, hides the keyboard and pops the back stack before
     * telling the listener. The listener is optional.
     */
    @Override
    public void onCommentPosted(Comment comment) {
        DialogUtils.hideLoading();
        mCommentEt.setText("");
        ((MainActivity) getBaseActivity()).hideKeyboard();
        ((MainActivity) getBaseActivity()).getSupportFragmentManager().popBackStack();
        if (listener != null)
            listener.onCommentAdded(comment);
    }

    @Override
    public void initView() {
        // These reads need the arguments set by newInstance; without them getArguments returns
        // null and this call throws.
        CommonItem.Type type = (CommonItem.Type) getArguments().getSerializable("content_type");
        String contentId = getArguments().getString("content_id");
        String parentId = getArguments().getString("parent_id");
        ((ReplyCommentPresenter) getPresenter()).setContent(type, contentId, parentId);
        // Left, top and right padding use the screen margin, and the bottom stays 0.
        int mMargin = DisplayUtils.getScreenMargin(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mCommentRv.setLayoutManager(layoutManager);
        mCommentRv.setPadding(mMargin, mMargin, mMargin, 0);
        mCommentRv.addOnScrollListener(new HideOnScrollListener(getActivity()) {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow(boolean isTop) {
            }
        });
        mCommentRv.setLayoutManager(layoutManager);
        // The adapter comes from loadComments, so initComments needs to have run first; before
        // that getAdapter returns null and the list shows nothing.
        mCommentRv.setAdapter(((ReplyCommentPresenter) getPresenter()).getAdapter());

    }

    public ReplyCommentPresenter newPresenter() {
        return new ReplyCommentPresenterImpl(this);
    }

    /**
     * The presenter builds the adapter around this same list, and the listener stored here is told
     * about each post.
     */
    public void initComments(BaseActivity activity, List<Comment> comments, CommentAddedListener onCommentAdded, String mContentId) {
        ((ReplyCommentPresenter) getPresenter()).loadComments(activity, comments, mContentId);
        listener = onCommentAdded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the loading dialog opened by sendComment after the base class has handled the error.
     */
    @Override
    public void showError(String errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
        DialogUtils.hideLoading();
    }
}
