/*
 * Opens the answer detail screen when a book-help answer in the search header is tapped. It passes
 * the answer id, the question's answer count and a source path built from the item view, then
 * starts the activity. It then reports the opened answer to CommunityHelper and to SearchTracker.
 * Performance and analytics click hooks surround all of this.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class BookHelpAnswerClickListener implements View.OnClickListener {
    /**
     * Supplies both the context that starts the activity and the source text added to the path
     * extra.
     */
    final SearchBookHelpHeaderView.BookHelpItemView itemView;
    final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean answer;
    final NewBookHelpQuestionBean.QuestionsBean question;
    /**
     * Zero-based index of the tapped item; it is reported one-based.
     */
    final int position;

    BookHelpAnswerClickListener(SearchBookHelpHeaderView.BookHelpItemView bookHelpItemView, NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswerBean, NewBookHelpQuestionBean.QuestionsBean questionsBean, int position) {
        this.itemView = bookHelpItemView;
        this.answer = bestAnswerBean;
        this.question = questionsBean;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.itemView.context, ZssqBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", this.answer.getId());
        intent.putExtra("answerCount", this.question.getAnswerCount());
        // A fixed label prefix joined with the item view's source; a source of S is sent as the
        // prefix followed directly by S.
        String source = "社区$_$" + this.itemView.source;
        intent.putExtra("extra_post_source_position_id", "25");
        intent.putExtra("extra_post_source_direct_path", source);
        this.itemView.context.startActivity(intent);
        CommunityHelper.reportAnswerOpened(this.answer.getId());
        Context context = this.itemView.context;
        int trackFlag = AppConstants.flag;
        // The position is shifted to one-based before reporting, so the first item (position 0) is
        // reported as 1.
        SearchTracker.getInstance().reportByPageType(6, this.answer.getId(), "", this.position + 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Closes the enter hook at the top of onClick; the two hooks must stay paired on every
        // path.
        NBSActionInstrumentation.onClickEventExit();
    }
}
