/*
 * Presenter contract that loads a channel's boxes for a scope and path.
 */
package com.drararel.trangtv.screens.main.channel;

import com.drararel.trangtv.base.Presenter;

public interface HomeChannelPresenter extends Presenter {
  void loadChannel(String scope, String path);
}
