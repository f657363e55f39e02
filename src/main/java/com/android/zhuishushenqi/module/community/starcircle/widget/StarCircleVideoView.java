package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.zhuishushenqi.starcircle.model.CountHolder;
import com.android.zhuishushenqi.module.homebookcity.video.PlaybackStateStore;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import core.base.util.NetworkUtils;

/**
 * Video player for the star circle feed. It reports play state through VideoReleaseListener and
 * keeps a resume position per srcUrl in PlaybackStateStore.
 */
@NBSInstrumented
public class StarCircleVideoView extends JzvdStd {
    private ImageView bottomStartButton;
    private ImageView backAlwaysButton;
    private View loadingView;
    private VideoReleaseListener releaseListener;
    private String srcUrl;

    /**
     * This is the key for saving and reading progress. Set it before playback so B(), q() and r()
     * use the same entry.
     */
    public void setSrcUrl(String url) {
        srcUrl = url;
    }

    public StarCircleVideoView(Context context) {
        super(context);
    }

    public StarCircleVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void Q() {

    }

    @Override
    public int k() {
        return R.layout.community_star_cicle_video_view;
    }

    @Override
    public void m(Context context) {
        super.m(context);
        loadingView = findViewById(R.id.fl_loading);
        bottomStartButton = findViewById(R.id.bottom_start);
        backAlwaysButton = findViewById(R.id.back_always);
        bottomStartButton.setOnClickListener(this);
        backAlwaysButton.setOnClickListener(this);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int centerCon, int bottomCon, int loadingProgress, int bottomProgress, int centerPlayBtn, int posterImageView) {
        j.setVisibility(topCon);
        backAlwaysButton.setVisibility(topCon);
        d_3.setVisibility(bottomCon);
        loadingView.setVisibility(loadingProgress);
        O.setVisibility(bottomProgress);
        d0.setVisibility(posterImageView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every return path pairs this with onClickEventExit, including the early returns of the
        // retry branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The center and bottom start buttons share this path. Network and url checks run before a
        // is acted on.
        if (id == R.id.start || id == R.id.bottom_start) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
            } else if (l.b == null || l.b.isEmpty() || l.c() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
            } else {
                if (a == 0) {
                    N();
                    t(0);
                } else if (a == 3) {
                    t(3);
                    cn.jzvd.c.d();
                    z();
                } else if (a == 5) {
                    t(4);
                    cn.jzvd.c.h();
                    A();
                } else if (a == 6) {
                    t(2);
                    N();
                }
            }
        } else if (id == R.id.fullscreen) {
            if (a == 6) {
                // fullscreen is not toggled once playback has completed
            } else if (b_3 == 2) {
                Jzvd.b();
            } else {
                t(7);
                O();
            }

        } else if (id == R.id.thumb) {

        } else if (id == R.id.surface_container) {
            if (a == 5) {
                cn.jzvd.c.h();
                A();
            }
        } else if (id == R.id.back) {
            Jzvd.b();
        } else if (id == R.id.back_always) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.back_tiny) {
            if (cn.jzvd.f.a.b_3 == 1) {
                Jzvd.E();
            } else {
                Jzvd.b();
            }
        } else if (id == R.id.clarity) {

        } else if (id == R.id.retry_btn) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (l.b.isEmpty() || l.c() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            n();
            a();
            cn.jzvd.c.g(l);
            C();
            t(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void B() {
        if (c_42 != 0) {
            cn.jzvd.c.f(c_42);
            c_42 = 0;
        } else if (getContext() != null) {
            if (srcUrl != null) {
                long position = PlaybackStateStore.getInstance().getProgress(srcUrl);
                if (position != 0) {
                    cn.jzvd.c.f(position);
                }
            }
        }
    }

    @Override
    public void D() {
        int videoWidth = cn.jzvd.c.c().b;
        int videoHeight = cn.jzvd.c.c().c_42;

        if (cn.jzvd.c.g != null) {
            int currentWidth = i.getWidth();
            cn.jzvd.c.g.setVideoSize(currentWidth, (int) ((float) currentWidth * videoHeight / videoWidth));
        }
    }

    @Override
    public void z() {
        if (releaseListener != null && a == 3) {
            releaseListener.onPlayStateChange("0");
        }
        super.z();
    }

    @Override
    public void b0() {
    }

    @Override
    public void e0() {
    }

    @Override
    public void X() {
        super.X();
        f0();
    }

    @Override
    public void V() {
        super.V();
        f0();
    }

    @Override
    public void R(int screen) {
    }

    @Override
    public void d0() {
        if (a == 1) {
            Z();
        } else if (a == 3) {
            if (k.getVisibility() == View.VISIBLE) {
                Y();
                k.setVisibility(View.GONE);
                BusHolder.getBus().post(new CountHolder(1));
            } else {
                super.X();
                f0();
                k.setVisibility(View.VISIBLE);
                BusHolder.getBus().post(new CountHolder(2));
            }
        } else if (a == 5) {
            super.V();
            f0();
        }
    }

    @Override
    public void f0() {
        if (a == 3) {
            d_3.setVisibility(INVISIBLE);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_pause);

        } else if (a == 7) {
            d_3.setVisibility(INVISIBLE);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else if (a == 6) {
            d_3.setVisibility(VISIBLE);
            d_3.setImageResource(R.drawable.community_star_circle_ic_middle_start);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else {
            d_3.setImageResource(R.drawable.community_star_circle_ic_middle_start);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        }

    }

    @Override
    public void q() {
        if (releaseListener != null) {
            releaseListener.onPlayStateChange("1");
        }
        PlaybackStateStore.getInstance().saveProgress(srcUrl, 0l);
    }

    @Override
    public void r() {
        if (releaseListener != null && a != 6 && a != 5) {
            releaseListener.onPlayStateChange("0");
        }
        if (a == 3 || a == 5) {
            long position = i();
            PlaybackStateStore.getInstance().saveProgress(srcUrl, position);
        }
        super.r();
    }


    /**
     * Only one listener is kept. A later call replaces it, and null stops the reports.
     */
    public void setOnVideoViewReleaseEvent(VideoReleaseListener listener) {
        this.releaseListener = listener;
    }


    public interface VideoReleaseListener {

        void onPlayStateChange(String state);
    }


}
