package com.drararel.trangtv.base;

/**
 * Interface of View, the method initView is implemented by subclasses
 */
public interface BaseView<P extends Presenter> {
    /**
     * Init view elements here
     */
    void initView();
    /**
     * Show an error message
     */
    void showError(String code, String message);
    /**
     * Hide loading
     */
    void hideLoading();
    /**
     * Get Activity
     */
    BaseActivity getBaseActivity();

    /**
     * Called once from BaseActivity.onCreate, after views are bound and before initView runs.
     */
    P createPresenter();
}
