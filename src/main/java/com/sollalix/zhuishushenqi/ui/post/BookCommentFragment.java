package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.adapter.BookReviewAdapter;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.model.BookReviewRoot;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.user.EditBookReviewActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The long reviews of the book of the BookPostTabActivity (its second tab), in pages of 20; a tap
 * opens the review, the tab's post button writes one.
 */
public class BookCommentFragment extends BookPostListFragment {
    static final int PAGE_SIZE = 20;

    private String analyticsId;
    private BookReviewAdapter adapter;
    private final List<BookReview> reviews = new ArrayList<>();
    private boolean hasMore;
    private LoadReviewsTask loadTask;

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    /** Reloads the first page. */
    public void loadComments() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadReviewsTask(true);
        loadTask.start(getBookId2(), "updated");
    }

    /** Opens the review editor for this book, after login. */
    public void startWriteReview() {
        if (getActivity() == null) {
            return;
        }
        if (!AppHelper.hasAccount()) {
            ToastUtil.showToast(getActivity(), "请登录后再操作");
            startActivity(ZssqLoginActivity.createIntent(getActivity()));
            return;
        }
        Intent intent = new Intent(getActivity(), EditBookReviewActivity.class);
        intent.putExtra("bookReviewBookId", getBookId2());
        intent.putExtra("block", "book");
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new BookReviewAdapter(LayoutInflater.from(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < reviews.size()) {
                    Intent intent = new Intent(getActivity(), ReviewActivity.class);
                    intent.putExtra("extraReviewId", reviews.get(index)._id);
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && hasMore && (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    footerView.setVisibility(View.VISIBLE);
                    loadTask = new LoadReviewsTask(false);
                    loadTask.start(getBookId2(), "updated");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadComments();
    }

    @Override
    public void showEmptyText() {
        super.showEmptyText();
        emptyText.setText("这里还没有书评，去写一篇吧");
    }

    /** Params: book id, sort. A first page replaces the reviews, a later one is appended. */
    class LoadReviewsTask extends ApiAsyncTask<String, Void, BookReviewRoot> {
        private final boolean firstPage;

        LoadReviewsTask(boolean firstPage) {
            this.firstPage = firstPage;
        }

        @Override
        protected BookReviewRoot doInBackground(String... params) {
            try {
                return getApiService().getBookReviews(params[0], params[1], firstPage ? 0 : reviews.size(), PAGE_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BookReviewRoot root) {
            super.onPostExecute(root);
            if (getActivity() == null || isCancelled()) {
                return;
            }
            hideLoading();
            if (root == null || root.getReviews() == null) {
                ToastUtil.showToast(getActivity(), "加载失败，请检查网络或稍后再试");
                return;
            }
            if (firstPage) {
                reviews.clear();
            }
            for (BookReview review : root.getReviews()) {
                reviews.add(review);
            }
            hasMore = root.getReviews().length >= PAGE_SIZE;
            adapter.setItems(reviews);
            if (reviews.isEmpty()) {
                showEmptyText();
            }
        }
    }
}
