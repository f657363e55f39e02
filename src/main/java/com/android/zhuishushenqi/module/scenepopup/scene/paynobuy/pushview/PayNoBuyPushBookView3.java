/*
 * Third pay-no-buy push-book layout, with a star bar, category, word count, and either an editor
 * comment or a short intro. It fills these from a SceneRecommendBook and sends close, start-read
 * and continue-exit clicks to the base class's shared actions. Views are picked by their positions
 * in getViewIds.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.view.StarBar;

@NBSInstrumented
public class PayNoBuyPushBookView3 extends BasePayNoBuyPushBookPopupView implements View.OnClickListener {


    public PayNoBuyPushBookView3(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyPushBookView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyPushBookView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pay_no_buy_push_book_view3;
    }

    @Override
    protected int[] getViewIds() {
        // Seventeen ids. The indexes used below are positions here: 6 is sb_rating_star, 10
        // fm_short_comment_container, 11 tv_editor_recommend, 12 tv_short_intro, 13
        // btn_start_read, 14 minor_cate, 15 word_count and 16 tv_continue_exit.
        return new int[]{R.id.fl_top, R.id.iv_close, R.id.book_cover,
                R.id.tv_title, R.id.tv_score, R.id.tv_score_1,
                R.id.sb_rating_star, R.id.tv_follower, R.id.book_tags,
                R.id.cl_lalyout2, R.id.fm_short_comment_container, R.id.tv_editor_recommend, R.id.tv_short_intro,
                R.id.btn_start_read, R.id.minor_cate, R.id.word_count, R.id.tv_continue_exit};
    }

    @Override
    protected void bindClickListeners() {
        // Indexes 1, 13 and 16 are iv_close, btn_start_read and tv_continue_exit, the ids onClick
        // dispatches on.
        getView(1, View.class).setOnClickListener(this);
        getView(13, View.class).setOnClickListener(this);
        getView(16, View.class).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Other ids match no branch but are still tracked after the chain.
        if (id == R.id.iv_close) {
            //关闭弹窗
            onCloseClick();
        } else if (id == R.id.btn_start_read) {
            //开始阅读
            onStartReadClick();
        } else if (id == R.id.tv_continue_exit) {
            //继续退出
            onContinueClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setPushBookPopupData(SceneRecommendBook itemData) {
        // A null item returns at once and leaves the views as they were.
        if (itemData == null) {
            return;
        }
        // Any exception stops filling there and is only printed. Fields set before it stay
        // updated, and the comment and intro visibility below may keep the previous state.
        try {
            // 封面图
            getView(2, CoverViewWithShade.class).setImageUrl(itemData.getFullCover());
            // 书名
            getView(3, TextView.class).setText(itemData.getTitle());
            // 评分
            float score = (float) (itemData.getRating() == null ? 0 : itemData.getRating().getScore());
            // The star bar gets half the score with no clamping: 8.6 gives 4.3, and a missing
            // rating gives 0.
            getView(6, StarBar.class).setStarMark(score / 2f);
            // 关注人数
            String follower = SystemUtils.AppUtils.formatWanShort(itemData.getLatelyFollower());
            String format = follower + "人在看";
            // formatWanShort shortens the follower count before the suffix is appended.
            getView(7, TextView.class).setText(format);

            // 标签
            getView(14, TextView.class).setText(itemData.getMinorCate());
            // 字数

            String wordCount = SystemUtils.AppUtils.formatCountUnits(itemData.getWordCount());
            // Word count is formatted by formatCountUnits and given a suffix before it goes into
            // index 15.
            getView(15, TextView.class).setText(wordCount + "字");
            // 编辑推荐语
            if (!TextUtils.isEmpty(itemData.getEditorComment())) {
                // With a non-empty editor comment, its container (10) and text (11) show and the
                // intro (12) hides; an empty or null comment does the reverse. Both branches set
                // all three visibilities, so the result does not depend on what an earlier call
                // left.
                getView(11, TextView.class).setText(itemData.getEditorComment());
                getView(10, View.class).setVisibility(View.VISIBLE);
                getView(11, View.class).setVisibility(View.VISIBLE);
                getView(12, TextView.class).setVisibility(View.GONE);
            } else {
                // 书籍简介
                getView(12, TextView.class).setText(itemData.getShortIntro());
                getView(12, TextView.class).setVisibility(View.VISIBLE);
                getView(10, View.class).setVisibility(View.GONE);
                getView(11, View.class).setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
