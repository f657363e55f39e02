/*
 * Handles a tap on an answer author's follow button. Without a signed-in account it shows a login
 * prompt and opens the login screen. Otherwise it sends one of two community requests, chosen by
 * the author's current following flag, and logs a button-click event for the action taken.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
  final AnswerListAdapter adapter;
  final NewBookHelpAnswers.AnswersBean.AuthorBean author;

  FollowClickListener(AnswerListAdapter adapter, NewBookHelpAnswers.AnswersBean.AuthorBean author) {
    this.adapter = adapter;
    this.author = author;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (!AppHelper.hasAccount()) {
      ToastUtil.showToast("请先登录哦～～");
      adapter.activity.startActivity(ZssqLoginActivity.createIntent(adapter.activity));
    } else {
      // An author already followed gets postFollowUser with AnswerUnfollowCallback and the
      // cancel-follow event. Any other author gets postDiscussAction with FollowCallback and the
      // follow event.
      if (author.isFollowing()) {
        CommunityApi.postFollowUser(
            author.get_id(),
            new AnswerUnfollowCallback(adapter, (TextView) view)
        );
        CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—问题详情页", "取消关注");
      } else {
        CommunityApi.postDiscussAction(
            author.get_id(),
            new FollowCallback(adapter, (TextView) view)
        );
        CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—问题详情页", "关注");
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

}
