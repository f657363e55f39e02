/*
 * Shows a full-screen pager of images, with the image list, one rectangle per image and the
 * starting index passed as extras under IMAGE_INFO, IMAGE_RECT and CURRENT_ITEM. initAllWidget
 * reads the extras, fills an ImagePagerAdapter and registers a one-shot pre-draw listener. On the
 * first pre-draw the current photo plays an enter animation from its rectangle and the "n / total"
 * label is set. Page changes update mCurrentItem and the label. Back runs finishActivityAnim,
 * which plays an exit animation toward a rectangle and finishes with no window transition when it
 * ends.
 */
package com.sollalix.zhuishushenqi.community.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sollalix.zhuishushenqi.community.adapter.ImagePagerAdapter;
import com.sollalix.zhuishushenqi.community.base.BaseActivity;
import com.sollalix.zhuishushenqi.community.widget.photoview.AnimPhotoView;
import com.zhuishushenqi.R;

import java.util.List;

@NBSInstrumented
public class ImagePreviewActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Extra key for a serializable List<Rect>, indexed like the image list, that holds the bounds
     * the enter and exit animations start from or end at.
     */
    public final static String IMAGE_RECT = "image_rect";
    public final static String IMAGE_INFO = "image_info";
    public final static String CURRENT_ITEM = "current_item";

    public NBSTraceUnit _nbs_trace;

    /**
     * Index of the page on screen. The page listener keeps it current, and it is used to pick
     * rectangles.
     */
    private int mCurrentItem;
    private List<String> mImageEntities;
    private List<Rect> mEndRects;

    private ImagePagerAdapter mImagePreviewAdapter;
    private View mContainer;
    private RelativeLayout mRootView;
    private int itemSize;
    private TextView infoText;


    public void finishActivityAnim() {
        AnimPhotoView photoView = mImagePreviewAdapter.getCurrentPhotoView();
        // With no current photo view there is nothing to animate, so the activity closes at once.
        if (photoView == null) {
            super.finish();
            return;
        }
        // The rectangle index is capped at 2. For item 5 the exit targets mEndRects.get(2), and
        // for item 1 it targets mEndRects.get(1).
        photoView.playExitAnim(mEndRects.get(mCurrentItem > 2 ? 2 : mCurrentItem), mContainer,
                new AnimPhotoView.OnExitAnimEndListener() {
                    @Override
                    public void onExitAnimEnd() {
                        // The superclass finish is called directly, because this class routes back
                        // presses into this method. Passing zero transitions stops the system from
                        // adding its own close animation.
                        ImagePreviewActivity.super.finish();
                        overridePendingTransition(0, 0);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initAllWidget() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        infoText = (TextView) findViewById(R.id.tv_pager);
        mRootView = (RelativeLayout) findViewById(R.id.rootView);
        mRootView.getViewTreeObserver().addOnPreDrawListener(this);
        mContainer = findViewById(R.id.photo_container);

        Intent intent = getIntent();
        mImageEntities = (List<String>) intent.getSerializableExtra(IMAGE_INFO);
        mEndRects = (List<Rect>) intent.getSerializableExtra(IMAGE_RECT);
        mCurrentItem = intent.getIntExtra(CURRENT_ITEM, 0);
        itemSize = mImageEntities.size();
        // With a single image the counter is hidden but still keeps its layout space.
        infoText.setVisibility(itemSize > 1 ? View.VISIBLE : View.INVISIBLE);
        mImagePreviewAdapter = new ImagePagerAdapter(this, mImageEntities);
        viewPager.setAdapter(mImagePreviewAdapter);
        // This runs before the listener is added, so the initial selection does not reach
        // onPageSelected; onPreDraw sets the label for it.
        viewPager.setCurrentItem(mCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                mCurrentItem = position;
                // The label is one-based: position 0 of 4 images shows "1 / 4".
                infoText.setText(String.format("%d / %d", mCurrentItem + 1, itemSize));
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the enter animation runs only on the first pre-draw,
        // after layout has given the views their sizes.
        mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Unlike the exit path, this uses mCurrentItem without a cap, so mEndRects must have an
        // entry at the starting index.
        mImagePreviewAdapter.getCurrentPhotoView().playEnterAnim(mEndRects.get(mCurrentItem), mContainer, null);
        infoText.setText(String.format("%d / %d", mCurrentItem + 1, itemSize));
        // Returning true lets this frame draw.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
