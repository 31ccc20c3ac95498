/*
 * Wires the login screen's layout views into a LoginActivity through ButterKnife's binder
 * interface. bind looks up each view by id in the source, stores it in the activity's
 * package-visible field, and attaches listeners that forward text edits and clicks to the
 * activity's handler methods. unbind later clears the stored fields. The id, field and method
 * pairs here mirror the @Bind, @OnClick and @OnTextChanged annotations on LoginActivity, so a
 * renamed id or handler has to change in both places.
 */
package com.drararel.trangtv.screens.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

/**
 * T is bounded by LoginActivity so the fields and handlers below can be reached directly on target
 * without casts.
 */
public class LoginActivity$$ViewBinder<T extends com.drararel.trangtv.screens.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each block reassigns it before using
    // it.
    View view;
    // The description string only feeds the error ButterKnife raises when the id is missing from
    // the layout, so a view listed here has to exist or binding fails.
    view = finder.findRequiredView(source, R.id.login_phone_et, "field 'mPhoneEt' and method 'onPhoneTextChanged'");
    target.mPhoneEt = finder.castView(view, R.id.login_phone_et, "field 'mPhoneEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_et, "field 'mPasswordEt' and method 'onPassTextChanged'");
    target.mPasswordEt = finder.castView(view, R.id.login_password_et, "field 'mPasswordEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt' and method 'onCaptchaTextChanged'");
    target.mCaptchaEt = finder.castView(view, R.id.captcha_et, "field 'mCaptchaEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCaptchaTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // The captcha image, its container and the divider line are bound as fields only, with no
    // listener attached.
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'mCaptchaIv'");
    target.mCaptchaIv = finder.castView(view, R.id.captcha_iv, "field 'mCaptchaIv'");
    view = finder.findRequiredView(source, R.id.captcha_layout, "field 'mCaptchaLayout'");
    // Plain View fields need no cast, so the found view is stored as it is.
    target.mCaptchaLayout = view;
    view = finder.findRequiredView(source, R.id.break_line_captcha, "field 'mBreakLineCaptcha'");
    target.mBreakLineCaptcha = view;
    view = finder.findRequiredView(source, R.id.login_clear_phone_number_iv, "field 'mClearPhoneIv' and method 'clearPhoneNumber'");
    target.mClearPhoneIv = finder.castView(view, R.id.login_clear_phone_number_iv, "field 'mClearPhoneIv'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearPhoneNumber();
        }
      });
    view = finder.findRequiredView(source, R.id.login_clear_pass_iv, "field 'mClearPassIv' and method 'clearPass'");
    target.mClearPassIv = finder.castView(view, R.id.login_clear_pass_iv, "field 'mClearPassIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearPass();
        }
      });
    view = finder.findRequiredView(source, R.id.captcha_clear_iv, "field 'mClearCaptchaIv' and method 'clearCaptcha'");
    target.mClearCaptchaIv = finder.castView(view, R.id.captcha_clear_iv, "field 'mClearCaptchaIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearCaptcha();
        }
      });
    // The root layout, the two social buttons and the refresh icon are bound only to methods, so
    // there is no field to assign and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.login_root_layout, "method 'rootLayoutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rootLayoutClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.login_faccebook_button, "method 'loginFacebookClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginFacebookClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.login_google_button, "method 'loginGoogleClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginGoogleClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.captcha_refresh_iv, "method 'retryGetCaptcha'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryGetCaptcha();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the nine view fields are nulled. The watchers and click listeners stay on the views and
    // still hold the target through their closures, so they go away only with the views.
    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.mCaptchaEt = null;
    target.mCaptchaIv = null;
    target.mCaptchaLayout = null;
    target.mBreakLineCaptcha = null;
    target.mClearPhoneIv = null;
    target.mClearPassIv = null;
    target.mClearCaptchaIv = null;
  }
}
