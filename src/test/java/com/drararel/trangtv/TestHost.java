/*
 * Ties the tests to the host: one backend server at a time on PORT, built from the seed file, and
 * the activities a test opened. The open methods record every activity controller they create, and
 * closeActivities ends them all in tearDown. closeActivities first waits until the app's OkHttp
 * client has no running calls, then idles the main looper. waitUntil is the one way tests let time
 * pass: it idles the main looper and polls a condition. The sign-in helpers store a backend
 * session the way the login screen does, or answer the provider's sign-in request for it.
 */
package com.drararel.trangtv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.screens.login.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the stand-in backend at the app's api_base_url, and a main looper
 * that runs until the answers the app waits for have arrived.
 */
public final class TestHost {
    /**
     * The port the backend listens on, which must match the app's api_base_url.
     */
    public static final int PORT = 8089;
    /** The requests the Facebook and Google stand-ins start for their sign-in results. */
    public static final int FACEBOOK = 64206, GOOGLE = 9001;

    /**
     * At most one server at a time; null after stopBackend.
     */
    private static BackendServer backend;
    /**
     * Every controller created through open, kept so that closeActivities can end them all.
     */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** A fresh backend, with the state of the seed file. */
    public static void startBackend() {
        // The running server is stopped first, which frees the port and throws away whatever the
        // last test changed.
        if (backend != null) {
            backend.stop();
        }
        // Resolved against the working directory, so tests must run from the project root.
        backend = BackendServer.start(PORT, new File("stubs/backend/seed.json"));
        // ButterKnife turns clicks back on from a task on the main looper, which a test that ended
        // right after a click left behind.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Stops the backend, so that calls fail until the next startBackend. */
    public static void stopBackend() {
        // Calling this twice without a startBackend in between throws, since backend is then null.
        backend.stop();
        backend = null;
    }

    /** Starts the activity through its whole start, as Android does; closeActivities ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through its whole lifecycle start, up to resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Starts the activity an intent names, as Android does. */
    public static Activity open(Intent intent) {
        try {
            // Only explicit intents work here, because the class is taken from the intent's
            // component name.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its manifest's launcher activity and returns the screen it opens next. */
    public static Activity startApp() {
        Context app = RuntimeEnvironment.getApplication();
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Robolectric only records the intent the launcher starts, so the screen it names is
        // opened here.
        return open(shadowOf(launcher).getNextStartedActivity());
    }

    /** Ends the activities a test opened, so that none of their windows outlives the test. */
    public static void closeActivities() {
        // Answers still on their way would otherwise reach the next test's main looper.
        OkHttpClient client = (OkHttpClient) ReflectionHelpers.<Retrofit>getField(
                Proxy.getInvocationHandler(ApiClient.getService()), "this$0").callFactory();
        // Waits until no calls are running, so every answer has been handed to the main looper.
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Delivers those answers while the activities are still alive.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : activities) {
            // Ends each activity in the reverse order of its start.
            controller.pause().stop().destroy();
        }
        // Cleared so that a later closeActivities does not end the same activities again.
        activities.clear();
    }

    /** Signs in on the backend with a Facebook token and saves the session, as LoginActivity does. */
    public static AuthenData signIn(String facebookToken) {
        try {
            // Runs synchronously on the test thread; an IOException becomes a test failure.
            AuthenData d = ApiClient.getService().authorize(null, "facebook", "facebook", facebookToken)
                    .execute().body().getResult();
            UserPrefs.saveSession(RuntimeEnvironment.getApplication(), d.getAccessToken(), d.getRefressToken(),
                    d.getFullname(), d.getAvatar(), d.getCover(), d.getDescription(), d.getExpiredTime(), d.getUserId());
            return d;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a sign-in button and answers the request it starts as the provider's app would. */
    public static void signIn(LoginActivity screen, int button, int request, int result, String extra, String token) {
        screen.findViewById(button).performClick();
        // The click may post its work, so the looper runs before the started request is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        // The button must have started the given request code.
        assertEquals(request, signIn.requestCode);
        // A null extra sends the result with no data; otherwise the token goes in an intent under
        // that extra name.
        shadowOf(screen).receiveResult(signIn.intent, result, extra == null ? null : new Intent().putExtra(extra, token));
    }

    /** The first view under this one whose click listener is of the class, or null. */
    public static View find(View view, Class<?> listenerType) {
        // Checks this view first, then its children depth-first in child order, so the shallowest,
        // first match wins.
        if (listenerType.isInstance(shadowOf(view).getOnClickListener())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), listenerType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the frames of the floating panel's animations: the host draws it, which moves them on. */
    public static void animate(Activity activity) {
        // A 1×1 bitmap is enough: drawing only drives the animations, and no pixels are checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty frames of 17 ms each move the looper clock on by 680 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            activity.findViewById(R.id.container_draggable).draw(canvas);
        }
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is twenty seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Each pass runs whatever has been posted, including answers that OkHttp threads
                // handed to the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                // Leaves background threads time to finish a call and post its answer.
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged, so both the timeout message and failed asserts inside the
            // condition keep their text; any other exception from the condition is wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
