/*
 * Supplies the search bar of the book search screen: a SearchEditText plus search, clear and back
 * buttons. It raises the keyboard and focuses the field as soon as the views are bound. The view
 * is its own text, focus, editor-action and click listener, so every user action arrives here.
 * Text and focus changes turn the search and clear buttons on or off. Submitting calls
 * searchSuggest, and each keystroke calls searchBook, on the SearchBookActivity that was passed in
 * as a listener.
 */
package com.android.zhuishushenqi.module.booklist.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.booklist.activity.SearchBookActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookListSearchBookActionView extends BaseLayout implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private OnBackClickListener backClickListener;
    private OnSearchClickListener searchClickListener;
    private OnUserInputListener userInputListener;
    SearchEditText searchEditText;
    View searchButton;
    View cleanButton;
    View backButton;
    /**
     * Kept so the keyboard helpers can be given an Activity; when the context is not an Activity,
     * only the focus calls run.
     */
    private Context context;

    public BookListSearchBookActionView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Drops the keyboard first, then clears focus, which fires onFocusChange and hides the clear
     * button.
     */
    private void hideKeyboard() {
        if (context instanceof Activity) {
            BookCityTracker.hideSoftKeyboard((Activity) context, searchEditText);
        }
        searchEditText.clearFocus();
    }

    /**
     * The clear button is shown only when there is text and the field has focus. For example, with
     * text "abc" but no focus, both buttons are enabled but the clear button is GONE.
     */
    private void updateButtonState(boolean btnEnable) {
        searchButton.setEnabled(btnEnable);
        cleanButton.setEnabled(btnEnable);
        cleanButton.setVisibility(btnEnable && searchEditText.isFocused() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_list_search_book_action;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank input, as AppUtils.isBlank judges it, disables both buttons.
        updateButtonState(!AppUtils.isBlank(s.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void initViews() {
        searchEditText = findViewById(R.id.search_input_edit);
        searchButton = findViewById(R.id.search);
        cleanButton = findViewById(R.id.search_input_clean);
        backButton = findViewById(R.id.iv_search_back);

        // Shows the keyboard and takes focus at once, so the screen opens ready for typing.
        if (context instanceof Activity) {
            BookCityTracker.showSoftKeyboard((Activity) context, searchEditText);
        }
        searchEditText.requestFocus();

        searchEditText.addTextChangedListener(this);
        searchEditText.setOnFocusChangeListener(this);
        searchEditText.setOnEditorActionListener(this);

        searchButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Trimmed, so "  abc " yields "abc"; the search calls and the button state all use this form.
     */
    public String getKeyword() {
        return searchEditText.getText().toString().trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The keyboard is hidden even when no search listener is set, unlike the editor action
        // path.
        if (id == R.id.search) {
            if (searchClickListener != null) {
                String keyword = getKeyword();
                ((SearchBookActivity) searchClickListener).searchSuggest(keyword);
            }
            hideKeyboard();
        } else if (id == R.id.search_input_clean) {
            // Clearing fires the text watcher: onTextChanged calls searchBook, and
            // afterTextChanged disables the buttons. Focus and keyboard are then restored so the
            // user can type again.
            searchEditText.setText("");
            if (context instanceof Activity) {
                BookCityTracker.showSoftKeyboard((Activity) context, searchEditText);
            }
            searchEditText.requestFocus();
        } else if (id == R.id.iv_search_back) {
            // The listener must be a SearchBookActivity, because it is cast and finished.
            if (backClickListener != null) {
                ((SearchBookActivity) backClickListener).finish();
            }
            hideKeyboard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns true for every action id and key event, so the editor never applies its own default
     * action; without a search listener nothing is searched and the keyboard stays up.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (searchClickListener != null) {
            String keyword = getKeyword();
            ((SearchBookActivity) searchClickListener).searchSuggest(keyword);
            hideKeyboard();
        }
        return true;
    }

    /**
     * Runs on both gaining and losing focus, so the clear button follows focus even when the text
     * is unchanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateButtonState(!AppUtils.isBlank(getKeyword()));
    }

    /**
     * Runs on every edit, including setText calls from code. The input listener must already be
     * set to a SearchBookActivity, because it is cast and called with no null check.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((SearchBookActivity) userInputListener).searchBook();
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.searchClickListener = listener;
    }

    public void setOnUserInputListener(OnUserInputListener listener) {
        this.userInputListener = listener;
    }

    public void setTextByCode(String keyword) {
        searchEditText.setTextByCode(keyword);
    }

    public interface OnBackClickListener {
    }

    public interface OnSearchClickListener {
    }

    public interface OnUserInputListener {
    }

}
