/*
 * Opens ReviewActivity for one best-review post when its row is clicked, passing the post id, a
 * one-based position and source identifiers. It then reports that the review was opened and marks
 * that an item was clicked.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class ReviewClickListener implements View.OnClickListener {
    final BestReviewsFragment fragment;
    final BookBestReviewRoot.PostsBean post;
    final int position;

    ReviewClickListener(BestReviewsFragment bestReviewsFragment, BookBestReviewRoot.PostsBean postsBean, int i) {
        this.fragment = bestReviewsFragment;
        this.post = postsBean;
        this.position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.fragment.getActivity();
        int state = AppConstants.flag;
        Intent intent = new Intent(this.fragment.getActivity(), ReviewActivity.class);
        intent.putExtra("extraReviewId", this.post.get_id());
        // The position extra is one-based and sent as a string, so a position of 0 becomes "1" and
        // 2 becomes "3".
        intent.putExtra("position", (this.position + 1) + "");
        // The source position id "27" is the same value passed to reportReviewOpened below and
        // used by CommunityEntryClickListener.
        intent.putExtra("extra_post_source_position_id", "27");
        intent.putExtra("extra_post_source_direct_path", "书籍详情页$_$热门书评");
        this.fragment.startActivity(intent);
        // Reporting runs right after startActivity is called, with the same post id and source id.
        com.ss.android.socialbase.appdownloader.CommunityHelper.reportReviewOpened(this.post.get_id(), "27");
        SearchClickSceneManager.getInstance().setHasClickItem(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
