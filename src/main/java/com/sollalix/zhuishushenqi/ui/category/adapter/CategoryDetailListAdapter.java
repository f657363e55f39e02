/*
 * Binds the rows of a category's book list. Each bind records the book's exposure twice: once
 * through BookExposureManager and once as a book-info event through ExposureTracker. It then fills
 * the cover, title, alias, author, intro, category label and a stat line that depends on the sort
 * type, and attaches a BookClickListener. Page and category values come from setters and are
 * package-visible so BookClickListener can read them at click time. They should be set before rows
 * bind; otherwise the exposure records carry null names and ids.
 */
package com.sollalix.zhuishushenqi.ui.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.adapter.ZSBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.util.NumberFormatUtil;
import app.util.AppUtils;
import analytics.ExposureTracker;

import java.util.List;

public class CategoryDetailListAdapter extends ZSBaseQuickAdapter {

    /**
     * Page, category and flag values are shared with BookClickListener, which reads them straight
     * from this adapter when a row is tapped.
     */
    String pageId;
    String pageName;
    /**
     * Selects the stat shown by bindRankText: 1 is recent followers, 2 is retention, 3 is weight,
     * 4 is word count; other values add no stat text.
     */
    private int sortType;
    String categoryName;
    String categoryId;
    boolean flag;

