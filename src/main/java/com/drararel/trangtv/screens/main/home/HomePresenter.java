/*
 * Presenter contract for loading home boxes for a scope and path.
 */
package com.drararel.trangtv.screens.main.home;

import com.drararel.trangtv.base.Presenter;

public interface HomePresenter extends Presenter {
    void loadHome(String scope, String path);
}
