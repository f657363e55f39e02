/*
 * Shows a list of book-help questions with one row type (1, layout newbookhelp_item). convert
 * casts each item to a QuestionsBean and binds it through bindQuestion. That method fills the
 * highlighted title, the optional description and the tag chips. It then hands the time, answer
 * and item views to BookHelpViews.bindQuestionItem along with the TagArgs given at construction.
 * Tapping a tag opens ZssqBookHelpSearchActivity with the tag name and the source position id and
 * direct path.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.bookhelp.args.BookHelpViews;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpSearchActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.zhuishushenqi.R;

import java.util.List;

public class ZssqBookHelpMainAdapter extends BaseMultiItemQuickAdapter {

    private Activity activity;
    private TagArgs tagArgs;

    public ZssqBookHelpMainAdapter(List<NewBookHelpQuestionBean.QuestionsBean> data, Fragment fragment, TagArgs tagArgs) {
        super(data);
        // The activity is captured once, so the fragment must already be attached when the adapter
        // is built. It serves as the context for every later intent and BookHelpViews call.
        this.activity = fragment.getActivity();
        this.tagArgs = tagArgs;
        addItemType(1, R.layout.newbookhelp_item);
    }

    private void bindQuestion(final NewBookHelpQuestionBean.QuestionsBean question, final BaseViewHolder helper) {
        if (question == null) {
            return;
        }

        BookHelpViews.setHighlightTitle(question, (TextView) helper.getView(R.id.title));
        TextView content = helper.getView(R.id.content);
        // A null or empty description hides the content view instead of leaving it blank, so a
        // recycled row drops the previous question's text.
        if (!TextUtils.isEmpty(question.getDesc())) {
            content.setVisibility(View.VISIBLE);
            content.setText(question.getDesc());//问题描述
        } else {
            content.setVisibility(View.GONE);
        }
        BookHelpViews.showTags(false, activity, (LinearLayout) helper.getView(R.id.ll_tags_container_empty),
                (LinearLayout) helper.getView(R.id.book_info_tags_root_empty), question.getTagList(), new BookHelpViews.TagClickListener() {
                    @Override
                    public void onTagClick(QuestionDetailBean.QuestionBean.TagListBean tagListBean) {

                        // Each tag tap carries the list's source position id and direct path into
                        // the search screen, along with the tapped tag's name.
                        Intent intent = new Intent(activity, ZssqBookHelpSearchActivity.class);
                        String positionId = tagArgs.getPositionId();
                        String directPath = tagArgs.getDirectPath();
                        intent.putExtra("extra_post_source_position_id", positionId);
                        intent.putExtra("extra_post_source_direct_path", directPath);

                        intent.putExtra("tag", tagListBean.getName());
                        activity.startActivity(intent);
                    }
                });        //一条问题帖子的绑定
        BookHelpViews.bindQuestionItem(activity, question, (TextView) helper.getView(R.id.question_time),
                (TextView) helper.getView(R.id.look_answers), (TextView) helper.getView(R.id.tv_goto_answer),
                (LinearLayout) helper.getView(R.id.item), tagArgs);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast runs before the view-type check, so every item must be a QuestionsBean.
        NewBookHelpQuestionBean.QuestionsBean question = (NewBookHelpQuestionBean.QuestionsBean) item;
        if (helper.getItemViewType() == 1) {// single type
            // Errors while binding are printed and swallowed, so one bad question leaves its row
            // partly filled instead of stopping the list.
            try {
                bindQuestion(question, helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
