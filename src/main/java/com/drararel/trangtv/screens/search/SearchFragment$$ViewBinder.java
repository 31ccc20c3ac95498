/*
 * Binds the search fragment's layout views to its fields and attaches listeners that forward input
 * events to the fragment's methods. bind looks up each view by id in source, casts it to the
 * field's type and registers the listeners on that same view. After bind, text changes, the IME
 * action, touches and clicks all end in fragment methods, whose return values decide whether
 * touches and editor actions count as consumed. unbind sets the seven stored fields back to null
 * but leaves the listeners on the views.
 */
package com.drararel.trangtv.screens.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drararel.trangtv.R;

// Generated code from Butter Knife. Do not modify!
public class SearchFragment$$ViewBinder<T extends com.drararel.trangtv.screens.search.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves three bindings: the field plus an editor-action listener and a text watcher.
    // The description string names them all so that a missing view can be reported.
    view = finder.findRequiredView(source, R.id.search_auto_complete_tv, "field 'mSearchEt', method 'onEditorAction', and method 'onTextChanged'");
    target.mSearchEt = finder.castView(view, R.id.search_auto_complete_tv, "field 'mSearchEt'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // Only the action id is passed on. The boolean the fragment returns tells the TextView
          // whether the action was consumed.
          return target.onEditorAction(p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        @Override
        public void afterTextChanged(Editable p0) {
        }
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Fires on every edit, including the setText("") done by clearTextSearch, so clearing
          // the text also reaches the fragment.
          target.onTextChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.search_rv, "field 'mSearchRecyclerView' and method 'onSearchRecyclerViewTouched'");
    target.mSearchRecyclerView = finder.castView(view, R.id.search_rv, "field 'mSearchRecyclerView'");
    // The fragment's return value is returned from onTouch. Its method returns false, so the
    // recycler view still gets the touch and can scroll.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.onSearchRecyclerViewTouched();
        }
      });
    view = finder.findRequiredView(source, R.id.search_suggestion_layout, "field 'mSuggestionLayout' and method 'onTouchSuggestion'");
    // The suggestion layout is stored as a plain View, so no cast is needed.
    target.mSuggestionLayout = view;
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.onTouchSuggestion();
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion_rv, "field 'mSuggestionRv'");
    target.mSuggestionRv = finder.castView(view, R.id.suggestion_rv, "field 'mSuggestionRv'");
    view = finder.findRequiredView(source, R.id.search_result_layout, "field 'mSearchResultLayout'");
    target.mSearchResultLayout = view;
    view = finder.findRequiredView(source, R.id.search_clear_text_iv, "field 'mClearIv' and method 'clearTextSearch'");
    target.mClearIv = finder.castView(view, R.id.search_clear_text_iv, "field 'mClearIv'");
    // Butter Knife's debouncing listener ignores a click that follows another one too quickly, so
    // a double tap clears the text only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clearTextSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.empty_search_tv, "field 'mEmptySearchTv'");
    target.mEmptySearchTv = finder.castView(view, R.id.empty_search_tv, "field 'mEmptySearchTv'");
    // The back button is not stored in any field; it gets only a click listener, which is why
    // unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.search_back_iv, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls only the fields bind filled. The listeners stay attached and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mSearchEt = null;
    target.mSearchRecyclerView = null;
    target.mSuggestionLayout = null;
    target.mSuggestionRv = null;
    target.mSearchResultLayout = null;
    target.mClearIv = null;
    target.mEmptySearchTv = null;
  }
}
