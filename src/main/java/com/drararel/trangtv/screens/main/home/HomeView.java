/*
 * Screen callbacks for the home presenter: adapter display, updating notice, hiding load-more, and
 * the empty state.
 */
package com.drararel.trangtv.screens.main.home;

import com.drararel.trangtv.base.BaseView;
import com.drararel.trangtv.commons.adapters.MainAdapter;

public interface HomeView extends BaseView<HomePresenter> {

    void showBoxes(MainAdapter homeBoxAdapter);

    void showUpdatingMessage();

    void hideLoadMore();

    void onEmpty();
}
