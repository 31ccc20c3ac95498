/*
 * Turns the search screen's two requests into asynchronous API calls and reports each outcome back
 * to the view. Both methods read the authorization header from UserPrefs, pass it with the keyword
 * to ApiClient's service, and enqueue the call with an ApiCallback. A full search first checks for
 * a network and, when there is none, only tells the view to stop waiting. A failed suggestion
 * request is just logged, while a failed search is passed to the view's showError.
 */
package com.drararel.trangtv.screens.search;

import android.util.Log;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.NetworkUtils;

import java.util.List;

public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {
    private static final String TAG = SearchPresenterImpl.class.getSimpleName();

    public SearchPresenterImpl(SearchView view) {
        super(view);
    }

    @Override
    public void search(String keyword) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // With no network, nothing is sent and no error is shown; the fragment only hides its
            // spinner.
            view.onSearchCleared();
            return;
        }

        String header = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().search(header, keyword).enqueue(new ApiCallback<BoxContent>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("code4fun", "Search Err " + errorMessage);
                // Passing the error on lets the fragment show it and stop the spinner.
                view.showError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(BoxContent data) {
                Log.e("code4fun", "Search size " + data.getContents().size());
                // The contents are wrapped in a new adapter, which the fragment sets on its result
                // list. The arguments 1 and false are passed as they stand.
                view.showSearchResults(new MyVideoAdapter(getActivity(), data.getContents(), 1, false));
            }
        });
    }

    @Override
    public void searchSuggestions(String keyword) {
        String header = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().searchSuggestion(header, keyword).enqueue(new ApiCallback<List<BoxContent>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // A suggestion failure is only logged, so the view keeps showing whatever
                // suggestions it already has.
                Logger.verbose(TAG, "Cannot get suggestion");
            }

            @Override
            public void onSuccess(List<BoxContent> data) {
                // Passed on as received; the fragment drops the response once a search has
                // started.
                view.showSuggestions(data);
            }
        });
    }
}
