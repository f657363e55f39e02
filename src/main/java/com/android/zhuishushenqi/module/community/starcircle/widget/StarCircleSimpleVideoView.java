/*
 * Adds an in-list video player on top of Jzvd, with its own overlay: start button, loading layer,
 * thumbnail, retry layer and a double-tap praise animation. Touches on the surface container go
 * through a GestureDetector. A single tap reports an event, updates the controls and resumes a
 * paused video. A double tap checks login, plays showPraiseAnimation and posts a TogglePair on the
 * bus. Each onState override calls super, then sets the four overlay views through
 * setAllControlsVisiblity and refreshes the start icon. Host code pairs pauseWhenPlaying with
 * resumeIfPaused, which share savedPosition and wasPlaying, and calls releaseOnExit to report
 * progress and release shared playback.
 */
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
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * 星圈帖子列表中使用的视频播放器
 */
@NBSInstrumented
public class StarCircleSimpleVideoView extends Jzvd {

    /**
     * Both constructors only delegate to Jzvd; view lookup, listeners and the handler are set up
     * in the init override.
     */
    public StarCircleSimpleVideoView(Context context) {
        super(context);
    }

    public StarCircleSimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Address given by the host. pauseWhenPlaying and resumeIfPaused do nothing while it is null
     * or empty, and onError passes it to the video cache to get a proxy URL.
     */
    private String srcUrl;
    /**
     * setThumbBitmap resizes this view to the screen width before it sets the bitmap.
     */
    public ImageView thumbImage;
    private FrameLayout thumbLayout, loadingLayout;
    private ImageView startButton;
    /**
     * Set only when pauseWhenPlaying actually paused a video in state 3, and read and cleared by
     * resumeIfPaused.
     */
    private boolean wasPlaying;
    private LinearLayout retryLayout;
    private TextView retryButton;
    private ImageView backButton;
    //点赞
    RelativeLayout praiseBigLayout;
    private ImageView praiseBigImage2, praiseBigImage1;

    /**
     * Position in milliseconds taken at pause. It is used only when resume finds the player back
     * in state 0, as the seek target.
     */
    private long savedPosition;

    /**
     * Message codes for VideoHandler. releaseOnExit removes both from the queue.
     */
    private static final int WHAT_SINGLE_TAP = 0x1;
    private static final int WHAT_DOUBLE_TAP = 0x2;

    /**
     * Created in init and fed only by onTouch, for events from the surface container.
     */
    private GestureDetector gestureDetector;

    public void setOnVideoEventListener(VideoEventListener listener) {
        eventListener = listener;
    }

    /**
     * May stay null; every use below checks it first.
     */
    private VideoEventListener eventListener;

    public void setSrcUrl(String url) {
        srcUrl = url;
    }

    /**
     * Holds the view through a weak reference, so a queued message does not keep a discarded view
     * alive. Its two cases repeat the gesture listener's single- and double-tap handling.
     */
    public static class VideoHandler extends Handler {

        final WeakReference<StarCircleSimpleVideoView> viewRef;

