/*
 * Handles a tap on a search auto-suggest row by switching on the type string fixed at
 * construction. A tag opens the tag book list, an author opens that author's book list, and a
 * category opens a web page built from the suggestion's URL. Each branch starts its page from the
 * stored context and then reports the click with the entity's exposure position. The superclass
 * handler runs first for every type. Any other type starts no page and passes only through the
 * superclass and the tracking calls, while a null type makes the switch throw.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class SearchSuggestClickListener extends SearchNoItemClickListener {
    private final SearchSuggestViewHolder holder;
    /**
     * Matched exactly and case-sensitively against "tag", "bookauthor" and "cat".
     */
    private final String type;
    private final Context context;
    /**
     * Supplies the text for tags and authors, and the major and URL for categories.
     */
    private final SearchAutoSuggestResult.KeywordsBean keywordsBean;
    private final SearchSuggestEntity entity;

    SearchSuggestClickListener(SearchSuggestViewHolder holder,
                               String type,
                               Context context,
                               SearchAutoSuggestResult.KeywordsBean data,
                               SearchSuggestEntity entity) {
        this.holder = holder;
        this.type = type;
        this.context = context;
        keywordsBean = data;
        this.entity = entity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Runs before any page is started, for matched and unmatched types alike.
        super.onClick(v);
        switch (type) {
            case "tag":
                // The suggestion text is used as the tag name.
                Intent bookTagIntent = BookTagListActivity.createIntent(context, keywordsBean.getText());
                // Together with "searchWord", this tells the tag page it was opened from search
                // and which keyword was typed; missing search params give an empty word.
                bookTagIntent.putExtra("fromSearch", true);
                String sType = holder.getSearchParams() != null ? holder.getSearchParams().getKeyword() : "";
                bookTagIntent.putExtra("searchWord", sType);
                context.startActivity(bookTagIntent);
                AppInfoHolder.getInstance().getContext();
                int tagFlag = AppConstants.flag;
                // 智能建议-标签点击埋点
                SearchTracker.getInstance().reportPageView(entity.getSensorsExposurePosition(), keywordsBean.getText());
                break;

            case "bookauthor":
                // The suggestion text is used as the author name.
                Intent bookAuthorIntent = AuthorBooksActivity.createIntent(context, keywordsBean.getText());
                bookAuthorIntent.putExtra("fromSearch", true);
                String baType = holder.getSearchParams() != null ? holder.getSearchParams().getKeyword() : "";
                bookAuthorIntent.putExtra("searchWord", baType);
                context.startActivity(bookAuthorIntent);
                AppInfoHolder.getInstance().getContext();
                int authorFlag = AppConstants.flag;
                // 智能建议-作者点击埋点
                SearchTracker.getInstance().reportKeywordSearch(entity.getSensorsExposurePosition(), keywordsBean.getText());
                break;

            case "cat":
                AppInfoHolder.getInstance().getAppSettings();
                Context categoryContext = context;
                SearchAutoSuggestResult.KeywordsBean categoryBean = keywordsBean;
                SearchResultEntity resultEntity = entity;
                String major = categoryBean.getMajor();
                // The appended text starts with "&", so it extends an existing query string: a URL
                // of "…/cat?id=5" becomes "…/cat?id=5&platform=android&version=1".
                Intent categoryIntent = WebIntentFactory.createWebIntent(
                        categoryContext,
                        major,
                        categoryBean.getUrl() + "&platform=android&version=1");
                categoryContext.startActivity(categoryIntent);

                AppInfoHolder.getInstance().getContext();
                int categoryFlag = AppConstants.flag;
                // 智能建议-分类点击埋点
                SearchTracker.getInstance().reportKeywordClick(resultEntity.getSensorsExposurePosition(), major);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
