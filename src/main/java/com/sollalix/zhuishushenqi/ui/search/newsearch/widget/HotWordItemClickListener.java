/*
 * Opens the book info screen for a tapped hot-word recommendation. The bean is read from the
 * holder's view tag, and the intent gets exposure extras with the item's one-based adapter
 * position. The activity is then started, and the search word and a book exposure event are
 * reported. Any exception in these steps is caught and printed, so the tracking and exit hooks
 * after the try block still run.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import app.info.AppInfoHolder;
import analytics.ExposureReporter;

@NBSInstrumented
class HotWordItemClickListener implements View.OnClickListener {
    final SearchMainRecommendBookViewV2.ItemHolder itemHolder;
    /**
     * Supplies the context used to create and start the intent.
     */
    final SearchMainRecommendBookViewV2.BookAdapter parentHolder;

    HotWordItemClickListener(SearchMainRecommendBookViewV2.BookAdapter bookAdapter, SearchMainRecommendBookViewV2.ItemHolder itemHolder) {
        this.parentHolder = bookAdapter;
        this.itemHolder = itemHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The tag must hold a NewHotWordsBean; any other tag makes the cast throw, and a null
            // tag fails on getBook, both landing in the catch with nothing opened.
            SearchRecommendBookResult.NewHotWordsBean bean = (SearchRecommendBookResult.NewHotWordsBean) this.itemHolder.itemView.getTag();
            Intent newBookInfoIntent = NewBookInfoActivity.createIntent(this.parentHolder.context, bean.getBook());
            // The adapter position is made one-based and turned into a string, so position 2 is
            // sent as "3"; the other extras are fixed values.
            BookExposureManager.getInstance().putExposureExtras(newBookInfoIntent, "25", "-1", "热门推荐", "-1", (this.itemHolder.getAdapterPosition() + 1) + "", "-1");
            newBookInfoIntent.putExtra("whereClick", "recommend");
            this.parentHolder.context.startActivity(newBookInfoIntent);
            SystemUtils.AppUtils.reportSearchClick(bean.getWord());
            bean.getWord();
            AppInfoHolder.getInstance().getContext();
            int trackFlag = AppConstants.flag;
            AppInfoHolder.getInstance().getContext();
            AppInfoHolder.getInstance().getContext();
            ExposureReporter.trackSearchExposure("书籍曝光", bean.getBook(), bean.getWord(), "热门推荐", this.itemHolder.getAdapterPosition() + 1);
        } catch (Exception e) {
            // Catching here lets the tracking and exit calls below run even when the bean is
            // missing or a step fails.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
