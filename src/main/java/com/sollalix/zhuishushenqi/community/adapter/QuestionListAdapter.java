/*
 * Shows a list of book-help questions with a single layout. createItem always inflates
 * item_bookhelp_question, whatever the view type. bindItem fills the time, read count, follow and
 * answer counts and a title whose prefix depends on tabType, then attaches a
 * QuestionItemClickListener. That listener reads this adapter's context and tabType.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.community.BookHelpQuestionModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.zhuishushenqi.R;

import java.util.List;

public class QuestionListAdapter extends BaseLoadMoreAdapter<BookHelpQuestionModel.Question, RecyclerView.ViewHolder> {
    Context context;
    /**
     * 0 selects the "提问问题" prefix and "提问" reporting label. Every other value selects the "关注"
     * forms.
     */
    int tabType;

    public QuestionListAdapter(Context context, List<BookHelpQuestionModel.Question> questions, int tabType) {
        super(questions);
        this.context = context;
        this.tabType = tabType;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast sits outside the try. It holds because createItem only returns
        // QuestionViewHolder.
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        try {
            // Reading the item inside the try means a bad position is printed and swallowed rather
            // than thrown.
            final BookHelpQuestionModel.Question question = getItems().get(position);
            viewHolder.time.setText(DateHelper.formatNullableRelativeTime(question.created));
            viewHolder.readCount.setText(UiUtils.formatReadCount(question.readCount));
            // zanCount shows the follow count and discussCount shows the answer count. Joining
            // with "" keeps numbers out of setText(int).
            viewHolder.zanCount.setText("" + question.followCount);
            viewHolder.discussCount.setText("" + question.answerCount);

            // For example, tabType 1 or -1 both take the else branch and get "关注问题:  ".
            if (tabType == 0)
                viewHolder.title.setText("提问问题:  " + question.title);

            else
                viewHolder.title.setText("关注问题:  " + question.title);
            // A fresh listener per bind keeps a recycled row tied to the question now bound to it.
            viewHolder.questionLayout.setOnClickListener(new QuestionItemClickListener(this,question));
        } catch (Exception ignored) {
            // The row keeps any values set before the failure, which may include values from an
            // earlier item.
            ignored.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookhelp_question, parent, false));
    }

    /**
     * Caches the views of item_bookhelp_question for one row.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView zanCount;
        TextView discussCount;
        LinearLayout questionLayout;
        TextView readCount;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tx_title);
            this.time = itemView.findViewById(R.id.text_time);
            this.zanCount = itemView.findViewById(R.id.tx_zan);
            this.discussCount = itemView.findViewById(R.id.tx_discuss);
            itemView.findViewById(R.id.item_view);
            this.questionLayout = itemView.findViewById(R.id.ll_root_question);
            this.readCount = itemView.findViewById(R.id.read_count);
        }
    }
}
