/*
 * Shows a text-to-speech panel over the reader with a speed seek bar, a horizontal voice list, a
 * count-down, an authorisation expiry row and an exit button. Each constructor runs initView,
 * which registers the view on the Otto bus; onDetachedFromWindow unregisters it. Tapping the view
 * toggles the panel: showing it pauses playback and the count-down, and hiding it resets the
 * player and resumes the count-down. Bus events release the session when the count-down ends or
 * the user logs in, update the selected voice or the voice list, and post SpeakingViewTask when
 * speaking finishes or a login succeeds.
 */
package com.android.zhuishushenqi.module.tts.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.tts.adapter.VoicerAdapter;
import com.android.zhuishushenqi.tts.download.TtsManager;
import com.android.zhuishushenqi.tts.download.TtsPlayer;
import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.sollalix.zhuishushenqi.reader.tts.view.SpeakingViewTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.VoiceEvent;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderFlag;
import com.sollalix.zhuishushenqi.reader.intent.ReaderNotice;
import com.sollalix.zhuishushenqi.reader.intent.ReaderToken;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseSeekBarListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ChapterPanelHolder;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.CountDownLayoutView;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class SpeakingView extends FrameLayout implements View.OnClickListener {
    Context context;

    private LinearLayout rootLayout;

    private RecyclerView speakerList;

    private CountDownLayoutView countDownLayout;

    private LinearLayout voiceAuthContainer;

    private TextView authDateText;

    /**
     * Created in initView inside a try, so it can be null; the event handlers check it before use.
     */
    private VoicerAdapter speakerAdapter;

    public SpeakingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SpeakingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpeakingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // This registration is paired with the unregister in onDetachedFromWindow.
        BusHolder.getBus().register(this);
        LayoutInflater.from(context).inflate(R.layout.dialog_reading_view_free, this);
        this.rootLayout = (LinearLayout) findViewById(R.id.root);
        TextView voicerTitle = (TextView) findViewById(R.id.voicer_title);
        TextView speedTitle = (TextView) findViewById(R.id.speed_title);
        TextView slowText = (TextView) findViewById(R.id.slow_text);
        TextView fastText = (TextView) findViewById(R.id.fast_text);
        SeekBar seekBar = (SeekBar) findViewById(R.id.tts_voice_speed);
        TextView authTitle = (TextView) findViewById(R.id.auth_title);
        this.voiceAuthContainer = (LinearLayout) findViewById(R.id.ll_tts_voice_auth_container);
        this.authDateText = (TextView) findViewById(R.id.auth_date);
        // The thumb starts at the saved speech speed.
        seekBar.setProgress(ReaderHelper.getSpeechSpeed());
        seekBar.setOnSeekBarChangeListener(new BaseSeekBarListener() {
            // The speed is applied only when the thumb is released, and only while the service
            // runs; otherwise this listener does nothing with the value.
            public void onStopTrackingTouch(SeekBar bar) {
                TtsManager.getInstance();
                int progress = bar.getProgress();
                if (TtsManager.isServiceRunning())
                    TtsPlayer.getInstance().setSpeechSpeed(progress);
            }
        });
        try {
            // The expiry row is shown only for a logged-in user whose TTS status is 0 and whose
            // expiry text is not empty. An exception before either setVisibility call leaves the
            // row as the layout inflated it.
            if (AppHelper.hasAccount()
                    && TtsStateHelper.getTtsStatus(TtsManager
                    .getInstance().getTtsState()) == 0
                    && !TextUtils.isEmpty(TtsStateHelper.getStateExpire(TtsManager
                    .getInstance().getTtsState()))) {
                this.voiceAuthContainer.setVisibility(View.VISIBLE);
                this.authDateText.setText("截止至 " + TtsStateHelper.getStateExpire(TtsManager.getInstance().getTtsState()) + " 到期");
            } else {
                this.voiceAuthContainer.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Button button = (Button) findViewById(R.id.tts_exit);
        button.setOnClickListener(this);
        this.countDownLayout = (CountDownLayoutView) findViewById(R.id.count_down_ll);
        this.speakerList = (RecyclerView) findViewById(R.id.speaker_list_local);
        this.speakerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        (new ChapterPanelHolder(this.rootLayout, voicerTitle, speedTitle, slowText, fastText, seekBar, button, this.countDownLayout, authTitle, this.authDateText)).applyTheme(ReaderSettingsController.getBackgroundMode());
        // The tap listener covers the whole view, so the panel can be opened while it is hidden.
        setOnClickListener(new OnClickListener() {

            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Player calls are skipped when the TTS service is not running, but the
                // count-down is always paused or resumed.
                if (SpeakingView.this.rootLayout.getVisibility() == View.VISIBLE) {
                    SpeakingView.this.rootLayout.setVisibility(View.GONE);
                    TtsManager.getInstance();
                    if (TtsManager.isServiceRunning())
                        TtsPlayer.getInstance().reset();
                    SpeakingView.this.countDownLayout.resumeCountDown();
                } else {
                    SpeakingView.this.rootLayout.setVisibility(View.VISIBLE);
                    TtsManager.getInstance();
                    if (TtsManager.isServiceRunning())
                        TtsPlayer.getInstance().pause();
                    SpeakingView.this.countDownLayout.pauseCountDown();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        try {
            ArrayList<TtsVoiceModel> voiceList = TtsManager.getInstance().getVoiceList();
            this.speakerList.setVisibility(View.VISIBLE);
            this.speakerList.scrollToPosition(voiceList.indexOf(TtsManager.getInstance().getCurrentVoice()));
            // Because initView runs from the constructors, the adapter is null on the first run;
            // the else branch is reached only if initView is called again.
            if (this.speakerAdapter == null) {
                this.speakerAdapter = new VoicerAdapter(getContext(), voiceList, "local", TtsManager.getInstance().getCurrentVoice());
                this.speakerAdapter.setLoadMoreEnabled(false);
                this.speakerList.setAdapter(this.speakerAdapter);
            } else {
                this.speakerAdapter.notifyDataSetChanged();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The panel starts hidden; the first tap shows it.
        this.rootLayout.setVisibility(View.GONE);
    }

    @Subscribe
    public void finishCountDownEvent(ReaderToken event) {
        // A ReaderToken event releases the TTS session.
        TtsManager.getInstance().release();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the exit button is given this listener, so other ids pass through without action.
        if (view.getId() == R.id.tts_exit)
            TtsManager.getInstance().release();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        // Any running session is released on login. The panel's removal is posted to the looper of the
        // calling thread, which must have one, so it runs after this handler returns.
        if (TtsManager.isServiceRunning())
            TtsManager.getInstance().release();
        (new Handler()).post(new SpeakingViewTask(this));
    }

    @Subscribe
    public void onVoiceChangeEvent(VoiceEvent event) {
        // Sets the adapter's current voice to the voice carried by the event.
        if (this.speakerAdapter != null && event != null) {
            this.speakerAdapter.setCurrentVoice(event.getVoice());
        }
    }

    @Subscribe
    public void refreshSpeechEvent(ReaderFlag event) {
        // Replaces the adapter's items with the manager's current voice list.
        if (this.speakerAdapter != null)
            this.speakerAdapter.setItems(TtsManager.getInstance().getVoiceList());
    }

    @Subscribe
    public void speekingFinishEvent(ReaderNotice event) {
        (new Handler()).post(new SpeakingViewTask(this));
        // The count-down is cancelled at once, before the posted removal of the panel runs.
        this.countDownLayout.cancelCountDown();
    }
}
