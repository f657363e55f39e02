/*
 * Shows a recommended-book card on the bookshelf, inflated from shelf_rec_book_layout through
 * BaseLayout, which asks getLayoutId for the layout and calls initViews to wire it. The container,
 * cover, name, intro and two clickable views are looked up once in initViews, and this view
 * handles clicks on three of them itself. While attached to a window it is registered on the
 * shared event bus. Both a SignPlaceholder event and onStartLayout reset the cover by handing it a
 * null BookCornerBean.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class BookShelfRecommendView extends BaseLayout implements View.OnClickListener {
    RelativeLayout container;
    CoverViewWithShade cover;
    TextView name, intro, gotoRead;
    ImageView bigCover;
    /**
     * Kept from whichever of the three constructors ran; each one stores it after calling super.
     */
    Context context;

    public BookShelfRecommendView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BookShelfRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BookShelfRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shelf_rec_book_layout;
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is visible on screen, so the
     * cover is only reset on a card the user can currently see.
     */
    @Override
    public void onStartLayout() {
        if (!getGlobalVisibleRect(new Rect())) {
            return;
        }
        cover.setImageUrl((BookCornerBean) null);
    }

    @Override
    protected void initViews() {
        container = findViewById(R.id.rec_book_container);
        cover = findViewById(R.id.iv_rec_book_cover);
        name = findViewById(R.id.tv_rec_book_name);
        intro = findViewById(R.id.tv_rec_book_intro);
        gotoRead = findViewById(R.id.tv_goto_read);
        bigCover = findViewById(R.id.iv_rec_activity_big_cover);
        // A single listener serves all three views, and onClick tells them apart by view id.
        gotoRead.setOnClickListener(this);
        bigCover.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    /**
     * Registration here is paired with unregister in onDetachedFromWindow; without that pairing
     * the bus would keep a reference to a detached card and keep delivering events to it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusHolder.getBus().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole handler, so the exit call must stay the
        // last statement, after the analytics call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_goto_read:
                try {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_rec_activity_big_cover:
                try {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rec_book_container:
                break;
        }
        // Runs after the switch for every id, including ids that match no case, so each click is
        // reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    /**
     * The bus calls this for each posted SignPlaceholder, whatever its content. Unlike
     * onStartLayout, it resets the cover without checking visibility.
     */
    @Subscribe
    public void onTopBookRecommendSwitchEvent(SignPlaceholder event) {
        cover.setImageUrl((BookCornerBean) null);
    }
}
