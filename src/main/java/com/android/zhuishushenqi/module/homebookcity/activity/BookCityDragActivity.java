/*
 * Lets the user reorder book-city tabs and see whether each one is displayed, using the tab rows
 * stored through BookCityTabsInfoHelper. The rows are queried once in onCreate and bound by an
 * inner adapter that exposes four views per row. A drop is accepted only when both the dragged tab
 * and the target tab are editable; the list is then rebuilt from a fresh query, rebound, and every
 * tab's order is rewritten as its 1-based position. The orderChanged flag records that a drop was
 * accepted and is posted on the event bus inside a LoadingEvent on each onPause. The other
 * lifecycle overrides add performance-tracing hooks around the superclass calls.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoadingEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

import java.util.List;

@NBSInstrumented
public class BookCityDragActivity extends BaseActivity
{
    private DragSortListView dragListView;

    private List<BookCityTabsInfo> tabList;
    private BookCityDragAdapter adapter;

    /**
     * Becomes true after the first accepted drop and is never reset here, so every later onPause
     * posts true as well.
     */
    boolean orderChanged = false;

    // 拖拽放下时调整频道顺序
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener()
    {
        @Override
        public void drop(int from, int to)
        {
            // The list is queried again instead of using tabList; from and to are list-view
            // positions used directly as indexes into this fresh list.
            List<BookCityTabsInfo> list = BookCityTabsInfoHelper.getInstance().queryAllTabs();
            BookCityTabsInfo fromInfo = list.get(from);
            BookCityTabsInfo toInfo = list.get(to);

            //两个都是可编辑的频道才能置换;
            if (fromInfo.getTabCanEdit() == 1 && toInfo.getTabCanEdit() == 1 && from != to)
            {
                // Remove then insert moves the tab rather than swapping it: with [A, B, C, D] and
                // from 3, to 1, removing D gives [A, B, C] and inserting it at 1 gives [A, D, B,
                // C].
                list.remove(from);
                list.add(to, fromInfo);

                adapter.setItems(list);

                //跟新order值;
                for (int i = 0; i < list.size(); i++)
                {
                    // Every tab is rewritten, not only the moved one, so for [A, D, B, C] the
                    // stored orders become A=1, D=2, B=3, C=4.
                    BookCityTabsInfoHelper.getInstance().updateTabOrder(list.get(i).getTabId(), i + 1);
                }

                orderChanged = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass()
                .getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcity_drag);


        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

        setActionTitle("频道排序");
        dragListView = (DragSortListView) findViewById(R.id.dslvList);

        adapter = new BookCityDragAdapter(this, R.layout.book_city_drag_item);
        dragListView.setAdapter(adapter);
        dragListView.setDropListener(dropListener);

        // These rows only seed the adapter; after a drop the adapter shows the freshly queried
        // list instead.
        tabList = BookCityTabsInfoHelper.getInstance().queryAllTabs();
        adapter.setItems(tabList);

        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Posted on every pause, not only when the screen is finishing, so subscribers may receive
        // it more than once per visit.
        BusHolder.getBus().post(new LoadingEvent(orderChanged));
    }

    class BookCityDragAdapter extends BaseItemAdapter
    {
        final BookCityDragActivity activity = BookCityDragActivity.this;

        public BookCityDragAdapter(Activity context, int resId)
        {
            super(context.getLayoutInflater(), resId);
        }

        @Override
        protected int[] getViewIds()
        {
            // The indexes passed to setGone, setText and findView in bindItem refer to positions
            // in this array: 0 iv_can_edit, 1 drag_handle, 2 tvTitle, 3 iv_display.
            return new int[]{R.id.iv_can_edit, R.id.drag_handle, R.id.tvTitle, R.id.iv_display};
        }

        @Override
        protected void bindView(int position, Object data)
        {
            bindItem((BookCityTabsInfo) data);
        }

        protected void bindItem(final BookCityTabsInfo bean)
        {
            if (bean == null)
            {
                return;
            }

            // A tab with can-edit 0 and an editable tab pass opposite flags for the same three
            // views (handle, iv_can_edit, display toggle), so the two kinds of row never show the
            // same combination.
            if (bean.getTabCanEdit() == 0)
            {
                setGone(1, false);       //固定频道
                setGone(0, true);
                setGone(3, false);
            } else
            {
                setGone(1, true);
                setGone(0, false);
                setGone(3, true);
            }

            setText(2, bean.getTabTitle());

            ImageView ivDisplay = findView(3, ImageView.class);

            // The check image reflects the stored display state for this tab id, not a field of
            // the bean, so it follows the helper's current data at bind time.
            if (BookCityTabsInfoHelper.getInstance().isTabConsistentState(bean.getTabId(), 1))      //显示
            {
                ivDisplay.setImageResource(R.drawable.ic_check_button_true);
            } else
            {
                ivDisplay.setImageResource(R.drawable.ic_check_button_false);
            }

            // A new listener is created on each bind so it holds this row's bean and image view,
            // which matters because rows are reused for different tabs.
            ivDisplay.setOnClickListener(new TabStateClickListener(this, bean, ivDisplay));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass()
                .getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass()
                .getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass()
                .getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance()
                .activityStarted(getClass()
                        .getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance()
                .activityStopped(getClass()
                        .getName());
        super.onStop();
    }
}
