/*
 * Static helpers that build the book-help question UI inside a given Activity: a share dialog, a
 * report-and-delete popup menu, tag chips, list-row bindings and highlighted titles. Deletion
 * flows from showMoreMenu to DeleteMenuListener, which opens a confirm dialog whose
 * DeleteConfirmListener calls the presenter. Navigation helpers put extras under the keys that
 * BookHelpQuestionArgs and QuestionIntentArgs read, so a key changed on one side must change on
 * the other. Click handlers wrap their body between the same pair of instrumentation enter and
 * exit calls.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.ShareHelpDialog;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;

import app.analytics.share.ShareReporter;
import cn.jzvd.Utils;

import java.util.HashMap;
import java.util.List;

public class BookHelpViews {
    /**
     * Callback for a tapped chip from showTags; it receives the tag bean bound to that chip.
     */
    public interface TagClickListener {
        void onTagClick(QuestionDetailBean.QuestionBean.TagListBean tagListBean);
    }

    /**
     * Does nothing for a null, finishing or destroyed Activity, so it can be called after the
     * screen has closed without showing a dialog.
     */
    public static void showShareDialog(final Activity activity, final QuestionDetailBean.QuestionBean question) {
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new ShareHelpDialog(activity, new ShareHelpDialog.OnShareHelpListener() {
                @Override
                public void onShareSelected(int shareType) {
                    // 99 is the report entry of the share dialog
                    if (shareType == 99) {
                        PostHelper helper = new PostHelper(activity);
                        String questionId = question.getId();
                        helper.report(questionId);
                    } else {
                        // Every non-report share type is reported before the share starts, so the
                        // report does not depend on the share's outcome.
                        ShareReporter.reportShareResult(shareType, "社区书荒互助问题分享", question.getId(), question.getTitle(), question.getShareLink());
                        // The listener only toasts the outcome: failure, cancellation or success.
                        ShareListener listener = new ShareListener() {
                            @Override
                            public void onError(SharePlatform platform, int errorCode, Throwable t) {

                                ToastUtil.showToast("分享失败");
                            }

                            @Override
                            public void onCancel(SharePlatform platform, int errorCode) {
                                ToastUtil.showToast("取消分享");
                            }

                            @Override
                            public void onComplete(SharePlatform platform, int errorCode, HashMap<String, Object> data) {
                                ToastUtil.showToast("分享成功");

                            }

                        };
                        String title = question.getTitle();
                        // Shares the question title and share link with a fixed promotional text
                        // and the question's share icon on the chosen platform.
                        ShareHelper.share(activity, title, "别再说找书难了！有这个神器还怕找不到?", question.getShareLink(), question.getShareIcon(), shareType, listener);
                    }
                }
            }).createDialog().show();
        }
    }

    /**
     * Builds the More popup below the given ImageView with a report entry and a delete entry;
     * returns without showing anything if the Activity is finishing or destroyed or the args are
     * null.
     */
    public static void showMoreMenu(Activity activity, BookHelpQuestionArgs questionArgs, ImageView imageView, QuestionDetailPresenter presenter) {
        if (activity.isFinishing() || activity.isDestroyed() || questionArgs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.shuhuang_more_dlg, null);
        // -2 is the wrap-content size for both dimensions, and the final true makes the popup
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(view, -2, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The delete row is made visible for block managers or when AppHelper.isCurrentUser
        // accepts the args' answer text; otherwise it keeps the visibility the layout gives it.
        if (questionArgs.isHelpBlocked() || AppHelper.isCurrentUser(questionArgs.getAnswerText())) {
            view.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
        }
        // The listener is attached whether or not the row is shown; DeleteConfirmListener repeats
        // the same two checks when the user confirms.
        view.findViewById(R.id.delete_ll).setOnClickListener(new DeleteMenuListener(popupWindow, activity, questionArgs, presenter));
        view.findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The popup closes before the report for the question id starts.
                popupWindow.dismiss();
                PostHelper helper = new PostHelper(activity);
                helper.report(questionArgs.getQuestionId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        popupWindow.setAnimationStyle(R.style.home_menu_anim);
        // The x offset is 25dp minus 104dp in pixels, which shifts the popup left of the anchor's
        // left edge; at two pixels per dp that is 50 − 208 = −158 px.
        popupWindow.showAsDropDown(imageView, Utils.dpToPx(activity, 25.0f) - Utils.dpToPx(activity, 104.0f), 0);
    }

    public static void showTags(boolean isTextOnly, Activity activity, View tagLay, View topView, List<QuestionDetailBean.QuestionBean.TagListBean> tagList, final TagClickListener listener) {
        // When Utils.isEmpty is true for the list, only tagLay is hidden. topView keeps its current
        // visibility.
        if (Utils.isEmpty(tagList)) {
            tagLay.setVisibility(View.GONE);
            return;
        }
        // Both the tag container and topView are shown before the chips are rebuilt.
        tagLay.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        topView.setVisibility(View.VISIBLE);
        int size = tagList.size();
        int tagPX = AppUtils.dpToPx(activity, 8.0f);
        TagsLayout tagsLayout = (TagsLayout) topView.findViewById(R.id.tags_layout_empty);
        // Clearing first lets showTags run again for new data without stacking duplicate chips.
        tagsLayout.removeAllViews();
        for (int j = 0; j < size; j++) {
            TextView tagView = (TextView) inflater.inflate(R.layout.book_help_answer_tags_item, tagsLayout, false);
            // Text-only chips get a background, a 26dp by 44dp minimum size and 12sp text; other
            // chips only get a 19dp minimum height.
            if (isTextOnly) {
                tagView.setBackgroundResource(R.drawable.bg_book_help_answer_tag);
                tagView.setMinimumHeight(AppUtils.systemDpToPx(26.0f));
                tagView.setMinimumWidth(AppUtils.systemDpToPx(44.0f));
                tagView.setTextSize(12.0f);
            } else {
                tagView.setMinimumHeight(AppUtils.systemDpToPx(19.0f));
            }
            View textView = tagView.findViewById(R.id.tag_text);
            // Captured per iteration, so each chip's click reports its own tag.
            final QuestionDetailBean.QuestionBean.TagListBean tag = tagList.get(j);
            ((TextView) textView).setText(tag.getName());
            // The view found by tag_text inside the inflated item is what gets the name, is added
            // to the layout and takes clicks.
            tagsLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // With no listener a tap is only tracked.
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * Fills one question row: the "want to know" count, the relative creation time, a tap on the
     * row that opens the question detail and a tap on the answer button.
     */
    public static void bindQuestionItem(final Activity activity, NewBookHelpQuestionBean.QuestionsBean question, TextView questionPeopleTime, TextView peopleWantToKnow, TextView mAnswer, View view, TagArgs tagArgs) {
        if (question.getReadCount() > 0) {
            peopleWantToKnow.setVisibility(View.VISIBLE);
            // Shown only for a count above zero, formatted by AppUtils.formatWanShort before the
            // suffix.
            peopleWantToKnow.setText(String.format("%s人想知道", AppUtils.formatWanShort(question.getReadCount())));
        } else {
            peopleWantToKnow.setVisibility(View.GONE);
        }
        String timeTxt = DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(question.getCreated()));
        // When the count label shows, the time gets a " · " prefix so that it reads as one line
        // after the count.
        if (peopleWantToKnow.getVisibility() == View.VISIBLE) {
            questionPeopleTime.setText(" · ".concat(timeTxt));
        } else {
            questionPeopleTime.setText(timeTxt);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(activity, ZssqBookHelpQuestionDetailActivity.class);
                // These keys are the ones BookHelpQuestionArgs reads, so the detail screen
                // receives the id, answer count and source position and path.
                intent.putExtra("questionId", question.getId());
                intent.putExtra("answerCount", question.getAnswerCount());
                String attachPositionId = tagArgs.positionId;
                String directPath = tagArgs.directPath;
                intent.putExtra("extra_post_source_position_id", attachPositionId);
                intent.putExtra("extra_post_source_direct_path", directPath);
                // Started for a result with request code 101, which the caller's onActivityResult
                // receives when the detail screen returns.
                activity.startActivityForResult(intent, 101);
                String questionId = question.getId();
                // 0 when the tag is "all", 1 for any other or missing tag, as TagArgs.getSortType
                // computes it.
                int sortType = tagArgs.getSortType();
                String attachPositionId2 = tagArgs.positionId;
                CommunityHelper.reportListQuestionOpened(questionId, sortType, attachPositionId2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without an account the tap opens login instead; the answer editor gets the
                // question id and title under the keys QuestionIntentArgs reads.
                if (!AppHelper.hasAccount()) {
                    activity.startActivity(ZssqLoginActivity.createIntent(activity));
                } else {
                    Intent intent = new Intent(activity, ZssqBookHelpAddAnswerActivity.class);
                    intent.putExtra("questionId", question.getId());
                    intent.putExtra("question_title", question.getTitle());
                    activity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sets the plain title first so it stays when the highlight term list is null or empty;
     * otherwise the title is replaced by AppHelper.highlightRegex applied to those terms.
     */
    public static void setHighlightTitle(NewBookHelpQuestionBean.QuestionsBean question, TextView tagName) {
        tagName.setText(question.getTitle());
        String[] len = question.getHighlight().getTitle();
        if (len != null && len.length > 0) {
            tagName.setText(AppHelper.highlightRegex(question.getTitle(), len));
        }
    }
}
