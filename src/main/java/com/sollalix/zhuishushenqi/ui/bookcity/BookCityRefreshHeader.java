/*
 * Pull-to-refresh header that switches between three layouts (pull, release and refreshing) as the
 * PtrFrameLayout reports its state. onUIPositionChange chooses between the pull and release hints
 * from the drag distance. onUIRefreshBegin shows the refreshing layout with a random message and
 * starts the frame animation, and onUIReset hides everything and stops the animation. The
 * refreshing flag tracks whether the animation is running, so start and stop happen in pairs.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Random;

public class BookCityRefreshHeader extends FrameLayout implements PtrUIHandler {
    public AnimationDrawable animation;
    private boolean refreshing = false;
    private LinearLayout pullLayout, releaseLayout, refreshingLayout;
    private ImageView refreshingImage;
    private TextView refreshingText;
    public String[] refreshTexts;

    public BookCityRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.bookcity_refresh_header, this);
        pullLayout = (LinearLayout) findViewById(R.id.pull_to_refresh);
        releaseLayout = (LinearLayout) findViewById(R.id.release_to_refresh);
        refreshingLayout = (LinearLayout) findViewById(R.id.refreshing);
        refreshingImage = (ImageView) findViewById(R.id.refreshing_img);
        refreshingText = (TextView) findViewById(R.id.refreshing_text);
        refreshingImage.setImageResource(R.drawable.shelf_animation);
        // The drawable set just above is cast to AnimationDrawable, so shelf_animation must remain
        // an animation-list resource.
        animation = (AnimationDrawable) refreshingImage.getDrawable();
        refreshTexts = getResources().getStringArray(R.array.refresh_text_array);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        pullLayout.setVisibility(GONE);
        releaseLayout.setVisibility(GONE);
        refreshingLayout.setVisibility(VISIBLE);
        try {
            // nextInt(99) yields 0 to 98. An array with fewer than 99 entries can produce an
            // out-of-range index, which the catch absorbs, leaving the previous text in place.
            int a = new Random().nextInt(99);
            this.refreshingText.setText(this.refreshTexts[a]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A refresh that begins while the animation is already running stops it first, so start is
        // always applied to a stopped animation.
        if (refreshing) {
            refreshing = false;
            this.animation.stop();
        }
        if (!refreshing) {
            refreshing = true;
            this.animation.start();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        pullLayout.setVisibility(GONE);
        releaseLayout.setVisibility(GONE);
        refreshingLayout.setVisibility(GONE);
        if (refreshing) {
            refreshing = false;
            this.animation.stop();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Below the refresh offset with status 2, the pull hint shows; above it, still under touch
        // and with status 2, the release hint shows. With an offset of 100, a position of 60 gives
        // pull, 120 gives release, and exactly 100 changes nothing.
        int totalOffset = frame.getOffsetToRefresh();
        int curPos = ptrIndicator.getCurrentPosY();
        if (curPos < totalOffset) {
            if (status == (byte) 2) {
                pullLayout.setVisibility(VISIBLE);
                releaseLayout.setVisibility(GONE);
                refreshingLayout.setVisibility(GONE);
            }
        } else if (curPos > totalOffset && isUnderTouch && status == (byte) 2) {
            pullLayout.setVisibility(GONE);
            releaseLayout.setVisibility(VISIBLE);
            refreshingLayout.setVisibility(GONE);
        }
    }
}
