/*
 * Plays an ad video from the intent's fileUrl, starting at the progress passed in, and shows
 * either a web page or a download image and title for the ad. onCreate binds the views and
 * registers this activity as the video, media-player and click listener. It then reads the Advert
 * and progress from the intent's "data" bundle and starts playback. seekPosition and isComplete
 * are the shared state. onPause captures the position while playing, onResume seeks back and
 * restarts unless playback completed, and the instance-state callbacks carry seekPosition across
 * recreation. Close and back return result code 10001 with the position and completion flag, and
 * finish always closes the player.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class DirectVideoSkipPageActivity extends Activity implements
        UniversalVideoView.VideoViewCallback,
        View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    private String TAG = "skiPage";

    private TextView closeButton;//关闭按钮
    private Advert advert;//广告对象,用于展示和统计数据
    private Button skipButton;//跳过按钮
    /**
     * Position handed to seekTo. It is set from the bundle in onCreate, from the live player in
     * onPause, and from saved state in onRestoreInstanceState.
     */
    private int seekPosition;//播放进度
    private ImageButton playButton;//暂停播放按钮
    private TextView titleView;//标题
    private SmartImageView introImage;//介绍下载的图

    private WebView webView;//浏览器展示广告内容

    private LinearLayout downloadLayout;//下载布局

    /**
     * Set true by onCompletion and false by onStart. While true, onResume does not restart the
     * video, and the value is returned to the caller as "isComplete".
     */
    private boolean isComplete = false;

    //videoView相关控件
    private View videoLayout;
    private UniversalVideoView videoView;
    private UniversalMediaController mediaController;

    /**
     * 结束页面 设置返回值
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("video_play_progress", videoView.getCurrentPosition());
        data.putExtra("isComplete", isComplete);
        setResult(10001, data);
        finish();
    }

    /**
     * Entering fullscreen makes the video area fill its parent both ways. Leaving it keeps full
     * width and sets height to 0.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            videoLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    /**
     * Called when playback starts or restarts. It hides the play button and clears isComplete so
     * that a replay is not reported as finished.
     */
    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onStart UniversalVideoView callback");
        playButton.setVisibility(View.GONE);
        isComplete = false;
        // Records the duration in whole seconds as a string, truncated by integer division: a
        // duration of 15500 becomes "15".
        if (advert != null && advert.getData() != null)
            advert.getData().videoPlayTime = String.valueOf(videoView.getDuration() / 1000);
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only a fully muted music stream is raised, to the int ToastUtil returns for "volume"
        // with 50 as its default argument. Flag 0 changes the volume without showing the system
        // volume UI.
        if (currentVolume == 0) {
            int preSetVolume = ToastUtil.getInt(DirectVideoSkipPageActivity.this, "volume", 50);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, preSetVolume, 0);
        }
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    /**
     * The player is closed on every finish path, including close, back and any outside call. The
     * null check covers a finish before onCreate has bound videoView.
     */
    @Override
    public void finish() {
        super.finish();
        if (videoView != null) {
            videoView.closePlayer();
        }
    }

    /**
     * Dispatches on the view id. The skip and intro branches use the advert field, which onCreate
     * sets only when the intent carried an Advert with data. The instrumentation enter and exit
     * calls bracket the dispatch and must stay paired.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_close) {
            finishWithResult();

        } else if (id == R.id.btn_play) {
            videoView.start();

        } else if (id == R.id.btn_ad_skip) {
            advert.processClick(skipButton);

        } else if (id == R.id.iv_intro) {
            advert.processClick(introImage);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Shows the play button again so the user can replay. The flag stops onResume from restarting
     * a finished video.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setVisibility(View.VISIBLE);
        isComplete = true;
    }


    /**
     * Tracing starts before super.onCreate and ends at activityCreateEndIns at the bottom, so all
     * setup falls inside the trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_videoplay_skippage_activity);
        closeButton = (TextView) findViewById(R.id.btn_close);
        skipButton = (Button) findViewById(R.id.btn_ad_skip);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        introImage = (SmartImageView) findViewById(R.id.iv_intro);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        downloadLayout = (LinearLayout) findViewById(R.id.llyt_download);

        videoLayout = findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);


        // Queued on the UI thread's message queue through videoLayout, so it runs after onCreate
        // returns.
        videoLayout.post(new SkipPageRunnable(this));

        // Listeners are registered before any playback begins. onPrepared later registers the info
        // listener again on the underlying MediaPlayer.
        videoView.setVideoViewCallback(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        skipButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        introImage.setOnClickListener(this);

        findViewById(R.id.llyt_titleLayout).setBackgroundColor(Color.WHITE);
        downloadLayout.setBackgroundColor(Color.WHITE);

        // The intent must carry a "data" bundle. Inside it, "data" must hold a Serializable
        // Advert, and "progress" must hold an int, which reads as 0 when absent.
        Bundle bundle = getIntent().getBundleExtra("data");
        // This local shadows the field. The field is assigned only when the Advert and its data
        // are non-null, and otherwise nothing plays.
        final Advert advert = (Advert) bundle.getSerializable("data");
        seekPosition = bundle.getInt("progress");//从bundle中取出需要播放的进度
        String fileUrl = getIntent().getStringExtra("fileUrl");
        if (advert != null && advert.getData() != null) {
            this.advert = advert;
            if (videoView != null) {
                // The button is hidden up front because start() is called right away.
                playButton.setVisibility(View.GONE);//视频开始播放之后，暂停播放按钮不需要显示了
                videoView.setVideoPath(fileUrl);
                videoView.seekTo(seekPosition);//初始化播放进度
                videoView.start();//开始播放
            }

            if (advert.getData() != null) {

                //如果是网页，显示网页，不显示下载布局
                if (!advert.isApk()) {
                    // A non-APK ad shows its URL in the web view and hides both the intro image
                    // and the download layout.
                    webView.setVisibility(View.VISIBLE);
                    introImage.setVisibility(View.GONE);
                    String url = advert.getUrl();
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    SkipPageWebViewClient webViewClient = new SkipPageWebViewClient(null);
                    if (webView instanceof WebView) {
                        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
                    } else {
                        webView.setWebViewClient(webViewClient);
                    }
                    downloadLayout.setVisibility(View.GONE);
                } else {
                    // An APK ad shows targetPageImg as the intro image plus the download layout,
                    // and the web view keeps its layout default.
                    introImage.setVisibility(View.VISIBLE);
                    introImage.setImageUrl(advert.getData().targetPageImg);
                    downloadLayout.setVisibility(View.VISIBLE);
                }
                // The title comes from targetPageDesc in both branches.
                titleView.setText(advert.getData().targetPageDesc);
            }

            advert.setPosition("skip_page_video");
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Web client that keeps followed links loading inside webView instead of handing them to
     * another app.
     */
    @NBSInstrumented
    private class SkipPageWebViewClient extends NBSWebViewClient {
        SkipPageWebViewClient(SkipPageRunnable skipPageRunnable) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * 跳转链接时候，继续使用 webview 进行加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is loaded here, and the superclass return value is still what the caller
            // receives.
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * When the first video frame renders, the background is cleared so the video shows through.
     * Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (videoView != null) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * 按下返回键  结束该页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        // Back is consumed with a true return so the default back handling does not run, and the
        // result is still delivered to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing here lets onResume continue from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // seekPosition is updated only while videoView.isPlaying() is true, so a video that is not running
        // keeps its earlier value.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    /**
     * Registers this activity on the MediaPlayer itself so that onInfo receives the
     * rendering-start event.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(this);
    }

    /**
     * Reads the key written by onSaveInstanceState, giving 0 when it is absent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        seekPosition = outState.getInt("SEEK_POSITION_KEY");
        Log.d(TAG, "onRestoreInstanceState Position=" + seekPosition);
    }

    /**
     * Restarts only when not playing and not completed. For example, onPause saved 7000, so
     * onResume calls seekTo(7000) and then start().
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        if (videoView != null && !videoView.isPlaying()) {
            if (!isComplete) {//如果播放未完成
                videoView.seekTo(seekPosition);
                videoView.start();
            }
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Logs the live position but saves seekPosition, the value last captured in onCreate or
     * onPause.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    /**
     * This callback and onStart and onStop only add tracing calls around the superclass calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
