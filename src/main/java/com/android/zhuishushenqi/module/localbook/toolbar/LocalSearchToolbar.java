/*
 * A search bar view that turns the text in its input field into a trimmed keyword and passes it to
 * LocalSearchBookActivity.searchBooks, or shows a toast when the keyword is empty. A search can
 * start from either search button through onClick, or from the keyboard action through
 * SearchEditorActionListener; both paths write the shared keyword field before searching. The back
 * button hides the keyboard and closes the activity. The fields are package-private so the helper
 * listener classes in this package can read and write them.
 */
package com.android.zhuishushenqi.module.localbook.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.util.AppHelper;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.module.localbook.search.LocalSearchBookActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.zhuishushenqi.R;

/**
 * 搜索工具栏
 */
@NBSInstrumented
public class LocalSearchToolbar extends BaseLayout implements View.OnClickListener {

    /**
     * Also used as the log tag by SearchTextWatcher.
     */
    static final String TAG = LocalSearchToolbar.class.getSimpleName();
    LocalSearchListener listener;
    /**
     * Set in initViews; stays null if the layout has no search_input_edit, and then no editor or
     * text listeners are attached.
     */
    SearchEditText searchInput;
    String keyword;

    public LocalSearchToolbar(@NonNull Context context) {
        super(context);
    }

    public LocalSearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalSearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_local_search_toolbar;
    }

    @Override
    protected void initViews() {
        View tvSearch = findViewById(R.id.tv_search);
        if (tvSearch != null) {
            tvSearch.setOnClickListener(this);
        }
        View btnSearch = findViewById(R.id.btn_search);
        if (btnSearch != null) {
            btnSearch.setOnClickListener(this);
        }
        View ivSearchBack = findViewById(R.id.iv_search_back);
        if (ivSearchBack != null) {
            ivSearchBack.setOnClickListener(this);
        }
        searchInput = findViewById(R.id.search_input_edit);
        if (searchInput != null) {
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Both search views share this path. The keyword is reset first so an old value is never
        // sent again; input "  abc " trims to "abc" and is searched, while "   " trims to "" and
        // only the toast appears.
        if (id == R.id.tv_search || id == R.id.btn_search) {
            keyword = "";
            if (searchInput != null && searchInput.getText() != null) {
                keyword = searchInput.getText().toString();
                keyword = keyword != null ? keyword.trim() : "";
            }
            // This early return skips the calls at the end of the method, so it makes the tracking
            // exit calls itself to keep them paired with the enter call.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("搜索关键字为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A listener that is not null must be a LocalSearchBookActivity for this cast to
            // succeed.
            if (listener != null) {
                ((LocalSearchBookActivity) listener).searchBooks(keyword);
            }
        } else if (id == R.id.iv_search_back) {
            // The calls run in this order: AppHelper.hideKeyboard with the activity and its search_input_edit view,
            // then onBackPressed, then finish.
            if (listener != null) {
                AppHelper.hideKeyboard((LocalSearchBookActivity) listener,
                        ((LocalSearchBookActivity) listener).findViewById(R.id.search_input_edit));
                ((LocalSearchBookActivity) listener).onBackPressed();
                ((LocalSearchBookActivity) listener).finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setLocalSearchListener(LocalSearchListener localSearchListener) {
        this.listener = localSearchListener;
    }

    public interface LocalSearchListener {

    }
}
