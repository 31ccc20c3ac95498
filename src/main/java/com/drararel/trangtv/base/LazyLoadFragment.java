package com.drararel.trangtv.base;

/**
 * Fragment that loads its data only once, as soon as its view is available
 */
public abstract class LazyLoadFragment<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {
    private final static String TAG = LazyLoadFragment.class.getSimpleName();
    /**
     * Is the Fragment currently visible in the UI?
     */
    private boolean visibleToUser = false;
    /**
     * Never reset, so initData runs at most once per fragment instance.
     */
    private boolean dataLoaded = false;

    /**
     * The hint can arrive before the view exists; loadData then does nothing and initView retries.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        Logger.warn(TAG, "mIsVisibleToUser " + visibleToUser);
        loadData();
        onVisible();
    }

    @Override
    public void initView() {
        initViews();
        loadData();
        onVisible();
    }

    private void onVisible() {
        // No-op
    }

    /**
     * The visibility flag is not consulted: data loads as soon as view is non-null.
     */
    private void loadData() {
        Logger.debug(TAG, "loadData");
        if (rootView != null && !dataLoaded) {
            Logger.debug(TAG, "initData");
            initData();
            dataLoaded = true;
        }
    }

    /**
     * Called from initView to set up the view elements
     */
    protected abstract void initViews();
    /**
     * Called once, the first time data is loaded after the view is available
     */
    protected abstract void initData();

}
