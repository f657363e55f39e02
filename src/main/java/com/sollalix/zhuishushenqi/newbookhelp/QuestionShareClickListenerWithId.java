/*
 * Runs the same share flow as the handler that keys reports by the activity's questionId. The
 * difference is that both the position report and the result report here use the id of the
 * QuestionBean passed to the constructor. The reports therefore follow whichever question the
 * listener was built with, even if that differs from the screen's questionId.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.ShareHelpDialog;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.analytics.share.ShareReporter;

import java.util.HashMap;

@NBSInstrumented
class QuestionShareClickListenerWithId implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   final QuestionDetailBean.QuestionBean question;
   QuestionShareClickListenerWithId(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean question) {
      this.activity = activity;
      this.question = question;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // The position is reported before the dialog opens, so it is sent even when no platform is
      // picked.
      ShareReporter.reportSharePosition("社区书荒互助问题分享", this.question.getId());
      ShareHelpDialog.OnShareHelpListener shareListener = new ShareHelpDialog.OnShareHelpListener() {
         @Override
         public void onShareSelected(int thirdId) {
            // The id 99 bypasses ShareHelper and delegates to the activity's shareQuestion; no
            // result report is sent in that branch.
            if (thirdId == 99) {
               NewBookHelpQuestionDetailActivity.shareQuestion(QuestionShareClickListenerWithId.this.activity);
            } else {
               // This report fires when a platform is chosen, before ShareHelper reports any
               // outcome, so cancelled and failed shares are counted here as well.
               ShareReporter.reportShareResult(thirdId, "社区书荒互助问题分享", question.getId(), question.getTitle(), question.getShareLink());
               ShareHelper.share(activity,
                     question.getTitle(),
                     "别再说找书难了！有这个神器还怕找不到?",
                     question.getShareLink(),
                     question.getShareIcon(), thirdId, new ShareListener() {
                        @Override
                        public void onCancel(SharePlatform platform, int shareId) {
                           ToastUtil.showToast(activity,"取消分享");
                        }

                        @Override
                        public void onError(SharePlatform platform, int shareId, Throwable t) {
                           ToastUtil.showToast(activity,"分享失败");
                        }

                        @Override
                        public void onComplete(SharePlatform platform, int shareId, HashMap<String, Object> data) {
                           ToastUtil.showToast(activity,"分享成功");
                        }
                     });
            }
         }
      };

      // A fresh dialog is built per click and not kept afterwards.
      ShareHelpDialog shareDialog = new ShareHelpDialog(this.activity, shareListener);
      shareDialog.createDialog().show();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}
