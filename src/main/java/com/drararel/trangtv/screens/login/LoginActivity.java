/*
 * Runs the login screen: it signs the user in through Facebook or Google, exchanges the resulting
 * token with the app's server, and on success stores the session and closes with RESULT_OK.
 * initView has to run first, because it creates the Facebook callback manager and the Google
 * client that the click handlers and onActivityResult use. Both providers report back through
 * onActivityResult, which hands a Google result to authenticateGoogle and offers every result to
 * the Facebook callback manager. The screen also fetches a captcha image keyed by a per-instance
 * session id, and it shows or hides a clear icon beside each text field as the field fills or
 * empties.
 */
package com.drararel.trangtv.screens.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;
import com.drararel.trangtv.commons.utils.StringUtils;

import java.util.Arrays;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts both as the LoginView handed to its presenter and as the failure listener for the
 * auto-managed Google client.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements GoogleApiClient.OnConnectionFailedListener, LoginView {

    @Bind(R.id.login_phone_et)
    EditText mPhoneEt;

    @Bind(R.id.login_password_et)
    EditText mPasswordEt;

    @Bind(R.id.login_clear_phone_number_iv)
    ImageView mClearPhoneIv;

    @Bind(R.id.login_clear_pass_iv)
    ImageView mClearPassIv;

    @Bind(R.id.captcha_et)
    EditText mCaptchaEt;

    @Bind(R.id.captcha_iv)
    ImageView mCaptchaIv;

    @Bind(R.id.captcha_layout)
    View mCaptchaLayout;

    @Bind(R.id.break_line_captcha)
    View mBreakLineCaptcha;

    @Bind(R.id.captcha_clear_iv)
    ImageView mClearCaptchaIv;

    /**
     * Created in initView. onActivityResult dereferences it for every request code, so it has to
     * exist before any result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Built with enableAutoManage, so it connects and disconnects along with this activity.
     * loginGoogleClicked reads it to build the sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Fixed for the life of this instance, so every captcha request from the same screen carries
     * the same bearer value, while a recreated activity gets a new one.
     */
    private UUID sessionId = UUID.randomUUID();

    /**
     * Set in onAuthSuccess just before the activity finishes.
     */
    private AuthenData authenData;

    @Override
    public LoginPresenter createPresenter() {
        // Passes this activity as the view, which links the presenter back to the screen.
        return new LoginPresenterImpl(this);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        // The callback registered next fires only when onActivityResult forwards Facebook's result
        // through this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Passing true makes the first server attempt show the loading dialog and allows
                // one automatic retry.
                authenticateFacebook(loginResult.getAccessToken().getToken(), true);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // On an authorization error with a cached token, the code logs out, which clears
                // that token so the next tap starts from no session.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });

        // Configure sign-in to request the user's ID token and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .build();
// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    @OnClick(R.id.login_root_layout)
    public void rootLayoutClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.login_faccebook_button)
    public void loginFacebookClicked() {
        // With no network the tap does nothing, and no message is shown.
        if (NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
        }
    }

    @OnClick(R.id.login_google_button)
    public void loginGoogleClicked() {
        if (NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // 9001 is the request code that onActivityResult checks to recognise the Google
            // result, so the two values must change together.
            startActivityForResult(signInIntent, 9001);
        }
    }

    @OnClick(R.id.captcha_refresh_iv)
    void retryGetCaptcha() {
        // This refresh tap is loadCaptcha's only caller in this class.
        loadCaptcha();
    }

    @OnClick(R.id.login_clear_phone_number_iv)
    void clearPhoneNumber() {
        // Setting empty text fires onPhoneTextChanged, which then hides this clear icon.
        mPhoneEt.setText("");
    }

    @OnClick(R.id.login_clear_pass_iv)
    void clearPass() {
        mPasswordEt.setText("");
    }

    @OnClick(R.id.captcha_clear_iv)
    void clearCaptcha() {
        mCaptchaEt.setText("");
    }

    /**
     * Stores the server's tokens and profile through UserPrefs, then ends the screen with
     * RESULT_OK so the activity that started it can tell that a login happened.
     */
    private void onAuthSuccess(AuthenData authenData) {
        this.authenData  = authenData;
        UserPrefs.saveSession(this, authenData.getAccessToken(),
                authenData.getRefressToken(),
                authenData.getFullname(),
                authenData.getAvatar(),
                authenData.getCover(),
                authenData.getDescription(),
                authenData.getExpiredTime(),
                authenData.getUserId()
        );
        DialogUtils.hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    private void loadCaptcha() {
        // The header is "Bearer " followed by the 36-character text of sessionId, which ties the
        // captcha to this screen's session.
        ApiClient.getService().getCaptcha("Bearer "+ sessionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Error responses carry no body
                if (response.body() == null) {
                    showToast(R.string.msg_get_captcha_error);
                    return;
                }
                // decodeStream returns null for bytes it cannot decode, which leaves the image
                // view empty instead of raising an error.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                mCaptchaIv.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showToast(R.string.msg_get_captcha_error);
            }
        });
    }

    /**
     * Looks up the string resource and shows it briefly. The String overload below shows server
     * text exactly as given.
     */
    private void showToast(int messageIds) {
        Toast.makeText(this,
                getResources().getString(messageIds),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showToast(String message) {
        Toast.makeText(this,
                message,
                Toast.LENGTH_SHORT
        ).show();
    }

    @OnTextChanged(R.id.login_phone_et)
    public void onPhoneTextChanged() {
        // The clear icon shows only while the field holds text: typing one digit shows it, and
        // deleting the last character hides it again.
        if (StringUtils.isEmpty(mPhoneEt.getText().toString())) {
            mClearPhoneIv.setVisibility(View.GONE);
        } else {
            mClearPhoneIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.login_password_et)
    public void onPassTextChanged() {
        if (StringUtils.isEmpty(mPasswordEt.getText().toString())) {
            mClearPassIv.setVisibility(View.GONE);
        } else {
            mClearPassIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.captcha_et)
    public void onCaptchaTextChanged() {
        if (StringUtils.isEmpty(mCaptchaEt.getText().toString())) {
            mClearCaptchaIv.setVisibility(View.GONE);
        } else {
            mClearCaptchaIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyboard();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A Google result is matched by the 9001 code set in loginGoogleClicked. A failed or
        // cancelled sign-in falls through with nothing done.
        if (requestCode == 9001) { //Google
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Signed in successfully, authenticate with the server
                GoogleSignInAccount acct = result.getSignInAccount();
                authenticateGoogle(acct.getIdToken(), true);
            }
        }

        // Every result is also offered to the Facebook SDK, which invokes the callback registered
        // in initView when the result belongs to it.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {

        }

    }

    /**
     * Exchanges a Facebook token for a server session and retries once. Trace: the first call,
     * with isShowRetry true, shows the loading dialog. If the server reports an error, the method
     * calls itself with false and reuses the dialog that is already open. A second error shows the
     * server's description and hides the dialog, while success on either attempt goes to
     * onAuthSuccess.
     */
    private void authenticateFacebook(final String accessToken, final boolean isShowRetry) {
        if (isShowRetry) {
            DialogUtils.showLoading(this);
        }
        ApiClient.getService().authorize(null, "facebook", "facebook", accessToken).enqueue(new ApiCallback<AuthenData>() {
            @Override
            public void onError(String code, String des) {
                if (isShowRetry) {
                    authenticateFacebook(accessToken, false);
                } else {
                    showToast(des);
                    DialogUtils.hideLoading();
                }
            }

            @Override
            public void onSuccess(AuthenData authenData) {
                DialogUtils.hideLoading();
                onAuthSuccess(authenData);
            }
        });
    }

    /**
     * Follows the same one-retry flow as authenticateFacebook, but sends the Google ID token and
     * the google provider values.
     */
    private void authenticateGoogle(final String accessToken, final boolean isShowRetry) {
        if (isShowRetry) {
            DialogUtils.showLoading(this);
        }
        ApiClient.getService().authorize(null, "google", "google", accessToken).enqueue(new ApiCallback<AuthenData>() {
            @Override
            public void onError(String code, String des) {
                if (isShowRetry) {
                    authenticateGoogle(accessToken, false);
                } else {
                    showToast(des);
                    DialogUtils.hideLoading();
                }
            }

            @Override
            public void onSuccess(AuthenData authenData) {
                DialogUtils.hideLoading();
                onAuthSuccess(authenData);
            }
        });
    }

}
