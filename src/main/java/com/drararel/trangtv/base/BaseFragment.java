/*
 * Subclasses supply a layout id and, if they need one, a presenter; onCreateView does the rest in
 * a fixed order, so the bound views and the presenter already exist when setupViews and initView
 * run. Errors go up to the host activity, and loading goes through the app-wide dialog in
 * DialogUtils.
 */
package com.drararel.trangtv.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drararel.trangtv.commons.utils.DialogUtils;

/**
 * Base for screens in fragments: inflates the layout, binds its views, keeps one presenter and
 * calls setupViews and initView once the views exist.
 */
public abstract class BaseFragment<P extends Presenter, A extends BaseActivity> extends Fragment {
    protected View rootView;
    private P presenter;

    /**
     * Subclasses must override this; 0 is not a layout resource, so inflating it fails.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before setupViews and initView, which can then use the bound fields.
        ButterKnife.bind(this, rootView);
        // Called for its side effect: the presenter is created here, before the subclass hooks
        // run.
        getCurrentPresenter();
        setupViews();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so nothing may use them once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Default for fragments without a presenter; while it returns null, getCurrentPresenter tries
     * again on every call.
     */
    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return getCurrentPresenter();
    }

    /**
     * The presenter this fragment keeps, created on first use.
     */
    public P getCurrentPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    public void setupViews() {
    }

    public void initView() {
    }

    protected void resetListView() {
    }

    @SuppressWarnings("unchecked")
    public A getHostActivity() {
        return (A) getActivity();
    }

    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }

    public Context getHostContext() {
        return getActivity();
    }

    public void showError(String code, String message) {
        // getActivity is null while the fragment is detached, so an error reported then is
        // dropped.
        if (getHostActivity() != null) {
            getHostActivity().showError(code, message);
        }
    }

    public void hideLoading() {
        // Hides whichever loading dialog DialogUtils is showing, even one opened by another
        // screen.
        DialogUtils.hideLoading();
    }
}
