/*
 * Opens video 1 from the home list and checks its comment block: the comment rows with their
 * collapsed replies, posting a comment or a reply through the overlay fragments in
 * top_content_frame, and likes that follow the server. Where it matters, a check of the screen is
 * paired with stored(), which reads the comments back from the server, so a test sees both the
 * screen and the server's state. Clicks and network answers are handled on the main looper, so
 * steps call settle() or poll with TestHost.waitUntil before they read views. setUp gives every
 * MediaPlayer a one-minute clip, so the opened video can play.
 */
package com.drararel.trangtv.screens.comment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.screens.comment.post.PostCommentFragment;
import com.drararel.trangtv.screens.comment.reply.ReplyCommentFragment;
import com.drararel.trangtv.screens.main.MainActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment block of an opened video (video 1 of the seed), on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestHost.startBackend();
        // Every data source gets a 60000 ms clip with no preparation delay, so playback starts
        // without a real stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() runs the activity from create through resume, so the home list begins loading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Drains pending main-looper work before the activity is paused, stopped and destroyed.
        settle();
        controller.pause().stop().destroy();
    }

    @Test
    public void openedVideoListsCommentsWithRepliesCollapsedUntilShowAll() {
        openVideo();
        assertEquals(2, comments().getAdapter().getItemCount());
        View studio = row(0);
        assertEquals("Bếp Nhà Mình", text(studio, R.id.comment_msisdn_tv));
        assertEquals("Bao giờ có bản studio?", text(studio, R.id.comment_content_tv));
        // An older comment shows a calendar date; a comment posted just now shows a relative time
        // instead, as the post test checks.
        assertEquals("Jun 22, 2018", text(studio, R.id.comment_time_tv));
        assertEquals("4", text(studio, R.id.comment_like_cb));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.comment_reply_tv).getVisibility());
        // The first comment has no replies, so its reply list is empty.
        assertEquals(0, replies(studio).getAdapter().getItemCount());

        RecyclerView replies = replies(row(1));
        assertEquals("Nghe mãi không chán!", text(row(1), R.id.comment_content_tv));
        // When collapsed, the list holds a "Show all N replies" row and one reply, where N counts
        // the replies not shown: two replies give "Show all 1 replies".
        assertEquals(2, replies.getAdapter().getItemCount());
        assertEquals("Show all 1 replies", text(replies.getChildAt(0), R.id.sub_comment_show_all_tv));
        assertEquals("Du Lịch Bụi", text(replies.getChildAt(1), R.id.sub_comment_title_tv));
        assertEquals("Đồng ý, rất hay.", text(replies.getChildAt(1), R.id.sub_comment_content_tv));
        assertEquals("1", text(replies.getChildAt(1), R.id.sub_comment_like_cb));

        // Expanding removes the "Show all" row and lists both replies, the one shown before now
        // first.
        replies.getChildAt(0).findViewById(R.id.sub_comment_show_all_tv).performClick();
        settle();
        // Expanded, the list holds exactly the two replies, with no "Show all" row left.
        assertEquals(2, replies.getChildCount());
        assertEquals("Đồng ý, rất hay.", text(replies.getChildAt(0), R.id.sub_comment_content_tv));
        assertEquals("Cảm ơn bạn đã nghe.", text(replies.getChildAt(1), R.id.sub_comment_content_tv));
        assertEquals("Nhạc Việt Today", text(replies.getChildAt(1), R.id.sub_comment_title_tv));
        for (int i = 0; i < 2; i++) {
            // The expanded layout shows each reply whole, where the collapsed one cuts it at 2 lines.
            assertEquals(Integer.MAX_VALUE, ((TextView) replies.getChildAt(i).findViewById(R.id.sub_comment_content_tv)).getMaxLines());
        }
    }

    @Test
    public void writtenCommentIsPostedAndListedFirst() throws Exception {
        TestHost.signIn("token-8");
        openVideo();
        main.findViewById(R.id.video_detail_write_comment).performClick();
        settle();
        // Tapping the write box opens a PostCommentFragment as the overlay in top_content_frame.
        Fragment overlay = main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame);
        assertTrue(overlay instanceof PostCommentFragment);
        ((EditText) main.findViewById(R.id.detail_write_comment_et)).setText("Hay quá");
        View send = main.findViewById(R.id.detail_send_comment_iv);
        // The send icon is visible once text has been entered.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        // The new comment is listed first, making 3 rows, and the overlay is removed.
        TestHost.waitUntil(() -> comments().getAdapter().getItemCount() == 3);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame));
        assertEquals("Hay quá", text(row(0), R.id.comment_content_tv));
        // The author line is the session's name followed by its user id.
        assertEquals("Facebook user " + UserPrefs.getUserId(main), text(row(0), R.id.comment_msisdn_tv));
        assertEquals("0 minutes ago", text(row(0), R.id.comment_time_tv));
        // stored() confirms that the server also lists the new comment first.
        assertEquals("Hay quá", stored().get(0).getComment());
    }

    @Test
    public void replyIsPostedUnderItsParentButNotWhenEmpty() throws Exception {
        TestHost.signIn("token-8");
        openVideo();
        row(1).findViewById(R.id.comment_reply_tv).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame) instanceof ReplyCommentFragment);
        RecyclerView existing = main.findViewById(R.id.reply_comment_rv);
        assertEquals(2, existing.getAdapter().getItemCount());
        assertEquals("Đồng ý, rất hay.", text(existing.getChildAt(0), R.id.comment_content_tv));

        // Sending an empty reply only shows the enter_comment toast; the server still holds two
        // replies under comment 1.
        main.findViewById(R.id.reply_comment_iv).performClick();
        settle();
        assertEquals(main.getString(R.string.enter_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().get(1).getComments().size());
        main.findViewById(R.id.reply_comment_close_iv).performClick();
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame));

        row(1).findViewById(R.id.comment_reply_tv).performClick();
        settle();
        ((EditText) main.findViewById(R.id.reply_comment_et)).setText("Mình cũng thế");
        main.findViewById(R.id.reply_comment_iv).performClick();
        // The reply overlay closes only after the server has accepted the reply.
        TestHost.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.top_content_frame) == null);
        settle();
        RecyclerView replies = replies(row(1));
        // With three replies, the newest is shown and the other two are counted behind "Show all 2
        // replies".
        assertEquals("Show all 2 replies", text(replies.getChildAt(0), R.id.sub_comment_show_all_tv));
        assertEquals("Mình cũng thế", text(replies.getChildAt(1), R.id.sub_comment_content_tv));
        // The server lists replies newest first.
        assertEquals("Mình cũng thế", stored().get(1).getComments().get(0).getComment());
    }

    @Test
    public void likeOfACommentOrReplyFollowsTheServerAndAnErrorReverts() throws Exception {
        TestHost.signIn("token-8");
        openVideo();
        CheckBox like = (CheckBox) row(0).findViewById(R.id.comment_like_cb);
        like.performClick();
        // A like raises 4 to 5 and checks the box once the server answers; a second tap returns it
        // to 4 and unchecks it.
        TestHost.waitUntil(() -> "5".equals(like.getText().toString()));
        assertTrue(like.isChecked());
        like.performClick();
        TestHost.waitUntil(() -> "4".equals(like.getText().toString()));
        assertFalse(like.isChecked());

        CheckBox replyLike = (CheckBox) replies(row(1)).getChildAt(1).findViewById(R.id.sub_comment_like_cb);
        replyLike.performClick();
        TestHost.waitUntil(() -> "2".equals(text(replies(row(1)).getChildAt(1), R.id.sub_comment_like_cb)));
        assertTrue(((CheckBox) replies(row(1)).getChildAt(1).findViewById(R.id.sub_comment_like_cb)).isChecked());

        // An unknown access token makes the server refuse the next like.
        UserPrefs.saveSession(main, "unknown", "none", "Me", null, null, null, 3600L, 0);
        like.performClick();
        // The box flips at once, before any answer, and flips back when the refusal arrives.
        assertTrue(like.isChecked());
        TestHost.waitUntil(() -> !like.isChecked());
        assertEquals("4", like.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sign in required"));
        // The server's counts are unchanged: 4 for the comment and 2 for the reply liked earlier.
        assertEquals(4, stored().get(0).getLikeCount());
        assertEquals(2, stored().get(1).getComments().get(0).getLikeCount());
    }

    /**
     * Finds the title among the bound home rows, climbs to the view that is a direct child of a
     * RecyclerView, because that item takes the click, taps it, and waits until the comment list
     * has an adapter.
     */
    private void openVideo() {
        SuperRecyclerView boxes = main.findViewById(R.id.box_top100_recycler_view);
        TestHost.waitUntil(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        settle();
        ArrayList<View> found = new ArrayList<>();
        boxes.findViewsWithText(found, "Hà Nội mùa thu - live acoustic", View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        TestHost.waitUntil(() -> comments() != null && comments().getAdapter() != null);
        settle();
    }

    /** The comments as the server keeps them. */
    private List<Comment> stored() throws Exception {
        // Fetches video 1's comments synchronously with no authorization header.
        return ApiClient.getService().getComments(null, "1", 100, 0).execute().body().getResult();
    }

    private RecyclerView comments() {
        return main.findViewById(R.id.comment_rv);
    }

    /**
     * Settles first so the row shows the latest bind; getChildAt counts laid-out children, so it
     * matches the adapter position only while the list is scrolled to its top.
     */
    private View row(int i) {
        settle();
        return comments().getChildAt(i);
    }

    private static RecyclerView replies(View row) {
        return row.findViewById(R.id.comment_replies_rv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs main-looper tasks due within the next 20 ms of virtual time, enough for posted clicks
     * and rebinding.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
