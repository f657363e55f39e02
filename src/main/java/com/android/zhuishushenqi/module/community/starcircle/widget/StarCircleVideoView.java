/*
 * A JzvdStd player for star-circle videos with its own layout, a bottom play/pause button and an
 * always-visible back button that closes the activity. onClick dispatches on the clicked id and
 * currentState. onClickUiToggle shows or hides the bottom bar and posts a CountHolder event to the
 * bus, and updateStartImage keeps both start icons in step with the state. Progress is stored per
 * srcUrl in PlaybackStateStore: onCompletion saves the position, onAutoCompletion resets it to
 * zero, and onStatePrepared seeks back to it. A VideoReleaseListener receives "0" or "1" as
 * play-state strings.
 */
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

import app.util.NetworkUtils;

@NBSInstrumented
public class StarCircleVideoView extends JzvdStd {
    private ImageView bottomStartButton;
    private ImageView backAlwaysButton;
    private View loadingView;
    private VideoReleaseListener releaseListener;
    private String srcUrl;

    /**
     * This is the key for saving and reading progress. Set it before playback so onStatePrepared(), onAutoCompletion() and onCompletion()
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

    /**
     * Left empty, like startDismissControlViewTimer and dissmissControlView, so the base class's
     * auto-hide timer never hides the controls here.
     */
    @Override
    public void cancelDismissControlViewTimer() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.community_star_cicle_video_view;
    }

    @Override
    public void init(Context context) {
        // super.init inflates getLayoutId(), so these lookups must follow it; before that the ids
        // would resolve to null.
        super.init(context);
        loadingView = findViewById(R.id.fl_loading);
        bottomStartButton = findViewById(R.id.bottom_start);
        backAlwaysButton = findViewById(R.id.back_always);
        // Both extra buttons send their clicks to onClick below, which tells them apart by id.
        bottomStartButton.setOnClickListener(this);
        backAlwaysButton.setOnClickListener(this);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int centerCon, int bottomCon, int loadingProgress, int bottomProgress, int centerPlayBtn, int posterImageView) {
        topContainer.setVisibility(topCon);
        backAlwaysButton.setVisibility(topCon);
        startButton.setVisibility(bottomCon);
        loadingView.setVisibility(loadingProgress);
        thumbImageView.setVisibility(bottomProgress);
        mRetryLayout.setVisibility(posterImageView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The center and bottom start buttons share this path. Network and url checks run before currentState
        // is acted on.
        if (id == R.id.start || id == R.id.bottom_start) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
            } else if (jzDataSource.urlsMap == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
            } else {
                // From 0 the video starts, from 3 it pauses, from 5 it resumes, and from 6 it
                // starts again. In any other state the click does nothing beyond tracking.
                if (currentState == 0) {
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
            }
        } else if (id == R.id.fullscreen) {
            if (currentState == 6) {
                // fullscreen is not toggled once playback has completed
            } else if (currentScreen == 2) {
                Jzvd.backPress();
            } else {
                onEvent(7);
                startWindowFullscreen();
            }

        } else if (id == R.id.thumb) {

        } else if (id == R.id.surface_container) {
            // A tap on the video surface only resumes a state-5 video; in other states it does
            // nothing.
            if (currentState == 5) {
                cn.jzvd.JZMediaManager.start();
                onStatePlaying();
            }
        } else if (id == R.id.back) {
            Jzvd.backPress();
        } else if (id == R.id.back_always) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.back_tiny) {
            // Screen 1 on the first floor is left with quitFullscreenOrTinyWindow; otherwise the
            // normal back handling runs.
            if (cn.jzvd.JzvdMgr.getFirstFloor().currentScreen == 1) {
                Jzvd.quitFullscreenOrTinyWindow();
            } else {
                Jzvd.backPress();
            }
        } else if (id == R.id.clarity) {

        } else if (id == R.id.retry_btn) {
            // This branch returns early, so it must make the tracking and exit calls itself to
            // keep them paired with the enter call at the top.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Retry rebuilds the texture surface and hands the data source back to the media
            // manager before entering the preparing state.
            initTextureView();
            addTextureView();
            cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStatePrepared() {
        // A pending seekToInAdvance wins and is reset to 0, so it applies once. Otherwise the
        // position saved for srcUrl is restored, and a saved 0 (as written after auto-completion)
        // means start from the beginning.
        if (seekToInAdvance != 0) {
            cn.jzvd.JZMediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        } else if (getContext() != null) {
            if (srcUrl != null) {
                long position = PlaybackStateStore.getInstance().getProgress(srcUrl);
                if (position != 0) {
                    cn.jzvd.JZMediaManager.seekTo(position);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        // The height is scaled to the container width while keeping the video's aspect ratio. For
        // example, a 1920x1080 video in a 1080-wide container gives 1080 * 1080 / 1920 = 607.5,
        // truncated to 607. The division is done in float, so a zero width does not throw.
        int videoWidth = cn.jzvd.JZMediaManager.instance().currentVideoWidth;
        int videoHeight = cn.jzvd.JZMediaManager.instance().currentVideoHeight;

        if (cn.jzvd.JZMediaManager.textureView != null) {
            int currentWidth = textureViewContainer.getWidth();
            cn.jzvd.JZMediaManager.textureView.setVideoSize(currentWidth, (int) ((float) currentWidth * videoHeight / videoWidth));
        }
    }

    @Override
    public void onStatePause() {
        // currentState is read before super changes it, so "0" is reported only when pausing from
        // state 3.
        if (releaseListener != null && currentState == 3) {
            releaseListener.onPlayStateChange("0");
        }
        super.onStatePause();
    }

    @Override
    public void dissmissControlView() {
    }

    @Override
    public void startDismissControlViewTimer() {
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        updateStartImage();
    }

    @Override
    public void changeUiToPauseClear() {
        // After the base UI change, the start icons are refreshed to match the paused state.
        super.changeUiToPauseClear();
        updateStartImage();
    }

    @Override
    public void changeStartButtonSize(int screen) {
    }

    @Override
    public void onClickUiToggle() {
        // Tapping the video toggles the bottom bar while in state 3. Hiding it posts
        // CountHolder(1) and showing it posts CountHolder(2), so bus listeners can follow the
        // bar's visibility. In state 5 a tap only refreshes the paused UI.
        if (currentState == 1) {
            changeUiToPreparing();
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingShow();
                bottomContainer.setVisibility(View.GONE);
                BusHolder.getBus().post(new CountHolder(1));
            } else {
                super.changeUiToPlayingClear();
                updateStartImage();
                bottomContainer.setVisibility(View.VISIBLE);
                BusHolder.getBus().post(new CountHolder(2));
            }
        } else if (currentState == 5) {
            super.changeUiToPauseClear();
            updateStartImage();
        }
    }

    @Override
    public void updateStartImage() {
        // In state 3 the centre button is hidden and the bottom button shows pause. In states 7
        // and 6 the bottom button shows start, and the centre start only reappears for 6. Every
        // other state sets the start icons but leaves visibility alone.
        if (currentState == 3) {
            startButton.setVisibility(INVISIBLE);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_pause);

        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else if (currentState == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.community_star_circle_ic_middle_start);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        } else {
            startButton.setImageResource(R.drawable.community_star_circle_ic_middle_start);
            bottomStartButton.setImageResource(R.drawable.community_star_circle_ic_bottom_start);
        }

    }

    @Override
    public void onAutoCompletion() {
        // Reports "1", then stores position 0, so the next onStatePrepared for this srcUrl skips
        // the seek and plays from the start.
        if (releaseListener != null) {
            releaseListener.onPlayStateChange("1");
        }
        PlaybackStateStore.getInstance().saveProgress(srcUrl, 0l);
        super.onAutoCompletion();
    }

    @Override
    public void onCompletion() {
        // Reports "0" unless the state is 6 or 5. Progress is saved only from state 3 or 5, while
        // the player still has a position. Both checks must run before super.onCompletion resets
        // the state.
        if (releaseListener != null && currentState != 6 && currentState != 5) {
            releaseListener.onPlayStateChange("0");
        }
        if (currentState == 3 || currentState == 5) {
            long position = getCurrentPositionWhenPlaying();
            PlaybackStateStore.getInstance().saveProgress(srcUrl, position);
        }
        super.onCompletion();
    }


    public void setOnVideoViewReleaseEvent(VideoReleaseListener listener) {
        this.releaseListener = listener;
    }


    /**
     * Receives play-state strings: "1" on auto-completion, and "0" on pausing from playing or on
     * completion outside states 5 and 6.
     */
    public interface VideoReleaseListener {

        void onPlayStateChange(String state);
    }


}
