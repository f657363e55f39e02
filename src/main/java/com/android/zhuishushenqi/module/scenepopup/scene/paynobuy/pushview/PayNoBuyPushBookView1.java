/*
 * First pay-no-buy push-book layout. It fills cover, title, follower count, word count, editor
 * title and comment, and a score text from a SceneRecommendBook. Its close, start-read and
 * continue-exit clicks go to the base class's shared actions. Views are picked by their positions
 * in getViewIds, and onClick tells them apart by R.id.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import android.content.Context;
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

import java.text.DecimalFormat;

@NBSInstrumented
public class PayNoBuyPushBookView1 extends BasePayNoBuyPushBookPopupView implements View.OnClickListener {


    public PayNoBuyPushBookView1(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyPushBookView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyPushBookView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pay_no_buy_push_book_view1;
    }

    @Override
    protected int[] getViewIds() {
        // Order matters here. The integer indexes used in bindClickListeners and
        // setPushBookPopupData are positions in this array, for example 8 is start_read and 9 is
        // cover, so inserting an id shifts them all.
        return new int[]{R.id.iv_close, R.id.title, R.id.container,
                R.id.score, R.id.count, R.id.fm_short_comment_container, R.id.tv_editor_recommend, R.id.intro,
                R.id.start_read, R.id.cover, R.id.follow, R.id.tv_continue_exit};
    }

    @Override
    protected void bindClickListeners() {
        // Indexes 0, 8 and 11 are iv_close, start_read and tv_continue_exit, the three ids onClick
        // handles.
        getView(0, View.class).setOnClickListener(this);
        getView(8, View.class).setOnClickListener(this);
        getView(11, View.class).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks on any other id match no branch but are still tracked by the calls after the
        // chain.
        int id = v.getId();
        if (id == R.id.iv_close) {
            //关闭弹窗
            onCloseClick();
        } else if (id == R.id.start_read) {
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
        // A null item returns at once and leaves whatever the views showed before.
        if (itemData == null) {
            return;
        }
        // Any exception stops filling at that point and is only printed, so the fields set before
        // it keep their new values.
        try {
            getView(9, CoverViewWithShade.class).setImageUrl(itemData.getFullCover());
            getView(1, TextView.class).setText(itemData.getTitle());

            //关注人数
            String follower = SystemUtils.AppUtils.formatWanShort(itemData.getLatelyFollower());
            // Index 10 is the follow view, which gets the shortened follower count; index 4,
            // count, gets the word count below.
            getView(10, TextView.class).setText(follower + "人气");

            //字数
            String wordCount = SystemUtils.AppUtils.formatCountUnits(itemData.getWordCount());
            getView(4, TextView.class).setText(wordCount + "字");

            //编辑推荐
            getView(6, TextView.class).setText(itemData.getEditorTitle());
            //编辑推荐语
            getView(7, TextView.class).setText(itemData.getEditorComment());

            //评分
            float score = (float) (itemData.getRating() == null ? 0 : itemData.getRating().getScore());
            // A missing rating counts as 0, which takes the first branch and shows 0.0.
            TextView textView = getView(3, TextView.class);
            if (score <= 0) {
                textView.setText("0.0分");
            } else if (score >= 10) {
                // Scores of 10 or more are capped at 10 with no decimal.
                textView.setText(String.valueOf(10) + "分");
            } else {
                // The pattern keeps at most one decimal: 7.56 gives 7.6, and 8.0 gives 8, which
                // the length check turns into 8.0. A score such as 9.96 rounds to 10, which is two
                // characters, so it shows as 10 with no decimal.
                DecimalFormat df = new DecimalFormat("##.#");
                String scoreText = df.format(score);
                if (scoreText.length() == 1) {
                    scoreText += ".0";
                }
                textView.setText(scoreText + "分");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
