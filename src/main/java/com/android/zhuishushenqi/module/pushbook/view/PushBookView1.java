/*
 * Fills and wires the first single-book push popup: cover, title, follower count, word count,
 * editor title and comment, and a formatted score. Clicks on the close view and the start-read
 * view are relayed through the base class's listener, wrapped in the two analytics hooks. Views
 * are reached by index into getViewIds(), so every getView call depends on that array's order.
 */
package com.android.zhuishushenqi.module.pushbook.view;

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
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;

@NBSInstrumented
public class PushBookView1 extends BasePushBookPopupView implements View.OnClickListener {
    public PushBookView1(@NonNull Context context) {
        super(context);
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView
    protected int getLayoutId() {
        return R.layout.layout_push_book_view1;
    }

    public PushBookView1(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PushBookView1(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected int[] getViewIds() {
        // Positions here are the getView indices used below: for example, 0 is the close view and
        // 8 the start-read view. Reordering entries silently rebinds them.
        return new int[]{R.id.iv_close, R.id.title, R.id.container, R.id.score, R.id.count, R.id.fm_short_comment_container, R.id.tv_editor_recommend, R.id.intro, R.id.start_read, R.id.cover, R.id.follow};
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected void bindClickListeners() {
        getView(0, View.class).setOnClickListener(this);
        getView(8, View.class).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Ids other than these two raise no callback but are still tracked.
        int id = view.getId();
        if (id == R.id.iv_close) {
            notifyCloseClick();
        } else if (id == R.id.start_read) {
            notifyReadClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    public void setPushBookPopupData(SceneRecommendBook sceneRecommendBook) {
        float score;
        // A null book leaves whatever the views showed before.
        if (sceneRecommendBook == null) {
            return;
        }
        try {
            getView(9, CoverViewWithShade.class).setImageUrl(sceneRecommendBook.getFullCover());
            getView(1, TextView.class).setText(sceneRecommendBook.getTitle());
            String formatWanShort = AppUtils.formatWanShort(sceneRecommendBook.getLatelyFollower());
            getView(10, TextView.class).setText(formatWanShort + "人气");
            String formatCountUnits = AppUtils.formatCountUnits(sceneRecommendBook.getWordCount());
            getView(4, TextView.class).setText(formatCountUnits + "字");
            getView(6, TextView.class).setText(sceneRecommendBook.getEditorTitle());
            getView(7, TextView.class).setText(sceneRecommendBook.getEditorComment());
            if (sceneRecommendBook.getRating() == null) {
                score = 0.0f;
            } else {
                score = (float) sceneRecommendBook.getRating().getScore();
            }
            TextView textView = getView(3, TextView.class);
            // Scores at or below 0 show 0.0 and scores at or above 10 show the integer 10, each
            // with the 分 suffix.
            if (score <= 0.0f) {
                textView.setText("0.0分");
            } else if (score >= 10.0f) {
                textView.setText(String.valueOf(10) + "分");
            } else {
                // The pattern keeps at most one decimal and drops a trailing zero: 8.46 gives 8.5,
                // while 7.0 gives 7, which the next step pads to 7.0.
                String format = new DecimalFormat("##.#").format(score);
                // Only one-character results are padded, so a score such as 9.96 that rounds to 10
                // stays as 10.
                if (format.length() == 1) {
                    format = format + ".0";
                }
                textView.setText(format + "分");
            }
        } catch (Exception e) {
            // Any failure stops the remaining setters, leaving the popup partly filled.
            e.printStackTrace();
        }
    }
}
