/*
 * Compact audio playback bar on the shelf that is driven by event-bus posts. It registers on the
 * bus when the layout is created and unregisters when it is destroyed. Its @Subscribe handlers
 * change its visibility, title and play/pause icon. The bar stays hidden until a play event
 * arrives and is hidden again by an exit event.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.AudioBookExitEvent;
import com.sollalix.zhuishushenqi.event.AudioPauseEvent;
import com.sollalix.zhuishushenqi.event.AudioPlayEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.h0.ConfigHolder;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

public class ZSAudioBar extends BaseLayout {
    /**
     * audioBarLayout is the whole bar that events show and hide; controlView holds the play or
     * pause icon.
     */
    RelativeLayout audioBarLayout;
    TextView titleView;
    ImageView closeView;
    ImageView controlView;
    ImageView coverView;

    public ZSAudioBar(@NonNull Context context) {
        super(context);
    }

    public ZSAudioBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSAudioBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_shelf_audio_bar;
    }

    @Override
    public void onCreateLayout() {
        // Without this registration none of the @Subscribe handlers below are called.
        BusHolder.getBus().register(this);
    }

    @Override
    public void onDestroyLayout() {
        // Unregistering an object the bus does not hold can throw; catching it lets layout
        // teardown carry on.
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        this.audioBarLayout = (RelativeLayout) findViewById(R.id.rl_audio_bar);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        TextView time = (TextView) findViewById(R.id.tv_time);
        this.closeView = (ImageView) findViewById(R.id.audio_close);
        this.controlView = (ImageView) findViewById(R.id.iv_control);
        TextView chapter = (TextView) findViewById(R.id.tv_chapter);
        this.coverView = (ImageView) findViewById(R.id.iv_cover);
        // Each click handler here runs inside the instrumentation enter/exit pair, with view-click
        // tracking recorded just before exit.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ZSAudioBar.this.getClass();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ZSAudioBar.this.getClass();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.audioBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ZSAudioBar.this.getClass();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The bar starts hidden and only playAudoioReader makes it visible.
        this.audioBarLayout.setVisibility(View.GONE);
    }

    /**
     * The icon is the inverse of the state: while playing it shows the pause drawable, otherwise
     * the play drawable.
     */
    private void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            this.controlView.setImageResource(R.drawable.home_shelf_audio_bar_pause);
        } else {
            this.controlView.setImageResource(R.drawable.home_shelf_audio_bar_play);
        }
    }

    @Subscribe
    public void onAudioBookExitEvent(AudioBookExitEvent event) {
        updatePlayState(false);
        this.audioBarLayout.setVisibility(View.GONE);
    }

    @Subscribe
    public void playAudoPasue(AudioPauseEvent event) {
        throw null;
    }

    @Subscribe
    public void playAudoioReader(AudioPlayEvent event) {
        // A null event is ignored. Otherwise the bar is shown, titled from ConfigHolder.value and
        // switched to the pause icon. Anything thrown inside is caught and dropped, so the handler
        // never fails the bus dispatch.
        if (event != null) {
            try {
                this.audioBarLayout.setVisibility(View.VISIBLE);
                this.titleView.setText(ConfigHolder.value);
                updatePlayState(true);
                throw null;
            } catch (Exception e) {
            }
        }
    }
}
