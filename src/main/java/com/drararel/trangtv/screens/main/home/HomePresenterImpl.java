/*
 * Loads the home boxes for a scope and path and pushes them to a HomeView. loadHome checks
 * connectivity and either reports empty or sends an authorised request whose reply arrives in
 * homeCallback. homeCallback replaces the stored box list, records the news feed size, and hands
 * the single lazily created adapter to the view. boxes, adapter and itemCount are shared between
 * the two callbacks.
 */
package com.drararel.trangtv.screens.main.home;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.adapters.MainAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeView>
        implements HomePresenter {

    public HomePresenterImpl(HomeView homeView) {
        super(homeView);
    }

    /**
     * Holds the item count of the NEWSFEED box from the last reply: a feed of 12 items gives 12.
     */
    private int itemCount = 0;
    private List<BoxContent> boxes = new ArrayList<>();

    private boolean isLoadingMore = false;
    private MainAdapter adapter;


    @Override
    public void loadHome(String scope, String path) {
        // The reset happens before the connectivity check, so an offline attempt also leaves the
        // count at zero.
        itemCount = 0;
        boolean isConnected = NetworkUtils.isNetworkAvailable(getActivity());
        // Without a network the view is told it is empty and no request is sent.
        if (!isConnected) {
            view.onEmpty();
            return;
        }

        isLoadingMore = false;
        if (itemCount == 0) {
            requestHome(scope, path);
        } else {
            requestHome(scope, path);
        }
    }


    private void requestHome(String scope, String path) {
        // The stored authorization header is sent with every home request.
        String authorization = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().getHome(authorization, scope, path).enqueue(homeCallback);
    }

    private ApiCallback<List<BoxContent>> homeCallback = new ApiCallback<List<BoxContent>>() {
        @Override
        public void onError(String errorCode, String error) {
            view.showError(errorCode, error);
        }

        @Override
        public void onSuccess(List<BoxContent> data) {
            // Each reply replaces the previous boxes rather than appending to them.
            boxes.clear();
            boxes.addAll(BoxContent.removeEmptyBoxes(data));

            // This scans the unfiltered reply; if several NEWSFEED boxes are present, the last one
            // sets the count.
            for (BoxContent box : data) {
                if (box.getType() == BoxContent.Type.NEWSFEED) {
                    itemCount = box.getContents().size();
                }
            }

            // The adapter is filled before showBoxes, so the view always receives an adapter that
            // already holds the new boxes.
            view.hideLoading();
            getAdapter().setItems(boxes);
            view.showBoxes(getAdapter());
        }
    };

    private ApiCallback<BoxContent> loadMoreCallback = new ApiCallback<BoxContent>() {
        @Override
        public void onError(String errorCode, String error) {
            view.showError(errorCode, error);
        }

        @Override
        public void onSuccess(BoxContent box) {
            view.hideLoading();
            // A null box or contents list produces the updating notice and hides the load-more
            // footer.
            if (box == null || box.getContents() == null) {
                view.showUpdatingMessage();
                view.hideLoadMore();
            } else {
                int dataSize = box.getContents().size();
                // A page of fewer than 18 items hides the footer: 10 items hides it, 18 keeps it.
                if (dataSize < 18)
                    view.hideLoadMore();
                boxes.add(box);
                adapter.notifyDataSetChanged();
                // The count grows only while loading more or from zero: a count of 0 with 10 new
                // items becomes 10.
                if (isLoadingMore || itemCount == 0) {
                    itemCount = itemCount + dataSize;
                }

            }

        }
    };

    /**
     * Creates one adapter per presenter and reuses it, so later replies refill the same adapter
     * the view already shows.
     */
    private MainAdapter getAdapter() {
        if (adapter == null)
            adapter = new MainAdapter(getActivity());
        return adapter;
    }
}
