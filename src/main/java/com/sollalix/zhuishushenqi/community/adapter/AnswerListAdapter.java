/*
 * Shows a user's book-help answers in a RecyclerView on top of BaseLoadMoreAdapter. The
 * constructor's list is the source of getItems(). createItem inflates the same answer layout for
 * every view type. bindItem fills each row's time, counts, title and linkified content, records an
 * analytics exposure, and attaches an AnswerItemClickListener for the row's answer. The stored
 * context is shared with that listener, which reads it to start the detail screen.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.community.BookHelpAnswerModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import analytics.AnalyticsRecordManager;

import java.util.List;

public class AnswerListAdapter extends BaseLoadMoreAdapter<
        BookHelpAnswerModel.Answer,
        RecyclerView.ViewHolder> {
    /**
     * Package-private so AnswerItemClickListener can start activities with it. Its hashCode also
     * keys the exposure records below.
     */
    Context context;

    public AnswerListAdapter(Context context,
                             List<BookHelpAnswerModel.Answer> answers) {
        super(answers);
        this.context = context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder,
                         int position) {
        // The cast is outside the try, so a wrong holder type would not be swallowed. It holds
        // because createItem only returns AnswerViewHolder.
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        final BookHelpAnswerModel.Answer answer = getItems().get(position);
        try {
            viewHolder.time.setText(DateHelper.formatNullableRelativeTime(answer.created));
            // Joining with "" turns a numeric count into a String, so setText(CharSequence) is
            // called rather than setText(int), which would treat the number as a string resource
            // id.
            viewHolder.upvoteCount.setText("" + answer.upvoteCount);
            viewHolder.commentCount.setText("" + answer.commentCount + "");
            viewHolder.title.setText("回答问题:  " + answer.title);
            // The rank is 1-based: the row at position 0 is reported as 1, and position 4 as 5.
            AnalyticsRecordManager.recordExposure(context.hashCode(),
                    answer.id,
                    new SensorsBookExposureBean()
                            .fillCommunityBean("社区",
                                    "社区个人中心-书荒回答",
                                    position + 1,
                                    answer.id)
                            .setExposure_ismore(true));
            // The source path appends the answer id to the shared prefix, so an answer with id
            // "a1" gets "我的$_$书荒提问$_$a1".
            viewHolder.content.setLinkifyText(answer.content,
                    false,
                    false,
                    answer.title,
                    "我的$_$书荒提问$_$" + answer.id,
                    "70",
                    "-1");
            viewHolder.readCount.setText(UiUtils.formatReadCount(answer.readCount));
            // A new listener is made on each bind, so a recycled row view always opens the answer
            // now bound to it.
            viewHolder.answerLayout.setOnClickListener(new AnswerItemClickListener(this,answer));

        } catch (Exception ignored) {
            // Any failure while binding is printed and swallowed. The row then keeps whatever it
            // already showed, which may include values from an earlier item in a recycled view.
            ignored.printStackTrace();

        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookhelp_answer, parent, false));
    }

    /**
     * Caches the views of item_bookhelp_answer, looked up once per inflated row.
     */
    static class AnswerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinkifyTextView content;
        TextView time;
        TextView upvoteCount;

        TextView commentCount;

        LinearLayout answerLayout;

        TextView readCount;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tx_title);
            this.content = itemView.findViewById(R.id.tx_content);
            this.time = itemView.findViewById(R.id.text_time);
            this.upvoteCount = itemView.findViewById(R.id.tx_zan);
            this.commentCount = itemView.findViewById(R.id.tx_discuss);
            itemView.findViewById(R.id.item_view);
            this.answerLayout = itemView.findViewById(R.id.ll_root_answer);
            this.readCount = itemView.findViewById(R.id.read_count);
        }
    }
}
