/*
 * Splash screen that waits out a countdown or delay and then routes to the next screen. On the
 * first resume it either runs the ad countdown (initAd) or posts a delayed jump
 * (decideSplashDelay). Every path ends in jumpToNextPage, which opens the home, teenager home or
 * new-user sex choice screen, or just finishes the activity. The finished, jumped and adStarted
 * flags keep these paths from starting or navigating twice, and onDestroy cancels pending work.
 * Callbacks arrive from the main thread, the Rx stream and a Timer thread.
 */
package com.android.zhuishushenqi.splash;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.BaseView;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.MethodTimeCounter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.promoter.PromoterSession;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.event.HomeInitEvent;
import com.android.zhuishushenqi.model.event.SplashFinishEvent;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.teenager.activity.TeenagerModeHomeActivity;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.NewUserChooseSexActivity;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseFragment<SplashPresenter> implements BaseView {

    /**
     * Number of one-second ticks the ad stream emits before completing, and the starting value
     * CountdownMapper subtracts from.
     */
    int countdownSeconds = 2;
    final String tag = getClass().getSimpleName();
    /**
     * Counter for CountdownTask, reset to 4 by initAd and decremented on the Timer's thread.
     */
    int remainingSeconds = 4;
    private int splashDurationSeconds = 1200;
    private CountdownHolder countdownHolder;
    /**
     * Kept only so jumpRunnable can log the delay it was posted with.
     */
    private long delayMillis;
    /**
     * Set once jumpRunnable or onDestroy has run; onCountdownFinished returns early while it is
     * true.
     */
    private boolean finished = false;
    /**
     * Makes onResume start the countdown only once per fragment instance, even across pause and
     * resume.
     */
    private boolean adStarted;
    private Disposable adDisposable;
    /**
     * Nulled in onDestroy, after which startCountdown posts nothing.
     */
    private Handler handler = new Handler();
    private TimerTask countdownTask;
    private Timer timer = null;
    private long firstDelayMillis = 1500L;
    /**
     * Copied from firstDelayMillis at construction, so later assignments to firstDelayMillis do
     * not change it.
     */
    private long remainingMillis = firstDelayMillis;

    public SplashFragment() {
        ApiServiceHolder.getInstance();
    }

    /**
     * Nulls both fields, so repeated calls do nothing more; it is called from initAd, onDestroy,
     * onDestroyView and from CountdownTask on the timer thread.
     */
    final void cancelTimers() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.purge();
            timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Calls onCountdownFinished before setting finished; in the opposite order onCountdownFinished
     * would see finished and return without navigating.
     */
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            final CountdownHolder innerHolder = countdownHolder;
            final long delayMill = delayMillis;
            if (!finished) {
                onCountdownFinished();
                finished = true;
                Log.i(tag, "....." + delayMill + ",false: " + innerHolder);
            }
        }
    };

    /**
     * Synchronized because it is reached from the main thread and from the Timer thread. Disposing
     * the ad stream first keeps its completion from starting a second jump. Outside a
     * SplashActivity it only posts SplashFinishEvent.
     */
    final synchronized void jumpToNextPage() {
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
        SplashActivity achActivity = null;
        if (getActivity() instanceof SplashActivity) {
            achActivity = (SplashActivity) getActivity();
        }
        if (achActivity == null) {
            BusHolder.getBus().post(new SplashFinishEvent());
        } else if (jumped || AdditionalSplashManager.isAdditionalSplashIntent(achActivity.getIntent())) {
            // A repeat call, or a splash opened as an additional splash, just closes the activity.
            achActivity.finish();
        } else {
            // Set before navigating so any later call falls into the finish-only branch.
            jumped = true;
            Intent intent;
            try {
                if (PromoterSession.getInstance().hasSession()) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    achActivity.finish();
                } else {
                    // The flag defaults to true when never stored, so a user with no read book and
                    // no account goes to the sex choice screen.
                    boolean isFirstNewUserWelfareLauncher = ToastUtil.getBoolean(getActivity(),
                            "first_trust_new_user_walfare",
                            true);
                    boolean hasReadBook = BookReadRecordHelper.getInstance().hasReadBook();
                    if (isFirstNewUserWelfareLauncher && !hasReadBook && !AppHelper.hasAccount()) {
                        Intent intent2 = new Intent(achActivity, NewUserChooseSexActivity.class);
                        startActivity(intent2);
                        achActivity.finish();
                    } else {
                        if (!TeenagerModeManager.isTeenagerModeOn()) {
                            intent = new Intent(getActivity(), HomeActivity.class);
                        } else {
                            intent = new Intent(getActivity(), TeenagerModeHomeActivity.class);
                        }
                        // The splash intent's "extra" string is forwarded only when non-empty.
                        String extra = getActivity().getIntent().getStringExtra("extra");
                        if (!TextUtils.isEmpty(extra)) {
                            intent.putExtra("extra", extra);
                        }
                        achActivity.startActivity(intent);
                        achActivity.finish();
                    }
                }
            } catch (Exception e) {
                // Any failure while routing falls back to posting SplashFinishEvent.
                e.printStackTrace();
                BusHolder.getBus().post(new SplashFinishEvent());
            }
        }
    }

    /**
     * Negative durations are clamped to 0, so jumpRunnable runs on the next handler pass.
     */
    public void startCountdown(long duration) {
        countdownHolder = new CountdownHolder();
        delayMillis = duration;
        if (handler != null) {
            handler.postDelayed(jumpRunnable, duration <= 0 ? 0 : duration);
        }
    }

    /**
     * Does not set finished itself; repeated calls reach jumpToNextPage, whose jumped flag turns
     * later ones into a plain finish.
     */
    public void onCountdownFinished() {
        if (finished) {
            return;
        }
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        jumpToNextPage();
    }

    /**
     * Example: with no stored first launch time the default 0 makes the difference exceed the
     * threshold, so the delay is 0 and the jump is posted at once; below the threshold, 1200 is
     * passed to startCountdown, which uses it as milliseconds.
     */
    public void decideSplashDelay() {
        long firstLaunchTimeUtil = ToastUtil.getLong(getActivity(),
                "PREF_FIRST_LAUNCH_TIME", 0L);
        long now = Calendar.getInstance().getTimeInMillis();
        // 259200000 ms = 3 days since first launch
        boolean firstLaunch = (now - firstLaunchTimeUtil) >= 259200000L;
        if (!firstLaunch) {
            this.splashDurationSeconds = 20 * 60;
            startCountdown(splashDurationSeconds);
        } else {
            this.splashDurationSeconds = 0;
            startCountdown(splashDurationSeconds);
        }
        getActivity();
        int color = AppConstants.themeColor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    /**
     * requireNonNull throws if the app component has not been built, before any presenter is
     * created.
     */
    @Override
    protected void initInject() {
        Objects.requireNonNull(ComponentManager.getInstance().getAppComponent());
        SplashPresenter presenter = new SplashPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        firstDelayMillis = 1500;
        ImageView splashAdTypeImage = (ImageView) view.findViewById(R.id.splash_ad_type_image);
        TextView adClickView = (TextView) view.findViewById(R.id.tv_splash_ad_click);
        RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.rl_splash_top_container);
    }

    /**
     * Sets finished so late CountdownTask calls to onCountdownFinished return early, disposes the
     * stream, removes handler callbacks and nulls the handler so startCountdown posts nothing,
     * then cancels the timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        jumped = false;
        try {
            if (adDisposable != null && !adDisposable.isDisposed()) {
                adDisposable.dispose();
            }
            LogUtil.debug("SplashActivity", "onDestroy");
            adStarted = false;
            finished = true;
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            if (handler != null && jumpRunnable != null) {
                handler.removeCallbacks(jumpRunnable);
            }
            handler = null;
            jumpRunnable = null;
            cancelTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the Timer as soon as the view is gone, before onDestroy.
        super.onDestroyView();
        cancelTimers();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debug("SplashAdFragment", "onDetach");
        // Posted on every detach, whichever path ended the splash.
        BusHolder.getBus().post(new HomeInitEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            AdditionalSplashManager.isAdditionalSplashIntent(getActivity().getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean jumped;
    /**
     * Subtracts one second from remainingMillis per run; onCountdownFinished and onDestroy remove
     * any pending post of it.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000L;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // shouldShowSplashAd chooses between the plain delay and the ad countdown.
        if (!adStarted) {
            MethodTimeCounter.getInstance().startTiming("initAd");
            if (!UserHelper.getInstance().shouldShowSplashAd()) {
                decideSplashDelay();
            } else {
                initAd();
            }
            adStarted = true;
        }
    }

    /**
     * Starts two countdowns at once. The Rx interval completes after countdownSeconds ticks, about
     * 2 s, and calls jumpToNextPage. The Timer first fires at 2000 ms and reaches 0 after four
     * runs, about 5 s. Whichever finishes first navigates, and the stream disposal plus the jumped
     * flag limit what the other can do.
     */
    private void initAd() {
        try {
            adDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .take(countdownSeconds)
                    .map(new CountdownMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new TickConsumer(this))
                    .doOnComplete(new SplashFinishAction(this))
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(tag + " yan", "start 3 count");
        // Cancels any earlier Timer before creating a new one, so an old task does not keep
        // counting the same field.
        cancelTimers();
        timer = new Timer();
        try {
            remainingSeconds = 4;
            countdownTask = new CountdownTask(this);
            timer.schedule(countdownTask, 2000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Empty holder; a new one per startCountdown is captured only for jumpRunnable's log line.
     */
    class CountdownHolder {

    }
}
