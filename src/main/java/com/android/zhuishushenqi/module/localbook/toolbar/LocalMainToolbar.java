/*
 * A toolbar view whose four buttons open a folder, open search, choose a sort order or leave the
 * screen. initViews connects each button found in the layout to this one click handler. The
 * handler dispatches on the view id and forwards the action to the activity given through
 * setActionListener. The sort button instead shows a popup, and the choice comes back through
 * SortSelectAdapter. Each click is wrapped in the two tracking SDKs' enter and exit calls.
 */
package com.android.zhuishushenqi.module.localbook.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.localbook.popup.LocalBookSortPopup;
import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SortRuleItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * 工具栏
 */
@NBSInstrumented
public class LocalMainToolbar extends BaseLayout implements View.OnClickListener {

    /**
     * Package-private so SortSelectAdapter can read it; while null, the folder, search and back
     * buttons do nothing, but sorting still opens the popup.
     */
    LocalMainToolbar.ActionListener actionListener;

    public LocalMainToolbar(@NonNull Context context) {
        super(context);
    }

    public LocalMainToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalMainToolbar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_local_main_toolbar;
    }

    @Override
    protected void initViews() {
        // Each lookup is null-checked, so a layout without a given button leaves it unconnected
        // instead of crashing.
        View iv_action_openfolder = findViewById(R.id.iv_action_openfolder);
        if (iv_action_openfolder != null) {
            iv_action_openfolder.setOnClickListener(this);
        }
        View iv_action_search = findViewById(R.id.iv_action_search);
        if (iv_action_search != null) {
            iv_action_search.setOnClickListener(this);
        }
        View iv_action_sort = findViewById(R.id.iv_action_sort);
        if (iv_action_sort != null) {
            iv_action_sort.setOnClickListener(this);
        }
        View iv_search_back = findViewById(R.id.iv_search_back);
        if (iv_search_back != null) {
            iv_search_back.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // A listener that has been set must be a LocalBookActivity, since these branches cast it;
        // any other implementation throws ClassCastException on click.
        if (id == R.id.iv_action_openfolder) {
            // 打开文件夹点击处理
            if (actionListener != null) {
                //选择文件
                ((LocalBookActivity) actionListener).openFolder();
            }
        } else if (id == R.id.iv_action_search) {
            if (actionListener != null) {
                //搜索
                ((LocalBookActivity) actionListener).openSearch();
            }
        } else if (id == R.id.iv_action_sort) {
            //排序
            LocalBookSortPopup popup = new LocalBookSortPopup();
            // A new popup is built on each click and offers every SortRuleItem constant; the
            // chosen type goes back through SortSelectAdapter to the activity's applySortType.
            popup.setOnSortTypeListener(new SortSelectAdapter(this));
            popup.show(getContext(), findViewById(R.id.iv_action_sort),
                    LocalBookRuleFactory$SortRuleItem.values());
        } else if (id == R.id.iv_search_back) {
            //返回
            if (actionListener != null) {
                ((LocalBookActivity) actionListener).exitActivity();
            }
        }
        // Runs after every branch, so the exit call always pairs with the enter call at the top.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Declares no methods; the activity's methods are reached only through the casts in onClick
     * and SortSelectAdapter.
     */
    public interface ActionListener {
    }
}
