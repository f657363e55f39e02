package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.adapter.PostAdapter;
import com.sollalix.zhuishushenqi.model.BookHelpSummary;
import com.sollalix.zhuishushenqi.model.BookHelpSummaryRoot;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the book-help block ("书荒互助"), in pages of 20: the top dropdown filters (all or
 * featured), the bottom one sorts (last reply, newest, most replies); pulling reloads, the end of
 * the list loads more, a tap opens the post and the action asks for a book.
 */
public class BookHelpListActivity extends BaseActivity {
    static final int PAGE_SIZE = 20;

    PullToRefreshListView refreshListView;
    View emptyView;
    TextView filterLabel;
    TextView sortText;
    ImageView topArrow;
    ImageView bottomArrow;
    String filterType = "all";
    String sortType = "updated";
    boolean featuredOnly;
    RefreshTask refreshTask;
    LoadMoreTask loadMoreTask;
    private View loadingView;
    private View footerView;
    private PostAdapter adapter;
    private final List<BookHelpSummary> posts = new ArrayList<>();

    private final PullToRefreshBase.OnLastItemVisibleListener loadMoreListener =
            new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (AppHelper.isTaskFinished(loadMoreTask) && AppHelper.isTaskFinished(refreshTask)) {
                footerView.setVisibility(View.VISIBLE);
                loadMoreTask = new LoadMoreTask();
                loadMoreTask.start(filterType, sortType);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_help_list);
        setActionTitleWithRightAction("书荒互助", "求书", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                if (AppHelper.getAccount() == null) {
                    ToastUtil.showToast(BookHelpListActivity.this, "请登录后再发布");
                    startActivity(ZssqLoginActivity.createIntent(BookHelpListActivity.this));
                } else {
                    startActivity(new Intent(BookHelpListActivity.this, AddBookHelpActivity.class));
                }
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.book_help_list);
        emptyView = findViewById(R.id.empty_text);
        loadingView = findViewById(R.id.pb_loading);
        filterLabel = (TextView) findViewById(R.id.book_help_filter_label);
        sortText = (TextView) findViewById(R.id.book_help_sort_text);
        topArrow = (ImageView) findViewById(R.id.book_help_top_arrow);
        bottomArrow = (ImageView) findViewById(R.id.book_help_bottom_arrow);
        findViewById(R.id.book_help_filter).setOnClickListener(new ShowTopDropdownClickListener(this));
        findViewById(R.id.book_help_sort).setOnClickListener(new ShowBottomDropdownClickListener(this));
        ListView listView = refreshListView.getRefreshableView();
        footerView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        adapter = new PostAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (index >= 0 && index < posts.size()) {
                    startActivity(BookHelpActivity.createIntent(BookHelpListActivity.this, posts.get(index).get_id()));
                }
            }
        });
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        refreshTask = new RefreshTask(this);
        refreshTask.start(filterType, sortType);
    }

    /**
     * The filter popup (top) or the sort popup (bottom). Picking an item sets the filter or the sort
     * and reloads; closing the popup turns its arrow down again.
     */
    static PopupWindow createPopupWindow(final BookHelpListActivity activity, final boolean top) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_book_help_list, null);
        final PopupWindow window = new PopupWindow(view, -1, -1, true);
        window.setOutsideTouchable(true);
        view.findViewById(R.id.popup_mask).setOnTouchListener(new DismissPopupOnTouchListener(activity, window));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                (top ? activity.topArrow : activity.bottomArrow).setImageResource(R.drawable.ic_small_arrow_down_red);
            }
        });
        TextView first = (TextView) view.findViewById(R.id.popup_item_1);
        TextView second = (TextView) view.findViewById(R.id.popup_item_2);
        TextView third = (TextView) view.findViewById(R.id.popup_item_3);
        if (top) {
            first.setText("全部");
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    activity.featuredOnly = false;
                    activity.filterLabel.setText("全部");
                    activity.filterType = "all";
                    activity.refreshListView.setRefreshing();
                }
            });
            second.setText("精品");
            second.setOnClickListener(new FeaturedFilterListener(activity, window));
            third.setVisibility(View.GONE);
        } else {
            first.setText("默认排序");
            first.setOnClickListener(new SortClickListener(activity, window, "默认排序", "updated"));
            second.setText("最新发布");
            second.setOnClickListener(new SortClickListener(activity, window, "最新发布", "created"));
            third.setText(R.string.post_sort_reply_count);
            third.setOnClickListener(new SortByCommentClickListener(activity, window));
        }
        return window;
    }

    /** Sets a sort of the bottom popup and reloads. */
    private static class SortClickListener implements View.OnClickListener {
        private final BookHelpListActivity activity;
        private final PopupWindow window;
        private final String label;
        private final String sort;

        SortClickListener(BookHelpListActivity activity, PopupWindow window, String label, String sort) {
            this.activity = activity;
            this.window = window;
            this.label = label;
            this.sort = sort;
        }

        @Override
        public void onClick(View v) {
            window.dismiss();
            activity.sortText.setText(label);
            activity.sortType = sort;
            activity.refreshListView.setRefreshing();
        }
    }

    private BookHelpSummaryRoot request(String type, String sort, int start) throws Exception {
        return apiClient.getApiService().getBlockPosts("help", type, featuredOnly ? "distillate" : null, sort,
                start, PAGE_SIZE);
    }

    private void showPage(BookHelpSummaryRoot root, boolean replace) {
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        refreshListView.onRefreshComplete();
        if (root == null || root.getPosts() == null) {
            ToastUtil.showToast(this, "加载失败，请检查网络或稍后再试");
            return;
        }
        if (replace) {
            posts.clear();
        }
        for (BookHelpSummary post : root.getPosts()) {
            posts.add(post);
        }
        adapter.setItems(posts);
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        refreshListView.setOnLastItemVisibleListener(root.getPosts().length < PAGE_SIZE ? null : loadMoreListener);
    }

    /** Params: filter, sort. Loads the first page and replaces the list. */
    class RefreshTask extends ApiAsyncTask<String, Void, BookHelpSummaryRoot> {
        RefreshTask(Context context) {
            super(context);
        }

        @Override
        protected BookHelpSummaryRoot doInBackground(String... params) {
            try {
                return request(params[0], params[1], 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BookHelpSummaryRoot root) {
            super.onPostExecute(root);
            if (!isCancelled()) {
                showPage(root, true);
            }
        }
    }

    /** Params: filter, sort. Appends the page after the posts held. */
    class LoadMoreTask extends ApiAsyncTask<String, Void, BookHelpSummaryRoot> {
        @Override
        protected BookHelpSummaryRoot doInBackground(String... params) {
            try {
                return request(params[0], params[1], posts.size());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BookHelpSummaryRoot root) {
            super.onPostExecute(root);
            if (!isCancelled()) {
                showPage(root, false);
            }
        }
    }
}
