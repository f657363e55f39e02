package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    private RecyclerView recyclerView;
    private TitleAdapter adapter;
    private int loadMoreRequests;

    /** Rows show their item in android.R.id.text1. */
    static class TitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TitleAdapter() {
            super(android.R.layout.simple_list_item_1, new ArrayList<String>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /** The whole load-more row is the loading view; fail and end views are absent. */
    static class RowLoadMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected int getLoadingViewId() {
            return android.R.id.text1;
        }

        @Override
        protected int getLoadFailViewId() {
            return 0;
        }

        @Override
        protected int getLoadEndViewId() {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TitleAdapter();
        adapter.setLoadMoreView(new RowLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreRequests++;
            }
        }, recyclerView);
        activity.setContentView(recyclerView);
    }

    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bindsRowsAndRequestsTheNextPageAtTheEnd() {
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        layout();

        assertEquals(4, adapter.getItemCount());
        assertEquals("b", ((TextView) recyclerView.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(3));
        assertEquals(1, loadMoreRequests);
    }

    @Test
    public void nextPageIsAppendedAndRequestedAgainOnlyAfterComplete() {
        adapter.setNewData(new ArrayList<>(Arrays.asList("a")));
        layout();
        assertEquals(1, loadMoreRequests);

        layout();
        assertEquals(1, loadMoreRequests);

        adapter.addData(Arrays.asList("b", "c"));
        adapter.loadMoreComplete();
        layout();
        assertEquals(4, adapter.getItemCount());
        assertEquals("c", ((TextView) recyclerView.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(2, loadMoreRequests);
    }

    @Test
    public void loadMoreEndGoneDropsTheLoadMoreRow() {
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout();
        adapter.loadMoreEnd(true);
        layout();

        assertEquals(2, adapter.getItemCount());
        assertEquals(2, recyclerView.getChildCount());
        assertTrue(loadMoreRequests == 1);
    }
}
