/*
 * Plays videos from the home list in the draggable floating player and checks the detail screen,
 * the MediaPlayer and the panel's states. A create listener collects every MediaPlayer the app
 * makes into players, and the newest one is treated as the current player. stream(id) registers a
 * one-minute clip for the server's media URL so the shadow player can start it, and it must be
 * called before the tap that opens the video. Tests then move the panel with back presses,
 * synthetic drags, rotations and a simulated keyboard, and check DraggablePanel's singleton, its
 * visibility and the player's state. Login, like and follow steps check that the screen changes
 * only after the server answers.
 */
package com.drararel.trangtv.screens.floatplay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.login.LoginActivity;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;
import com.github.thirdparty.DraggablePanel;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Every MediaPlayer created during the test, in creation order; lastPlayer() reads the newest
     * one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestHost.startBackend();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Idles the main looper so pending panel and fragment work runs before teardown.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    @Test
    public void openVideoShowsItsDetailAndPlaysTheServersStream() {
        // Registered before the tap, since the player may prepare as soon as the detail screen
        // opens.
        String url = stream("100");
        tapVideo("Bếp Nhà Mình - tập 1");
        waitPlaying(url);

        assertTrue(DraggablePanel.getInstance().isMaximized());
        assertEquals("Bếp Nhà Mình - tập 1", text(R.id.fragment_video_detail_tvTitle));
        assertEquals("1237 views", text(R.id.video_detail_number_of_view));
        assertEquals("Bếp Nhà Mình", text(R.id.fragment_video_detail_owner_name_tv));
        assertEquals("2410 followers", text(R.id.fragment_video_detail_owner_num_followers));
        assertEquals("Follow", text(R.id.fragment_video_detail_btn_follow));
        // The thumb checkbox shows the like count as its text and starts unchecked.
        assertEquals("21", text(R.id.video_detail_thumb_up_down));
        assertFalse(((CheckBox) view(R.id.video_detail_thumb_up_down)).isChecked());
        RecyclerView related = (RecyclerView) view(R.id.fragment_video_detail_recycler_user_videos);
        assertEquals(4, related.getAdapter().getItemCount());

        View description = view(R.id.fragment_video_detail_tvFullDes);
        assertEquals(GONE, description.getVisibility());
        // View more toggles the full description between GONE and VISIBLE.
        view(R.id.video_detail_view_more).performClick();
        assertEquals(VISIBLE, description.getVisibility());
        assertEquals("Episode 1 of the home cooking show.", text(R.id.fragment_video_detail_tvFullDes));
        settle();
        view(R.id.video_detail_view_more).performClick();
        assertEquals(GONE, description.getVisibility());

        assertEquals(VISIBLE, view(R.id.player_root).getVisibility());
        assertEquals(GONE, view(R.id.player_cover).getVisibility());
        // 01:00 matches the 60000 ms clip that stream() registered.
        assertEquals("01:00", text(R.id.player_time));
    }

    @Test
    public void openingFollowsTheItemsLinkRelatedVideosAndType() {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        String url = stream("2");
        ((RecyclerView) view(R.id.fragment_video_detail_recycler_user_videos)).getChildAt(0).performClick();
        waitPlaying(url);
        assertEquals("Sài Gòn đêm nay", text(R.id.fragment_video_detail_tvTitle));

        View source = view(R.id.layout_bottom_menu);
        // An item that carries a link opens it with ACTION_VIEW instead of the player.
        new ContentClickListener(main, new Gson().fromJson("{id:'1',type:'VOD',link:'http://example.org/a'}", CommonItem.class), null).onClick(source);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://example.org/a"), link.getData());

        // A SHOW item with no link, and a null item, each only show the msg_content_err toast.
        new ContentClickListener(main, new Gson().fromJson("{id:'1',type:'SHOW'}", CommonItem.class), null).onClick(source);
        assertEquals(main.getString(R.string.msg_content_err), ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can pass only on a new toast.
        ShadowToast.reset();
        new ContentClickListener(main, null, null).onClick(source);
        assertEquals(main.getString(R.string.msg_content_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coveredVideosAskForLoginThenPlayOrAskForAPackage() {
        tapVideo("Phú Quốc tự túc");
        // A covered video shows the cover in place of the player root, and the panel reports that
        // it cannot play.
        View cover = waitCover();
        assertEquals(GONE, view(R.id.player_root).getVisibility());
        assertFalse(DraggablePanel.getInstance().getCanIsPlay());

        // Tapping the cover while signed out starts LoginActivity.
        cover.performClick();
        Intent login = assertLogin();
        LoginActivity screen = TestHost.open(LoginActivity.class, login);
        // Signs in through the login screen's Facebook button, then hands the result back to the
        // main activity as a finished activity would.
        TestHost.signIn(screen, R.id.login_faccebook_button, TestHost.FACEBOOK, Activity.RESULT_OK, "access_token", "fb-7");
        TestHost.waitUntil(screen::isFinishing);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // Once signed in, the same cover asks for a package in a dialog instead of a login.
        waitCover().performClick();
        assertEquals(main.getString(R.string.msg_package_required), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        String url = stream("3");
        // For this user video 3 opens as playable, so its cover stays hidden.
        tapVideo("Concert trọn vẹn 2018");
        waitPlaying(url);
        assertEquals(GONE, view(R.id.detail_cover_non_play_rl).getVisibility());
        assertTrue(DraggablePanel.getInstance().getCanIsPlay());
    }

    @Test
    public void floatingPlayerMinimisesMaximisesAndGoesFullScreen() {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        DraggablePanel panel = DraggablePanel.getInstance();
        View menu = view(R.id.layout_bottom_menu);
        View top = view(R.id.drag_view);
        View bottom = view(R.id.second_view);

        // Back on a maximised panel minimises it and shows the bottom menu again; TestHost.animate
        // runs the panel's animation to its end.
        main.onBackPressed();
        TestHost.animate(main);
        assertTrue(panel.isMinimized());
        assertEquals(VISIBLE, menu.getVisibility());
        assertEquals(GONE, ((View) view(R.id.player_title).getParent()).getVisibility());
        MediaPlayer playing = players.get(players.size() - 1);
        // Pausing the activity pauses the current player, and resuming starts it again.
        controller.pause();
        assertEquals(State.PAUSED, shadowOf(playing).getState());
        controller.resume();
        assertEquals(State.STARTED, shadowOf(playing).getState());

        // A touch with no drag on the mini player maximises it.
        touch(top, 0);
        TestHost.animate(main);
        assertTrue(panel.isMaximized());
        assertEquals(GONE, menu.getVisibility());
        assertEquals(VISIBLE, ((View) view(R.id.player_title).getParent()).getVisibility());

        // Landscape makes the video full screen: the top view is 320 high and the details below
        // are hidden; portrait returns the height to 180 and shows the details.
        rotate("+land");
        assertTrue(panel.getIsVideoFullScreen());
        assertEquals(320, top.getHeight());
        assertEquals(GONE, bottom.getVisibility());
        rotate("+port");
        assertFalse(panel.getIsVideoFullScreen());
        assertEquals(180, top.getHeight());
        assertEquals(VISIBLE, bottom.getVisibility());

        // Back while full screen in landscape closes the player outright instead of minimising it.
        rotate("+land");
        main.onBackPressed();
        settle();
        assertClosed(panel);
    }

    @Test
    public void floatingPlayerClosesByButtonSwipeAndBackWhenUnplayable() {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        DraggablePanel panel = DraggablePanel.getInstance();
        // The close button shuts the panel straight from the maximised state.
        view(R.id.player_close_bt).performClick();
        settle();
        assertClosed(panel);

        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        panel = DraggablePanel.getInstance();
        main.onBackPressed();
        TestHost.animate(main);
        // A 600-pixel drag to the left on the minimised panel swipes it away.
        touch(view(R.id.drag_view), -600);
        TestHost.animate(main);
        assertClosed(panel);

        tapVideo("Concert trọn vẹn 2018");
        waitCover();
        panel = DraggablePanel.getInstance();
        // For an unplayable video, back closes the panel instead of minimising it.
        main.onBackPressed();
        settle();
        assertClosed(panel);
    }

    @Test
    public void keyboardLiftsTheMiniPlayerOnlyWhileItIsOpen() {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        View top = view(R.id.drag_view);
        main.onBackPressed();
        TestHost.animate(main);
        // Where the minimised player sits before any keyboard is shown.
        Rect docked = drawn(top);

        touch(top, 0);
        TestHost.animate(main);
        int height = main.getWindow().getDecorView().getHeight();
        // With the panel maximised, a keyboard whose frame ends 250 pixels above the bottom leaves
        // the panel minimised and drawn higher than its docked place.
        keyboard(height - 250);
        assertTrue(DraggablePanel.getInstance().isMinimized());
        assertTrue(drawn(top).bottom < docked.bottom);
        // After the keyboard closes and the panel is maximised and minimised again, it is drawn
        // exactly at its docked place, so no lift remains.
        keyboard(height);
        touch(top, 0);
        TestHost.animate(main);
        main.onBackPressed();
        TestHost.animate(main);
        assertEquals(docked, drawn(top));
    }

    @Test
    public void likeTogglesFromTheServersAnswer() throws Exception {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        CheckBox thumb = (CheckBox) view(R.id.video_detail_thumb_up_down);
        thumb.performClick();
        // While signed out, a tap on the thumb only starts LoginActivity.
        assertLogin();

        TestHost.signIn("token-7");
        settle();
        thumb.performClick();
        // A like raises 340 to 341 only after the server answers; a second tap returns it to 340.
        TestHost.waitUntil(() -> thumb.getText().toString().equals("341"));
        assertTrue(thumb.isChecked());
        settle();
        thumb.performClick();
        TestHost.waitUntil(() -> thumb.getText().toString().equals("340"));
        assertFalse(thumb.isChecked());

        // With an unknown token the box flips at once and reverts when the server refuses, leaving
        // 340.
        UserPrefs.saveSession(main, "unknown", "none", "Me", null, null, null, 3600L, 0);
        settle();
        thumb.performClick();
        assertTrue(thumb.isChecked());
        TestHost.waitUntil(() -> !thumb.isChecked());
        assertEquals("340", thumb.getText().toString());
    }

    @Test
    public void followTogglesFromTheServersAnswerAndOwnerOpensTheChannel() throws Exception {
        tapVideo("Hà Nội mùa thu - live acoustic");
        waitPlaying(stream("1"));
        View follow = view(R.id.fragment_video_detail_btn_follow);
        follow.performClick();
        // While signed out, follow only starts LoginActivity.
        assertLogin();

        TestHost.signIn("token-7");
        settle();
        follow.performClick();
        TestHost.waitUntil(() -> text(R.id.fragment_video_detail_btn_follow).equals("Unfollow"));
        // A follow raises 1250 to 1251, and an unfollow returns it to 1250.
        assertEquals("1251 followers", text(R.id.fragment_video_detail_owner_num_followers));
        settle();
        follow.performClick();
        TestHost.waitUntil(() -> text(R.id.fragment_video_detail_btn_follow).equals("Follow"));
        assertEquals("1250 followers", text(R.id.fragment_video_detail_owner_num_followers));

        // A channel page that an earlier test left open would take the owner tap.
        ReflectionHelpers.setStaticField(HomeAccountFragment.class, "sInstance", null);
        // Tapping the owner opens a HomeAccountFragment whose id argument is the owner's id, 1.
        view(R.id.fragment_video_detail_owner_name_tv).performClick();
        settle();
        HomeAccountFragment channel = (HomeAccountFragment) main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame);
        assertEquals("1", channel.getArguments().getString("id"));
        TestHost.waitUntil(() -> ((TextView) channel.getView().findViewById(R.id.channel_name)).getText().toString().equals("Nhạc Việt Today"));
    }

    /** Registers the stand-in server's stream of the video with the host's MediaPlayer. */
    private String stream(String id) {
        // Builds the URL the app should play and registers a 60000 ms clip with no preparation
        // delay for it; waitPlaying compares the player's source with this URL.
        String url = "http://localhost:" + TestHost.PORT + "/media/" + id + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    private ShadowMediaPlayer lastPlayer() {
        return shadowOf(players.get(players.size() - 1));
    }

    private View waitCover() {
        TestHost.waitUntil(() -> view(R.id.detail_cover_non_play_rl).getVisibility() == VISIBLE);
        return view(R.id.detail_cover_non_play_rl);
    }

    /**
     * Waits for the newest player to reach STARTED, then checks that it plays the given URL.
     */
    private void waitPlaying(String url) {
        TestHost.waitUntil(() -> !players.isEmpty() && lastPlayer().getState() == State.STARTED);
        assertEquals(Uri.parse(url), lastPlayer().getSourceUri());
        settle();
    }

    /**
     * Takes the next started activity, so each call uses up one intent.
     */
    private Intent assertLogin() {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * A closed panel clears the singleton, hides itself, removes the fragment in drag_view and
     * leaves the player in the END state; the panel is passed in because getInstance() is already
     * null.
     */
    private void assertClosed(DraggablePanel panel) {
        assertNull(DraggablePanel.getInstance());
        assertEquals(GONE, panel.getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.drag_view));
        assertSame(State.END, lastPlayer().getState());
    }

    /** Turns the device as Android does for an activity that handles orientation changes itself. */
    private void rotate(String qualifiers) {
        // Qualifiers starting with + change only what they name, here the orientation; the
        // activity then gets onConfigurationChanged instead of being recreated.
        RuntimeEnvironment.setQualifiers(qualifiers);
        main.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        settle();
    }

    /** Taps the home list item that shows the title, scrolling the boxes to it. */
    private void tapVideo(String title) {
        SuperRecyclerView boxes = (SuperRecyclerView) view(R.id.box_top100_recycler_view);
        TestHost.waitUntil(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        // Scrolls one position at a time, because only bound rows can be searched; throws an
        // AssertionError if no row shows the title.
        for (int i = 0; i < boxes.getAdapter().getItemCount(); i++) {
            boxes.getRecyclerView().scrollToPosition(i);
            settle();
            ArrayList<View> found = new ArrayList<>();
            boxes.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                View item = found.get(0);
                while (!(item.getParent() instanceof RecyclerView)) {
                    item = (View) item.getParent();
                }
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** A finger down on the view as drawn (scaled or not), moved by dx in steps, then lifted. */
    private void touch(View view, int dx) {
        // The centre of the hit rect, which follows scaling, plus the parent's window offset gives
        // window coordinates for the decor view.
        Rect r = new Rect();
        view.getHitRect(r);
        int[] at = new int[2];
        ((View) view.getParent()).getLocationInWindow(at);
        float x = at[0] + r.exactCenterX();
        float y = at[1] + r.exactCenterY();
        long t = SystemClock.uptimeMillis();
        // Twelve events 10 ms apart: DOWN at i=0, MOVEs at i=1..10 each adding dx/10, and UP at
        // i=11 at the full dx; with dx 0 this is a tap.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 10) / 10f;
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x + dx * step, y, 0));
        }
    }

    /**
     * Opens or closes the soft keyboard as the host does: the window's visible frame ends at the
     * bottom given, the app's layout check runs, and the panel moves with no layout pass between.
     */
    private void keyboard(int bottom) {
        // Sets the display height to bottom so the window's visible frame ends there, then runs
        // the global-layout listeners.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(bottom);
        main.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // Draws the container 40 times, 17 ms apart (680 ms in all), so the panel's movement runs
        // frame by frame without a layout pass.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(17));
            view(R.id.container_draggable).draw(canvas);
        }
    }

    /** Where the view is drawn, scaled or not. */
    private static Rect drawn(View view) {
        Rect r = new Rect();
        view.getHitRect(r);
        return r;
    }

    /** Lets the host lay the window out. */
    private static void settle() {
        // Runs main-looper tasks due within the next 20 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
