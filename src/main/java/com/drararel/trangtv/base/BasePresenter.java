/*
 * Holds the view it serves and reaches the hosting activity through that view's getBaseActivity.
 */
package com.drararel.trangtv.base;

public class BasePresenter<V extends BaseView> implements Presenter {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public BaseActivity getActivity() {
        return view.getBaseActivity();
    }
}
