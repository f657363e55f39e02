/*
 * Fills and wires the second push-popup style, which shows an editor headline, the editor's image
 * as the cover, the book title and a follower-based count. Tapping the cover reports a read click
 * and the close view reports a close click. Both go through the base listener, bracketed by the
 * analytics hooks. Views are fetched by their index in getViewIds().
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

@NBSInstrumented
public class PushBookView2 extends BasePushBookPopupView implements View.OnClickListener {
    public PushBookView2(@NonNull Context context) {
        super(context);
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView
    protected int getLayoutId() {
        return R.layout.layout_push_book_view2;
    }

    public PushBookView2(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PushBookView2(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected int[] getViewIds() {
        // Index order matters: bindClickListeners and setPushBookPopupData use 2 for close, 3 for
        // the cover, 4 for the title and 5 for the count.
        return new int[]{R.id.container, R.id.top_tex, R.id.iv_close, R.id.cover, R.id.tittle, R.id.read_count};
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    protected void bindClickListeners() {
        // In this style the cover itself acts as the read button, so onClick matches its id rather
        // than a separate button's.
        getView(3, CoverViewWithShade.class).setOnClickListener(this);
        getView(2, View.class).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_close) {
            notifyCloseClick();
        } else if (id == R.id.cover) {
            notifyReadClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // com.android.zhuishushenqi.module.pushbook.view.BasePushBookPopupView
    public void setPushBookPopupData(SceneRecommendBook sceneRecommendBook) {
        // A null book returns before touching any view.
        if (sceneRecommendBook == null) {
            return;
        }
        try {
            getView(1, TextView.class).setText(sceneRecommendBook.getEditorTitle());
            // Uses the editor image, not the full cover that the other styles load.
            getView(3, CoverViewWithShade.class).setImageUrl(sceneRecommendBook.getEditorImger());
            getView(4, TextView.class).setText(sceneRecommendBook.getTitle());
            getView(5, TextView.class).setText(AppUtils.formatWanShort(sceneRecommendBook.getLatelyFollower()) + "阅读量");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