        public VideoHandler(StarCircleSimpleVideoView videoView) {
            super();
            viewRef = new WeakReference<>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the view was collected is dropped without effect.
            StarCircleSimpleVideoView videoView = viewRef.get();
            if (videoView == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_SINGLE_TAP:
                    // The same rule as onSingleTapConfirmed: the event is reported only when no
                    // position or volume change is under way.
                    if (!videoView.mChangePosition && !videoView.mChangeVolume) {
                        videoView.onEvent(102);
                        videoView.onSingleTapAction();
                    }
                    if (videoView.currentState == 5) {
                        cn.jzvd.JZMediaManager.start();
                        videoView.onStatePlaying();
                    }
                    break;
                case WHAT_DOUBLE_TAP:
                    // When requireLoginFromContext returns null, the message ends here, and no
                    // animation or bus event follows.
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


    /**
     * Created in init. In this class only releaseOnExit touches it, to clear pending tap messages.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        // The layout must contain every id that init looks up, or the overlay fields stay null.
        return R.layout.community_star_cicle_simple_video_view;
    }

    @Override
    public void init(final Context context) {
        // super.init runs first, so the base player views, such as bottomContainer and
        // textureViewContainer, exist before the lookups below.
        super.init(context);
        //视频首帧图片
        thumbLayout = findViewById(R.id.fl_thumb);
        thumbImage = findViewById(R.id.thumb);
        //基本控制
        startButton = findViewById(R.id.bottom_start);
        backButton = findViewById(R.id.back_always);
        loadingLayout = findViewById(R.id.fl_loading);
        retryLayout = findViewById(R.id.retry_layout);
        retryButton = findViewById(R.id.retry_btn);
        // All three buttons route to onClick, which tells them apart by view id.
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
            // GestureDetector confirms a single tap only after the double-tap timeout passes
            // without a second tap, so a double tap never also runs this path.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap reports 102 and runs onSingleTapAction only when both mChangePosition and mChangeVolume are false.
                if (!mChangePosition && !mChangeVolume) {
                    onEvent(102);
                    onSingleTapAction();
                }
                //暂停时单击继续播放
                if (currentState == 5) {
                    // Resumes the shared media manager, then calls onStatePlaying to set the state
                    // and hide the overlay.
                    cn.jzvd.JZMediaManager.start();
                    onStatePlaying();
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
                // TogglePair(true, true) is posted after the animation starts, on every double tap
                // by a logged-in user.
                BusHolder.getBus().post(new TogglePair(true, true));
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * In state 1 this shows loading and the thumbnail. In state 3 it posts CountHolder(1) if bottomContainer is
     * visible, otherwise CountHolder(2). In state 5 it hides all controls. Other states are
     * ignored.
     */
    public void onSingleTapAction() {
        if (currentState == 1) {
            setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
            updateStartImage();
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                BusHolder.getBus().post(new CountHolder(1));
            } else {
                BusHolder.getBus().post(new CountHolder(2));
            }
        } else if (currentState == 5) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        }
    }

    /**
     * The state test used by pauseWhenPlaying, onInfo and releaseOnExit's caller logic.
     */
    public boolean isPlaying() {
        return currentState == 3;
    }

    /**
     * State 5 is the paused state that resumeIfPaused and onInfo check.
     */
    public boolean isPause() {
        return currentState == 5;
    }

