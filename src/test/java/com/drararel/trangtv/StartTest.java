/*
 * Checks the app's start on the local backend, from the launcher and splash to the main screen.
 * The Home and Trending tabs are checked down to their box rows, retry views and pull-to-refresh.
 * setUp restarts the backend from its seed, so the titles, counts and ids asserted here are the
 * seed's, and the backend's changes stay within one test. Some tests change backend state through
 * ApiClient directly, the way another user would, and then expect a refresh to show the change.
 * tearDown waits for pending calls and ends every activity the test opened.
 */
package com.drararel.trangtv;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.commons.adapters.HotChanelAdapter;
import com.drararel.trangtv.commons.adapters.MainAdapter;
import com.drararel.trangtv.commons.adapters.VideoHomeAdapter;
import com.drararel.trangtv.commons.adapters.VideoSingleAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.login.LoginActivity;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.channel.HomeChannelFragment;
import com.drararel.trangtv.screens.main.home.HomeFragment;
import com.drararel.trangtv.screens.main.topic.HomeTopicFragment;
import com.drararel.trangtv.screens.search.SearchFragment;
import com.drararel.trangtv.screens.splash.SplashActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, main screen, and the Home and Trending tabs on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application context, used for the launch intent, the session prefs and the connectivity
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestHost.closeActivities();
    }

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @Test
    public void launcherOpensMainWithHomeBoxes() {
        Activity splash = TestHost.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        // The splash must finish itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        // Robolectric only records the activity the splash starts, so the test opens it itself.
        MainActivity main = (MainActivity) TestHost.open(shadowOf(splash).getNextStartedActivity());
        SuperRecyclerView list = loadedList(main);

        // The seed's empty "Trực tiếp" box is dropped; the CHANNEL box is a strip of avatars.
        String[] titles = {"Nổi bật", "Video mới", null, "Bếp Nhà Mình"};
        // Expected first item title and item count for each box, in the same order as titles.
        String[] first = {"Hà Nội mùa thu - live acoustic", "Hà Nội mùa thu - live acoustic", "Nhạc Việt Today", "Bếp Nhà Mình - tập 1"};
        int[] counts = {3, 10, 4, 10};
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            RecyclerView items = row.findViewById(R.id.box_common_rv);
            View header = row.findViewById(R.id.layout_channel_infor);
            assertEquals(counts[i], items.getAdapter().getItemCount());
            // A null title marks the channel strip, which has no visible header, so its first item
            // is checked through the strip's own title view.
            if (titles[i] == null) {
                assertTrue(items.getAdapter() instanceof HotChanelAdapter);
                assertEquals(View.GONE, header.getVisibility());
                assertEquals(first[i], text(items.getChildAt(0), R.id.item_cate_title_tv));
            } else {
                assertTrue(items.getAdapter() instanceof VideoHomeAdapter);
                assertEquals(titles[i], text(row, R.id.item_channel_title_tv));
                assertEquals(first[i], text(items.getChildAt(0), R.id.item_video_title_tv));
            }
        }
    }

    @Test
    public void splashRefreshesExpiredSessionAndClearsRefusedOne() throws Exception {
        // Signing in through the API client directly yields a valid token pair from the backend,
        // with no login screen involved.
        AuthenData signedIn = ApiClient.getService().authorize(null, "facebook", "facebook", "fb-start")
                .execute().body().getResult();
        // Saving these tokens with an expiry of -60 makes getLoginStatus report REFRESH_TOKEN
        // rather than LOGGED_IN.
        saveExpired(signedIn.getAccessToken(), signedIn.getRefressToken());
        assertEquals(AuthenUtils.LoginStatus.REFRESH_TOKEN, AuthenUtils.getLoginStatus(app));

        // The splash must refresh the session and still open the main screen.
        assertOpensMain(TestHost.open(SplashActivity.class, null));
        assertEquals(AuthenUtils.LoginStatus.LOGGED_IN, AuthenUtils.getLoginStatus(app));
        // A successful refresh stores a new pair, so neither token may equal the old one.
        assertNotEquals(signedIn.getAccessToken(), UserPrefs.getAccessToken(app));
        assertNotEquals(signedIn.getRefressToken(), UserPrefs.getRefreshToken(app));

        // The old refresh token is used up: the backend refuses it with HTTP 401.
        saveExpired(signedIn.getAccessToken(), signedIn.getRefressToken());
        // When the refresh is refused, the splash clears the session and still goes on to the main
        // screen.
        assertOpensMain(TestHost.open(SplashActivity.class, null));
        assertEquals(AuthenUtils.LoginStatus.NOT_LOGGED_IN, AuthenUtils.getLoginStatus(app));
    }

    @Test
    public void mainScreenLoadsSettingsAndBottomItemsSwitchTabs() {
        MainActivity main = TestHost.open(MainActivity.class, null);
        // Settings are fetched asynchronously and saved under the "settings" key, so the test
        // waits for that key first.
        TestHost.waitUntil(() -> UserPrefs.getPrefs(main).contains("settings"));
        assertNotNull(UserPrefs.getSettings(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_menu).getVisibility());
        // Exactly one bottom item is selected, and it must match the fragment shown.
        assertTab(main, R.id.bottom_item_home, HomeFragment.class);

        main.findViewById(R.id.bottom_item_trending).performClick();
        assertTab(main, R.id.bottom_item_trending, HomeChannelFragment.class);
        main.findViewById(R.id.bottom_item_topic).performClick();
        assertTab(main, R.id.bottom_item_topic, HomeTopicFragment.class);
        main.findViewById(R.id.bottom_item_home).performClick();
        assertTab(main, R.id.bottom_item_home, HomeFragment.class);

        // Signed out, Me opens the login screen and the tab stays.
        main.findViewById(R.id.bottom_item_user).performClick();
        // Signed out, the Me tab starts LoginActivity for a result under REQUEST_LOGIN instead of
        // switching tabs.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(AuthenUtils.REQUEST_LOGIN, login.requestCode);
        assertTab(main, R.id.bottom_item_home, HomeFragment.class);
    }

    @Test
    public void homePullToRefreshReloadsAndSearchOpens() throws Exception {
        MainActivity main = TestHost.open(MainActivity.class, null);
        SuperRecyclerView list = loadedList(main);
        MainAdapter boxes = (MainAdapter) list.getAdapter();
        // Box 1 is the "Video mới" box; its first video's id and play count are read as strings.
        String id = boxes.getItem(1).getContents().get(0).getId();
        String plays = boxes.getItem(1).getContents().get(0).getmPlayTimes();

        // Someone else plays the newest video; a pull shows its new count.
        ApiClient.getService().getVideoStream(null, id).execute();
        // The test keeps reading the same adapter after the pull, so the reload has to update that
        // adapter in place.
        pull(list);
        TestHost.waitUntil(() -> !plays.equals(boxes.getItem(1).getContents().get(0).getmPlayTimes()));
        // For example, a count of "5" before the pull must read "6" after it.
        assertEquals(Integer.parseInt(plays) + 1, Integer.parseInt(boxes.getItem(1).getContents().get(0).getmPlayTimes()));

        Toolbar toolbar = current(main).getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        TestHost.waitUntil(() -> current(main) instanceof SearchFragment);
    }

    @Test
    public void trendingShowsChannelBoxesRefreshesAndHeaderOpensChannel() throws Exception {
        MainActivity main = TestHost.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_item_trending).performClick();
        SuperRecyclerView list = loadedList(main);
        // Trending shows four channel boxes from the seed.
        assertEquals(4, list.getAdapter().getItemCount());

        View row = row(list, 0);
        RecyclerView videos = row.findViewById(R.id.box_common_rv);
        assertEquals("Nhạc Việt Today", text(row, R.id.item_channel_title_tv));
        // The header reads "<videos> videos . <follows> follows" for the channel.
        assertEquals("3 videos . 1250 follows", text(row, R.id.item_channel_infor));
        // The avatar loads asynchronously, so the test waits until the image view has a drawable.
        TestHost.waitUntil(() -> ((ImageView) row.findViewById(R.id.item_user_iv)).getDrawable() != null);
        assertTrue(videos.getAdapter() instanceof VideoSingleAdapter);
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals("Hà Nội mùa thu - live acoustic", text(videos.getChildAt(0), R.id.item_video_title_tv));

        // Someone follows the channel; a pull shows the new count.
        String token = ApiClient.getService().authorize(null, "google", "google", "g-fan")
                .execute().body().getResult().getAccessToken();
        // Channel "1" is the one the header opens below; a new follower there raises its count
        // from 1250 to 1251.
        ApiClient.getService().postFollowUser("Bearer " + token, "1").execute();
        pull(list);
        // The row is looked up again on every pass because the pull may rebind it.
        TestHost.waitUntil(() -> "3 videos . 1251 follows".equals(text(row(list, 0), R.id.item_channel_infor)));

        // Tapping the header must open HomeAccountFragment with the channel's id as its "id"
        // argument.
        row(list, 0).findViewById(R.id.layout_channel_infor).performClick();
        TestHost.waitUntil(() -> current(main) instanceof HomeAccountFragment);
        assertEquals("1", current(main).getArguments().getString("id"));
    }

    @Test
    public void emptyOrFailedLoadShowsRetryAndRetryReloads() {
        // Offline, Home sends nothing and shows its empty state (the retry view with its text).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that connectivity can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = TestHost.open(MainActivity.class, null);
        View home = current(main).getView();
        assertRetry(home, true);

        shadowOf(cm).setActiveNetworkInfo(online);
        assertRetryReloads(main, home);

        // With the backend down, Trending's call fails: the retry view without the empty text.
        TestHost.stopBackend();
        // With the backend stopped, the Trending call fails instead of being skipped.
        main.findViewById(R.id.bottom_item_trending).performClick();
        TestHost.waitUntil(() -> current(main) instanceof HomeChannelFragment && current(main).getView() != null);
        View trending = current(main).getView();
        assertRetry(trending, false);
        // The failure must also show the server-error toast.
        assertEquals(app.getString(R.string.msg_server_err), ShadowToast.getTextOfLatestToast());

        // Brings back a backend in the seed's state, so the retry gets the four boxes again.
        TestHost.startBackend();
        assertRetryReloads(main, trending);
    }

    private void saveExpired(String access, String refresh) {
        // Stores a session for the given tokens named "Fan", with no avatar or cover, an empty
        // description and an expiry of -60.
        UserPrefs.saveSession(app, access, refresh, "Fan", null, null, "", -60L, 1);
    }

    private static void assertOpensMain(Activity splash) {
        // The splash decides asynchronously, so the test waits until it is finishing before
        // reading the activity it started.
        TestHost.waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertTab(MainActivity main, int selected, Class<? extends Fragment> shown) {
        TestHost.waitUntil(() -> shown.isInstance(current(main)));
        for (int id : new int[]{R.id.bottom_item_home, R.id.bottom_item_trending, R.id.bottom_item_topic, R.id.bottom_item_user}) {
            // For example, with Trending selected only bottom_item_trending is selected and the
            // other three are not.
            assertEquals(id == selected, main.findViewById(id).isSelected());
        }
    }

    private static void assertRetry(View screen, boolean empty) {
        // The retry view shows both when there is nothing to load and when the load failed; only
        // the empty case also shows the icon text.
        TestHost.waitUntil(() -> screen.findViewById(R.id.retry_view_ll).getVisibility() == View.VISIBLE);
        assertEquals(empty, screen.findViewById(R.id.retry_icon_tv).getVisibility() == View.VISIBLE);
    }

    private static void assertRetryReloads(MainActivity main, View screen) {
        // Retry must reload the same screen: the retry view goes away and the list shows four
        // boxes.
        screen.findViewById(R.id.retry_button).performClick();
        TestHost.waitUntil(() -> list(main).getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.retry_view_ll).getVisibility());
        assertEquals(View.VISIBLE, list(main).getRecyclerView().getVisibility());
        assertEquals(4, list(main).getAdapter().getItemCount());
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
    }

    private static SuperRecyclerView list(MainActivity main) {
        // Home and Trending both use this id for their box list.
        return current(main).getView().findViewById(R.id.box_top100_recycler_view);
    }

    private static SuperRecyclerView loadedList(MainActivity main) {
        // The fragment's view and the list adapter both appear only after looper turns, and the
        // adapter only once the answer arrives.
        TestHost.waitUntil(() -> current(main).getView() != null && list(main).getAdapter() != null);
        return list(main);
    }

    /** The box row at position, scrolled into view. */
    private static View row(SuperRecyclerView list, int position) {
        RecyclerView boxes = list.getRecyclerView();
        // Rows out of view have no view holder, so the list is scrolled first and then laid out on
        // the looper.
        boxes.scrollToPosition(position);
        TestHost.waitUntil(() -> boxes.findViewHolderForAdapterPosition(position) != null);
        return boxes.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What a pull-down gesture ends in: the SwipeRefreshLayout calls its refresh listener. */
    private static void pull(SuperRecyclerView list) throws Exception {
        // Reads the support library's private mListener field by reflection; a
        // NoSuchFieldException follows if that field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh())).onRefresh();
    }
}
