/*
 * Plays a video ad full screen. The ad arrives in the intent as a serialized Advert inside the
 * "data" bundle. onCreate binds the views, registers this activity as the video view's callback
 * and media listener, and fills in the ad text, image and an end-of-video pop inflated into
 * closePopLayout. onResume seeks to seekPosition and starts playback. The player's onStart works
 * out the remaining whole seconds and starts the countDownHandler loop, while onPause saves the
 * position and stops that loop. onCompletion swaps the info bar for the end pop and close button.
 * seekPosition, countDown and isComplete are the state these callbacks share, and the back key is
 * swallowed.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.universalvideoview.UniversalVideoView;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.module.ad.VideoAdTracker;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import image.loader.ImageLoadingListener;

@NBSInstrumented
public class DirectVideoPlayActivity extends Activity
        implements UniversalVideoView.VideoViewCallback, View.OnClickListener, ImageLoadingListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener {
    /**
     * Bundle key under which onSaveInstanceState stores seekPosition and onRestoreInstanceState
     * reads it back.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "VideoPlayManager";
    private ImageView closeView;
    private TextView countDownView;

    // Shows the remaining seconds and re-posts itself once per second.
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 1 is the only one posted or removed anywhere in this activity.
            if (msg.what == 1) {
                DirectVideoPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DirectVideoPlayActivity.this.countDown > 0) {
                            TextView tv = DirectVideoPlayActivity.this.countDownView;
                            tv.setText(new StringBuilder().append(DirectVideoPlayActivity.this.countDown).append("").toString());
                        } else {
                            // The label keeps its layout space.
                            DirectVideoPlayActivity.this.countDownView.setVisibility(View.INVISIBLE);
                        }
                        // The value is decremented after it is shown, so the first tick displays
                        // exactly what onStart(MediaPlayer) computed. From 3, the label shows 3,
                        // 2, 1 and then hides on the tick that finds 0.
                        DirectVideoPlayActivity.this.countDown = DirectVideoPlayActivity.this.countDown - 1;
                        DirectVideoPlayActivity.this.countDownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
            }
        }
    };
    /**
     * Whole seconds of video left. It is set by onStart(MediaPlayer), decremented each tick and
     * zeroed on completion.
     */
    private int countDown = 0;
    /**
     * True once the video has ended, or when an activity result says so. onResume will not restart
     * playback while it is true.
     */
    private boolean isComplete = false;
    /**
     * Set by onStart(MediaPlayer) and cleared in onDestroy.
     */
    private boolean hasStarted = false;
    private LinearLayout closePopLayout;
    private ProgressBar snapView;
    private ImageView soundAssistView;
    private TextView adDescView;
    private TextView adTitleView;
    private ImageView skipView;
    private RelativeLayout videoInfoContainer;
    private SmartImageView sloganView;
    private UniversalVideoView videoView;
    private FrameLayout videoLayout;
    private Advert advert;
    /**
     * Playback position in milliseconds. It is updated by onPause, a restored state or an activity
     * result, and read by onResume for the seek and by onStart(MediaPlayer) for the countdown.
     */
    private int seekPosition;

    private VideoAdTracker tracker;

    /**
     * Every ad tap goes through here, passing the tapped view to the advert. Nothing happens when
     * the intent carried no ad.
     */
    private void handleAdClick(View view) {
        if (advert != null)
            advert.processClick(view);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured only while playing. If the video was already paused or
        // finished, seekPosition keeps its earlier value.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.seekPosition = this.videoView.getCurrentPosition();
            Log.d(TAG, new StringBuilder().append("onpause-----:").append(this.seekPosition).append("---countDown---:")
                    .append(this.countDown).toString());
            this.videoView.pause();
            // Stops the countdown loop. The next onStart(MediaPlayer) recomputes the remaining
            // time and posts a fresh message.
            this.countDownHandler.removeMessages(1);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields 0, so playback would restart from the beginning.
        this.seekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, new StringBuilder().append("onRestoreInstanceState Position=").append(this.seekPosition).toString());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting seekPosition means a later c() counts down from the whole of G(). The end
        // pop and close button appear only from here.
        this.countDown = 0;
        this.seekPosition = 0;
        // GONE frees the label's space, unlike the INVISIBLE used when the handler reaches zero.
        this.countDownView.setVisibility(View.GONE);
        this.soundAssistView.setVisibility(View.GONE);
        this.closePopLayout.setVisibility(View.VISIBLE);
        this.videoInfoContainer.setVisibility(View.GONE);
        this.closeView.setVisibility(View.VISIBLE);
        this.isComplete = true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Registers this activity as the info listener directly on the prepared MediaPlayer, so
        // onInfo receives its events.
        mp.setOnInfoListener(this);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // On info code 3, the view background becomes transparent (0) and the snapshot progress
        // bar is hidden, uncovering the video frames.
        if (what == 3 && this.videoView != null) {
            this.videoView.setBackgroundColor(0);
            this.snapView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onPause(MediaPlayer mp) {
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mp) {
        Log.d(TAG, new StringBuilder().append("onStart UniversalVideoView callback--:").append(this.seekPosition).toString());
        this.countDownView.setVisibility(View.VISIBLE);
        this.isComplete = false;
        // 76 of 255 gives the countdown badge about 30% opacity.
        this.countDownView.getBackground().setAlpha(76);
        this.soundAssistView.setVisibility(View.VISIBLE);
        this.videoInfoContainer.setVisibility(View.VISIBLE);
        this.closePopLayout.setVisibility(View.INVISIBLE);
        // Integer division truncates. A 15,000 ms video resumed at 6,000 ms gives (15000 - 6000) /
        // 1000 = 9, and 15,999 ms from the start gives 15.
        if (this.seekPosition == 0) {
            this.countDown = this.videoView.getDuration() / 1000;
        } else {
            this.countDown = (this.videoView.getDuration() - this.seekPosition) / 1000;
        }
        // With 0 seconds the label keeps its old text.
        if (this.countDown != 0) {
            this.countDownView.setText(new StringBuilder().append(this.countDown).toString());
        }
        Log.d(TAG, new StringBuilder().append("countDown--:").append(this.countDown).toString());
        // Starts the tick loop at once. The first tick shows countDown and schedules the next one
        // a second later.
        this.countDownHandler.sendEmptyMessage(1);
        if (!(this.advert == null || this.advert.getData() == null)) {
            // Stores the full duration in seconds on the ad data, whatever position playback
            // resumed from.
            this.advert.getData().videoPlayTime = String.valueOf(this.videoView.getDuration() / 1000);
        }
        if (!this.hasStarted) {
            this.hasStarted = true;
        }
    }

    @Override
    public void onScaleChange(boolean isFullScreen) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to request 1000 answered with result 10001. Since onActivityResult runs
        // before onResume, the restored position and completion flag decide whether onResume
        // restarts the video.
        if (requestCode == 1000) {
            if (resultCode == 10001) {
                this.seekPosition = data.getIntExtra("video_play_progress", 0);
                this.isComplete = data.getBooleanExtra("isComplete", false);
                this.videoView.seekTo(this.seekPosition);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // The skip button, the info bar and the end pop all report an ad click, each passing its
        // own view.
        if (id == R.id.iv_skip) {
            handleAdClick(this.skipView);
        } else if (id == R.id.rlyt_video_info_container) {
            handleAdClick(this.videoInfoContainer);
        } else if (id == R.id.iv_sound_assist) {

            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The mute toggle remembers the volume it replaces under "volume" before setting the
            // music stream to 0. Unmuting restores that stored value, or 50 if none was saved.
            if (currentVolume != 0) {
                ToastUtil.putInt(this, "volume", currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                this.soundAssistView.setBackgroundResource(R.drawable.audio_silent);
            } else {
                currentVolume = ToastUtil.getInt(this, "volume", 50);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                this.soundAssistView.setBackgroundResource(R.drawable.voice_assist);
            }


        } else if (id == R.id.llyt_pop_closeLayout) {
            handleAdClick(this.closePopLayout);
        } else if (!(id == R.id.video_layout || id == R.id.videoView)) {
            if (id == R.id.iv_close) {
                if (this.tracker != null && this.isComplete) {
                }
                finish();
            }
        }
        // Tracking runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_videoplay_activity);
        this.tracker = new VideoAdTracker();
        this.videoLayout = findViewById(R.id.video_layout);
        this.videoView = findViewById(R.id.videoView);
        // The callback delivers onStart, onPause and the buffering events, which drive the
        // countdown and overlays.
        this.videoView.setVideoViewCallback(this);
        this.videoInfoContainer = findViewById(R.id.rlyt_video_info_container);
        this.sloganView = findViewById(R.id.iv_slogan);
        this.countDownView = findViewById(R.id.tv_count_down);
        this.skipView = findViewById(R.id.iv_skip);
        this.adTitleView = findViewById(R.id.tv_ad_title);
        this.adDescView = findViewById(R.id.tv_ad_desc);
        this.soundAssistView = findViewById(R.id.iv_sound_assist);
        this.snapView = findViewById(R.id.videoView_snap);
        this.videoLayout.setOnClickListener(this);
        this.closePopLayout = findViewById(R.id.llyt_pop_closeLayout);
        this.closeView = findViewById(R.id.iv_close);
        this.closePopLayout.setOnClickListener(this);
        this.videoInfoContainer.setOnClickListener(this);
        this.skipView.setOnClickListener(this);
        this.soundAssistView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnClickListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnInfoListener(this);

        // The mute icon starts out matching the current music-stream volume, so the first tap on
        // it toggles the right way.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.soundAssistView.setBackgroundResource(
                currentVolume == 0 ? R.drawable.audio_silent : R.drawable.voice_assist);

        final String adPosition = getIntent().getStringExtra("adPosition");
        Intent intent = getIntent();
        final Bundle bundle = intent.getBundleExtra("data");
        // All ad content depends on this bundle. Without it, or without an Advert inside, advert
        // stays null, the views keep their layout defaults and ad taps do nothing.
        if (bundle != null) {
            final String bookId = intent.getStringExtra("book_id");
            final int chapterOrderNumber = intent.getIntExtra("chapter_order_num", 0);
            this.advert = (Advert) bundle.getSerializable("data");
            if (this.advert != null) {
                this.adTitleView.setText(this.advert.getTitle());
                this.adDescView.setText(this.advert.getDesc());
                this.skipView.setBackgroundResource(
                        this.advert.isApk() ? R.drawable.btn_ad_download_hollow
                                : R.drawable.btn_ad_details_hollow);
                // This activity is passed as the loading listener, so onLoadingComplete also sets
                // the bitmap on sloganView.
                this.sloganView.setImageUrl(this.advert.getImg(), 0, this);
                // 212 of 255 is roughly 83% opacity. onDestroy puts both backgrounds back to 255.
                this.videoInfoContainer.getBackground().setAlpha(212);
                this.closePopLayout.getBackground().setAlpha(212);
                final AdPlaceholder placeholder = new AdPlaceholder();
                LinearLayout parent = this.closePopLayout;
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // With no parent given, the pop root's own layout attributes are not applied;
                // addView below gives it the parent's defaults.
                View relativeLayout = layoutInflater
                        .inflate(R.layout.direct_videoplay_endpop_layout, null);
                TextView titlePopView = relativeLayout.findViewById(R.id.tv_title_pop);
                TextView descPopView = relativeLayout.findViewById(R.id.tv_desc_pop);
                SmartImageView sloganPopView = relativeLayout.findViewById(R.id.iv_slogan_pop);
                TextView skipPopView = relativeLayout.findViewById(R.id.tv_skip_pop);
                // As an ARGB int, -1 is opaque white, used in night mode; otherwise the text is
                // dark grey. The two lines make the same choice with the condition inverted.
                titlePopView.setTextColor(
                        ToastUtil.isNightMode() ? -1 : Color.parseColor("#444444"));
                descPopView.setTextColor(
                        !ToastUtil.isNightMode() ? Color.parseColor("#444444") : -1);
                titlePopView.setText(this.advert.getTitle());
                descPopView.setText(this.advert.getDesc());
                String imgUrl = this.advert.getImg();
                if (sloganPopView instanceof SmartImageView) {
                    // A failed image load is only logged, so the pop is still added without its
                    // image.
                    try {
                        sloganPopView.setImageUrl(imgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Label text follows the same isApk choice as the skip button's background.
                skipPopView.setText(this.advert.isApk() ? "点击下载" : "查看详情");
                // The whole end pop is one click target wrapping the placeholder.
                relativeLayout.setOnClickListener(new TrackedClickListener(placeholder));
                parent.addView(relativeLayout);
            }

        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live position is only logged. What gets saved is seekPosition, last set when onPause
        // caught the video playing.
        Log.d(TAG, new StringBuilder().append("onSaveInstanceState Position=").append(this.videoView.getCurrentPosition()).toString());
        outState.putInt(SEEK_POSITION_KEY, this.seekPosition);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Consuming KEYCODE_BACK means back never leaves the activity; only iv_close calls
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Resume seeks and starts only when the view exists, I() is false and playback has not
        // completed. A zero position, as on first launch, starts from the beginning.
        if (!(this.videoView == null || this.videoView.isPlaying() || this.isComplete)) {
            Log.d(TAG, new StringBuilder().append("onResume-----:").append(this.seekPosition).toString());
            this.videoView.seekTo(this.seekPosition);
            this.videoView.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        // The callback may come off the UI thread, so the bitmap is set through runOnUiThread.
        if (loadedImage != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DirectVideoPlayActivity.this.sloganView.setImageBitmap(loadedImage);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 1 stops the self-posting tick loop, so it does not keep running after
        // the activity is destroyed.
        this.countDownHandler.removeMessages(1);
        this.hasStarted = false;
        LinearLayout linearLayout = this.closePopLayout;
        if (linearLayout != null) {
            // Returns these backgrounds to full opacity after onCreate lowered them to 212.
            linearLayout.getBackground().setAlpha(255);
        }
        RelativeLayout relativeLayout = this.videoInfoContainer;
        if (relativeLayout != null) {
            relativeLayout.getBackground().setAlpha(255);
        }
    }
}
