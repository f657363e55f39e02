/*
 * Binds BookSummary search results with a cover, title, a styled popularity and retention line,
 * and the author. Each bind also records an exposure through BookExposureManager and
 * ExposureReporter. bindView reads referPage, moduleName and authorRecommend at bind time, so the
 * setters must run before rows are bound. Unset strings reach the exposure bean as null, and an
 * unset authorRecommend counts as false.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.text.Html;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;

public class SearchResultAdapter2 extends BaseItemAdapter {


    private boolean authorRecommend;  // 作者推书搜索
    private String referPage;
    private String moduleName;

    public SearchResultAdapter2(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_search_result);
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.iv_cover, R.id.tv_title,
                R.id.tv_short_intro, R.id.tv_intro};
    }

    @Override
    protected void bindView(int position, Object item) {
        BookSummary book = (BookSummary) item;
        try {
            findView(0, CoverView.class).setImageUrl(book);

            setText(1, book.getTitle());

            // Html.fromHtml builds styled text with numbers in the first color and labels in the
            // second. For example, 1200 followers and a retention of 45.678 give "1200人气
            // 45.7%读者留存".
            setText(2, Html.fromHtml("" +
                    "<font color='#FC5D33'>" + book.getLatelyFollower() + "</font><font color= '#b2b2b2'>人气   </font>" +
                    "<font color='#FC5D33'>" + String.format("%.1f%%", book.getRetentionRatio()) + "</font><font color= '#b2b2b2'>读者留存</font>"));

            setText(3, book.getAuthor());

            // 书在列表中的下标（从1开始）
            int index = position + 1;
            // "1006" and "0" are passed as they stand. moduleName and referPage come from the
            // setters.
            BookExposureBean bean = new BookExposureBean("1006", moduleName, book.getId(), book.getTitle(), referPage, "0", index);
            // Called on every bind, so rebinding the same row adds another exposure.
            BookExposureManager.getInstance().addExposure(bean);

            // authorRecommend picks the scene label and adds the trailing Boolean.TRUE argument.
            // The third boolean is the negation of isSerial.
            if (authorRecommend) {
                ExposureReporter.trackSceneExposureForContext(inflater.getContext(), book.getId(), book.getTitle(), "详情页作者推书", index, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial(), Boolean.TRUE);
            } else {
                ExposureReporter.trackSceneExposureForContext(inflater.getContext(), book.getId(), book.getTitle(), "作者书籍列表", index, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Stored and sent with each later exposure; rows already bound are not updated.
     */
    public void setReferPage(String referPage) {
        this.referPage = referPage;
    }

    public void setAuthorRecommend(boolean authorRecommend) {
        this.authorRecommend = authorRecommend;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
