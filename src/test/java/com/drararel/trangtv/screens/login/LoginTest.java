/*
 * Drives sign-in from the app's start under Robolectric, with each test starting the backend and
 * the main activity. A test taps a view that needs a login, takes the LoginActivity that main
 * started for REQUEST_LOGIN, answers the provider prompt through TestHost.signIn, and hands the
 * screen's result back to main with receiveResult. Each tap runs the main looper to idle, while
 * work on other threads is awaited with TestHost.waitUntil. UserPrefs read through main shows
 * whether a sign-in stuck, and tearDown closes every activity so the next test starts fresh.
 */
package com.drararel.trangtv.screens.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.comment.action.LikeCommentClickListener;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;
import com.drararel.trangtv.screens.main.user.HomeUserFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static com.drararel.trangtv.TestHost.FACEBOOK;
import static com.drararel.trangtv.TestHost.GOOGLE;
import static com.drararel.trangtv.TestHost.find;
import static com.drararel.trangtv.TestHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the start of the app, on the stand-in backend and the Facebook/Google stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Main screen from setUp; every login request is read from, and answered through, its shadow.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // Closes the activities TestHost opened so that none carries into the next test.
        TestHost.closeActivities();
    }

    @Before
    public void setUp() {
        // The backend comes up first; startApp then launches the main activity kept in main.
        TestHost.startBackend();
        main = (MainActivity) TestHost.startApp();
    }

    @Test
    public void userTabSignsInWithFacebook() {
        // The started-for-result record is kept because its intent is needed later to return the
        // login result to main.
        IntentForResult login = openLogin(R.id.bottom_item_user);
        LoginActivity screen = TestHost.open(LoginActivity.class, login.intent);
        // Answers the Facebook prompt with RESULT_OK and an access_token extra; the screen then
        // signs in on the backend and finishes.
        signIn(screen, R.id.login_faccebook_button, FACEBOOK, Activity.RESULT_OK, "access_token", "fb-1");
        TestHost.waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The backend names the user after the provider and the id it assigned, so the expected
        // name is built from the stored id.
        assertEquals("Facebook user " + UserPrefs.getUserId(main), UserPrefs.getFullName(main));
        assertTrue(UserPrefs.isLoggedIn(main));

        // The login result must be delivered by hand; only after it does tapping the User tab show
        // HomeUserFragment instead of asking for a login again.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        tap(main.findViewById(R.id.bottom_item_user));
        // Bottom-tab fragments are tagged with the tab's view id written as a string.
        Fragment user = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.bottom_item_user));
        assertTrue(user instanceof HomeUserFragment && user.isVisible());
    }

    @Test
    public void googleButtonSignsInWithTheIdToken() {
        LoginActivity screen = loginScreen();
        // Google answers with an id_token extra, where Facebook gives access_token.
        signIn(screen, R.id.login_google_button, GOOGLE, Activity.RESULT_OK, "id_token", "g-1");
        TestHost.waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Google user " + UserPrefs.getUserId(main), UserPrefs.getFullName(main));
    }

    @Test
    public void failedOrCancelledSignInsLeaveTheUserSignedOut() {
        IntentForResult login = openLogin(R.id.bottom_item_user);
        LoginActivity screen = TestHost.open(LoginActivity.class, login.intent);
        // Four failures in turn, a cancelled prompt and an OK result with no token for each
        // provider; afterwards no dialog may have appeared, the screen stays open and nothing is
        // stored.
        signIn(screen, R.id.login_google_button, GOOGLE, Activity.RESULT_CANCELED, null, null);
        signIn(screen, R.id.login_google_button, GOOGLE, Activity.RESULT_OK, null, null);
        signIn(screen, R.id.login_faccebook_button, FACEBOOK, Activity.RESULT_CANCELED, null, null);
        signIn(screen, R.id.login_faccebook_button, FACEBOOK, Activity.RESULT_OK, null, null);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing() || UserPrefs.isLoggedIn(main));

        // Once the cancel reaches main, the User tab must ask for a login again, which openLogin
        // asserts.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        openLogin(R.id.bottom_item_user);
    }

    @Test
    public void captchaRefreshShowsTheServersImage() {
        LoginActivity screen = loginScreen();
        // The wait passes only once the image view holds a BitmapDrawable with a decoded bitmap
        // from the server.
        tap(screen.findViewById(R.id.captcha_refresh_iv));
        TestHost.waitUntil(() -> screen.mCaptchaIv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) screen.mCaptchaIv.getDrawable()).getBitmap() != null);

        // With the backend down, the same tap must show the captcha error toast instead.
        TestHost.stopBackend();
        tap(screen.findViewById(R.id.captcha_refresh_iv));
        String error = screen.getString(R.string.msg_get_captcha_error);
        TestHost.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearIconsShowWithTextAndTappingOutsideHidesTheKeyboard() {
        LoginActivity screen = loginScreen();
        int[][] fields = {{R.id.login_phone_et, R.id.login_clear_phone_number_iv},
                {R.id.login_password_et, R.id.login_clear_pass_iv}, {R.id.captcha_et, R.id.captcha_clear_iv}};
        for (int[] field : fields) {
            EditText text = screen.findViewById(field[0]);
            View clear = screen.findViewById(field[1]);
            assertEquals(View.GONE, clear.getVisibility());
            text.setText("12");
            assertEquals(View.VISIBLE, clear.getVisibility());
            tap(clear);
            assertEquals("", text.getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
        }

        EditText phone = screen.findViewById(R.id.login_phone_et);
        shadowOf(screen).setCurrentFocus(phone);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(phone, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        tap(screen.findViewById(R.id.login_root_layout));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void serverErrorRetriesOnceSilentlyThenShowsTheServersMessage() throws Exception {
        LoginActivity screen = loginScreen();
        // Count taken before the attempt, so only toasts from this sign-in are compared.
        int toasts = ShadowToast.shownToastCount();
        TestHost.stopBackend();
        AtomicInteger calls = new AtomicInteger();
        // A server of the test's own on TestHost.PORT answers every authorize call with code 500
        // inside the JSON body under HTTP 200, numbering its message by call: the first reply says
        // Busy 1, the second Busy 2.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TestHost.PORT), 0);
        server.createContext("/v1/auth/authorize", ex -> {
            byte[] body = ("{\"code\":\"500\",\"message\":\"Busy " + calls.incrementAndGet() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            signIn(screen, R.id.login_faccebook_button, FACEBOOK, Activity.RESULT_OK, "access_token", "fb-1");
            // Waits for the first new toast only; the asserts below then show which call produced
            // it.
            TestHost.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Stopped in finally so a timed-out wait cannot leave the port bound for later tests.
            server.stop(0);
        }
        // Two calls but one toast carrying Busy 2: the first 500 was retried without a message,
        // the second was shown, the latest dialog is no longer showing and the user stays signed
        // out.
        assertEquals(2, calls.get());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Busy 2", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing() || UserPrefs.isLoggedIn(main));
    }

    @Test
    public void commentLikeAskedWhileSignedOutRunsAfterTheLogin() {
        // Every data source gets media info, which the shadow MediaPlayer requires before it
        // accepts one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Waits for Home's content to load, then opens its first item so that the comments and
        // their like box appear.
        TestHost.waitUntil(() -> find(main.getWindow().getDecorView(), ContentClickListener.class) != null);
        tap(find(main.getWindow().getDecorView(), ContentClickListener.class));
        TestHost.waitUntil(() -> likeBox() != null);
        String likes = likeBox().getText().toString();

        // A like tap while signed out asks for a login; cancelling it must leave the box unchecked
        // and the count as it was.
        IntentForResult cancelled = openLogin(likeBox());
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(likeBox().isChecked());
        assertEquals(likes, likeBox().getText().toString());

        IntentForResult login = openLogin(likeBox());
        LoginActivity screen = TestHost.open(LoginActivity.class, login.intent);
        signIn(screen, R.id.login_faccebook_button, FACEBOOK, Activity.RESULT_OK, "access_token", "fb-1");
        TestHost.waitUntil(screen::isFinishing);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        // After a real login the pending like runs: a count of 3, say, must become 4 with the box
        // checked.
        String liked = String.valueOf(Integer.parseInt(likes) + 1);
        TestHost.waitUntil(() -> likeBox().isChecked() && liked.equals(likeBox().getText().toString()));
    }

    private LoginActivity loginScreen() {
        return TestHost.open(LoginActivity.class, openLogin(R.id.bottom_item_user).intent);
    }

    private IntentForResult openLogin(int viewId) {
        return openLogin(main.findViewById(viewId));
    }

    /** Taps a view of the main screen that asks for a login; LoginActivity opens for REQUEST_LOGIN. */
    private IntentForResult openLogin(View view) {
        // Taps, then takes the next activity main started for result, failing unless it is
        // LoginActivity with REQUEST_LOGIN.
        tap(view);
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AuthenUtils.REQUEST_LOGIN, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        return login;
    }

    /**
     * Looks up the like checkbox through TestHost.find with LikeCommentClickListener; it is null
     * until the comments have loaded, which the tests wait for.
     */
    private CheckBox likeBox() {
        return (CheckBox) find(main.getWindow().getDecorView(), LikeCommentClickListener.class);
    }

    private static void tap(View view) {
        // Runs the main looper to idle after the click so posted work and shown dialogs are in
        // place before the caller checks.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; results from other threads are awaited with
        // TestHost.waitUntil instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
