/*
 * Opens the target of a recommended ranking entry. The intent comes from
 * SearchRecommendRankViewHolder.createIntent and is started only when that method returns one.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;

@NBSInstrumented
class SearchRecommendRankClickListener extends SearchNoItemClickListener {
    final Context context;
    final SearchRecommendRankModel.SearchRecommendRank rank;

    SearchRecommendRankClickListener(Context launchContext, SearchRecommendRankModel.SearchRecommendRank recommendRank) {
        this.context = launchContext;
        this.rank = recommendRank;
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SearchNoItemClickListener, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        Intent intent = SearchRecommendRankViewHolder.createIntent(this.context, this.rank);
        // A null intent means there is nothing to open, and only click tracking runs.
        if (intent != null) {
            this.context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
