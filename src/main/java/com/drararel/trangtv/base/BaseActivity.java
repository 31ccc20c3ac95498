/*
 * Base activity for presenter-backed screens: onCreate initializes the Facebook SDK, inflates the
 * subclass layout, binds views with ButterKnife, creates the presenter and only then calls
 * initView, so subclasses can rely on bound views and a presenter there. It also provides keyboard
 * helpers, fragment-adding helpers and dialog-based error display. Activity results go to the
 * login utility and are then passed on to the attached fragments.
 */
package com.drararel.trangtv.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

import butterknife.ButterKnife;

import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.DisplayUtils;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity implements BaseView<T> {
    /**
     * Assigned once in onCreate from createPresenter; null until then.
     */
    private T presenter;

    /**
     * Layout resource set as content view in onCreate, before view binding.
     */
    protected abstract int getLayoutId();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, using the application context.
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        initView();
    }
    
    @Override
    public void initView() {
        // Do nothing
    }
    
    public void dismissDialog() {
        DialogUtils.hideLoading();
    }
    
    /**
     * The code argument is ignored; only the message is shown before the loading dialog is hidden.
     */
    @Override
    public void showError(String code, String message) {
        DialogUtils.showMessage(this, message);
        dismissDialog();
    }
    
    @Override
    public void hideLoading() {
        dismissDialog();
    }
    
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }


    public void hideKeyboard() {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        // Waits 200 ms after requesting focus before asking the input method to show the keyboard.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }, 200);
    }

    /**
     * Arguments are set only when data is non-null. The fragment is then added through
     * replaceFragment.
     */
    public void addFragment(int id, BaseFragment fragment, Bundle data, boolean addToBackStack, String tag) {
        if (data != null) {
            fragment.setArguments(data);
        }
        replaceFragment(id, fragment, addToBackStack, tag);
    }

    /**
     * The back-stack entry is named by the fragment's simple class name, whatever tag is passed.
     */
    public void addFragment(int id, BaseFragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(id, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * Adds the fragment to container id without removing fragments already there; the body is
     * identical to the four-argument addFragment.
     */
    public void replaceFragment(int id, BaseFragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(id, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * The tag defaults to the fragment's simple class name.
     */
    public void addFragment(int id, BaseFragment fragment, boolean addToBackStack) {
        addFragment(id, fragment, addToBackStack, fragment.getClass().getSimpleName());
    }

    public void replaceFragment(int id, BaseFragment fragment, boolean addToBackStack) {
        replaceFragment(id, fragment, addToBackStack, fragment.getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_LOGIN, success means resultCode equals RESULT_OK.
        if (requestCode == AuthenUtils.REQUEST_LOGIN) {
            AuthenUtils.onLoginResult(resultCode == RESULT_OK);
        }
        // Every non-null attached fragment receives the result whatever the request code. An
        // exception thrown by any fragment ends the loop and is discarded.
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                List<Fragment> fragmentList = supportFragmentManager.getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Left and right padding equal the screen margin; e.g. a margin of 16 gives padding (16, 0,
     * 16, 0).
     */
    public void setScreenMarginForGridView(View v) {
        int screenMargin = DisplayUtils.getScreenMargin(this);
        v.setPadding(screenMargin, 0, screenMargin, 0);
    }

    /**
     * Same margin on the left, top and right; the bottom stays 0.
     */
    public void setScreenMarginForGridViewSearch(View v) {
        int screenMargin = DisplayUtils.getScreenMargin(this);
        v.setPadding(screenMargin, screenMargin, screenMargin, 0);
    }
}
