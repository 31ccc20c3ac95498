/*
 * Operations the child list fragment calls: a fresh load of a box, and the next page.
 */
package com.drararel.trangtv.screens.account.childlist;

import com.drararel.trangtv.base.Presenter;

public interface ChildBundlePresenter extends Presenter {
    void loadBundle(String boxType, String id, boolean isPopBackStack);
    void loadMore();
}
