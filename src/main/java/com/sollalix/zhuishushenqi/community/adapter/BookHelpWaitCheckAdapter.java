/*
 * Lists a user's book-help questions and answers together and shows a review-state badge on each.
 * getItemType returns each item's itemtype. createItem maps 55 to a question holder and 56 to an
 * answer holder. bindItem fills whichever holder it gets and then calls bindCheckState, which
 * picks the badge from the item's flag. Every row gets a click listener that starts the question
 * or answer detail screen with the stored context. Answer rows also record an analytics exposure
 * and linkify their content the same way AnswerListAdapter does.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.BookHelpWaitCheckModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import analytics.AnalyticsRecordManager;
import app.util.AppUtils;

import java.util.List;

public class BookHelpWaitCheckAdapter extends BaseLoadMoreAdapter<BookHelpWaitCheckModel.UnpublishedsBean, RecyclerView.ViewHolder> {
    /**
     * Used to start the detail screens and, through its hashCode, to key exposure records.
     */
    private Context context;

    public BookHelpWaitCheckAdapter(Context context, List<BookHelpWaitCheckModel.UnpublishedsBean> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Flag 1 shows the container with waitCheck and hides notAllow. Flag 2 shows the container
     * with notAllow and hides waitCheck. Any other flag, such as 0, hides the container and writes
     * the read count. Every branch sets the container's visibility, so a recycled row never keeps
     * an earlier item's badge. The read count is only written in the last branch.
     */
    private void bindCheckState(BookHelpWaitCheckModel.UnpublishedsBean item, RecyclerView.ViewHolder holder) {

        // The two holder classes share no type for these fields, so the same logic is written once
        // for each.
        if (holder instanceof QuestionCheckViewHolder) {
            QuestionCheckViewHolder viewHolder = (QuestionCheckViewHolder) holder;
            if (item.getFlag() == 1) {
                viewHolder.checkContainer.setVisibility(View.VISIBLE);
                viewHolder.waitCheck.setVisibility(View.VISIBLE);
                viewHolder.notAllow.setVisibility(View.GONE);
            } else if (item.getFlag() == 2) {
                viewHolder.checkContainer.setVisibility(View.VISIBLE);
                viewHolder.waitCheck.setVisibility(View.GONE);
                viewHolder.notAllow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkContainer.setVisibility(View.GONE);
                viewHolder.readCount.setText(UiUtils.formatReadCount(item.getReadCount()));
            }
        } else if (holder instanceof AnswerCheckViewHolder) {
            AnswerCheckViewHolder viewHolder = (AnswerCheckViewHolder) holder;
            if (item.getFlag() == 1) {
                viewHolder.checkContainer.setVisibility(View.VISIBLE);
                viewHolder.waitCheck.setVisibility(View.VISIBLE);
                viewHolder.notAllow.setVisibility(View.GONE);
            } else if (item.getFlag() == 2) {
                viewHolder.checkContainer.setVisibility(View.VISIBLE);
                viewHolder.waitCheck.setVisibility(View.GONE);
                viewHolder.notAllow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkContainer.setVisibility(View.GONE);
                viewHolder.readCount.setText(UiUtils.formatReadCount(item.getReadCount()));
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // The value returned here reaches createItem as viewType. For example, an item with
        // itemtype 56 gets an answer holder.
        return getItem(position).getItemtype();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        try {
            // Reading the item inside the try means a bad position is caught as well. A null item
            // returns early and leaves the row's previous content and listener in place.
            final BookHelpWaitCheckModel.UnpublishedsBean item = getItems().get(position);
            if (item == null)
                return;

            // These are two separate ifs, but a holder is only ever one of the two classes, so at
            // most one block runs.
            if (holder instanceof QuestionCheckViewHolder) {
                QuestionCheckViewHolder viewHolder = (QuestionCheckViewHolder) holder;
                viewHolder.time.setText(DateHelper.formatNullableRelativeTime(item.getCreated()));
                // zanCount shows the follow count and discussCount shows the answer count. Joining
                // with "" keeps numbers out of setText(int).
                viewHolder.zanCount.setText("" + item.getFollowCount());
                viewHolder.discussCount.setText("" + item.getAnswerCount());
                viewHolder.title.setText("提问问题:  " + item.getTitle());
                bindCheckState(item, viewHolder);

                // The listener captures the final item, so each click opens the question bound at
                // that time. After the enter call, starting the screen and any further tracking
                // are left to AppUtils.startActivityTracked.
                viewHolder.questionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, ZssqBookHelpQuestionDetailActivity.class);
                        // Question clicks pass only the id and answer count, with no source
                        // extras.
                        intent.putExtra("questionId", item.getId());
                        intent.putExtra("answerCount", item.getAnswerCount());
                        AppUtils.startActivityTracked(context, intent, v);
                    }
                });
            }
            if (holder instanceof AnswerCheckViewHolder) {
                AnswerCheckViewHolder viewHolder = (AnswerCheckViewHolder) holder;
                viewHolder.time.setText(DateHelper.formatNullableRelativeTime(item.getCreated()));
                viewHolder.upvoteCount.setText("" + item.getUpvoteCount());
                viewHolder.commentCount.setText("" + item.getCommentCount() + "");
                viewHolder.title.setText("回答问题:  " + item.getTitle());
                // Records the same exposure shape as AnswerListAdapter, with a 1-based rank
                // (position 2 is reported as 3) keyed by the context's hashCode and the item id.
                AnalyticsRecordManager.recordExposure(context.hashCode(),
                        item.getId(),
                        new SensorsBookExposureBean()
                                .fillCommunityBean("社区",
                                        "社区个人中心-书荒回答",
                                        position + 1,
                                        item.getId())
                                .setExposure_ismore(true));
                // The source path ends with this item's id, for example "我的$_$书荒提问$_$a1" for id
                // "a1".
                viewHolder.content.setLinkifyText(item.getContent(),
                        false,
                        false,
                        item.getTitle(),
                        "我的$_$书荒提问$_$" + item.getId(),
                        "70",
                        "-1");

                // Runs after the shared fields so the badge and read count are the last values
                // written.
                bindCheckState(item, viewHolder);
                // Unlike the question listener, this one sets the source extras itself, reports
                // the open to CommunityHelper, and makes the tracking and exit calls directly.
                viewHolder.answerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context,
                                ZssqBookHelpAnswerDetailActivity.class);
                        intent.putExtra("answerId", item.getId());
                        intent.putExtra("answerCount", item.getCommentCount());
                        intent.putExtra("extra_post_source_position_id",
                                "70");
                        intent.putExtra("extra_post_source_direct_path", "我的$_$书荒提问");
                        context.startActivity(intent);
                        CommunityHelper.reportAnswerOpened(item.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } catch (Exception ignored) {
            // Any failure is printed and swallowed, leaving the row partly bound.
            ignored.printStackTrace();

        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        // 55 is a question item, 56 an answer item; anything else falls back to the question layout
        if (viewType == 55) {
            return new QuestionCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookhelp_question, parent, false));
        } else if (viewType == 56) {

            // Uses the same layout and view ids as AnswerListAdapter's holder.
            return new AnswerCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookhelp_answer, parent, false));
        }
        return new QuestionCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookhelp_question, parent, false));
    }

    /**
     * Holds the question layout's views plus the review badge views that bindCheckState toggles.
     */
    static class QuestionCheckViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView zanCount;
        TextView discussCount;
        LinearLayout questionLayout;

        RelativeLayout checkContainer;
        TextView waitCheck;
        TextView notAllow;

        TextView readCount;

        public QuestionCheckViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tx_title);
            this.time = itemView.findViewById(R.id.text_time);
            this.zanCount = itemView.findViewById(R.id.tx_zan);
            this.discussCount = itemView.findViewById(R.id.tx_discuss);
            itemView.findViewById(R.id.item_view);
            this.questionLayout = itemView.findViewById(R.id.ll_root_question);

            // bindCheckState calls setVisibility on these without a null check, so
            // item_bookhelp_question must contain all three ids.
            this.checkContainer = itemView.findViewById(R.id.post_check_container);
            this.waitCheck = itemView.findViewById(R.id.wait_check);
            this.notAllow = itemView.findViewById(R.id.not_allow);

            this.readCount = itemView.findViewById(R.id.read_count);
        }
    }

    /**
     * Holds the answer layout's views plus the same review badge views as the question holder.
     */
    static class AnswerCheckViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinkifyTextView content;
        TextView time;
        TextView upvoteCount;

        TextView commentCount;

        LinearLayout answerLayout;

        RelativeLayout checkContainer;
        TextView waitCheck;
        TextView notAllow;

        TextView readCount;

        public AnswerCheckViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tx_title);
            this.content = itemView.findViewById(R.id.tx_content);
            this.time = itemView.findViewById(R.id.text_time);
            this.upvoteCount = itemView.findViewById(R.id.tx_zan);
            this.commentCount = itemView.findViewById(R.id.tx_discuss);
            itemView.findViewById(R.id.item_view);
            this.answerLayout = itemView.findViewById(R.id.ll_root_answer);

            // As with the question holder, item_bookhelp_answer must contain these ids for
            // bindCheckState to work.
            this.checkContainer = itemView.findViewById(R.id.post_check_container);
            this.waitCheck = itemView.findViewById(R.id.wait_check);
            this.notAllow = itemView.findViewById(R.id.not_allow);

            this.readCount = itemView.findViewById(R.id.read_count);
        }
    }
}
