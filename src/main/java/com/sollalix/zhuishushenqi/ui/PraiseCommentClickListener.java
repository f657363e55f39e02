/*
 * Praise button handler for one chapter comment. Signed-out users get a sign-in prompt toast.
 * Signed-in users send a praise request through ChapterCommentApi, with parameters built from the
 * comment, the current user id and the adapter's bookId. A comment with an empty id does nothing.
 * Callback results run on the UI thread through the adapter's activity: success marks the view as
 * praised, disables it and shows the count plus one, while an error shows a failure toast.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.chaptercomment.ChapterCommentApi;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.PriseChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class PraiseCommentClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;
    final TextView praiseView;

    PraiseCommentClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean commentBean, TextView textView) {
        this.adapter = adapter;
        this.comment = commentBean;
        this.praiseView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view is captured in a final local so that the anonymous callback and runnables below
        // can read it.
        final TextView textView;
        if (AppHelper.hasAccount()) {
            if (!TextUtils.isEmpty(this.comment.getId())) {
                PriseChapterCommentParams params = new PriseChapterCommentParams();
                params.setChapterid(this.comment.getChapterid());
                // Blog type and praise type are both fixed at 1 for this request.
                params.setBlogtype(1);
                params.setPraisetype(1);
                params.setUserid(AppHelper.getUserId());
                params.setBookid(this.adapter.bookId);
                params.setChapterblogid(this.comment.getId());
                textView = this.praiseView;
                ChapterCommentApi.praise(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // A response that is not successful leaves the view unchanged and shows no
                        // toast.
                        if (((SendChapterCommentRespone) result).isSucess()) {
                            // runOnUiThread runs the update immediately if already on the UI
                            // thread, and posts it otherwise, so the callback's thread does not
                            // matter.
                            PraiseCommentClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Drawable praiseDrawable = PraiseCommentClickListener.this.adapter.context.getResources().getDrawable(R.drawable.bookhelp_prise_checked);
                                    // Bounds are required for setCompoundDrawables to draw the
                                    // icon.
                                    praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
                                    textView.setCompoundDrawables(praiseDrawable, null, null, null);
                                    textView.setClickable(false);
                                    textView.setEnabled(false);
                                    int praiseCount;
                                    try {
                                        // The new count comes from the comment's stored count, not
                                        // the view's text. An unparseable count is treated as 0,
                                        // so "12" shows 13 and "" shows 1.
                                        praiseCount = Integer.parseInt(PraiseCommentClickListener.this.comment.getPraisecount());
                                    } catch (NumberFormatException e) {
                                        praiseCount = 0;
                                    }
                                    textView.setText(String.valueOf(praiseCount + 1));
                                    ToastUtil.showToast(PraiseCommentClickListener.this.adapter.activity, "点赞成功");
                                    Activity activity = PraiseCommentClickListener.this.adapter.activity;
                                    int appConstant = AppConstants.flag;
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        // On error the view stays enabled and unchanged, so the user can tap
                        // again.
                        PraiseCommentClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PraiseCommentClickListener.this.adapter.activity, "点赞失败");
                            }
                        });
                    }
                }, params);
            }
        } else {
            // The sign-in prompt uses the adapter's context with a short toast duration.
            ToastUtil.showToast(this.adapter.context, "请先登录哦～～", Toast.LENGTH_SHORT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
