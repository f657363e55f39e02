/*
 * Handles the like button on a best-review row. A user without an account gets a toast asking them
 * to log in. Otherwise the post is reported as liked, and a like request is queued asynchronously
 * with the account token. The response goes to LikeResultCallback, which gets the same fragment,
 * post and row holder so it can update that row.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.android.zhuishushenqi.base.ApiManager;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.community.BookBestReviewRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final BestReviewsFragment fragment;
    final BookBestReviewRoot.PostsBean post;
    final BestReviewsFragment.ReviewViewHolder holder;

    LikeClickListener(BestReviewsFragment bestReviewsFragment, BookBestReviewRoot.PostsBean postsBean, BestReviewsFragment.ReviewViewHolder reviewViewHolder) {
        this.fragment = bestReviewsFragment;
        this.post = postsBean;
        this.holder = reviewViewHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int mode = BestReviewsFragment.mode;
        // The account check comes before the null guard on post and holder, so a logged-out user
        // sees the login toast even for a row without data.
        if (AppHelper.getAccount() == null) {
            ToastUtil.showToast(this.fragment.getActivity(), "点赞需要先登录哦~~");
        } else if (this.post != null && this.holder != null) {
            com.ss.android.socialbase.appdownloader.CommunityHelper.reportPostLiked(this.post.get_id(), "1");
            String token = AppHelper.getAccount().getToken();
            // The request is only enqueued here, so the like count and highlight change later in
            // LikeResultCallback.
            ApiManager.getInstance().getApi()
                    .postBookReviewLikeRequest(this.post.get_id(), token, "yes")
                    .enqueue(new LikeResultCallback(this.fragment, this.post, this.holder));
        }
        SearchClickSceneManager.getInstance().setHasClickItem(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
