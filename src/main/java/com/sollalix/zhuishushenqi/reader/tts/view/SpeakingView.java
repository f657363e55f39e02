/*
 * Bottom panel for controlling speech reading: choosing cloud or local voices, setting speed,
 * showing voice-pack expiry, buying a pack and exiting. initView inflates the layout, registers
 * the view on the event bus and wires every control; the bus stays registered until the view
 * leaves the window. Taps pause or resume speech and the countdown timer through TtsController and
 * the countdown view. Bus events for login, payment start and finish, voice change, list refresh,
 * countdown end and reading end keep the adapters, expiry text and engine in step with TtsManager.
 * The pay id stored at payment start is used to cancel the order if payment fails.
 */
package com.sollalix.zhuishushenqi.reader.tts.view;

import android.app.Activity;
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

import com.squareup.otto.Subscribe;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.VoiceEvent;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderFlag;
import com.sollalix.zhuishushenqi.reader.intent.ReaderNotice;
import com.sollalix.zhuishushenqi.reader.intent.ReaderToken;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.tts.TtsCallback;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsController;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.tts.list.VoiceListAdapter;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseSeekBarListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ChapterPanelHolder;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.CountDownLayoutView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;

@NBSInstrumented
public class SpeakingView extends FrameLayout implements View.OnClickListener {
    Context context;
    private CountDownLayoutView countDownLayout;
    private TextView cloudRadio;
    private TextView localRadio;
    private RecyclerView cloudVoiceList;
    private VoiceListAdapter cloudAdapter;
    private RecyclerView localVoiceList;
    private VoiceListAdapter localAdapter;
    private LinearLayout authContainer;
    private TextView authDateText;
    private LinearLayout rootLayout;
    /**
     * Order id recorded by onPayStart and used by onPayFinish to cancel an unsuccessful order;
     * null until a payment starts.
     */
    private String payId;

    /**
     * Every constructor goes through initView, so each instance registers itself on the bus.
     */
    public SpeakingView(@NonNull Context context2) {
        super(context2);
        initView(context2);
    }

    public SpeakingView(@NonNull Context context2, @Nullable AttributeSet attrs) {
        super(context2, attrs);
        initView(context2);
    }

    public SpeakingView(@NonNull Context context2, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        initView(context2);
    }

