/*
 * Callbacks the presenter uses to deliver a result adapter or suggestion boxes, or to tell the
 * screen to stop waiting.
 */
package com.drararel.trangtv.screens.search;

import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BaseView;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;

import java.util.List;

public interface SearchView extends BaseView<SearchPresenter> {
    void showSearchResults(MyVideoAdapter boxAdapter);

    void showSuggestions(List<BoxContent> boxes);

    void onSearchCleared();
}
