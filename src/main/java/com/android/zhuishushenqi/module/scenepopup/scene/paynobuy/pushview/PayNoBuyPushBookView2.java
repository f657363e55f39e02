/*
 * Editor-recommend variant of the pay-no-buy push-book popup. It shows the editor title, the
 * editor image as cover, the book title and a follower count, and routes clicks to the base
 * class's shared actions. Tapping the cover starts reading, so no separate read button appears
 * among its ids.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

/**
 * 编辑推荐
 */
@NBSInstrumented
public class PayNoBuyPushBookView2 extends BasePayNoBuyPushBookPopupView implements View.OnClickListener {


    public PayNoBuyPushBookView2(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyPushBookView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyPushBookView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The imported R is com.zhuishushenqi.R, so the bare and the fully qualified ids in this
        // class come from the same resource class.
        return com.zhuishushenqi.R.layout.layout_pay_no_buy_push_book_view2;
    }

    @Override
    protected int[] getViewIds() {
        // Positions matter: 1 is top_tex, 2 iv_close, 3 cover, 4 the title, 5 read_count and 6
        // tv_continue_exit, matching the indexes used below.
        return new int[]{R.id.container, com.zhuishushenqi.R.id.top_tex, com.zhuishushenqi.R.id.iv_close,
                R.id.cover, com.zhuishushenqi.R.id.tittle, com.zhuishushenqi.R.id.read_count,
                com.zhuishushenqi.R.id.tv_continue_exit};
    }

    @Override
    protected void bindClickListeners() {
        // The cover at index 3 is the start-read target, matched in onClick by R.id.cover.
        getView(3, CoverViewWithShade.class).setOnClickListener(this);
        getView(2, View.class).setOnClickListener(this);
        getView(6, View.class).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Ids other than these three match no branch but are still tracked after the chain.
        if (id == com.zhuishushenqi.R.id.iv_close) {
            //关闭弹窗
            onCloseClick();
        } else if (id == R.id.cover) {
            //开始阅读
            onStartReadClick();
        } else if (id == com.zhuishushenqi.R.id.tv_continue_exit) {
            //继续退出
            onContinueClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setPushBookPopupData(SceneRecommendBook itemData) {
        // A null item returns at once and leaves the views unchanged.
        if (itemData == null) {
            return;
        }
        // The cover image here comes from getEditorImger, not getFullCover. An exception stops
        // filling and is only printed, so fields set before it stay updated.
        try {
            //编辑推荐
            getView(1, TextView.class).setText(itemData.getEditorTitle());

            //封面
            getView(3, CoverViewWithShade.class).setImageUrl(itemData.getEditorImger());

            //书名
            getView(4, TextView.class).setText(itemData.getTitle());

            //关注人数
            String follower = SystemUtils.AppUtils.formatWanShort(itemData.getLatelyFollower());
            // The lately-follower count, shortened by formatWanShort, is what fills the read_count
            // view at index 5.
            String format = follower + "阅读量";
            getView(5, TextView.class).setText(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
