/*
 * Binds the books of a book list being edited, each with cover, metadata, star rating and an
 * optional recommendation text. The user can remove a book or edit its recommendation in a dialog.
 * Both actions work on the list held by BookListDetailCache: removal deletes from the cache and
 * reloads the adapter from it, and the dialog looks up the book by row position in that same
 * cached list. The adapter's items and the cached list must therefore stay in the same order for a
 * position to mean the same book in both.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel.DataBean.BooksBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.List;

public class BookListBookAdapter extends BaseItemAdapter<BooksBean> {
    /**
     * Used to inflate the dialog layout and to build the AlertDialog.
     */
    Activity activity;

    public BookListBookAdapter(Activity activity2, int i) {
        super(activity2.getLayoutInflater(), i);
        this.activity = activity2;
    }

    /**
     * Called by both edit click handlers with the row position. It does nothing when the cache
     * holds no books. Otherwise it shows the dialog first and then fills the inflated views,
     * prefilling cover, stars and text from the book at index i. It then wires the word-count
     * watcher with the tv_edit_limit view, the cancel view and the confirm view.
     */
    static void showCommentDialog(BookListBookAdapter bookListBookAdapter, int i) {
        List<BooksBean> books = BookListDetailCache.getInstance().getBooks();
        if (books != null && books.size() != 0) {
            View inflate = LayoutInflater.from(bookListBookAdapter.activity).inflate(R.layout.book_list_edit_comment, null, false);
            final AlertDialog create = new AlertDialog.Builder(bookListBookAdapter.activity).create();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Leaves 70 pixels of spacing on the left and right of the dialog content, and none at
            // the top and bottom.
            create.setView(inflate, 70, 0, 70, 0);
            create.show();
            CoverView coverView = (CoverView) inflate.findViewById(R.id.cover);
            StarBar starBar = (StarBar) inflate.findViewById(R.id.sb_recommend);
            EditText editText = (EditText) inflate.findViewById(R.id.comment_field);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_dialog_cancel);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_dialog_confirm);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_edit_limit);
            // i must be a valid index into the cached list. This holds as long as the adapter rows
            // were loaded from that same list.
            final BooksBean booksBean = books.get(i);
            if (booksBean != null) {
                if (booksBean.getBook() != null) {
                    coverView.setImageUrl(booksBean.getBook());
                }
                starBar.setStarMark(booksBean.getRecommendIndex());
                starBar.setIntegerMark(true);
                editText.setText(booksBean.getComment());
            }
            editText.addTextChangedListener(new WordCountWatcher(bookListBookAdapter, textView3));
            // The cancel view (tv_dialog_cancel) is wired to ReplyConfirmListener with the editor
            // and the dialog.
            textView.setOnClickListener(new ReplyConfirmListener(bookListBookAdapter, editText, create));
            textView2.setOnClickListener(new BookListCommentSubmitListener(bookListBookAdapter, booksBean, editText, starBar, books, create));
        }
    }

    @Override
    protected int[] getViewIds() {
        // bindView addresses these views by their position in this array: 0 is cancel, 1 cover, 5
        // word count, 7 stars, 8 and 9 the hint icon and comment text, 10 the edit label, 11 the
        // arrow frame and 12 the shade. Reordering the array means renumbering every findView and
        // setGone call.
        return new int[]{R.id.cancel, R.id.cover, R.id.title, R.id.author, R.id.major_cate, R.id.word_count, R.id.recommend_container, R.id.sb_recommend, R.id.iv_recommend, R.id.iv_main_content, R.id.edit_recommend, R.id.desc_arrow, R.id.fm_shade};
    }

    @Override
    protected void bindView(final int i, final BooksBean booksBean) {
        // Rows whose entry or inner book is null are not bound and get no click handlers.
        if (booksBean != null && booksBean.getBook() != null) {
            findView(1, CoverView.class).setImageUrl(booksBean.getBook());
            findView(2, TextView.class).setText(booksBean.getBook().getTitle());
            findView(3, TextView.class).setText(booksBean.getBook().getAuthor());
            findView(4, TextView.class).setText(booksBean.getBook().getMajorCate());
            int wordCount = booksBean.getBook().getWordCount();
            // A count of 0 or below hides the field, while a positive count is shown through
            // formatCountUnits. Visibility is set in both branches so an earlier bind of the same
            // view cannot leak into this row.
            if (wordCount > 0) {
                setGone(5, false);
                findView(5, TextView.class).setText(AppUtils.formatCountUnits(wordCount));
            } else {
                setGone(5, true);
            }
            StarBar starBar = findView(7, StarBar.class);
            starBar.setIntegerMark(true);
            starBar.setStarMark(booksBean.getRecommendIndex());
            final ImageView imageView = findView(8, ImageView.class);
            final TextView textView = findView(9, TextView.class);
            final FrameLayout frameLayout = findView(11, FrameLayout.class);
            // With a comment, the hint icon is hidden and the text is shown.
            // ExpandCollapseRunnable is posted to the text view's queue instead of run now, so it
            // runs after this bind returns; it is given the arrow frame from index 11.
            if (!TextUtils.isEmpty(booksBean.getComment())) {
                imageView.setVisibility(View.GONE);
                textView.setText(booksBean.getComment());
                textView.post(new ExpandCollapseRunnable(this, textView, frameLayout));
            } else {
                // Without a comment, the icon is shown and a fixed prompt asking for a
                // recommendation reason takes the text's place.
                imageView.setVisibility(View.VISIBLE);
                textView.setText("填写推荐理由，帮助读者了解书籍");
            }
            TextView textView2 = findView(10, TextView.class);
            // The label asks the user to add a recommendation when the comment is empty and offers
            // editing otherwise. Both labels open the same dialog.
            textView2.setText(TextUtils.isEmpty(booksBean.getComment()) ? "添加推荐语" : "编辑");
            // The handler captures the bind position i, which showCommentDialog uses as an index
            // into the cached list.
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    BookListBookAdapter.showCommentDialog(BookListBookAdapter.this, i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Tapping the shade over the row also opens the dialog for this position.
            findView(12, FrameLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    BookListBookAdapter.showCommentDialog(BookListBookAdapter.this, i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            findView(0, ImageView.class).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Removal goes through the cache, and the adapter is then reset from the
                    // cache. This keeps the two in step and renumbers the positions that later
                    // handlers capture.
                    BookListDetailCache.getInstance().removeBook(booksBean);
                    BookListBookAdapter.this.setItems(BookListDetailCache.getInstance().getBooks());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
