// Stand-in for Google Play services' Auth, which can't be had here. The sign-in intent has an
// action no app answers here; the host supplies the result, which succeeds only when its intent
// holds the ID token in the String extra "id_token".
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            // The client is ignored here; Play services builds this intent from the sign-in
            // options added to the client.
            return new Intent("com.google.android.gms.auth.api.STAND_IN_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String idToken = data == null ? null : data.getStringExtra("id_token");
            return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken));
        }
    }
}
