/*
 * A floating menu whose main button shows or hides two animated sub buttons, and whose sub buttons
 * collapse the menu and open AddVoteActivity with the mode set by setBlock. Tapping the main
 * button while logged out opens the login screen instead of toggling the menu. Open versus closed
 * is read from the article button's alpha, which collapse animates to 0 and expand animates to 1.
 * init, run from every constructor, must wire the three inflated views before any click can
 * arrive.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.post.AddVoteActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ReportView extends FrameLayout implements View.OnClickListener {

    static final int NORMAL_STATE = -1;
    /**
     * Converted from 18dp to pixels once, at class load; sub buttons are offset by one or two
     * multiples of this.
     */
    private static final int TRANS_Y = SystemUtils.AppUtils.systemDpToPx(18.0F);
    /**
     * Duration in milliseconds shared by every menu animation.
     */
    private static final int DURTIME = 150;
    private FloatingActionButton mFloatingActionButton;
    private Button mFabArtics;
    private Button mFabTweet;
    private int leval = NORMAL_STATE;
    private Context mContext;
    private String mBlock;

    public ReportView(Context context) {
        super(context);
        init(context);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the menu with the container's context and adds it at wrap_content size; the returned
     * instance lets callers chain setBlock.
     */
    public static ReportView addTo(ViewGroup wrapView) {
        ReportView menu = new ReportView(wrapView.getContext());
        wrapView.addView(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return menu;
    }

    /**
     * The tweet button fades and slides to TRANS_Y at once, while the article button waits 100 ms
     * and then goes to 2 * TRANS_Y. So the last animation ends at 100 + 150 = 250 ms. The main
     * button rotates back to 0 degrees.
     */
    private void collspanMenu() {
        mFabTweet.animate().alpha(0).translationY(TRANS_Y).setDuration(DURTIME)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        mFabArtics.animate().alpha(0).translationY(2 * TRANS_Y).setDuration(DURTIME)
                .setInterpolator(new DecelerateInterpolator()).setStartDelay(100)
                .start();
        mFloatingActionButton.animate().rotation(0f)
                .setDuration(DURTIME).setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // Hide the sub buttons once both fade-out animations have finished
        mFabTweet.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay is longer than the 250 ms the last fade needs, so GONE is set
                // only once both buttons are transparent.
                mFabTweet.setVisibility(GONE);
                mFabArtics.setVisibility(GONE);
            }
        }, 300);
    }

    private void expandMenu() {

        // Both buttons must be visible before they fade in, because collapse leaves them GONE.
        mFabTweet.setVisibility(VISIBLE);
        mFabArtics.setVisibility(VISIBLE);

        // The tweet button rises one step after a 35 ms delay, and the article button rises two
        // steps, stacking them above the main button.
        mFabTweet.animate().alpha(1).translationY(-TRANS_Y).setDuration(DURTIME)
                .setInterpolator(new DecelerateInterpolator()).setStartDelay(35)
                .start();
        mFabArtics.animate().alpha(1).translationY(-2 * TRANS_Y).setDuration(DURTIME)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // Turns the main button to 135 degrees; collapse turns it back to 0.
        mFloatingActionButton.animate().rotation(45f + 90f)
                .setDuration(DURTIME).setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    private void gotoAddVoteActivity() {
        Intent intent = new Intent(mContext, AddVoteActivity.class);
        intent.putExtra("add_post_mode", "ARTICLE");
        mContext.startActivity(intent);
    }

    private void gotoEditActivity() {

        Intent intent = new Intent(mContext, AddVoteActivity.class);
        intent.putExtra("add_post_mode", "TWEET后端已经分离新接口");
        mContext.startActivity(intent);
    }

    /**
     * Without a bound phone, a bind-phone tip is shown and nothing opens. Otherwise the mode extra
     * is mBlock, which is null if setBlock was never called.
     */
    private void postTopic() {
        if (!AppHelper.hasBoundPhone()) {
            DialogUtil.showBindPhoneTip(mContext);
            return;
        }
        Intent intent = new Intent(mContext, AddVoteActivity.class);
        intent.putExtra("add_post_mode", mBlock);
        mContext.startActivity(intent);
    }

    /**
     * Sends the same block with the category flag set, and skips the phone check that postTopic
     * makes.
     */
    private void postVote() {
        Intent intent = new Intent(mContext, AddVoteActivity.class);
        intent.putExtra("add_post_category", true);
        intent.putExtra("add_post_mode", mBlock);
        mContext.startActivity(intent);
    }

    public void init(Context context) {
        mContext = context;
        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // resolve within this view.
        LayoutInflater.from(context).inflate(R.layout.layout_new_float_menu, this);
        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.fab_view);
        mFabArtics = ((Button) findViewById(R.id.fab_article));
        mFabTweet = ((Button) findViewById(R.id.fab_tweet));
        mFloatingActionButton.setOnClickListener(this);
        mFabTweet.setOnClickListener(this);
        mFabArtics.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every return path must pair this enter call with onClickEventExit, and the early login
        // return repeats both tracking calls for that reason.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.fab_view) {
            if (AppHelper.getAccount() == null) {
                mContext.startActivity(ZssqLoginActivity.createIntent(mContext));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Any nonzero alpha counts as open, including a fade still in progress, so a tap
            // during a fade-out starts another collapse.
            if (mFabArtics.getAlpha() > 0) {
                collspanMenu();
            } else {
                expandMenu();
            }
        } else if (id == R.id.fab_tweet) {
            // Both sub buttons collapse the menu before opening the post screen.
            collspanMenu();
            postTopic();
        } else if (id == R.id.fab_article) {
            collspanMenu();
            postVote();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both setters return this so they can be chained after addTo.
     */
    public ReportView setBlock(String block) {
        mBlock = block;
        return this;
    }

    public ReportView setLeval(int leval) {
        this.leval = leval;
        return this;
    }

}