    public CategoryDetailListAdapter(@Nullable List data) {
        super(R.layout.category_detail_recycler_item, null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a BookViewHolder, which is what lets bindItem cast its helper argument
        // without a check.
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_detail_recycler_item, parent, false));
    }

    /**
     * flag is stored for BookClickListener; this class never reads it.
     */
    public void setCategoryInfo(String categoryName, String categoryId, boolean flag) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.flag = flag;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }


    /**
     * The stat line is made visible first because holders are recycled and an earlier bind may
     * have hidden it. A configured book always gets the fixed editor text, whatever the sort type.
     * For the numeric stats, a value of 0 hides the line instead of showing a zero.
     */
    private void bindRankText(CategoryDetailListAdapter.BookViewHolder bookViewHolder, CategoryDetailModel.BooksBean bookBean) {
        bookViewHolder.dataCategory.setVisibility(View.VISIBLE);
        if (bookBean.isConfig()) {
            bookViewHolder.dataCategory.setText(mContext.getString(R.string.category_detail_editer_config_book));
            return;
        }
        switch (this.sortType) {
            case 1:
                int latelyFollower = bookBean.getLatelyFollower();
                if (latelyFollower != 0) {
                    String followner = SystemUtils.AppUtils.formatWanCount(latelyFollower);
                    bookViewHolder.dataCategory.setText(mContext.getString(R.string.search_book_result_follower, AppUtils.concatTwo(followner, "")));
                } else {
                    bookViewHolder.dataCategory.setVisibility(View.GONE);
                }
                break;
            case 2:
                float retentionRatio = bookBean.getRetentionRatio();
                if (retentionRatio != 0) {
                    //留存率
                    bookViewHolder.dataCategory.setText(mContext.getString(R.string.search_book_result_retention, retentionRatio + ""));
                } else {
                    bookViewHolder.dataCategory.setVisibility(View.GONE);
                }
                break;
            case 3:
                float weight = bookBean.getWeight();
                if (weight != 0) {
                    //权重
                    String weightStr = String.valueOf(NumberFormatUtil.formatDecimal(weight, 1, true));
                    bookViewHolder.dataCategory.setText(mContext.getString(R.string.search_book_result_weight, weightStr));
                } else {
                    bookViewHolder.dataCategory.setVisibility(View.GONE);
                }
                break;
            case 4:
                int wordCount = bookBean.getWordCount();
                if (wordCount != 0) {
                    //字数
                    String wordCountStr = NumberFormatUtil.formatCount(wordCount);
                    bookViewHolder.dataCategory.setText(mContext.getString(R.string.search_book_result_word_count, wordCountStr));
                } else {
                    bookViewHolder.dataCategory.setVisibility(View.GONE);
                }
                break;
            // Any other sort type leaves the line visible with whatever text the recycled view
            // already held.
            default:
                break;
        }
    }

    @Override
    protected void bindItem(BaseViewHolder helper, Object item, int position) {
        // The cast holds because onCreateDefViewHolder only ever creates BookViewHolder.
        BookViewHolder bookViewHolder = (BookViewHolder) helper;

        CategoryDetailModel.BooksBean bookBean = (CategoryDetailModel.BooksBean) item;
        // A null item binds nothing, so a recycled view keeps the previous row's content and click
        // listener.
        if (bookBean != null) {
            String exposureBookId = bookBean.get_id();
            String exposureBookName = bookBean.getTitle();
            String exposurePageName = pageName;
            String exposurePageId = pageId;
            // The position is passed as a 1-based rank here as well, so position 4 is recorded as
            // 5.
            BookExposureBean bookExposureBean = new BookExposureBean("1006", exposurePageName, exposureBookId, exposureBookName, exposurePageId, "0", position + 1);
            BookExposureManager.getInstance().addExposure(bookExposureBean);

            Context context = mContext;

            String categoryName = this.categoryName;
            String categoryId = this.categoryId;

            SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean()
                    .fillNormalBean("\u5206\u7c7b", categoryName, categoryId,
                            null, position + 1, null)
                    .fillBookInfoSourceBean("\u4e66\u7c4d\u66dd\u5149");
            BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(sensorsBookExposureBean)
                    .fillBookData(bookBean.get_id(), bookBean.getTitle(),
                            bookBean.isAllowMonthly(), bookBean.isAllowFree(), !bookBean.isSerial());
            // With no context the event is reported directly. With a context it is tracked under
            // the context's hash code, which keys the event to that screen instance.
            if (context == null) {
                ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
            } else {
                ExposureTracker.getInstance().trackBookInfo(context.hashCode(), bookInfoDecorator);
            }

            bookViewHolder.cover.setImageUrl(bookBean);
            bookViewHolder.title.setText(bookBean.getTitle());
            // The alias row is hidden when the list of aliases is null or empty, and shown again
            // otherwise, so recycled rows reset correctly.
            if (bookBean.getAliases() == null || bookBean.getAliases().isEmpty()) {
                bookViewHolder.alias.setVisibility(View.GONE);
            } else {
                bookViewHolder.alias.setVisibility(View.VISIBLE);
                bookViewHolder.alias.setText(mContext.getString(R.string.search_book_result_alias, bookBean.getAliases()));
            }
            bookViewHolder.author.setText(bookBean.getAuthor());
            bookViewHolder.shortIntro.setText(bookBean.getShortIntro());

            if (bookBean.getMajorCate() == null || bookBean.getMajorCate().isEmpty()) {
                bookViewHolder.minorCategory.setVisibility(View.GONE);
            } else {
                bookViewHolder.minorCategory.setVisibility(View.VISIBLE);
                bookViewHolder.minorCategory.setText(bookBean.getMinorCate());
            }
            // This runs after the text fields are filled; it only touches the stat line.
            this.bindRankText(bookViewHolder, bookBean);

            // A new listener is made on each bind so it captures this row's position and bean; the
            // previous listener is replaced.
            bookViewHolder.itemView.setOnClickListener(new BookClickListener(this, position, bookBean));
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so bindItem can set them without
     * searching again.
     */
    public static class BookViewHolder extends BaseViewHolder {
        private CoverView cover;
        private TextView title;
        private TextView alias;
        private TextView shortIntro;
        private TextView author;
        private TextView minorCategory;
        private TextView dataCategory;

        public BookViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            title = view.findViewById(R.id.tv_title);
            alias = view.findViewById(R.id.tv_alias);
            shortIntro = view.findViewById(R.id.tv_short_intro);
            author = view.findViewById(R.id.tv_author);
            minorCategory = view.findViewById(R.id.tv_minor_category);
            dataCategory = view.findViewById(R.id.tv_data_category);
        }
    }
}
