/*
 * Opens the web page of the ranking a book belongs to. On click it records a search-scene click
 * and appends the ranking's id plus fixed from and posCode parameters to
 * AppConstants.rankingIdUrl. It then starts a web activity from owner.activity, titled with the
 * ranking title.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * 排名点击监听器
 */
@NBSInstrumented
class RankBookClickListener implements View.OnClickListener {

    final NewBookInfoActivity.RankBookOwner owner;
    final BookRankResponseBean bean;

    RankBookClickListener(NewBookInfoActivity.RankBookOwner rankBookOwner, BookRankResponseBean bookRankResponseBean) {
        this.owner = rankBookOwner;
        this.bean = bookRankResponseBean;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            SearchClickSceneManager.getInstance().setHasClickItem(true);
            // With an id of r1, the URL ends in r1&from=5&posCode=27, so rankingIdUrl must already
            // end where the id belongs. A bean without data throws here, and the catch skips
            // navigation.
            String url = AppConstants.rankingIdUrl + this.bean.getData().get_id() + "&from=5&posCode=27";
            Intent intent = WebIntentFactory.createWebIntent(owner.activity, this.bean.getData().getTitle(), url);
            owner.activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