    /**
     * Acts only with a non-empty srcUrl and a video in state 3. Otherwise wasPlaying keeps its
     * earlier value.
     */
    public void pauseWhenPlaying() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (isPlaying()) {
                // The position is read before pausing, so resumeIfPaused can seek back to it if
                // the player has been reset to state 0.
                savedPosition = getCurrentPositionWhenPlaying();
                wasPlaying = true;
                cn.jzvd.JZMediaManager.pause();
                onStatePause();
            }
        }
    }

    /**
     * wasPlaying is cleared before the state check, so the flag is used up even when the state is
     * neither 0 nor 5. In state 0, savedPosition is written to seekToInAdvance before super.startVideo(). Calling
     * super.startVideo() skips this class's startVideo(), so onVideoPlayed is not fired on resume.
     */
    public void resumeIfPaused() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (wasPlaying) {
                wasPlaying = false;
                if (currentState == 0) {
                    seekToInAdvance = savedPosition;
                    super.startVideo();
                } else if (isPause()) {
                    cn.jzvd.JZMediaManager.start();
                    onStatePlaying();
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each return path below calls trackViewOnClick and onClickEventExit, so every enter here
        // is matched by one exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.start || v.getId() == R.id.bottom_start) {//打开播放
            final LinkedHashMap urlMap = jzDataSource.urlsMap;
            // A missing map, an empty map or a null current URL only shows the no_url toast. The
            // state is not touched.
            if (urlMap == null || urlMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Each branch reports its code through onEvent(). Any state other than 0, 3, 5 or 6 ignores
            // the click.
            if (currentState == 0) {
                // This class's startVideo is used, so the listener's onVideoPlayed fires before
                // event 0 is reported.
                startVideo();
                onEvent(0);
            } else if (currentState == 3) {
                onEvent(3);
                cn.jzvd.JZMediaManager.pause();
                onStatePause();
            } else if (currentState == 5) {
                onEvent(4);
                cn.jzvd.JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == 6) {
                onEvent(2);
                startVideo();
            }
        } else if (v.getId() == R.id.fullscreen) {
            // In state 6 the fullscreen click does nothing beyond tracking.
            if (currentState == 6) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Screen 2 is the value startWindowFullscreen gives the fullscreen copy. From there
            // the click goes to Jzvd.backPress; otherwise it reports 7 and builds the copy.
            if (currentScreen == 2) {
                Jzvd.backPress();
            } else {
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (v.getId() == R.id.back_always) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.retry_btn) {
            // The same URL check as the start branch, but the message is shown with Toast
            // directly.
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Retry proceeds only for a source whose text starts with "file" or "/", or when
            // cn.jzvd.Utils.isWifiConnected(context) or Jzvd.WIFI_TIP_DIALOG_SHOWED is true; otherwise the click does nothing beyond tracking.
            if (jzDataSource.getCurrentUrl().toString().startsWith("file") ||
                    jzDataSource.getCurrentUrl().toString().startsWith("/") ||
                    cn.jzvd.Utils.isWifiConnected(getContext()) ||
                    Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                // Rebuilds and attaches a texture view before handing the data source to the
                // shared media manager, then moves to the preparing overlay.
                initTextureView();
                addTextureView();
                cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
                onStatePreparing();
                onEvent(1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the surface container feeds the gesture detector. super.onTouch still runs for
        // every view.
        if (v.getId() == R.id.surface_container) {
            //初始手势
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
            }
        }
        super.onTouch(v, event);
        // Always returns false, whatever the gesture detector or super did with the event.
        return false;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        // super.onError runs before the version-specific recovery below, for every error code.
        super.onError(what, extra);
        // Error what 1 with extra -38 is handled only on API 21 and 22 (Android 5.0 and 5.1). If
        // the proxy URL does not start with "file", the method returns and jzDataSource stays unchanged.
        // Otherwise the cached file is deleted, the proxy URL is looked up again, and the result
        // replaces jzDataSource. A failed parse or delete is only logged, and the replacement still happens.
        if (what == 1 && extra == -38) {
            //5.0 和 5.1 上播放缓存视频出错时，删除缓存文件并改用新地址

            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion == 21 || currentapiVersion == 22) {
                // Moves the overlay to the start-and-retry layout before the cache file is
                // touched.
                onStateError();

                // The shared media player is released only when this view owns the current
                // playback.
                if (isCurrentPlay()) {
                    cn.jzvd.JZMediaManager.instance().releaseMediaPlayer();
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
                // The proxy URL is looked up again after the delete, and that result becomes the
                // new data source for a later retry.
                newUrl = VideoCacheManager.getInstance().videoCache.getProxyUrl(srcUrl);
                jzDataSource = new cn.jzvd.JZDataSource(newUrl);
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Every info callback is logged at error level before super handles it.
        LogUtil.error("StarCircleSimpleVideoView", "onInfo what=" + what + ", extra=" + extra);
        super.onInfo(what, extra);
        // The loading layer follows buffering only in state 3 or 5; in other states the onState
        // handlers own its visibility.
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
     * Argument order is startButton, loading, thumbnail, retry.
     */
    public void setAllControlsVisiblity(int startCon, int loadingCon, int thumbCon, int retryCon) {
        // All four views are always set together, so every caller states the full overlay layout.
        startButton.setVisibility(startCon);
        loadingLayout.setVisibility(loadingCon);
        thumbLayout.setVisibility(thumbCon);
        retryLayout.setVisibility(retryCon);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Normal state: start button and thumbnail shown, loading and retry hidden.
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing: loading layer over the thumbnail, start button hidden.
        setAllControlsVisiblity(View.INVISIBLE, VISIBLE, VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Playing: the whole overlay is hidden so only the video shows.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Paused: only the start button shows over the current frame.
        setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        //只留下首帧和重试，取消中间进度条的显示
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Auto-complete: start button and thumbnail return, as in the normal state.
        setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        updateStartImage();
    }

    /**
     * The bottom button shows the pause icon only in state 3. startButton is hidden in states 3 and 7,
     * shown in state 6, and left alone in all other states.
     */
    public void updateStartImage() {
        if (currentState == 3) {
            startButton.setVisibility(View.INVISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_pause);
        } else if (currentState == 7) {
            startButton.setVisibility(View.INVISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else if (currentState == 6) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else {
            // Other states keep the start button's current visibility and only reset its icon.
            startButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);

        }
    }

    /**
     * Returns at once when jzDataSource is null, so the queued tap messages are then left in place. Progress
     * is reported only in state 3 or 5, and not when both duration and position are 0.
     */
    public void releaseOnExit() {
        if (jzDataSource == null) {
            return;
        }

        //播放进度(如果播放完成，则为完整播放)
        if (eventListener != null) {
            if (currentState == 3 || currentState == 5) {
                // Both values are in milliseconds and are divided by 1000 to report whole seconds.
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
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

        // getCurrentUrl() must be non-null here, because equals is called on it.
        if (jzDataSource.getCurrentUrl().equals(cn.jzvd.JZMediaManager.getCurrentUrl())) {
            // Release is skipped within 300 ms after startWindowFullscreen() stamps Jzvd.CLICK_QUIT_FULLSCREEN_TIME. It is also skipped while
            // the second floor, which startWindowFullscreen() sets to the JzvdStd it builds with screen 2, has currentScreen == 2.
            if (System.currentTimeMillis() - Jzvd.CLICK_QUIT_FULLSCREEN_TIME > 300) {
                if (cn.jzvd.JzvdMgr.getSecondFloor() == null || cn.jzvd.JzvdMgr.getSecondFloor().currentScreen != 2) {
                    // The empty branch is the skip case. releaseAllVideos runs when the second
                    // floor is absent or not on screen 2, unless the second floor is absent while
                    // the first floor is on screen 2.
                    if (cn.jzvd.JzvdMgr.getSecondFloor() == null && cn.jzvd.JzvdMgr.getFirstFloor() != null && cn.jzvd.JzvdMgr.getFirstFloor().currentScreen == 2) {
                        //全屏播放器仍在时不释放
                    } else {
                        Log.d("JZVD", AppUtils.newBuilder("releaseMediaPlayer [").append(hashCode()).append("]").toString());
                        // releaseAllVideos releases all players, not just this one, which is why
                        // the URL and fullscreen checks come first.
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        }
        // Pending tap messages are dropped, so none reaches the view after it exits.
        handler.removeMessages(WHAT_DOUBLE_TAP);
        handler.removeMessages(WHAT_SINGLE_TAP);
    }


    /**
     * True shows only the start button and hides the bottom and top containers. False hides the
     * overlay and shows bottomContainer. topContainer stays gone in both cases.
     */
    public void setClickUIShowCallBack(boolean isShow) {
        if (isShow) {
            setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
            bottomContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
        } else {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
            bottomContainer.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUp(cn.jzvd.JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    /**
     * Wall-clock time of the last progress callback that came within 300 ms of the end. It starts
     * at 0, so the first such callback always reports.
     */
    private long lastProgressTime;

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (eventListener != null) {
            // Only callbacks within 300 ms of the end are considered; earlier progress is never
            // reported from here.
            long diff = duration - position;
            //一次完整的播放
            if (Math.abs(diff) < 300) {
                long progressInterval = System.currentTimeMillis();
                // The stamp is updated even when the report is skipped. With callbacks at 10000
                // and 10800, the second is 800 ms apart, which is under 1500, so it is suppressed.
                // A report needs a 1500 ms gap since the previous near-end callback.
                boolean onProgress = (progressInterval - lastProgressTime) >= 1500;
                lastProgressTime = progressInterval;
                if (onProgress) {
                    eventListener.onProgress(true, (int) (position / 1000));
                }
            }
        }
    }

    public void setThumbBitmap(Bitmap bitmap) {
        // A null bitmap leaves the thumbnail and its size unchanged.
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWidth = CommonUtils.getScreenWidth(AppInfoHolder.getInstance().getContext());
        //与图片宽度保持一致
        int newHeight = (int) ((float) maxWidth * height / width);

        ViewGroup.LayoutParams layoutParams = thumbImage.getLayoutParams();
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // size to apply.
        layoutParams.height = newHeight;
        layoutParams.width = maxWidth;
        thumbImage.requestLayout();

        LogUtil.debug("StarCircleSimpleVideoView", "setThumbBitmap current=" + width + "*" + height + ", adjust=" + maxWidth + "*" + newHeight);
        thumbImage.setImageBitmap(bitmap);
    }

    /**
     * The video is scaled to the screen width, and nothing happens while JZMediaManager.textureView is null. For example,
     * 1920x1080 on a 1080-wide screen gives 1080x607, since 607.5 is truncated.
     */
    @Override
    public void onVideoSizeChanged() {
        int videoWidth = cn.jzvd.JZMediaManager.instance().currentVideoWidth;
        int vedioHeight = cn.jzvd.JZMediaManager.instance().currentVideoHeight;
        if (cn.jzvd.JZMediaManager.textureView != null) {
            int adjustWidth = CommonUtils.getScreenWidth(AppInfoHolder.getInstance().getContext());
            int adjustHeight = (int) ((float) adjustWidth * vedioHeight / videoWidth);
            // The texture view gets the adjusted size, not the raw video size, so every video
            // fills the screen width.
            cn.jzvd.JZMediaManager.textureView.setVideoSize(adjustWidth, adjustHeight);
            LogUtil.debug("StarCircleSimpleVideoView", "onVideoSizeChanged current=" + videoWidth + "*" + vedioHeight + ", adjust=" + adjustWidth + "*" + adjustHeight);
        }
    }

    /**
     * Any earlier view with jz_fullscreen_id is removed first, so only one exists. JZMediaManager.textureView is taken
     * out of textureViewContainer because a view can have only one parent. currentState and the secondary progress are
     * copied to the new player. Jzvd.CLICK_QUIT_FULLSCREEN_TIME feeds the 300 ms guard in releaseOnExit. Exceptions are
     * only logged.
     */
    @Override
    public void startWindowFullscreen() {
        Log.i("JZVD", AppUtils.newBuilder("startWindowFullscreen  [").append(hashCode()).append("] ").toString());
        Jzvd.hideSupportActionBar(getContext());
        // The fullscreen copy is added to the activity's content root, so it covers the whole
        // window rather than the list item.
        ViewGroup vp = (ViewGroup) cn.jzvd.Utils.scanForActivity(getContext()).findViewById(android.R.id.content);
        int fullscreenId = R.id.jz_fullscreen_id;
        final View old = vp.findViewById(fullscreenId);
        if (old != null) {
            vp.removeView(old);
        }
        textureViewContainer.removeView(cn.jzvd.JZMediaManager.textureView);
        try {
            JzvdStd jzvdStd = new JzvdStd(getContext());
            jzvdStd.setId(fullscreenId);
            vp.addView(jzvdStd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the navigation and status bars in sticky immersive mode, so they come back
            // only briefly on a swipe.
            jzvdStd.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            jzvdStd.setUp(jzDataSource, 2);
            // The copy starts in this view's state, so a playing video keeps playing in fullscreen
            // without preparing again.
            jzvdStd.setState(currentState);
            jzvdStd.addTextureView();
            // Registering the copy as second floor is what releaseOnExit checks before it releases
            // playback.
            cn.jzvd.JzvdMgr.setSecondFloor(jzvdStd);
            cn.jzvd.Utils.setRequestedOrientation(this.getContext(), 4);
            // This inline view drops back to its normal overlay while the copy owns the texture
            // view.
            onStateNormal();
            jzvdStd.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzvdStd.startProgressTimer();
            Jzvd.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * onProgress reports whether playback reached the end and the position in whole seconds, from
     * releaseOnExit and the near-end progress path. onVideoPlayed follows this class's startVideo.
     */
    public interface VideoEventListener {
        void onProgress(boolean isFinish, int seconds);

        void onVideoPlayed();
    }


    @Override
    public void startVideo() {
        // onVideoPlayed is called after super.startVideo returns, once per call of this override;
        // with no listener set, nothing is reported.
        super.startVideo();
        if (eventListener != null) {
            eventListener.onVideoPlayed();
        }
    }

    //点赞动画
    static void showPraiseAnimation(StarCircleSimpleVideoView view) {
        // A HideViewRunnable for the view is posted to run 1000 ms later, after all three
        // animations, the longest of which ends at 500 ms.
        view.praiseBigLayout.setVisibility(View.VISIBLE);
        view.postDelayed(new HideViewRunnable(view), 1000);

        // Two animators started together pulse image1 on both axes, 1, 1.3, 1, 1.1, 1, over 500
        // ms, so it scales evenly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view.praiseBigImage1, "ScaleX", 1, 1.3f, 1, 1.1f, 1);
        animator.setDuration(500);
        animator.start();

        animator = ObjectAnimator.ofFloat(view.praiseBigImage1, "ScaleY", 1, 1.3f, 1, 1.1f, 1);
        animator.setDuration(500);
        animator.start();

        // Image2 fades in and out between 200 and 500 ms, during the second half of the pulse.
        animator = ObjectAnimator.ofFloat(view.praiseBigImage2, "alpha", 0, 1, 0);
        animator.setDuration(300);
        animator.setStartDelay(200);
        animator.start();
    }
}
