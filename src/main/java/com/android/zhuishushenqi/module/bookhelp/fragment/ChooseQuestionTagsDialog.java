/*
 * Lets the user pick at most three question tags from a flow layout of chips. initViews reads the
 * tag list and the already-selected tag ids from the fragment arguments, builds an adapter that
 * styles each chip and marks the preselected ones, and shows the starting count. Each tag click
 * restyles the chip, keeps the selected-id list and each tag's select flag in step with the chip's
 * checked state, and refreshes the count text. Cancel and confirm both only dismiss the dialog
 * here.
 */
package com.android.zhuishushenqi.module.bookhelp.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagBaseAdapter;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 选择标签Dialog
 */
@NBSInstrumented
public class ChooseQuestionTagsDialog extends BaseDialogFragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    private TagFlowLayout tagFlowLayout;

    /**
     * Tags from the "question_tags" argument; positions in the flow layout index straight into
     * this list, so the two must stay in the same order.
     */
    private ArrayList<QuestionTag.Tag> questionTags;

    /**
     * Ids from the "selected_tags" argument; this may be null, in which case clicks still restyle
     * chips but record no ids.
     */
    private ArrayList<String> selectedTagIds;

    private TextView countText;

    private TextView confirmView;

    private boolean tagsChanged;

    @Override
    public boolean onTagClick(View view, int position, DXFlowlayout parent) {
        HashSet<Integer> selected = (HashSet<Integer>) tagFlowLayout.getSelectedList();
        int size = selected.size();
        TagView tagView = (TagView) tagFlowLayout.getChildAt(position);
        TextView tagText = (TextView) tagView.getTagView();
        // A checked chip gets the selected background and white text, and its id is added only if
        // absent, which keeps the list free of duplicates.
        if (tagView.isChecked()) {
            tagText.setBackgroundResource(R.drawable.bg_book_help_tag_select);
            tagText.setTextColor(Color.parseColor("#FFFFFF"));
            String id = questionTags.get(position).getId();
            if (selectedTagIds != null && !selectedTagIds.contains(id)) {
                selectedTagIds.add(id);
            }
        } else {
            // When the chip is unchecked while three are already selected, a toast states the
            // limit and false is returned without restyling, touching the flag or updating the
            // count.
            if (size >= 3) {
                ToastUtil.showToast("最多选择3个标签");
                return false;
            } else {
                tagText.setBackgroundResource(R.drawable.bg_book_help_tag_normal);
                tagText.setTextColor(Color.parseColor("#879099"));

                if (selectedTagIds != null) {
                    // remove drops the first matching id and does nothing if the id is absent.
                    selectedTagIds.remove(questionTags.get(position).getId());
                }
            }
        }
        questionTags.get(position).setSelect(tagView.isChecked());
        countText.setText("选择标签 (" + String.valueOf(size) + "/3)");
        tagsChanged = true;
        return true;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.task_dialog_animation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_tags;
    }

    @Override
    protected int[] getDialogSize() {
        // The height defaults to 560dp converted to pixels; a "dialog_height" int argument
        // replaces it as given, with no dp conversion.
        int defaultHeight = SystemUtils.AppUtils.systemDpToPx(560.0F);
        int height = defaultHeight;
        if (getArguments() != null) {
            height = getArguments().getInt("dialog_height", defaultHeight);
        }
        return new int[]{-1, height};
    }

    @Override
    protected void initViews(View view) {
        countText = (TextView) view.findViewById(R.id.tv_tag_select_num);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tags_layout);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_tag_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_tag_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The limit and the listener are set before the argument checks, so an early return below
        // still leaves working cancel and confirm buttons, only with an empty layout.
        tagFlowLayout.setMaxSelectCount(3);
        tagFlowLayout.setOnTagClickListener(this);
        if (getArguments() == null) {
            return;
        }
        questionTags = getArguments().getParcelableArrayList("question_tags");
        selectedTagIds = getArguments().getStringArrayList("selected_tags");
        if (Utils.isEmpty(questionTags)) {
            return;
        }
        tagFlowLayout.setAdapter(new TagBaseAdapter(questionTags) {
            @Override
            public View getView(DXFlowlayout parent, int position, Object o) {
                QuestionTag.Tag tag = (QuestionTag.Tag) o;
                View view;
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.book_help_tags_dialog_item, tagFlowLayout, false);
                view = tv;
                // A null tag still yields a chip view, just without text or styling.
                if (tag != null) {
                    tv.setText(tag.getName());
                    if (tag.isSelect()) {
                        tv.setBackgroundResource(R.drawable.bg_book_help_tag_select);
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_book_help_tag_normal);
                        tv.setTextColor(Color.parseColor("#879099"));
                    }
                }
                return view;
            }

            @Override
            public boolean setSelected(int position, Object o) {
                QuestionTag.Tag tag = (QuestionTag.Tag) o;
                // Sets each tag's select flag from the selected-id list, overwriting any flag it
                // arrived with, and returns that flag.
                if (selectedTagIds != null && selectedTagIds.contains(tag.getId())) {
                    tag.setSelect(true);
                } else {
                    tag.setSelect(false);
                }
                return tag.isSelect();
            }
        });
        HashSet<Integer> selected = (HashSet<Integer>) tagFlowLayout.getSelectedList();
        int size = selected.size();
        // With nothing preselected, the count text keeps its layout default.
        if (size > 0) {
            countText.setText("选择标签 (" + String.valueOf(size) + "/3)");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The cancel and confirm buttons both land here and only dismiss; with the host activity
        // gone, the tracking calls above still close out the click without dismissing.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务
            android.app.Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                android.app.FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
