/*
 * Lists suggested questions in a load-more list. Each row shows a title, an answer count and a
 * follower count. A tap is forwarded through SuggestQuestionClickListener to the listener given at
 * construction.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.zhuishushenqi.R;


import java.util.List;

public class SuggestQuestionAdapter extends
    BaseLoadMoreAdapter<SuggestAddQuestion.QuestionsBean, RecyclerView.ViewHolder> {

  /**
   * Read by SuggestQuestionClickListener on each tap. It may be null, in which case taps are only
   * tracked.
   */
  SuggestQuestionListener listener;

  public SuggestQuestionAdapter(List<SuggestAddQuestion.QuestionsBean> headerList,
      SuggestQuestionListener listener) {
    super(headerList);
    this.listener = listener;
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, int position) {
    SuggestQuestionViewHolder h = (SuggestQuestionViewHolder) holder;
    // Reads straight from the backing list, and a null entry leaves the row unbound.
    SuggestAddQuestion.QuestionsBean questionsBean = this.getItems().get(position);
    if (questionsBean != null) {
      h.titleView.setText(questionsBean.getTitle());
      // The answer count goes through formatWanShort and is followed by "回答".
      h.answerCountView.setText(
          AppUtils.formatWanShort(questionsBean.getAnswerCount()) + "回答"
      );
      // The follower text is assembled with app.util.AppUtils.newBuilder from " · ", the follow
      // count passed through formatWanShort, and "人关注问题".
      h.attentionCountView.setText(
          app.util.AppUtils.newBuilder(" · ")
              .append(AppUtils.formatWanShort(questionsBean.getFollowCount()))
              .append("人关注问题")
              .toString()
      );

      // A new listener on each bind captures this question, so a recycled row opens the question
      // it now shows.
      h.container.setOnClickListener(new SuggestQuestionClickListener(this, questionsBean));
    }
  }

  @Override
  public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
    return new SuggestQuestionViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_add_question, parent, false));
  }

  /**
   * Marker type with no methods; SuggestQuestionClickListener casts it to the search activity to
   * open a question.
   */
  public interface SuggestQuestionListener {

  }

  public static class SuggestQuestionViewHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    TextView titleView;
    TextView attentionCountView;
    TextView answerCountView;

    public SuggestQuestionViewHolder(View itemView) {
      super(itemView);
      container = (LinearLayout) itemView.findViewById(R.id.container);
      titleView = itemView.findViewById(R.id.question_title);
      attentionCountView = itemView.findViewById(R.id.attention_count);
      answerCountView = itemView.findViewById(R.id.answer_count);
    }

  }
}
