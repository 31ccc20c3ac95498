/*
 * Drives MainActivity through TestHost against a backend started before each test, covering the
 * topic tabs, a home box's paged list, token refresh after a rejected access token, a channel
 * page's follow button and an empty channel description. Each test opens the activity with
 * start(), then polls with TestHost.waitUntil, because data reaches the screen through network
 * calls. Helpers find views by id, by exact text or by row position in a RecyclerView. Some steps
 * change server state (a play, a follow) and then check that the screen shows the new counts, and
 * tests that push a screen pop it with back(). tearDown closes every activity TestHost opened.
 */
package com.drararel.trangtv.screens;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.commons.adapters.TabPagerAdapter;
import com.drararel.trangtv.commons.adapters.VideoOfCategoryAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.account.Infor.ChannelInforFragment;
import com.drararel.trangtv.screens.login.LoginActivity;
import com.drararel.trangtv.screens.main.MainActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelAndListsTest {
    /**
     * Set by start(); every helper reads it, so helpers may only run after start().
     */
    private MainActivity main;

    @After
    public void tearDown() {
        TestHost.closeActivities();
    }

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @Test
    public void topicTabShowsACategoryPerTabAndReloadsOnRetryAndRefresh() throws Exception {
        start();
        // Settings must have arrived before the backend stops: the tabs still show four categories
        // afterwards, while the first page's list request fails and shows its retry view.
        TestHost.waitUntil(() -> UserPrefs.getSettings(main) != null);
        TestHost.stopBackend();
        main.findViewById(R.id.bottom_item_topic).performClick();
        TabLayout tabs = waitForView(R.id.tab_layout_home_music);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Âm nhạc", tabs.getTabAt(0).getText().toString());
        assertEquals("Du lịch", tabs.getTabAt(3).getText().toString());

        ViewPager pager = main.findViewById(R.id.home_music_pager);
        // getItem(0) is the fragment for the first tab; its view holds both the retry panel and
        // the list.
        Fragment page = ((TabPagerAdapter) pager.getAdapter()).getItem(0);
        View retry = page.getView().findViewById(R.id.retry_view_ll);
        TestHost.waitUntil(() -> retry.getVisibility() == View.VISIBLE);

        TestHost.startBackend();
        page.getView().findViewById(R.id.retry_button).performClick();
        SuperRecyclerView list = page.getView().findViewById(R.id.child_bundle_recycler_view);
        // Three videos is the first category's list from the restarted backend, and a successful
        // load hides the retry view again.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(list.getAdapter() instanceof MyVideoAdapter);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Hà Nội mùa thu - live acoustic", rowText(list, 0, R.id.item_video_title_tv));
        assertEquals("15230 views", rowText(list, 0, R.id.item_video_num_view));

        // A play on the server, then the pull that SwipeRefreshLayout hands to its listener.
        play(null, "1");
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        // One play on the server raises the first row from 15230 to 15231 views, which shows that
        // onRefresh fetched the list again.
        TestHost.waitUntil(() -> "15231 views".equals(rowText(list, 0, R.id.item_video_num_view)));

        // Back on the tab later, the page is built again in the new pager.
        main.findViewById(R.id.bottom_item_home).performClick();
        TestHost.waitUntil(() -> main.findViewById(R.id.home_music_pager) == null);
        main.findViewById(R.id.bottom_item_topic).performClick();
        ViewPager again = waitForView(R.id.home_music_pager);
        // A different pager instance shows the tab was rebuilt rather than reused.
        assertNotSame(pager, again);
        // Searches inside the new pager, because the old page's views are no longer attached.
        TestHost.waitUntil(() -> {
            SuperRecyclerView shown = again.findViewById(R.id.child_bundle_recycler_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void homeBoxHeaderOpensItsListThatPagesUntilAShortPage() {
        start();
        // Row 1 of the home list is the "Video mới" box; tapping its header layout opens the
        // BundleFragment for that box.
        View row = homeRow(1);
        assertEquals("Video mới", ((TextView) row.findViewById(R.id.item_channel_title_tv)).getText().toString());
        row.findViewById(R.id.layout_channel_infor).performClick();

        SuperRecyclerView list = waitForView(R.id.bundle_recycler_view);
        // The first page holds 18 videos, shown by a VideoOfCategoryAdapter.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 18);
        assertTrue(list.getAdapter() instanceof VideoOfCategoryAdapter);
        Toolbar toolbar = main.getSupportFragmentManager().findFragmentByTag("BundleFragment").getView().findViewById(R.id.toolbar);
        assertEquals("Video mới", toolbar.getTitle().toString());

        // The seed has 31 videos: a full page, then 13 that end the paging.
        RecyclerView recycler = list.getRecyclerView();
        // Scrolling to the last of the 18 makes the list ask for the next page; 18 + 13 = 31 once
        // it arrives.
        recycler.scrollToPosition(17);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 31);
        recycler.scrollToPosition(30);
        TestHost.waitUntil(() -> recycler.findViewHolderForAdapterPosition(30) != null);
        // Scrolling at the end no longer asks for a page (no "more" spinner).
        recycler.scrollBy(0, -50);
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());

        // Pops the BundleFragment so the activity is back on the home screen.
        back("BundleFragment");
    }

    @Test
    public void rejectedTokenIsRefreshedAndTheListReloaded() throws Exception {
        // Signing in and then playing video 4 as that user gives the history exactly one entry.
        AuthenData session = TestHost.signIn("channel-test");
        play("Bearer " + session.getAccessToken(), "4");
        // Saves a rejected access token with the valid refresh token, so the first history request
        // can only succeed after a refresh.
        saveSession("expired", session.getRefressToken());
        start();
        openHistory();
        SuperRecyclerView list = waitForView(R.id.bundle_recycler_view);
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Khi sếp đi vắng", rowText(list, 0, R.id.item_video_title_tv));
        // The saved access token was replaced by the refreshed one, and the user is still signed
        // in.
        assertNotEquals("expired", UserPrefs.getAccessToken(main));
        assertTrue(UserPrefs.isLoggedIn(main));

        // A refresh token the server no longer knows ends the session and asks for a login.
        back("BundleFragment");
        saveSession("expired", session.getRefressToken());
        openHistory();
        // Polls, because sign-out happens only after the failed refresh call returns.
        TestHost.waitUntil(() -> !UserPrefs.isLoggedIn(main));
        assertEquals(main.getString(R.string.msg_login_required),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void channelAvatarOpensTheChannelPageWhoseFollowTogglesThroughTheServer() {
        start();
        // Row 2 holds a horizontal strip of channel avatars; its first item opens that channel's
        // page.
        RecyclerView strip = (RecyclerView) homeRow(2).findViewById(R.id.box_common_rv);
        TestHost.waitUntil(() -> strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();

        TextView name = waitForView(R.id.channel_name);
        // The name view exists before the channel data arrives, so the test waits for it to hold
        // text.
        TestHost.waitUntil(() -> name.length() > 0);
        TextView followers = main.findViewById(R.id.channel_num_follower);
        TextView follow = main.findViewById(R.id.channel_btn_follow);
        assertEquals("Nhạc Việt Today", name.getText().toString());
        assertEquals("1250 followers", followers.getText().toString());
        assertEquals("Follow", follow.getText().toString());

        TabLayout tabs = main.findViewById(R.id.tab_layout_home_account);
        assertEquals("Videos", tabs.getTabAt(0).getText().toString());
        assertEquals("Info", tabs.getTabAt(1).getText().toString());
        ViewPager pager = main.findViewById(R.id.home_account_pager);
        SuperRecyclerView videos = pager.findViewById(R.id.child_bundle_recycler_view);
        TestHost.waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        assertEquals("Hà Nội mùa thu - live acoustic", rowText(videos, 0, R.id.item_video_title_tv));
        // Selecting the Info tab shows the description view inside the same pager.
        tabs.getTabAt(1).select();
        TextView info = pager.findViewById(R.id.channel_description);
        assertEquals("Music videos and live sessions.", info.getText().toString());

        // While signed out, follow starts LoginActivity for a result with REQUEST_LOGIN instead of
        // calling the server.
        follow.performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(AuthenUtils.REQUEST_LOGIN, login.requestCode);

        TestHost.signIn("channel-test");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once it has run
        follow.performClick();
        // A follow raises 1250 to 1251 and an unfollow returns it to 1250, each after the button's
        // text changes.
        TestHost.waitUntil(() -> "Unfollow".equals(follow.getText().toString()));
        assertEquals("1251 followers", followers.getText().toString());
        follow.performClick();
        TestHost.waitUntil(() -> "Follow".equals(follow.getText().toString()));
        assertEquals("1250 followers", followers.getText().toString());

        back("HomeAccountFragment");
    }

    @Test
    public void channelInfoWithoutDescriptionSaysItIsBeingUpdated() {
        start();
        // An empty description is passed straight in as the fragment's argument.
        main.showCommonFragment(ChannelInforFragment.newInstance(""));
        TextView info = waitForView(R.id.channel_description);
        assertEquals(main.getString(R.string.data_updating), info.getText().toString());
    }

    /**
     * Opens MainActivity with no intent; each test calls this before using main.
     */
    private void start() {
        main = TestHost.open(MainActivity.class, null);
    }

    /**
     * Polls because fragments add their views on later looper passes; the generic return lets
     * callers assign the view to any View subtype without a cast.
     */
    private <V extends View> V waitForView(int id) {
        TestHost.waitUntil(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /**
     * Scrolls the home list so that the row is bound, since findViewHolderForAdapterPosition
     * returns null for a row that is not laid out.
     */
    private View homeRow(int position) {
        SuperRecyclerView home = main.findViewById(R.id.box_top100_recycler_view);
        TestHost.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > position);
        home.getRecyclerView().scrollToPosition(position);
        TestHost.waitUntil(() -> home.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return home.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the user tab and taps the histories entry in its navigation view.
     */
    private void openHistory() {
        main.findViewById(R.id.bottom_item_user).performClick();
        View nav = waitForView(R.id.nvView);
        TestHost.waitUntil(() -> findText(nav, main.getString(R.string.user_view_histories)) != null);
        View item = findText(nav, main.getString(R.string.user_view_histories));
        // The matching TextView may not take clicks itself, so the loop climbs to the first
        // clickable ancestor.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; returns the first
     * match or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // With the instanceof check in the loop condition, a view that is not a ViewGroup runs the
        // loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the back arrow of the screen's toolbar and waits until the screen is gone. */
    private void back(String screen) {
        Toolbar toolbar = main.getSupportFragmentManager().findFragmentByTag(screen).getView().findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, the navigation arrow among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The screen counts as gone once the fragment manager no longer finds its tag.
        TestHost.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(screen) == null);
    }

    /**
     * Waits until the row at that adapter position is laid out, then reads the text of the view
     * with the given id.
     */
    private static String rowText(SuperRecyclerView list, int position, int id) {
        TestHost.waitUntil(() -> list.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        View row = list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes the given tokens as the saved session, with fixed profile fields and user id 1001, so
     * a test can plant a chosen access token.
     */
    private void saveSession(String accessToken, String refreshToken) {
        UserPrefs.saveSession(RuntimeEnvironment.getApplication(), accessToken, refreshToken,
                "Facebook user", null, null, "", 3600L, 1001);
    }

    /**
     * Requests a video's stream synchronously; the tests rely on this counting as a play and, when
     * an authorization header is sent, adding the video to that user's history.
     */
    private static void play(String authorization, String videoId) throws Exception {
        ApiClient.getService().getVideoStream(authorization, videoId).execute();
    }
}
