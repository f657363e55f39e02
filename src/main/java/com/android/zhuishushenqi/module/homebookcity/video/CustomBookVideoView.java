package com.android.zhuishushenqi.module.homebookcity.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.zhuishushenqi.module.homebookcity.view2.BookCityVideoItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.net.NetworkUtils;

/**
 * Player view on JzvdStd. Sound state and resume position are kept per srcUrl in
 * PlaybackStateStore.
 */
@NBSInstrumented
public class CustomBookVideoView extends JzvdStd {

    private ReleaseListener releaseListener;

    public interface ReleaseListener{

    }

    private ImageView soundControl;

    private View loadingView;

    public CustomBookVideoView(Context context) {
        super(context);
    }

    public CustomBookVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int k() {
        return R.layout.book_city_custom_book_video_view;
    }

    @Override
    public void m(Context context) {
        // super.m runs before the lookups. setAllControlsVisiblity dereferences both views, so it
        // cannot run before this method.
        super.m(context);
        soundControl = findViewById(R.id.iv_sound_control);
        loadingView = findViewById(R.id.fl_loading);
        soundControl.setOnClickListener(this);
    }

    @Override
    public void S() {
        // The V and X patterns skip f0; every other pattern ends by syncing d_3's image.
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        f0();
    }

    @Override
    public void T() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE);
        f0();
    }

    @Override
    public void U() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        f0();
    }

    @Override
    public void V() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
    }

    @Override
    public void W() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
        f0();
    }

    @Override
    public void X() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
    }

    @Override
    public void Y() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
        f0();
    }

    @Override
    public void Z() {
        setAllControlsVisiblity(INVISIBLE, VISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        f0();
    }

    @Override
    public void c0() {
        // Acts only while d_3 is visible. Values other than 1, 3, 5 and 6 do nothing.
        if (a == 1) {
            if (d_3.getVisibility() == View.VISIBLE) {
                Z();
            }
        } else if (a == 3) {
            if (d_3.getVisibility() == View.VISIBLE) {
                X();
            }
        } else if (a == 5) {
            if (d_3.getVisibility() == View.VISIBLE) {
                V();
            }
        } else if (a == 6) {
            if (d_3.getVisibility() == View.VISIBLE) {
                S();
            }
        }
    }

    @Override
    public void d0() {
        if (k.getVisibility() != View.VISIBLE) {
            setSystemTimeAndBattery();
            U.setText(l.b().toString());
        }

        if (a == 1) {
            Z();
            if (k.getVisibility() != View.VISIBLE) {
                setSystemTimeAndBattery();
            }

        } else if (a == 3) {
            // Y and W show d_3 while X and V hide it, so repeated calls alternate between the two
            // patterns.
            if (d_3.getVisibility() == View.VISIBLE) {
                X();
            } else {
                Y();
            }
        } else if (a == 5) {
            if (d_3.getVisibility() == View.VISIBLE) {
                V();
            } else {
                W();
            }
        }
    }

    /**
     * The arguments map in order to d_3, loadingView, O, L, d0 and soundControl.
     */
    public void setAllControlsVisiblity(int topCon,
                                        int loading,
                                        int bottomCon,
                                        int startBtnCon,
                                        int bottomPro,
                                        int soundCon) {
        d_3.setVisibility(topCon);
        loadingView.setVisibility(loading);
        O.setVisibility(bottomCon);
        L.setVisibility(startBtnCon);
        d0.setVisibility(bottomPro);
        soundControl.setVisibility(soundCon);
    }

    /**
     * q, r and z cast the listener to BookCityVideoItemView, so any other implementation throws
     * ClassCastException.
     */
    public void setOnVideoViewReleaseEvent(ReleaseListener listener){
        this.releaseListener = listener;
    }

    private boolean soundOn;
    private String srcUrl;

    /**
     * Key for the stored sound state and progress. When it is null, toggles are not persisted and
     * B restores nothing.
     */
    public void setSrcUrl(String url){
        this.srcUrl = url;
    }

    @Override
    public void f0() {
        if (a == 3) {
            d_3.setVisibility(VISIBLE);
            d_3.setImageResource(R.drawable.book_city_ic_video_pause);
        } else if (a == 7) {
            d_3.setVisibility(INVISIBLE);
        } else if (a == 6) {
            d_3.setVisibility(VISIBLE);
            d_3.setImageResource(R.drawable.book_city_ic_video_play);
        } else {
            // Any other value sets the play image but leaves d_3's visibility unchanged.
            d_3.setImageResource(R.drawable.book_city_ic_video_play);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every return path below calls trackViewOnClick and onClickEventExit to pair with this
        // enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        int i = v.getId();
        if (i == R.id.start) {
            // The network check comes before the URL check, so an offline user sees only the
            // connection toast.
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();

                return;
            }
            if (l.b == null || l.b.isEmpty() || l.c() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();

                return;
            }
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
                super.A();
            } else if (a == 6) {
                t(2);
                N();
            }
        } else if (i == R.id.fullscreen) {
            if (a == 6) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (b_3 == 2) {
                Jzvd.b();
            } else {
                t(7);
                O();
            }
        } else if (i == R.id.thumb) {
        } else if (i == R.id.surface_container) {
            e0();
        } else if (i == R.id.back) {
            Jzvd.b();
        } else if (i == R.id.back_tiny) {
            if (cn.jzvd.f.a.b_3 == 1) {
                Jzvd.E();
            } else {
                Jzvd.b();
            }
        } else if (i == R.id.clarity) {
        } else if (i == R.id.retry_btn) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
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
        } else if (i == R.id.iv_sound_control) {
            // Flips the flag, stores it per URL, then sets the volume on both channels directly: 0
            // mutes, 1 is full.
            if (soundOn) {
                soundOn = false;
                if(srcUrl != null){
                    PlaybackStateStore.getInstance().setSoundOn(srcUrl,false);
                }
                cn.jzvd.d mediaSystem = (cn.jzvd.d) cn.jzvd.c.c().a;
                mediaSystem.b.setVolume(0,0);
                soundControl.setImageResource(R.drawable.book_city_ic_video_sound_off);
            }else{
                soundOn = true;
                if(srcUrl != null){
                    PlaybackStateStore.getInstance().setSoundOn(srcUrl,true);
                }
                cn.jzvd.d mediaSystem = (cn.jzvd.d) cn.jzvd.c.c().a;
                mediaSystem.b.setVolume(1,1);
                soundControl.setImageResource(R.drawable.book_city_ic_video_sound_on);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void q() {
        super.q();
        if(releaseListener != null){
            BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
            videoItemView.trackVideoClick("1");
        }
        // Resets the stored position to 0, so the next playback of this URL starts from the
        // beginning.
        PlaybackStateStore.getInstance().saveProgress(srcUrl,0);
    }

    @Override
    public void r() {
        if(releaseListener != null){
            if(a != 6 && a != 5){
                BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
                videoItemView.trackVideoClick("0");
            }
        }
        if(a == 3 || a == 5){
            // The position is read before super.r runs.
            long currentPosition = i();
            PlaybackStateStore.getInstance().saveProgress(srcUrl,currentPosition);
        }
        super.r();
    }

    @Override
    public void A() {
        super.A();
    }

    @Override
    public void z() {
        if(releaseListener != null){
            if(a == 3){
                BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
                videoItemView.trackVideoClick("0");
            }
        }
        super.z();
    }

    @Override
    public void R(int width) {

    }

    @Override
    public void D() {
        if (cn.jzvd.c.g != null) {
            cn.jzvd.c.g.setVideoSize(i.getWidth(), i.getHeight());
        }
    }

    @Override
    public void B() {
        // A non-zero c_42 takes priority and is cleared after the seek, so it applies only once.
        // Otherwise the stored position is used, and 0 means no seek.
        if (this.c_42 != 0) {
            cn.jzvd.c.f(this.c_42);
            this.c_42 = 0L;
        } else {
            if (getContext() != null && srcUrl != null) {
                long position = PlaybackStateStore.getInstance().getProgress(srcUrl);
                if (position != 0) {
                    cn.jzvd.c.f(position);
                }
            }
        }
        if(srcUrl != null){
            boolean isSoundOn = PlaybackStateStore.getInstance().isSoundOn(srcUrl);
            cn.jzvd.d mediaSystem = (cn.jzvd.d) cn.jzvd.c.c().a;
            // Both channels get the same value, either 1 or 0. URLs never toggled come back muted,
            // because isSoundOn defaults to false.
            mediaSystem.b.setVolume(isSoundOn ? 1 : 0,!isSoundOn? 0 : 1);
            soundControl.setImageResource(isSoundOn? R.drawable.book_city_ic_video_sound_on : R.drawable.book_city_ic_video_sound_off);
        }
    }
}
