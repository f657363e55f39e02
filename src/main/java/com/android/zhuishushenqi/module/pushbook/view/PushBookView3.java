/*
 * Fills and wires the third push-popup style: cover, title, a star rating from the book's score,
 * follower count, minor category, word count, and either the editor comment or the short intro.
 * The close view and the start-read button raise close and read clicks through the base listener,
 * inside the analytics hooks. Every view is fetched by its position in getViewIds(), so each
 * getView index below refers to a slot in that sixteen-entry array.
 */
package com.android.zhuishushenqi.module.pushbook.view;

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
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;

@NBSInstrumented
public class PushBookView3 extends BasePushBookPopupView implements View.OnClickListener {
    public PushBookView3(@NonNull Context context) {
        super(context);
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView
    protected int getLayoutId() {
        return R.layout.layout_scene_searchnoaddbook_style1;
    }

    public PushBookView3(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PushBookView3(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected int[] getViewIds() {
        // For example, 1 is the close view, 13 the start-read button and 6 the star bar. Entries
        // 10 and 11 form the editor-comment block, and 12 is the short intro.
        return new int[]{R.id.fl_top, R.id.iv_close, R.id.book_cover, R.id.tv_title, R.id.tv_score, R.id.tv_score_1, R.id.sb_rating_star, R.id.tv_follower, R.id.book_tags, R.id.cl_lalyout2, R.id.fm_short_comment_container, R.id.tv_editor_recommend, R.id.tv_short_intro, R.id.btn_start_read, R.id.minor_cate, R.id.word_count};
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected void bindClickListeners() {
        getView(1, View.class).setOnClickListener(this);
        // Only these two views are clickable here; onClick tells them apart by id.
        getView(13, View.class).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_close) {
            notifyCloseClick();
        } else if (id == R.id.btn_start_read) {
            notifyReadClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    public void setPushBookPopupData(SceneRecommendBook sceneRecommendBook) {
        // A null book returns early and leaves the views unchanged.
        if (sceneRecommendBook == null) {
            return;
        }
        try {
            getView(2, CoverViewWithShade.class).setImageUrl(sceneRecommendBook.getFullCover());
            getView(3, TextView.class).setText(sceneRecommendBook.getTitle());
            float score = sceneRecommendBook.getRating() == null ? 0.0f : (float) sceneRecommendBook.getRating().getScore();
            // The score is halved before it reaches the star bar, so 8.6 gives 4.3; a missing
            // rating gives 0.
            getView(6, StarBar.class).setStarMark(score / 2.0f);
            getView(7, TextView.class).setText(AppUtils.formatWanShort(sceneRecommendBook.getLatelyFollower()) + "人在看");
            getView(14, TextView.class).setText(sceneRecommendBook.getMinorCate());
            getView(15, TextView.class).setText(AppUtils.formatCountUnits(sceneRecommendBook.getWordCount()) + "字");
            // The editor comment and the short intro are mutually exclusive. Exactly one block is
            // visible.
            if (!TextUtils.isEmpty(sceneRecommendBook.getEditorComment())) {
                getView(11, TextView.class).setText(sceneRecommendBook.getEditorComment());
                getView(10, View.class).setVisibility(View.VISIBLE);
                getView(11, View.class).setVisibility(View.VISIBLE);
                getView(12, TextView.class).setVisibility(View.GONE);
                // Returning here keeps the intro branch below from undoing the visibility just
                // set.
                return;
            }
            getView(12, TextView.class).setText(sceneRecommendBook.getShortIntro());
            // Each branch sets both states explicitly, so a later call with a different book
            // switches the visible block correctly.
            getView(12, TextView.class).setVisibility(View.VISIBLE);
            getView(10, View.class).setVisibility(View.GONE);
            getView(11, View.class).setVisibility(View.GONE);
        } catch (Exception e) {
            // A failure skips the remaining steps, so the visibility switch may not happen.
            e.printStackTrace();
        }
    }
}
