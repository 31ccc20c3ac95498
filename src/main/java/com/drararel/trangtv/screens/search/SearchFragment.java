/*
 * Search screen with an input box that shows live suggestions while typing and full results after
 * the keyboard's search action. Each text change calls requestSuggestions, which asks the
 * presenter for suggestions once the trimmed text reaches minQueryLength and otherwise hides both
 * panels. The search action runs performSearch, shows the result list and hides the suggestions.
 * The presenter answers through showSuggestions, showSearchResults, showError and onSearchCleared.
 * The isSuggestionMode flag is shared between these paths so that suggestions arriving after a
 * search has started cannot replace the results. While the screen is open, the host MainActivity's
 * player and bottom menu are hidden, and the player is shown again in onDestroy.
 */
package com.drararel.trangtv.screens.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.StringUtils;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchView {
    @Bind(R.id.search_auto_complete_tv)
    EditText mSearchEt;
    @Bind(R.id.search_rv)
    SuperRecyclerView mSearchRecyclerView;
    @Bind(R.id.search_suggestion_layout)
    View mSuggestionLayout;
    @Bind(R.id.suggestion_rv)
    RecyclerView mSuggestionRv;
    @Bind(R.id.search_result_layout)
    View mSearchResultLayout;
    @Bind(R.id.search_clear_text_iv)
    ImageView mClearIv;
    @Bind(R.id.empty_search_tv)
    TextView mEmptySearchTv;

    /**
     * Compared against the trimmed text. For example, " a " trims to "a", length 1, so no request
     * is sent; "ab" has length 2 and is sent.
     */
    private static int minQueryLength = 2;
    /**
     * Set true by each suggestion request and false by performSearch and showSearchResults.
     * updateSuggestions drops suggestion responses while it is false.
     */
    private boolean isSuggestionMode = true;
    /**
     * Created once in initView with an empty list. updateSuggestions refills it through
     * updateBoxes.
     */
    private SuggestionAdapter suggestionAdapter;

    @Override
    public SearchPresenter createPresenter() {
        // Each call builds a new SearchPresenterImpl that holds this fragment as its view.
        return buildPresenter();
    }

    /**
     * The arguments Bundle is empty; the screen needs no parameters.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Only stops the progress spinner; the adapter and the list's visibility are left as they are.
     * Called on an error and when the presenter reports no network.
     */
    public void resetSearchResults() {
        mSearchRecyclerView.hideProgress();
    }

    @Override
    public void initView() {
        // Hides the player through the activity's static instance. onResume repeats this, and
        // onDestroy shows the player again.
        MainActivity.getInstance().onPlayerHidden();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        mSearchRecyclerView.setLayoutManager(layoutManager);

        mSearchRecyclerView.setOnScrollListener(new HideOnScrollListener(getHostContext()) {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow(boolean isTop) {
            }
        });

        // Both spinners start hidden; performSearch shows the main one when a search starts.
        mSearchRecyclerView.hideProgress();
        mSearchRecyclerView.hideMoreProgress();

        // Init suggestion recycler view
        RecyclerView.LayoutManager suggestionLayoutManager = new LinearLayoutManager(getHostContext());
        mSuggestionRv.setLayoutManager(suggestionLayoutManager);
        // Starts with no rows; the list is filled only when a suggestion response arrives in
        // suggestion mode.
        suggestionAdapter = new SuggestionAdapter(getHostContext(), new ArrayList<BoxContent>());
        mSuggestionRv.setAdapter(suggestionAdapter);

        ((MainActivity) getHostActivity()).showKeyboard(mSearchEt);
        ((MainActivity) getActivity()).hideBottomMenu();

        int color = Color.parseColor("#bbbbbb");
        mClearIv.setColorFilter(color);
    }

    public SearchPresenter buildPresenter() {
        return new SearchPresenterImpl(this);
    }

    @OnClick(R.id.search_back_iv)
    public void back() {
        ((MainActivity) getActivity()).popBackStack();
    }

    @OnTextChanged(R.id.search_auto_complete_tv)
    public void onTextChanged() {
        // The clear icon is visible only while there is text, so it disappears after
        // clearTextSearch.
        if (StringUtils.isEmpty(mSearchEt.getText().toString())) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }

        // Runs on every change, so each keystroke that leaves at least minQueryLength trimmed
        // characters sends a new suggestion request.
        requestSuggestions();
    }

    @OnEditorAction(R.id.search_auto_complete_tv)
    public boolean onEditorAction(int actionId) {
        boolean actionHandled = false;

        // Only the keyboard's search action is handled; any other action returns false and is left
        // to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // performSearch can return early on empty text after showing a dialog. The panel
            // switching below still runs in that case.
            performSearch();

            showResults();
            hideSuggestions();
            ((MainActivity) getHostActivity()).hideKeyboard();

            // Returning true tells the TextView the action is consumed.
            actionHandled = true;
        }

        return actionHandled;
    }

    @OnTouch(R.id.search_rv)
    public boolean onSearchRecyclerViewTouched() {
        // Touching the result list switches the screen to results and closes the keyboard.
        showResults();
        hideSuggestions();
        ((MainActivity) getHostActivity()).hideKeyboard();

        // Returns false so the RecyclerView still handles the touch and can scroll.
        return false;
    }

    private void requestSuggestions() {
        String keywords = mSearchEt.getText().toString();

        // The trim is used only for the length check; the untrimmed text is what the presenter
        // receives.
        if (keywords != null && keywords.trim().length() >= minQueryLength) {
            // Turns suggestion mode back on, so after an earlier search the coming response can
            // show suggestions again.
            isSuggestionMode = true;

            ((SearchPresenter) getPresenter()).searchSuggestions(keywords);
        } else {
            // No need to get suggestions
            showSuggestions(new ArrayList<BoxContent>());
            // The explicit hides also cover the case where isSuggestionMode is false, in which
            // showSuggestions does nothing.
            hideSuggestions();
            hideResults();
        }
    }

    @OnClick(R.id.search_clear_text_iv)
    public void clearTextSearch() {
        // Setting empty text fires onTextChanged, which hides the clear icon and both panels
        // through requestSuggestions.
        mSearchEt.setText("");
        // Dropping the adapter removes the previous results from the list.
        mSearchRecyclerView.setAdapter(null);
    }

    private void performSearch() {
        // Clears any earlier "no result" message. showSearchResults sets it again only when the
        // new result is empty.
        mEmptySearchTv.setText("");
        String searchWorl = mSearchEt.getText().toString();
        // On empty input only a dialog is shown: isSuggestionMode stays unchanged and no request
        // is sent.
        if (searchWorl == null
                || StringUtils.isEmpty(searchWorl)) {
            DialogUtils.showDialog(getHostActivity(), ((MainActivity) getHostActivity()).getResources().getString(R.string.search_content_require));

            return;
        }

        // Cleared before the request so that a suggestion response still in flight cannot hide the
        // results.
        isSuggestionMode = false;
        // The spinner is hidden again by resetSearchResults on an error or when there is no
        // network.
        mSearchRecyclerView.showProgress();

        ((SearchPresenter) getPresenter()).search(mSearchEt.getText().toString());
    }

    @OnTouch(R.id.search_suggestion_layout)
    public boolean onTouchSuggestion() {
        ((MainActivity) getHostActivity()).hideKeyboard();

        // Returns false so the suggestion list still receives the touch; the touch only closes the
        // keyboard.
        return false;
    }

    private void hideSuggestions() {
        mSuggestionLayout.setVisibility(View.GONE);
    }

    private void hideResults() {
        mSearchRecyclerView.setVisibility(View.GONE);
    }

    private void showResults() {
        mSearchRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // The base class reports the error first; then the spinner is stopped.
        super.showError(errorCode, errorMessage);

        resetSearchResults();
    }

    // When the result is ready, show it!
    @Override
    public void showSearchResults(MyVideoAdapter boxAdapter) {
        ((MainActivity) getHostActivity()).setScreenMarginForGridViewSearch(mSearchResultLayout);

        // Also cleared here, so suggestions that arrive after these results are dropped by
        // updateSuggestions.
        isSuggestionMode = false;

        mSearchRecyclerView.setAdapter(boxAdapter);

        if (boxAdapter.getItemCount() == 0) {
            // Fills the message with the current query text. With results, the message stays the
            // empty string set by performSearch.
            mEmptySearchTv.setText(String.format(getString(R.string.msg_search_no_result), mSearchEt.getText().toString()));
        }
    }

    @Override
    public void showSuggestions(List<BoxContent> boxes) {
        updateSuggestions(boxes);
    }

    @Override
    public void onSearchCleared() {
        resetSearchResults();
    }

    private void updateSuggestions(List<BoxContent> boxes) {
        // Outside suggestion mode the response is dropped, so a late response does not affect the
        // results screen.
        if (isSuggestionMode) {
            // In suggestion mode the result list is hidden even when no suggestions are shown.
            hideResults();
            if (hasNoContents(boxes)) {
                // No need to show suggestion
                hideSuggestions();

            } else {
                suggestionAdapter.updateBoxes(boxes);
                mSuggestionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false only if some box has at least one content item. For example, boxes [null
     * contents, 3 items] give false, while [empty, null contents] give true.
     */
    private boolean hasNoContents(List<BoxContent> boxes) {
        if (boxes == null || boxes.size() == 0) {
            return true;
        }
        for (BoxContent box : boxes) {
            if (box.getContents() != null && box.getContents().size() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Reverses initView on the host activity: it hides the keyboard, reports visibility, and
        // shows the player again.
        super.onDestroy();
        ((MainActivity) getHostActivity()).hideKeyboard();
        ((MainActivity) getHostActivity()).onVisibilityChanged(true);
        MainActivity.getInstance().onPlayerShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the player again when the screen comes back, since other screens may have shown
        // it.
        MainActivity.getInstance().onPlayerHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
