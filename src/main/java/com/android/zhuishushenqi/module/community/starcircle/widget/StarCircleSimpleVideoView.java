package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.zhuishushenqi.starcircle.model.CountHolder;
import com.android.zhuishushenqi.starcircle.model.TogglePair;
import com.android.zhuishushenqi.module.homebookcity.video.VideoCacheManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import common.base.text.helper.StringHelper;
import common.base.util.Logger;
import common.base.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * 星圈帖子列表中使用的视频播放器
 */
@NBSInstrumented
public class StarCircleSimpleVideoView extends Jzvd {

    public StarCircleSimpleVideoView(Context context) {
        super(context);
    }

    public StarCircleSimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String srcUrl;
    public ImageView thumbImage;
    private FrameLayout thumbLayout, loadingLayout;
    private ImageView startButton;
    private boolean wasPlaying;
    private LinearLayout retryLayout;
    private TextView retryButton;
    private ImageView backButton;
    //点赞
    RelativeLayout praiseBigLayout;
    private ImageView praiseBigImage2, praiseBigImage1;

    private long savedPosition;

    private static final int WHAT_SINGLE_TAP = 0x1;
    private static final int WHAT_DOUBLE_TAP = 0x2;

    private GestureDetector gestureDetector;

    public void setOnVideoEventListener(VideoEventListener listener) {
        eventListener = listener;
    }

    private VideoEventListener eventListener;

    public void setSrcUrl(String url) {
        srcUrl = url;
    }

    /**
     * Holds the view weakly so that queued messages cannot keep it alive; a message that arrives
     * after the view has been collected is dropped. Both branches repeat the gesture listener's
     * logic.
     */
    public static class VideoHandler extends Handler {

        final WeakReference<StarCircleSimpleVideoView> viewRef;

        public VideoHandler(StarCircleSimpleVideoView videoView) {
            super();
            viewRef = new WeakReference<>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            StarCircleSimpleVideoView videoView = viewRef.get();
            if (videoView == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_SINGLE_TAP:
                    if (!videoView.v && !videoView.u) {
                        videoView.t(102);
                        videoView.onSingleTapAction();
                    }
                    if (videoView.a == 5) {
                        cn.jzvd.c.h();
                        videoView.A();
                    }
                    break;
                case WHAT_DOUBLE_TAP:
                    // A null result from requireLoginFromContext means login is required, and then
                    // neither the animation nor the TogglePair event happens.
                    boolean needLogin = AppHelper.requireLoginFromContext(videoView.getContext()) == null;
                    if (needLogin) {
                        return;
                    }
                    showPraiseAnimation(videoView);
                    BusHolder.getBus().post(new TogglePair(true, true));
                    break;
                default:
                    break;
            }
        }
    }


    private Handler handler;

    @Override
    public int k() {
        return R.layout.community_star_cicle_simple_video_view;
    }

