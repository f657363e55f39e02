/*
 * Extends the JzvdStd player with its own layout, a sound toggle and a loading view. Each UI state
 * sets the visibility of six controls through setAllControlsVisiblity. onClick checks the network
 * and the URL before it starts, pauses, resumes or retries playback. The sound flag and the
 * playback position are kept per srcUrl in PlaybackStateStore: clicks, completion and pause write
 * them, and onStatePrepared reads them back to seek and set the volume, so setSrcUrl must be
 * called before the video is prepared.
 */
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

import app.util.NetworkUtils;

@NBSInstrumented
public class CustomBookVideoView extends JzvdStd {

    /**
     * Stays null until setOnVideoViewReleaseEvent is called, and while it is null, no tracking
     * calls are made.
     */
    private ReleaseListener releaseListener;

    /**
     * Declares no methods, so it only types the object passed to setOnVideoViewReleaseEvent.
     */
    public interface ReleaseListener{

    }

    /**
     * Stays null until init looks it up, and init then registers this view as its click listener.
     */
    private ImageView soundControl;

    private View loadingView;

    public CustomBookVideoView(Context context) {
        super(context);
    }

    public CustomBookVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain iv_sound_control and fl_loading, because init looks up both
        // views and uses soundControl at once.
        return R.layout.book_city_custom_book_video_view;
    }

    @Override
    public void init(Context context) {
        // super.init runs before the lookups. setAllControlsVisiblity dereferences both views, so it
        // cannot run before this method.
        super.init(context);
        soundControl = findViewById(R.id.iv_sound_control);
        loadingView = findViewById(R.id.fl_loading);
        // With this view as the listener, sound toggles reach the iv_sound_control branch of
        // onClick.
        soundControl.setOnClickListener(this);
    }

    @Override
    public void changeUiToComplete() {
        // The pause-clear and playing-clear patterns skip updateStartImage; every other pattern ends
        // by syncing startButton's image.
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToError() {
        // Shows startButton and the retry layout, and hides the thumbnail, progress bar and sound
        // control.
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToNormal() {
        // Uses the same pattern as changeUiToComplete: only startButton and the thumbnail are
        // shown.
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPauseClear() {
        // Shows only the bottom progress bar and the sound control, and it is the same pattern as
        // changeUiToPlayingClear.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        // Same as the clear pattern, but startButton is shown too, and changeUiToPlayingShow uses
        // this same pattern.
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE,
                INVISIBLE, VISIBLE,
                INVISIBLE, VISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPreparing() {
        // Shows the loading view and the thumbnail. In states other than 3, 6 and 7,
        // updateStartImage only sets the play image here, so startButton stays hidden.
        setAllControlsVisiblity(INVISIBLE, VISIBLE,
                VISIBLE, INVISIBLE,
                INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void onCLickUiToggleToClear() {
        // Acts only while startButton is visible. Values other than 1, 3, 5 and 6 do nothing.
        if (currentState == 1) {
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToPreparing();
            }
        } else if (currentState == 3) {
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            }
        } else if (currentState == 5) {
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            }
        } else if (currentState == 6) {
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToComplete();
            }
        }
    }

    @Override
    public void onClickUiToggle() {
        // When bottomContainer is hidden, the time, battery and clarity label are refreshed before
        // any pattern changes, so the clarity call needs jzDataSource to have a current key.
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            setSystemTimeAndBattery();
            clarity.setText(jzDataSource.getCurrentKey().toString());
        }

        // State 1 always gets the preparing pattern, whatever startButton's visibility is.
        if (currentState == 1) {
            changeUiToPreparing();
            if (bottomContainer.getVisibility() != View.VISIBLE) {
                setSystemTimeAndBattery();
            }

        } else if (currentState == 3) {
            // The show patterns show startButton while the clear patterns hide it, so repeated calls alternate between the two
            // patterns.
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == 5) {
            if (startButton.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    /**
     * The arguments map in order to startButton, loadingView, thumbImageView, bottomProgressBar,
     * mRetryLayout and soundControl.
     */
    public void setAllControlsVisiblity(int topCon,
                                        int loading,
                                        int bottomCon,
                                        int startBtnCon,
                                        int bottomPro,
                                        int soundCon) {
        startButton.setVisibility(topCon);
        loadingView.setVisibility(loading);
        thumbImageView.setVisibility(bottomCon);
        bottomProgressBar.setVisibility(startBtnCon);
        mRetryLayout.setVisibility(bottomPro);
        soundControl.setVisibility(soundCon);
    }

    /**
     * onAutoCompletion, onCompletion and onStatePause cast the listener to BookCityVideoItemView, so any other implementation throws
     * ClassCastException.
     */
    public void setOnVideoViewReleaseEvent(ReleaseListener listener){
        this.releaseListener = listener;
    }

    /**
     * Tracks whether the volume is on. It starts false, is set from the store in onStatePrepared
     * and is flipped by the sound toggle.
     */
    private boolean soundOn;
    private String srcUrl;

    /**
     * Key for the stored sound state and progress. When it is null, toggles are not persisted and
     * onStatePrepared restores nothing.
     */
    public void setSrcUrl(String url){
        this.srcUrl = url;
    }

    @Override
    public void updateStartImage() {
        // Any code that shows startButton again must call this afterwards, so that the icon stays
        // in step with the state.
        if (currentState == 3) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.book_city_ic_video_pause);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
        } else if (currentState == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.book_city_ic_video_play);
        } else {
            // Any other value sets the play image but leaves startButton's visibility unchanged.
            startButton.setImageResource(R.drawable.book_city_ic_video_play);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each exit path calls trackViewOnClick and then onClickEventExit, including every early
        // return. A new return must make the same two calls first.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        int i = v.getId();
        if (i == R.id.start) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showToast("似乎已断开与互联网的连接");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();

                return;
            }
            // The URL check also accepts a null urlsMap here. Both failed checks show a toast and
            // return before any state changes.
            if (jzDataSource.urlsMap == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                ToastUtil.showToast(getResources().getString(R.string.no_url));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();

                return;
            }
            // State 3 pauses the media and goes through onStatePause, which sends the tracking
            // call. State 5 resumes the media and then runs onStatePlaying. A start click in any
            // other state does nothing.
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
                super.onStatePlaying();
            } else if (currentState == 6) {
                onEvent(2);
                startVideo();
            }
        } else if (i == R.id.fullscreen) {
            // In state 6 the fullscreen click does nothing apart from the tracking calls.
            if (currentState == 6) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Screen 2 goes back through backPress, and any other screen opens fullscreen.
            if (currentScreen == 2) {
                Jzvd.backPress();
            } else {
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (i == R.id.thumb) {
        } else if (i == R.id.surface_container) {
            startDismissControlViewTimer();
        } else if (i == R.id.back) {
            Jzvd.backPress();
        } else if (i == R.id.back_tiny) {
            if (cn.jzvd.JzvdMgr.getFirstFloor().currentScreen == 1) {
                Jzvd.quitFullscreenOrTinyWindow();
            } else {
                Jzvd.backPress();
            }
        } else if (i == R.id.clarity) {
        } else if (i == R.id.retry_btn) {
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
            // A retry rebuilds and attaches a new texture view and then hands the data source to
            // the media manager. Only after that does it enter the preparing state and send event
            // 1.
            initTextureView();
            addTextureView();
            cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);
        } else if (i == R.id.iv_sound_control) {
            // Each branch flips soundOn, saves the new value only when srcUrl is set, sets the
            // same volume on both channels and swaps the icon to match. The cast requires the
            // active media interface to be a JZMediaSystem.
            if (soundOn) {
                soundOn = false;
                if(srcUrl != null){
                    PlaybackStateStore.getInstance().setSoundOn(srcUrl,false);
                }
                cn.jzvd.JZMediaSystem mediaSystem = (cn.jzvd.JZMediaSystem) cn.jzvd.JZMediaManager.instance().jzMediaInterface;
                mediaSystem.mediaPlayer.setVolume(0,0);
                soundControl.setImageResource(R.drawable.book_city_ic_video_sound_off);
            }else{
                soundOn = true;
                if(srcUrl != null){
                    PlaybackStateStore.getInstance().setSoundOn(srcUrl,true);
                }
                cn.jzvd.JZMediaSystem mediaSystem = (cn.jzvd.JZMediaSystem) cn.jzvd.JZMediaManager.instance().jzMediaInterface;
                mediaSystem.mediaPlayer.setVolume(1,1);
                soundControl.setImageResource(R.drawable.book_city_ic_video_sound_on);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAutoCompletion() {
        // super runs first. The saved position is then reset to 0, so onStatePrepared will not
        // seek and the next play starts from the beginning. When srcUrl is null, saveProgress
        // ignores the call.
        super.onAutoCompletion();
        if(releaseListener != null){
            BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
            videoItemView.trackVideoClick("1");
        }
        PlaybackStateStore.getInstance().saveProgress(srcUrl,0);
    }

    @Override
    public void onCompletion() {
        if(releaseListener != null){
            // Tracking code "0" is sent only when the state is neither 5 nor 6.
            if(currentState != 6 && currentState != 5){
                BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
                videoItemView.trackVideoClick("0");
            }
        }
        // Only states 3 and 5 save a position, and a later onStatePrepared seeks back to it. For
        // example, a position of 42000 saved here brings the next play back to 42000.
        if(currentState == 3 || currentState == 5){
            // The position is read before super.onCompletion runs.
            long currentPosition = getCurrentPositionWhenPlaying();
            PlaybackStateStore.getInstance().saveProgress(srcUrl,currentPosition);
        }
        super.onCompletion();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        if(releaseListener != null){
            // currentState is checked before super.onStatePause runs, so "0" is sent only when the
            // player was in state 3.
            if(currentState == 3){
                BookCityVideoItemView videoItemView = (BookCityVideoItemView) releaseListener;
                videoItemView.trackVideoClick("0");
            }
        }
        super.onStatePause();
    }

    /**
     * The body is empty, so every requested width is ignored.
     */
    @Override
    public void changeStartButtonSize(int width) {

    }

    @Override
    public void onVideoSizeChanged() {
        // The texture view gets the container's width and height rather than the video's own size.
        // Nothing happens when there is no texture view.
        if (cn.jzvd.JZMediaManager.textureView != null) {
            cn.jzvd.JZMediaManager.textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }

    @Override
    public void onStatePrepared() {
        // A non-zero seekToInAdvance takes priority and is cleared after the seek, so it applies only once.
        // Otherwise the stored position is used, and 0 means no seek.
        if (this.seekToInAdvance != 0) {
            cn.jzvd.JZMediaManager.seekTo(this.seekToInAdvance);
            this.seekToInAdvance = 0L;
        } else {
            if (getContext() != null && srcUrl != null) {
                long position = PlaybackStateStore.getInstance().getProgress(srcUrl);
                if (position != 0) {
                    cn.jzvd.JZMediaManager.seekTo(position);
                }
            }
        }
        // isSoundOn returns false for a URL it has no value for, so a URL that was never toggled
        // starts muted. For example, true gives volume (1,1), and false or no value gives (0,0).
        if(srcUrl != null){
            boolean isSoundOn = PlaybackStateStore.getInstance().isSoundOn(srcUrl);
            soundOn = isSoundOn;
            cn.jzvd.JZMediaSystem mediaSystem = (cn.jzvd.JZMediaSystem) cn.jzvd.JZMediaManager.instance().jzMediaInterface;
            mediaSystem.mediaPlayer.setVolume(isSoundOn ? 1 : 0,!isSoundOn? 0 : 1);
            soundControl.setImageResource(isSoundOn? R.drawable.book_city_ic_video_sound_on : R.drawable.book_city_ic_video_sound_off);
        }
    }
}
