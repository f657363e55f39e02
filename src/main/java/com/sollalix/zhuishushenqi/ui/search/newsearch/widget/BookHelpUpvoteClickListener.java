/*
 * Handles a tap on the upvote box of a book-help answer. For a logged-in user the update is
 * optimistic: the box is checked and locked, the count shows the stored upvote count plus one, and
 * a PriseTask starts with the answer id and the account token. For a user who is not logged in,
 * the box is unchecked and a short toast is shown.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class BookHelpUpvoteClickListener implements View.OnClickListener {
    final SearchBookHelpHeaderView.BookHelpItemView itemView;
    final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean answer;

    BookHelpUpvoteClickListener(SearchBookHelpHeaderView.BookHelpItemView bookHelpItemView, NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswerBean) {
        this.itemView = bookHelpItemView;
        this.answer = bestAnswerBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AppHelper.isLoggedIn()) {
            // Disabling the box and making it unclickable stops a second tap from sending another
            // upvote for the same answer.
            this.itemView.priseCheckBox.setChecked(true);
            this.itemView.priseCheckBox.setEnabled(false);
            this.itemView.priseCheckBox.setClickable(false);
            this.itemView.priseCountView.setVisibility(View.VISIBLE);
            // The shown count is computed locally, so a stored count of 99 is formatted as 100;
            // the bean's own count is not changed here.
            this.itemView.priseCountView.setText(String.format("%s ", SystemUtils.AppUtils.formatWanShort(this.answer.getUpvoteCount() + 1)));
            this.itemView.new PriseTask(this.answer, this.itemView.context).start(new String[]{this.answer.getId(), AppHelper.getAccount().getToken()});
            CommunityHelper.reportUpvoted(this.answer.getId());
        } else {
            // A CheckBox toggles itself before its click listener runs, so this reverts that
            // toggle because no upvote is sent.
            this.itemView.priseCheckBox.setChecked(false);
            ToastUtil.showToast(this.itemView.context, "请先登录哦～～", Toast.LENGTH_SHORT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
