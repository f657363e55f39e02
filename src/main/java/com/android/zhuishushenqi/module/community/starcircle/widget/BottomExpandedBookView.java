/*
 * A vertical panel listing the books attached to a topic. At construction it inflates its layout
 * and connects a RecyclerView to an ExpandedBookAdapter with a linear layout manager. bindData
 * then fills the adapter with the topic's books, the author's user id and the topic id. It also
 * sizes the list to fit its rows and sets the book-count label. The list is filled at most once
 * for each instance of the view.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.info.AppInfoHolder;
import com.android.zhuishushenqi.dashen.book.ExpandedBookAdapter;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.zhuishushenqi.R;

import java.util.List;

public class BottomExpandedBookView extends LinearLayout {
    private ExpandedBookAdapter adapter;

    private TextView countView;

    /**
     * Set only after a bind that actually has books, so later bindData calls just make the panel
     * visible.
     */
    private boolean dataBound;

    private RecyclerView bookList;

    private TextView shrinkView;

    public BottomExpandedBookView(Context context) {
        super(context);
        initView(context);
    }

    public BottomExpandedBookView(Context context, @Nullable AttributeSet set) {
        super(context, set);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.community_bottom_expanded_book_view, this);
        countView = findViewById(R.id.tv_all_book_count);
        shrinkView = findViewById(R.id.tv_shrink);
        bookList = findViewById(R.id.rv_book_list);
        // The adapter starts with a null list, and its contents arrive in bindData.
        ExpandedBookAdapter bookAdapter = new ExpandedBookAdapter(context, null);
        adapter = bookAdapter;
        bookList.setAdapter(bookAdapter);
        bookList.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bindData(TopicDetailBean bean) {
        // Visibility is set before any check, so the panel shows even when the bean is null or has
        // no books, leaving the list empty.
        setVisibility(VISIBLE);
        // the book list is filled only once
        if (dataBound) {
            return;
        }
        if (bean == null || bean.getData() == null) {
            return;
        }
        TopicDetailBean.DataBean data = bean.getData();
        List<TopicDetailBean.DataBean.BooksBean> books = data.getBooks();
        if (cn.jzvd.Utils.isEmpty(books)) {
            return;
        }
        int size = books.size();
        ViewGroup.LayoutParams layoutParams = bookList.getLayoutParams();
        // Each row is counted as 80dp tall when the list height is worked out.
        int itemHeight = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 80.0F);
        // show at most six rows
        if (size >= 6) {
            // For example, 9 books give a height of 6 × 80dp and 3 books give 3 × 80dp. With more
            // than six books, the RecyclerView scrolls to reach the rest.
            layoutParams.height = itemHeight * 6;
        } else {
            layoutParams.height = itemHeight * size;
        }
        // The flag is set only after the null and empty checks pass, so a call with no data can be
        // followed by one with real data.
        dataBound = true;
        countView.setText(String.format("共%d本书籍", size));
        // A topic with no user leaves the adapter's uid null.
        String userId = data.getUser() != null ? data.getUser().getUserId() : null;
        ExpandedBookAdapter bookAdapter = adapter;
        bookAdapter.setBooks(books);
        bookAdapter.setZsUid(userId);
        bookAdapter.setDashenPostId(data.get_id());
        adapter.notifyDataSetChanged();
        shrinkView.setOnClickListener(new ClickEventListener(this));
    }
}
