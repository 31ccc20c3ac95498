/*
 * Drives the search screen end to end under Robolectric, against a backend that TestHost restarts
 * from its seed file before each test. Each test opens search from a tab's toolbar menu and types
 * by setting the field's text. Searches are fired by sending the keyboard's search action to that
 * field. TestHost.waitUntil then runs the main looper until the suggestion list, result list or
 * player shows what the seed holds. tearDown lets pending calls finish before it ends the
 * activities, so no answer reaches the next test.
 */
package com.drararel.trangtv;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.screens.floatplay.TopPlayerVideo;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.search.SearchFragment;
import com.drararel.trangtv.screens.search.SuggestionAdapter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The screen that startApp opens after the launcher activity; every helper looks its views up
     * here.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        TestHost.closeActivities();
    }

    @Before
    public void setUp() {
        // Runs before startApp, so the main screen's first loads reach a backend in the seed's
        // state.
        TestHost.startBackend();
        main = (MainActivity) TestHost.startApp();
        // startApp can return before the content frame holds a fragment, and openSearch needs
        // current() to be non-null.
        TestHost.waitUntil(() -> current() != null);
    }

    @Test
    public void searchOpensFromHomeTrendingAndTopic() {
        // Each pass clicks a tab, opens search and goes back, so search must open from every one
        // of these three tabs.
        for (int tab : new int[]{R.id.bottom_item_home, R.id.bottom_item_trending, R.id.bottom_item_topic}) {
            main.findViewById(tab).performClick();
            openSearch();
            // Search hides the bottom menu, and going back must show it again; that check waits
            // until SearchFragment has left the frame.
            assertEquals(View.GONE, main.findViewById(R.id.layout_bottom_menu).getVisibility());
            main.findViewById(R.id.search_back_iv).performClick();
            TestHost.waitUntil(() -> !(current() instanceof SearchFragment));
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_menu).getVisibility());
        }
    }

    @Test
    public void typingListsSuggestionsAndTappingOneOpensIt() {
        openSearch();
        // The seed has exactly one title containing this text, "Sài Gòn đêm nay", and its video id
        // is "2".
        type("gòn");
        RecyclerView list = main.findViewById(R.id.suggestion_rv);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_suggestion_layout).getVisibility());
        assertTrue(list.getAdapter() instanceof SuggestionAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Sài Gòn đêm nay", ((TextView) row.findViewById(R.id.item_suggestion_tv)).getText().toString());
        row.performClick();
        assertPlayerOpened("2");
    }

    @Test
    public void searchActionListsResultsAndOpensOne() {
        openSearch();
        type("Khi sếp");
        search();
        SuperRecyclerView results = main.findViewById(R.id.search_rv);
        // Checked before the looper runs again, so the request is still pending and the progress
        // view must be showing.
        assertEquals(View.VISIBLE, results.getProgressView().getVisibility());
        TestHost.waitUntil(() -> results.getAdapter() != null);
        assertTrue(results.getAdapter() instanceof MyVideoAdapter);
        assertEquals(View.GONE, results.getProgressView().getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        // Submitting a search hides the suggestion list even though the field still has text.
        assertEquals(View.GONE, main.findViewById(R.id.search_suggestion_layout).getVisibility());
        View row = row(results.getRecyclerView(), 0);
        assertEquals("Khi sếp đi vắng", ((TextView) row.findViewById(R.id.item_video_title_tv)).getText().toString());
        row.performClick();
        assertPlayerOpened("4");
    }

    @Test
    public void searchWithoutMatchOrWithoutTextSaysSo() {
        openSearch();
        // An empty field makes the search action show a dialog and send nothing, so there is no
        // progress view and no adapter.
        search();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.search_content_require), shadowOf(dialog).getMessage().toString());
        SuperRecyclerView results = main.findViewById(R.id.search_rv);
        assertTrue(results.getProgressView().getVisibility() != View.VISIBLE);
        assertNull(results.getAdapter());

        type("xyz");
        search();
        TextView empty = main.findViewById(R.id.empty_search_tv);
        // The no-result text is set only once the answer arrives, so the test waits for it to
        // become non-empty.
        TestHost.waitUntil(() -> empty.getText().length() > 0);
        assertEquals(main.getString(R.string.msg_search_no_result, "xyz"), empty.getText().toString());
        // A query with no match still installs an adapter; it just holds zero items.
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void shortQueryHidesSuggestionsAndOfflineSearchStops() {
        openSearch();
        type("gòn");
        View suggestions = main.findViewById(R.id.search_suggestion_layout);
        TestHost.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        // Asserted without running the looper: replacing the text with this short query must hide
        // the suggestions at once, while the clear icon stays because the field is not empty.
        type(" g ");
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_clear_text_iv).getVisibility());

        // With no active network the search action stops before any call, so neither the progress
        // view nor an adapter appears.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search();
        SuperRecyclerView results = main.findViewById(R.id.search_rv);
        assertEquals(View.GONE, results.getProgressView().getVisibility());
        assertNull(results.getAdapter());
    }

    @Test
    public void clearEmptiesTextAndHidesBothLists() {
        openSearch();
        type("Khi sếp");
        search();
        SuperRecyclerView results = main.findViewById(R.id.search_rv);
        TestHost.waitUntil(() -> results.getAdapter() != null);
        EditText text = main.findViewById(R.id.search_auto_complete_tv);
        main.findViewById(R.id.search_clear_text_iv).performClick();
        // Clearing may need looper turns, so the test waits for an empty field before checking
        // that both lists and the clear icon are hidden.
        TestHost.waitUntil(() -> text.length() == 0);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_suggestion_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_clear_text_iv).getVisibility());
    }

    private Fragment current() {
        // Whatever fills the content frame: a tab's fragment or SearchFragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
    }

    private void openSearch() {
        // The toolbar belongs to the current fragment's view, so search opens from whichever tab
        // is showing; that fragment must already have a view.
        Toolbar toolbar = current().getView().findViewById(R.id.toolbar);
        // Runs the search item's action the way a tap on the menu item would.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        TestHost.waitUntil(() -> current() instanceof SearchFragment);
    }

    /**
     * setText runs the field's text watchers at once, but anything they post waits for the next
     * looper turn.
     */
    private void type(String text) {
        ((EditText) main.findViewById(R.id.search_auto_complete_tv)).setText(text);
    }

    /**
     * Sends the search action to the field's editor-action listener, as the keyboard's search key
     * would.
     */
    private void search() {
        ((EditText) main.findViewById(R.id.search_auto_complete_tv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private View row(RecyclerView list, int position) {
        // A row has a view holder only after layout, and layout happens on the looper.
        TestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks the panel before the main looper runs on; VideoPlayerTest plays the stream. */
    private void assertPlayerOpened(String id) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_draggable).getVisibility());
        // The player fragment may be added by a transaction that is still pending; running it now
        // makes it appear in getFragments without idling the looper.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopPlayerVideo) {
                // The first TopPlayerVideo found must carry the tapped video's id in its "id"
                // argument.
                assertEquals(id, f.getArguments().getString("id"));
                return;
            }
        }
        throw new AssertionError("no player");
    }
}
