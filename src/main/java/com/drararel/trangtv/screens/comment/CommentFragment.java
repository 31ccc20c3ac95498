/*
 * Shows the comments of one content item in a list and pages more in as the user scrolls. The
 * content type and id come from the arguments set by newInstance. initData passes them to the
 * presenter and asks for the first page; the presenter answers through showAdapter,
 * onLoadMoreDone, refreshLayout or showError. A loading flag, set before each further-page request
 * and cleared by onLoadMoreDone, keeps at most one such request running.
 */
package com.drararel.trangtv.screens.comment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import butterknife.Bind;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.LazyLoadFragment;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.screens.main.MainActivity;

public class CommentFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
        CommentView {
    private final static String TAG = CommentFragment.class.getSimpleName();

    @Bind(R.id.comment_rv)
    RecyclerView mRecyclerView;

    private CommonItem.Type contentType;
    private String contentId;
    private boolean isLoadingMore;
    private SubCommentAdapter.ShowAllListener listener;

    @Override
    public CommentPresenter createPresenter() {
        return newPresenter();
    }

    public static CommentFragment newInstance(CommonItem.Type contentType, String contentId) {
        CommentFragment f = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("content_type", contentType);
        args.putString("content_id", contentId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    public CommentPresenter newPresenter() {
        return new CommentPresenterImpl(this);
    }


    @Override
    public void showAdapter(CommentAdapter commentAdapter) {
        mRecyclerView.setAdapter(commentAdapter);

    }

    @Override
    public void showError(String errorCode, String message) {
        super.showError(errorCode, message);
        DialogUtils.showErrorDialog(getHostActivity());
    }

    @Override
    public void onLoadMoreDone() {
        setLoadingMore(false);
    }

    /**
     * Reached through the presenter's onShowAll. It notifies listener when one is set, then asks
     * both the list and the fragment root to measure again.
     */
    @Override
    public void refreshLayout() {
        if (listener != null) {
            listener.onShowAll();
        }
        mRecyclerView.requestLayout();
        rootView.requestLayout();
    }

    /**
     * A request starts only when none is running and the current adapter reports more comments.
     * The flag is set before the call, so further scroll callbacks before the reply are ignored.
     */
    private void loadMoreIfNeeded() {
        if (!isLoadingMore() && ((CommentPresenter) getPresenter()).getAdapter().hasMore()) {
            Logger.info(TAG, "Can DO load more");
            setLoadingMore(true);
            ((CommentPresenter) getPresenter()).loadMoreComments();
        } else {
            Logger.info(TAG, "Can NOT load more");
        }
    }

    private void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    @Override
    protected void initViews() {
        int mMargin = DisplayUtils.getScreenMargin(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPadding(mMargin, mMargin, mMargin, 0);

        mRecyclerView.setLayoutManager(layoutManager);

        // Build.MANUFACTURER is matched case-sensitively, so only names containing lowercase asus
        // get pan mode. All others resize the window for the keyboard.
        if (Build.MANUFACTURER.contains("asus")) {
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * The arguments are read only while the fields are unset, so later calls reuse the stored
     * values. Each call reloads from the first page, which makes the presenter build a new
     * adapter.
     */
    @Override
    public void initData() {
        if (contentType == null) {
            contentType = (CommonItem.Type) getArguments().getSerializable("content_type");
        }
        if (contentId == null) {
            contentId = getArguments().getString("content_id");
        }

        ((CommentPresenter) getPresenter()).setContent(contentType, contentId);
        ((CommentPresenter) getPresenter()).loadComments();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadMoreIfNeeded();
    }

    public void refresh() {
        initData();
    }

    /**
     * Both refresh paths rerun initData, so a refresh drops any appended pages.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The host must be MainActivity, or this cast fails during destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getHostActivity()).onCommentClosed();
    }


}
