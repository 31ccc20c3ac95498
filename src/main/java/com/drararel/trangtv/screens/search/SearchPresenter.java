/*
 * Declares the two requests the search screen makes: live suggestions and full search.
 */
package com.drararel.trangtv.screens.search;

import com.drararel.trangtv.base.Presenter;

/**
 * Presenter for Search
 */
public interface SearchPresenter extends Presenter {
    void searchSuggestions(String keyword);

    void search(String keyword);
}