    /**
     * Shows the expiry line only when an account exists, the voice status is 0 or 1, and an expiry
     * time is present; any other case hides it. An exception leaves the visibility as it was.
     */
    private void updateAuthDate() {
        try {
            if (!AppHelper.hasAccount() || ((TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) != 0 && TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) != 1) || TextUtils.isEmpty(TtsStateManager.getExpireTime(TtsManager.getInstance().getCurrentState())))) {
                authContainer.setVisibility(View.GONE);
            } else {
                authContainer.setVisibility(View.VISIBLE);
                authDateText.setText("截止至 " + TtsStateManager.getExpireTime(TtsManager.getInstance().getCurrentState()) + " 到期");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the cloud tab selected and shows only the cloud list, scrolled to the current voice.
     * The adapter is built on the first call; later calls only notify it, so the list passed then
     * stays the adapter's data source.
     */
    public void showCloudVoices() {
        try {
            ArrayList<TtsVoiceModel> cloudList = TtsManager.getInstance().getCloudVoices();
            cloudRadio.setSelected(true);
            localRadio.setSelected(false);
            cloudVoiceList.setVisibility(View.VISIBLE);
            cloudVoiceList.scrollToPosition(cloudList.indexOf(TtsManager.getInstance().getVoiceModel()));
            localVoiceList.setVisibility(View.GONE);
            if (cloudAdapter == null) {
                cloudAdapter = new VoiceListAdapter(
                        getContext(),
                        cloudList,
                        "cloud",
                        TtsManager.getInstance().getVoiceModel()
                );
                cloudAdapter.setLoadMoreEnabled(false);
                cloudVoiceList.setAdapter(cloudAdapter);
            } else {
                cloudAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of showCloudVoices for the local list: the adapter is built once with the first list,
     * later calls only refresh it.
     */
    public void showLocalVoices() {
        try {
            ArrayList<TtsVoiceModel> localList = TtsManager.getInstance().getLocalVoices();
            cloudRadio.setSelected(false);
            localRadio.setSelected(true);
            cloudVoiceList.setVisibility(View.GONE);
            localVoiceList.setVisibility(View.VISIBLE);
            localVoiceList.scrollToPosition(localList.indexOf(TtsManager.getInstance().getVoiceModel()));
            if (localAdapter == null) {
                localAdapter = new VoiceListAdapter(
                        getContext(),
                        localList,
                        "local",
                        TtsManager.getInstance().getVoiceModel()
                );
                localAdapter.setLoadMoreEnabled(false);
                localVoiceList.setAdapter(localAdapter);
            } else {
                localAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any ReaderToken posted on the bus stops and releases speech.
     */
    @Subscribe
    public void finishCountDownEvent(ReaderToken token) {
        TtsManager.getInstance().release();
    }

    public void initView(Context context2) {
        this.context = context2;
        // Registered before the layout is inflated, so events can arrive as soon as the
        // constructor runs; onDetachedFromWindow undoes this.
        BusHolder.getBus().register(this);
        LayoutInflater.from(context2).inflate(R.layout.dialog_reading_view, this);
        rootLayout = findViewById(R.id.root);
        cloudRadio = findViewById(R.id.tts_radioCloud);
        cloudRadio.setOnClickListener(this);
        localRadio = findViewById(R.id.tts_radioLocal);
        localRadio.setOnClickListener(this);
        TextView voicerTitle = findViewById(R.id.voicer_title);
        TextView speedTitle = findViewById(R.id.speed_title);
        TextView slowText = findViewById(R.id.slow_text);
        TextView fastText = findViewById(R.id.fast_text);
        SeekBar speedBar = findViewById(R.id.tts_voice_speed);
        TextView authTitle = findViewById(R.id.auth_title);
        authContainer = findViewById(R.id.ll_tts_voice_auth_container);
        authDateText = findViewById(R.id.auth_date);
        TextView keepPay = findViewById(R.id.keep_pay);
        // The bar starts at the saved speed; a new speed is sent only when the finger lifts and
        // only while the speech service runs, so dragging alone changes nothing.
        speedBar.setProgress(ReaderHelper.getSpeechSpeed());
        speedBar.setOnSeekBarChangeListener(new BaseSeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (TtsManager.getInstance().isServiceRunning()) {
                    TtsController.getInstance().setSpeechSpeed(seekBar.getProgress());
                }
            }
        });
        updateAuthDate();
        // Without an account the login screen opens. With one, the buy dialog opens only if the
        // panel is visible, which it hides first, and the host is a live Activity; a hidden panel
        // makes the tap do nothing beyond tracking.
        keepPay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!AppHelper.hasAccount()) {
                    context.startActivity(ZssqLoginActivity.createIntent(context));
                } else if (rootLayout.getVisibility() == View.VISIBLE) {
                    rootLayout.setVisibility(View.GONE);
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            new VoiceBuyDialog(activity, false).createDialog().show();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        Button tts_exit = (Button) findViewById(R.id.tts_exit);
        tts_exit.setOnClickListener(this);
        countDownLayout = (CountDownLayoutView) findViewById(R.id.count_down_ll);
        cloudVoiceList = findViewById(R.id.speaker_list_cloud);
        cloudVoiceList.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false));
        localVoiceList = findViewById(R.id.speaker_list_local);
        localVoiceList.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false));
        // Colours the panel's controls for the current reader background mode.
        new ChapterPanelHolder(
                this.rootLayout,
                this.cloudRadio,
                this.localRadio,
                voicerTitle,
                speedTitle,
                slowText,
                fastText,
                speedBar,
                tts_exit,
                countDownLayout,
                authTitle,
                authDateText,
                keepPay
        ).applyTheme(ReaderSettingsController.getBackgroundMode());
        // Tapping the view toggles the panel; speech and the countdown pause while it is shown
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    rootLayout.setVisibility(View.GONE);
                    if (TtsManager.getInstance().isServiceRunning()) {
                        TtsController.getInstance().resume();
                    }
                    countDownLayout.resumeCountDown();
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                    if (TtsManager.getInstance().isServiceRunning()) {
                        TtsController.getInstance().pause();
                    }
                    countDownLayout.pauseCountDown();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Starts on the tab that matches the engine in use.
        if (TtsManager.getInstance().isLocalEngine()) {
            showLocalVoices();
        } else {
            showCloudVoices();
        }
        // The panel opens hidden unless speech is already playing; a tap on the view reveals it.
        if (!TtsManager.getInstance().isPlaying()) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the exit button and the two voice tabs, which were given this listener in initView;
     * exit releases the speech engine.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tts_exit) {
            TtsManager.getInstance().release();
        } else if (id == R.id.tts_radioCloud) {
            showCloudVoices();
        } else if (id == R.id.tts_radioLocal) {
            showLocalVoices();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Stops any running speech after login, then posts SpeakingViewTask to the thread's handler to
     * run after this event returns.
     */
    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        if (TtsManager.isServiceRunning()) {
            TtsManager.getInstance().release();
        }
        new Handler().post(new SpeakingViewTask(this));
    }

    /**
     * Clears the chosen product whatever the outcome. If an account exists and payment succeeded,
     * the voice state is fetched again 1000 ms later, then the expiry line and cloud list are
     * refreshed. If payment failed and a pay id was recorded, that order is cancelled.
     */
    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        TtsManager.getInstance().clearProduct();
        if (AppHelper.hasAccount()) {
            if (event.isEnabled()) {
                // Refresh the voice authorization a moment after a successful payment
                new Handler().postDelayed(new

                        Runnable() {
                    public void run() {
                        TtsStateManager.fetchVoiceStateAndNotify(AppHelper.getAccount().getToken(), new TtsCallback() {
                            public void onFinish() {
                                updateAuthDate();
                                if (cloudAdapter != null) {
                                    cloudAdapter.setItems(TtsManager.getInstance().getCloudVoices());
                                }
                            }
                        });
                    }
                }, 1000);
            } else if (!TextUtils.isEmpty(payId)) {
                TtsStateManager.cancelOrder(payId);
            }
        }
    }

