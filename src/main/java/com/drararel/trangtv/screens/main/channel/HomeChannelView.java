/*
 * Callbacks the channel presenter uses to show the adapter or an updating notice, and to end
 * load-more or empty states.
 */
package com.drararel.trangtv.screens.main.channel;

import com.drararel.trangtv.base.BaseView;
import com.drararel.trangtv.commons.adapters.HomeChannelAdapter;

public interface HomeChannelView extends BaseView<HomeChannelPresenter> {

  void showChannel(HomeChannelAdapter homeBoxAdapter);

  void showUpdating();

  void hideLoadMore();

  void onEmpty();
}
