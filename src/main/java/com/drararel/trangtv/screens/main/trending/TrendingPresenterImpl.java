/*
 * Loads a category's content from the API in pages of 18 and keeps one growing list behind a
 * single adapter. loadFeed resets paging and requests from offset 0, while loadMore requests from
 * the current offset. Both requests go through one shared callback. On the first success the
 * callback creates the adapter and gives it to the view; on each success it replaces or appends
 * the items and moves the offset forward. Without a network connection no request is sent, and the
 * view is told it is empty.
 */
package com.drararel.trangtv.screens.main.trending;

import android.support.v7.widget.RecyclerView;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.adapters.VideoSingleAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;
import com.drararel.trangtv.screens.account.childlist.ChildBundleListener;

import java.util.ArrayList;
import java.util.List;

public class TrendingPresenterImpl extends BasePresenter<TrendingView> implements TrendingPresenter {
    private static final String TAG = TrendingPresenterImpl.class.getSimpleName();

    private RecyclerView.Adapter adapter;
    /**
     * Number of items received so far, used as the start of the next loadMore request.
     */
    private int offset = 0;
    private String categoryId;
    /**
     * The adapter is built over this same list, so clearing or adding here changes what is shown
     * once it is notified.
     */
    private List<CommonItem> items = new ArrayList<>();
    /**
     * Tells the shared callback whether a response should append to the items (true) or replace
     * them (false).
     */
    private boolean loadingMore = false;

    private ChildBundleListener listener;


    public TrendingPresenterImpl(ChildBundleListener listener,TrendingView view) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void loadFeed(String id) {
        // The id is stored before the network check, so a later loadMore uses this category even
        // if this first load was skipped.
        categoryId = id;
        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.onEmpty();
        } else {
            // The paging state is reset only when a request is actually sent.
            loadingMore = false;
            offset = 0;
            requestPage(0, 18);
        }
    }

    @Override
    public void loadMore() {
        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.onEmpty();
        } else {
            loadingMore = true;
            requestPage(offset, 18);
        }
    }

    private void requestPage(int offset, int limit) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        // Both first-page and load-more requests share contentCallback, which relies on
        // loadingMore to tell the two cases apart.
        ApiClient.getService().getMoreData(header,categoryId,offset, limit).enqueue(contentCallback);
    }

    private ApiCallback<BoxContent> contentCallback = new ApiCallback<BoxContent>() {
        @Override
        public void onError(String errorCode, String errorMessage) {
            view.showError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(BoxContent box) {
            view.hideLoading();
            // The adapter is created only once, over the shared items list; later pages reuse it
            // through notifyDataSetChanged.
            if (adapter == null) {
                adapter = createAdapter(items);
                view.showAdapter(adapter);
            }

            // A null body or null contents is treated as "data updating" and also stops paging.
            if(box == null || box.getContents() == null) {
                view.showUpdating();
                view.showNoMore();
            } else {
                int dataSize = box.getContents().size();
                // A page shorter than the request limit means there is nothing more to load
                if(dataSize < 18) view.showNoMore();

                if(!loadingMore) items.clear();
                items.addAll(box.getContents());
                Logger.warn(TAG,"SS==== "+items.size());

                adapter.notifyDataSetChanged();
                // Example: the first page returns 18 items, so offset goes from 0 to 18; loadMore
                // then asks for offset 18 and a full page brings it to 36, while a page of 7
                // brings it to 25 and stops paging.
                if (loadingMore || offset == 0) {
                    offset += dataSize;
                }
            }
        }
    };

    private RecyclerView.Adapter createAdapter(List<CommonItem> contents) {
        int itemWidth = DisplayUtils.getItemWidth(getActivity(), BoxContent.Type.VOD);
        return new VideoSingleAdapter(getActivity(), contents,itemWidth);
    }
}