    /**
     * The event title carries the order id of the payment that is starting.
     */
    @Subscribe
    public void onPayStart(TitleEvent event) {
        this.payId = event.getTitle();
    }

    /**
     * Passes the newly chosen voice to both adapters that exist so their highlights match; a null
     * event is ignored.
     */
    @Subscribe
    public void onVoiceChangeEvent(VoiceEvent voiceEvent) {
        if (cloudAdapter != null && voiceEvent != null) {
            cloudAdapter.setSelectedVoice(voiceEvent.getVoice());
        }
        if (localAdapter != null && voiceEvent != null) {
            localAdapter.setSelectedVoice(voiceEvent.getVoice());
        }
    }

    /**
     * Reloads both lists from TtsManager, for example after the voice state changes; adapters not
     * yet built are skipped.
     */
    @Subscribe
    public void refreshSpeechEvent(ReaderFlag readerFlag) {
        if (cloudAdapter != null) {
            cloudAdapter.setItems(TtsManager.getInstance().getCloudVoices());
        }
        if (localAdapter != null) {
            localAdapter.setItems(TtsManager.getInstance().getLocalVoices());
        }
    }

    /**
     * When reading ends, SpeakingViewTask is posted and the countdown is stopped so it cannot fire
     * later.
     */
    @Subscribe
    public void speekingFinishEvent(ReaderNotice readerNotice) {
        new Handler().post(new SpeakingViewTask(this));
        countDownLayout.cancelCountDown();
    }
}
