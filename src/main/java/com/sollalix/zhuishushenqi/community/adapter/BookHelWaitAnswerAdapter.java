/*
 * Binds unanswered book-help questions into rows of a multi-item quick adapter that registers one
 * view type, 1. For each row, convert casts the item and calls bindQuestion. bindQuestion records
 * an exposure keyed by the hosting activity and the question id, then fills the title,
 * description, tags and read count. It also wires the taps: the row opens question detail, the
 * answer area opens answer entry, and a tag opens book-help search with that tag. The TagArgs
 * source supplies the position id and direct path that travel with the tag search.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsRecordManager;
import com.android.zhuishushenqi.bookhelp.args.BookHelpViews;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpSearchActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import java.util.List;

public class BookHelWaitAnswerAdapter extends BaseMultiItemQuickAdapter {
    private Activity activity;
    private TagArgs sourceProvider;

    /**
     * The fragment's activity is read once here, so the adapter has to be built while the fragment
     * is attached. Every later click and exposure uses this stored activity.
     */
    public BookHelWaitAnswerAdapter(List<NewBookHelpQuestionBean.QuestionsBean> list, Fragment fragment, TagArgs provider) {
        super((List) list);
        this.activity = fragment.getActivity();
        this.sourceProvider = provider;
        // Only type 1 is registered with a layout, and convert binds only type-1 rows.
        addItemType(1, R.layout.my_bookhelp_wait_answer_item);
    }

    private void bindQuestion(final NewBookHelpQuestionBean.QuestionsBean question, BaseViewHolder baseViewHolder) {
        // A null question returns early and leaves the row showing whatever was bound into it
        // before.
        if (question == null) {
            return;
        }
        // The exposure rank is 1-based: layout position 0 is reported as 1.
        AnalyticsRecordManager.recordExposure(this.activity.hashCode(), question.getId(),
                new SensorsBookExposureBean().fillCommunityBean("社区", "社区书荒问题列表item",
                        baseViewHolder.getLayoutPosition() + 1, question.getId()));
        BookHelpViews.setHighlightTitle(question, (TextView) baseViewHolder.getView(R.id.title));
        TextView textView = (TextView) baseViewHolder.getView(R.id.content);
        // A null or empty description hides the content view. Both visibility states are set
        // explicitly because recycled holders keep the last row's state.
        if (!TextUtils.isEmpty(question.getDesc())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(question.getDesc());
        } else {
            textView.setVisibility(View.GONE);
        }
        // The tag listener reads position id and direct path from sourceProvider at click time,
        // not at bind time.
        BookHelpViews.showTags(false,
                this.activity,
                (LinearLayout) baseViewHolder.getView(R.id.ll_tags_container_empty),
                (LinearLayout) baseViewHolder.getView(R.id.book_info_tags_root_empty),
                question.getTagList(),
                new BookHelpViews.TagClickListener() {
                    @Override
                    public void onTagClick(QuestionDetailBean.QuestionBean.TagListBean tagListBean) {
                        Intent intent = new Intent(BookHelWaitAnswerAdapter.this.activity, ZssqBookHelpSearchActivity.class);
                        String positionId = BookHelWaitAnswerAdapter.this.sourceProvider.getPositionId();
                        String directPath = BookHelWaitAnswerAdapter.this.sourceProvider.getDirectPath();
                        intent.putExtra("extra_post_source_position_id", positionId);
                        intent.putExtra("extra_post_source_direct_path", directPath);
                        intent.putExtra("tag", tagListBean.getName());
                        BookHelWaitAnswerAdapter.this.activity.startActivity(intent);
                    }
                });
        ((LinearLayout) baseViewHolder.getView(R.id.item)).setOnClickListener(new QuestionDetailClickListener(this.activity, question, this.sourceProvider));
        ((LinearLayout) baseViewHolder.getView(R.id.answer_view)).setOnClickListener(new AddAnswerClickListener(this.activity, question));
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.look_answers);
        // A read count of zero or less hides the label; a positive count is shortened by
        // formatWanShort before the suffix is added.
        if (question.getReadCount() > 0) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(String.format("%s 阅读", AppUtils.formatWanShort(question.getReadCount())));
            return;
        }
        textView2.setVisibility(View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        NewBookHelpQuestionBean.QuestionsBean questionsBean = (NewBookHelpQuestionBean.QuestionsBean) item;
        if (helper.getItemViewType() == 1) {
            // Any exception while binding is caught and printed, so one bad item does not break
            // the list. That row may be left only partly filled.
            try {
                bindQuestion(questionsBean, helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
