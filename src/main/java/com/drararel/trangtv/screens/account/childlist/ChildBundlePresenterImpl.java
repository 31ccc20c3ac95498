/*
 * Loads a box's items from the API in pages of 18 and feeds them to a ChildBundleView. loadBundle
 * resets the paging state and requests offset 0, while loadMore requests from the running offset.
 * Both share the single callback mCallback. That callback builds the adapter on the first response
 * after a reset, replaces or appends to mContents, notifies the adapter and advances the offset.
 * Without network, either call goes straight to view.onEmpty.
 */
package com.drararel.trangtv.screens.account.childlist;

import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.commons.adapters.VideoSingleAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildBundlePresenterImpl extends BasePresenter<ChildBundleView> implements ChildBundlePresenter {

    private static final String TAG = ChildBundlePresenterImpl.class.getSimpleName();
    private RecyclerView.Adapter mAdapter;
    private ChildBundleListener mListener;
    private String mBoxType;
    private String mId;
    /**
     * Number of items received so far, used as the next request's offset. For example, it is 18
     * after a full first page, then 23 if the second page brings 5.
     */
    private int mOffset = 0;
    /**
     * Items across all pages; cleared when a fresh load's response arrives, appended to on
     * load-more.
     */
    private List<CommonItem> mContents = new ArrayList<>();
    /**
     * True from a loadMore call until the next loadBundle, so every response in between is
     * appended rather than replacing the list.
     */
    private boolean mLoadingMore = false;
    private boolean mPopBackStack = false;

    public ChildBundlePresenterImpl(ChildBundleListener listener, ChildBundleView view) {
        super(view);
        mListener = listener;
    }

    @Override
    public void loadBundle(String boxType, String id,boolean isPopBackStack) {
        mBoxType = boxType;
        mId = id;
        mPopBackStack = isPopBackStack;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            mLoadingMore = false;
            mOffset = 0;
            // Nulling the adapter makes the next successful response build and set a new one.
            mAdapter = null;
            requestData(0, 18);
        } else {
            view.onEmpty();
        }
    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            mLoadingMore = true;
            requestData(mOffset, 18);
        } else {
            view.onEmpty();
        }
    }

    private void requestData(int offset, int limit) {
        String authorization = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().getMoreData(authorization, mId, offset, limit).enqueue(mCallback);
    }

    private RecyclerView.Adapter createAdapter(List<CommonItem> list) {
        RecyclerView.Adapter adapter;
        int itemWidth;
        // Every box type except "new_video" gets a MyVideoAdapter with the same arguments.
        // "new_video" gets a VideoSingleAdapter sized to the VOD item width.
        switch (mBoxType) {
            case "user_favourite_video":
                adapter = new MyVideoAdapter(getActivity(), list, 1,mPopBackStack);

                break;
            case "user_video":
                adapter = new MyVideoAdapter(getActivity(), list, 1, mPopBackStack);
                break;
            case "new_video":

                itemWidth = DisplayUtils.getItemWidth(getActivity(), BoxContent.Type.VOD);
                adapter = new VideoSingleAdapter(getActivity(), list, itemWidth);
                break;
            default:
                adapter = new MyVideoAdapter(getActivity(), list, 1, mPopBackStack);
                break;
        }
        return adapter;
    }

    private ApiCallback<BoxContent> mCallback = new ApiCallback<BoxContent>() {
        @Override
        public void onError(String errorCode, String errorMessage) {
            view.showError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(BoxContent result) {
            view.hideLoading();
            // The adapter is built once per fresh load (the view may be a new one) around
            // mContents; later pages change that list in place and notify.
            if (mAdapter == null) {
                mAdapter = createAdapter(mContents);
                view.setAdapter(mAdapter);
            }

            if (result != null && result.getContents() != null) {
                int size = result.getContents().size();
                // A short page ends paging: 18 items keep it going, 17 or fewer call onReachEnd.
                if (size < 18) {
                    view.onReachEnd();
                }
                if (!mLoadingMore) {
                    mContents.clear();
                }
                mContents.addAll(result.getContents());
                Logger.warn(TAG, "SS==== " + mContents.size());
                mAdapter.notifyDataSetChanged();

                // The offset advances on load-more and on the first response after a reset. A
                // non-load-more response that arrives while the offset is already nonzero replaces
                // the list but leaves the offset unchanged.
                if (mLoadingMore || mOffset == 0) {
                    mOffset += size;
                }
            }  else {
                // A null result or null contents shows the updating message and stops paging.
                view.showUpdatingMessage();
                view.onReachEnd();
            }
        }
    };

}