    @Override
    public void m(final Context context) {
        super.m(context);
        //视频首帧图片
        thumbLayout = findViewById(R.id.fl_thumb);
        thumbImage = findViewById(R.id.thumb);
        //基本控制
        startButton = findViewById(R.id.bottom_start);
        backButton = findViewById(R.id.back_always);
        loadingLayout = findViewById(R.id.fl_loading);
        retryLayout = findViewById(R.id.retry_layout);
        retryButton = findViewById(R.id.retry_btn);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        //双击点赞
        praiseBigLayout = findViewById(R.id.rl_praise_big);
        praiseBigImage2 = findViewById(R.id.iv_praise_big_2);
        praiseBigImage1 = findViewById(R.id.iv_praise_big_1);

        handler = new VideoHandler(this);
        //手势触摸处理
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap reports 102 and runs onSingleTapAction only when both v and u are false.
                if (!v && !u) {
                    t(102);
                    onSingleTapAction();
                }
                //暂停时单击继续播放
                if (a == 5) {
                    cn.jzvd.c.h();
                    A();
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //双击点赞
                boolean needLogin = AppHelper.requireLoginFromContext(getContext()) == null;
                if (needLogin) {
                    return super.onDoubleTap(e);
                }
                showPraiseAnimation(StarCircleSimpleVideoView.this);
                BusHolder.getBus().post(new TogglePair(true, true));
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * In state 1 this shows loading and the thumbnail. In state 3 it posts CountHolder(1) if k is
     * visible, otherwise CountHolder(2). In state 5 it hides all controls. Other states are
     * ignored.
     */
    public void onSingleTapAction() {
        if (a == 1) {
            setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
            updateStartImage();
        } else if (a == 3) {
            if (k.getVisibility() == View.VISIBLE) {
                BusHolder.getBus().post(new CountHolder(1));
            } else {
                BusHolder.getBus().post(new CountHolder(2));
            }
        } else if (a == 5) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        }
    }

    public boolean isPlaying() {
        return a == 3;
    }

    public boolean isPause() {
        return a == 5;
    }

    /**
     * Does nothing when srcUrl is empty or the state is not 3, and then leaves wasPlaying as it
     * was.
     */
    public void pauseWhenPlaying() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (isPlaying()) {
                savedPosition = i();
                wasPlaying = true;
                cn.jzvd.c.d();
                z();
            }
        }
    }

    /**
     * wasPlaying is cleared before the state check, so the flag is used up even when the state is
     * neither 0 nor 5. In state 0, savedPosition is written to c_42 before super.N(). Calling
     * super.N() skips this class's N(), so onVideoPlayed is not fired on resume.
     */
    public void resumeIfPaused() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (wasPlaying) {
                wasPlaying = false;
                if (a == 0) {
                    c_42 = savedPosition;
                    super.N();
                } else if (isPause()) {
                    cn.jzvd.c.h();
                    A();
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.start || v.getId() == R.id.bottom_start) {//打开播放
            final LinkedHashMap urlMap = l.b;
            // The tracking exit calls are repeated before each early return, because a return
            // skips the pair at the end of onClick.
            if (urlMap == null || urlMap.isEmpty() || l.c() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Each branch reports its code through t(). Any state other than 0, 3, 5 or 6 ignores
            // the click.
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
        } else if (v.getId() == R.id.fullscreen) {
            // Fullscreen clicks are ignored in state 6.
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
        } else if (v.getId() == R.id.back_always) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.retry_btn) {
            if (l.b.isEmpty() || l.c() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Retry proceeds only for a source whose text starts with "file" or "/", or when
            // f.T(context) or Jzvd.E is true; otherwise the click does nothing beyond tracking.
            if (l.c().toString().startsWith("file") ||
                    l.c().toString().startsWith("/") ||
                    cn.jzvd.f.T(getContext()) ||
                    Jzvd.E) {
                n();
                a();
                cn.jzvd.c.g(l);
                C();
                t(1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on surface_container are fed to the tap detector. The method always returns
        // false, so the event is never consumed here.
        if (v.getId() == R.id.surface_container) {
            //初始手势
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
            }
        }
        super.onTouch(v, event);
        return false;
    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void r() {
        super.r();
    }

    @Override
    public void s(int what, int extra) {
        super.s(what, extra);
        // Error what 1 with extra -38 is handled only on API 21 and 22 (Android 5.0 and 5.1). If
        // the proxy URL does not start with "file", the method returns and l stays unchanged.
        // Otherwise the cached file is deleted, the proxy URL is looked up again, and the result
        // replaces l. A failed parse or delete is only logged, and the replacement still happens.
        if (what == 1 && extra == -38) {
            //5.0 和 5.1 上播放缓存视频出错时，删除缓存文件并改用新地址

            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion == 21 || currentapiVersion == 22) {
                x();

                if (p()) {
                    cn.jzvd.c.c().e();
                }
                String newUrl = VideoCacheManager.getInstance().videoCache.getProxyUrl(srcUrl);
                if (!newUrl.startsWith("file")) {
                    return;
                } else {
                    try {
                        String pathname = new URL(newUrl).getFile();
                        FileCacheUtils.deleteFile(pathname);
                        Log.d("JZVD", " onError delete file:" + pathname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                newUrl = VideoCacheManager.getInstance().videoCache.getProxyUrl(srcUrl);
                l = new cn.jzvd.a_2(newUrl);
            }
        }
    }

    @Override
    public void u(int what, int extra) {
        Logger.e("StarCircleSimpleVideoView", "onInfo what=" + what + ", extra=" + extra);
        super.u(what, extra);
        // The loading layout is toggled only while the state is 3 or 5, so buffering info in other
        // states leaves the controls alone.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (isPlaying() || isPause()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (isPlaying() || isPause()) {
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Argument order is d_3, loading, thumbnail, retry.
     */
    public void setAllControlsVisiblity(int startCon, int loadingCon, int thumbCon, int retryCon) {
        d_3.setVisibility(startCon);
        loadingLayout.setVisibility(loadingCon);
        thumbLayout.setVisibility(thumbCon);
        retryLayout.setVisibility(retryCon);
    }

    @Override
    public void y() {
        super.y();
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void C() {
        super.C();
        setAllControlsVisiblity(View.INVISIBLE, VISIBLE, VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void A() {
        super.A();
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void z() {
        super.z();
        setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void x() {
        super.x();
        //只留下首帧和重试，取消中间进度条的显示
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    @Override
    public void w() {
        super.w();
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    /**
     * The bottom button shows the pause icon only in state 3. d_3 is hidden in states 3 and 7,
     * shown in state 6, and left alone in all other states.
     */
    public void updateStartImage() {
        if (a == 3) {
            d_3.setVisibility(View.INVISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_pause);
        } else if (a == 7) {
            d_3.setVisibility(View.INVISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else if (a == 6) {
            d_3.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else {
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);

        }
    }

    /**
     * Returns at once when l is null, so the queued tap messages are then left in place. Progress
     * is reported only in state 3 or 5, and not when both duration and position are 0.
     */
    public void releaseOnExit() {
        if (l == null) {
            return;
        }

        //播放进度(如果播放完成，则为完整播放)
        if (eventListener != null) {
            if (a == 3 || a == 5) {
                long position = i();
                long duration = j();
                if (duration != 0 || position != 0) {
                    long diff = duration - position;
                    //一次完整的播放
                    if (Math.abs(diff) < 300) {
                        eventListener.onProgress(true, (int) (position / 1000));
                    } else {
                        eventListener.onProgress(false, (int) (position / 1000));
                    }
                }

            }
        }

        // l.c() must be non-null here, because equals is called on it.
        if (l.c().equals(cn.jzvd.c.b())) {
            // Release is skipped within 300 ms after O() stamps Jzvd.G. It is also skipped while
            // f.b_3, which O() sets to the JzvdStd it builds with screen 2, has b_3 == 2.
            if (System.currentTimeMillis() - Jzvd.G > 300) {
                if (cn.jzvd.f.b_3 == null || cn.jzvd.f.b_3.b_3 != 2) {
                    if (cn.jzvd.f.b_3 == null && cn.jzvd.f.a != null && cn.jzvd.f.a.b_3 == 2) {
                        //全屏播放器仍在时不释放
                    } else {
                        Log.d("JZVD", StringHelper.newBuilder("releaseMediaPlayer [").append(hashCode()).append("]").toString());
                        Jzvd.F();
                    }
                }
            }
        }
        // Both tap messages are dropped on exit so that none runs against a released view.
        handler.removeMessages(WHAT_DOUBLE_TAP);
        handler.removeMessages(WHAT_SINGLE_TAP);
    }


    public void setClickUIShowCallBack(boolean isShow) {
        if (isShow) {
            setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
            k.setVisibility(View.GONE);
            j.setVisibility(View.GONE);
        } else {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
            k.setVisibility(View.VISIBLE);
            j.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUp(cn.jzvd.a_2 jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    private long lastProgressTime;

    /**
     * Near the end, the finish report is throttled. lastProgressTime is updated on every in-range
     * call, so with updates every 300 ms only the first one fires, and a report needs a 1500 ms
     * gap since the previous in-range call.
     */
    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        if (eventListener != null) {
            long diff = duration - position;
            //一次完整的播放
            if (Math.abs(diff) < 300) {
                long progressInterval = System.currentTimeMillis();
                boolean onProgress = (progressInterval - lastProgressTime) >= 1500;
                lastProgressTime = progressInterval;
                if (onProgress) {
                    eventListener.onProgress(true, (int) (position / 1000));
                }
            }
        }
    }

    /**
     * A null bitmap is ignored. The thumbnail is scaled to the screen width with its aspect kept;
     * for example, a 720x1280 bitmap on a 1080-wide screen becomes 1080x1920.
     */
    public void setThumbBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWidth = ScreenUtil.getScreenWidth(AppInfoHolder.getInstance().getContext());
        //与图片宽度保持一致
        int newHeight = (int) ((float) maxWidth * height / width);

        ViewGroup.LayoutParams layoutParams = thumbImage.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = maxWidth;
        thumbImage.requestLayout();

        Logger.log("StarCircleSimpleVideoView", "setThumbBitmap current=" + width + "*" + height + ", adjust=" + maxWidth + "*" + newHeight);
        thumbImage.setImageBitmap(bitmap);
    }

    /**
     * The video is scaled to the screen width, and nothing happens while c.g is null. For example,
     * 1920x1080 on a 1080-wide screen gives 1080x607, since 607.5 is truncated.
     */
    @Override
    public void D() {
        int videoWidth = cn.jzvd.c.c().b;
        int vedioHeight = cn.jzvd.c.c().c_42;
        if (cn.jzvd.c.g != null) {
            int adjustWidth = ScreenUtil.getScreenWidth(AppInfoHolder.getInstance().getContext());
            int adjustHeight = (int) ((float) adjustWidth * vedioHeight / videoWidth);
            cn.jzvd.c.g.setVideoSize(adjustWidth, adjustHeight);
            Logger.log("StarCircleSimpleVideoView", "onVideoSizeChanged current=" + videoWidth + "*" + vedioHeight + ", adjust=" + adjustWidth + "*" + adjustHeight);
        }
    }

    /**
     * Any earlier view with jz_fullscreen_id is removed first, so only one exists. c.g is taken
     * out of i because a view can have only one parent. State a and the secondary progress are
     * copied to the new player. Jzvd.G feeds the 300 ms guard in releaseOnExit. Exceptions are
     * only logged.
     */
    @Override
    public void O() {
        Log.i("JZVD", StringHelper.newBuilder("startWindowFullscreen  [").append(hashCode()).append("] ").toString());
        Jzvd.l(getContext());
        ViewGroup vp = (ViewGroup) cn.jzvd.f.c0(getContext()).findViewById(android.R.id.content);
        int fullscreenId = R.id.jz_fullscreen_id;
        final View old = vp.findViewById(fullscreenId);
        if (old != null) {
            vp.removeView(old);
        }
        i.removeView(cn.jzvd.c.g);
        try {
            JzvdStd jzvdStd = new JzvdStd(getContext());
            jzvdStd.setId(fullscreenId);
            vp.addView(jzvdStd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            jzvdStd.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            jzvdStd.setUp(l, 2);
            jzvdStd.setState(a);
            jzvdStd.a();
            cn.jzvd.f.b_3 = jzvdStd;
            cn.jzvd.f.d0(this.getContext(), 4);
            y();
            jzvdStd.e_3.setSecondaryProgress(e_3.getSecondaryProgress());
            jzvdStd.M();
            Jzvd.G = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * seconds is the position in milliseconds divided by 1000 and truncated.
     */
    public interface VideoEventListener {
        void onProgress(boolean isFinish, int seconds);

        void onVideoPlayed();
    }


    /**
     * onVideoPlayed fires on every start that goes through this override, which includes a first
     * start and a restart from state 6.
     */
    @Override
    public void N() {
        super.N();
        if (eventListener != null) {
            eventListener.onVideoPlayed();
        }
    }

    //点赞动画
    static void showPraiseAnimation(StarCircleSimpleVideoView view) {
        view.praiseBigLayout.setVisibility(View.VISIBLE);
        view.postDelayed(new HideViewRunnable(view), 1000);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view.praiseBigImage1, "ScaleX", 1, 1.3f, 1, 1.1f, 1);
        animator.setDuration(500);
        animator.start();

        animator = ObjectAnimator.ofFloat(view.praiseBigImage1, "ScaleY", 1, 1.3f, 1, 1.1f, 1);
        animator.setDuration(500);
        animator.start();

        animator = ObjectAnimator.ofFloat(view.praiseBigImage2, "alpha", 0, 1, 0);
        animator.setDuration(300);
        animator.setStartDelay(200);
        animator.start();
    }
}
