/*
 * Runs the first-run screen where a new user picks boy or girl or skips, then moves on to the home
 * screen. onCreate loads or creates the stored user attribute, starts a recommended-book request
 * and posts a 3 s timer. Clicks record the choice and build the home intent. Three flags
 * (choiceMade, dataLoaded, delayElapsed) gate goHomeIfReady, which the click, the request callback
 * and the timer all call, so whichever event arrives last opens home. Skip and boy open home at
 * once; girl waits for the books or the timer.
 */
package com.sollalix.zhuishushenqi.ui;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.pushbook.ZsPushBookConstant;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.AesStringDecryptor;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.UserGenderSucceedEvent;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.EncryptedRecommendBooksModel;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import app.info.AppInfoHolder;
import app.analytics.user.UserReporter;
import analytics.BookExposureCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewUserChooseSexActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * User attribute whose sex field saveSex sets; onCreate always assigns a non-null value.
     */
    public NewUserAttribute newUserAttribute;
    /**
     * Progress view shown while a boy or girl choice waits to continue.
     */
    public LinearLayout progressContainer;
    /**
     * Handler for the 3 s timer; goHomeIfReady clears its queued callbacks once home opens.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by either request callback, success or failure, so a chosen user is not held until the
     * timer.
     */
    private boolean dataLoaded;
    private boolean choiceMade;
    /**
     * Set by the timer. Once true, a later onSuccess drops its books, so home opens without them.
     */
    private boolean delayElapsed;
    /**
     * Intent built by onClick and reused by goHomeIfReady; it is null until a click, which
     * choiceMade guards.
     */
    public Intent homeIntent;
    /**
     * Decrypted recommended books; stays null on failure, on a late reply or on a null payload.
     */
    private List<RecommendBook> recommendBooks;

    // Opens the home screen once a choice is made and either the recommendation request finished or the delay passed.
    private void goHomeIfReady() {
        if (choiceMade && (dataLoaded || delayElapsed)) {
            if (recommendBooks != null && recommendBooks.size() > 0) {
                ArrayList<BookReadRecord> records = new ArrayList<>();
                for (RecommendBook book : recommendBooks) {
                    if (book != null && book.get_id() != null && book.getMinorCate() != null) {
                        // Stores each book's minor category under the key "minorcat_" plus the
                        // book id.
                        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "minorcat_" + book.get_id(), book.getMinorCate());
                    }
                    // Each book becomes a read record and is reported as added for syncing.
                    BookReadRecord record = BookReadRecordHelper.getInstance().create(book);
                    records.add(record);
                    BookSyncRecordHelper.onBookAdded(AppInfoHolder.getInstance().getContext().getApplicationContext(), book.get_id());
                    BookReadRecordHelper.getInstance().save(records);
                    // Builds the exposure analytics bean; fillBookData's last argument is the
                    // negation of isSerial.
                    SensorsBookExposureBean bookExposureBean = new SensorsBookExposureBean().fillNormalBean("场景推书", "书架指定渠道推书", null, null, 1, null).fillBookInfoSourceBean("书籍曝光");
                    BookExposureCache.saveWithOperationPage(new BookInfoDecorator(bookExposureBean).fillBookData(book.get_id(), book.getTitle(), book.isAllowMonthly(), book.isAllowFree(), !book.isSerial()), "书籍曝光");
                }
                // Replaces the tab index 1 set in onClick with 0 when recommended books were
                // added.
                homeIntent.putExtra("home_tab_index", 0);
                // After finish() isFinishing() is true, so for skip and boy no second home screen
                // starts.
                if (!isFinishing()) startActivity(homeIntent);
            } else {
                if (!isFinishing()) startActivity(homeIntent);
            }
            // Skip and boy have started home and finished already, so for them only the books are
            // added here. Finishing keeps Back from returning to this screen once home has opened;
            // the 3 s wait is dropped too, so it does not open home a second time.
            finish();
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Request callback. Both paths mark the data as loaded and retry goHomeIfReady.
     */
    HttpCallback<EncryptedRecommendBooksModel> recommendCallback = new HttpCallback<EncryptedRecommendBooksModel>() {
        @Override
        public void onSuccess(EncryptedRecommendBooksModel data) {
            dataLoaded = true;
            // Example: the reply comes at 4 s and the timer fired at 3 s, so the books are ignored
            // and a later girl tap opens home on tab 1 with no books.
            if (delayElapsed) {
                return;
            }
            if (data != null && data.books != null) {
                // The books field arrives encrypted; it is decrypted into a JSON string before
                // parsing.
                String decryptedBooksJson = AesStringDecryptor.decrypt(data.books);
                Gson gson = new Gson();
                // The type token supplies the generic List<RecommendBook> type that Gson needs for
                // parsing.
                recommendBooks = (List<RecommendBook>) NBSGsonInstrumentation.fromJson(gson, decryptedBooksJson, new RecommendBookListTypeToken(this).getType());
            }
            goHomeIfReady();
        }

        @Override
        public void onFailure(HttpError error) {
            // A failed request leaves recommendBooks null, so goHomeIfReady takes its plain launch
            // path.
            dataLoaded = true;
            goHomeIfReady();
        }
    };

    /**
     * Does nothing while newUserAttribute is null. After onCreate it never is.
     */
    private void saveSex(String sex) {
        if (newUserAttribute == null)
            return;
        newUserAttribute.setSex(sex);
        // Sets the attribute in memory and writes it to the same file cache key that onCreate
        // reads back, then posts the gender event.
        AppState.getInstance().setNewUserAttribute(newUserAttribute);
        FileCacheUtils.writeInternalObject(newUserAttribute, "new_user_attribute");
        BusHolder.getBus().post(new UserGenderSucceedEvent());
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this, HomeActivity.class);
        HashMap<String, String> params_1 = new HashMap<>();
        HashMap<String, String> attrs = new HashMap<>();
        params_1.put("param2", "1");
        // The analytics param1 value depends on the choice: skip "2", boy "1", girl "0".
        switch (v.getId()) {
            case R.id.tv_skip:
                intent.putExtra("home_tab_index", 1);
                intent.putExtra("key_new_user_tab", "new_user");
                // Skip opens home and finishes at once, without saving a sex.
                startActivity(intent);
                finish();
                ToastUtil.putBoolean(this, "first_trust_new_user_walfare", false);
                params_1.put("param1", "2");
                attrs.put("param1", "3");
                AppHelper.recordEventWithParams("L073", AppHelper.buildEventId(), null, params_1);
                int analyticsEnabled = AppConstants.flag;
                UserReporter.getInstance().setGender("跳过");
                break;
            case R.id.choose_boy_container:
                // Boy saves "male" and leaves at once like skip; the progress view only shows
                // until finish() takes effect.
                progressContainer.setVisibility(View.VISIBLE);
                intent.putExtra("home_tab_index", 1);
                intent.putExtra("key_new_user_tab", "new_user");
                saveSex("male");
                startActivity(intent);
                finish();
                ToastUtil.putBoolean(this, "first_trust_new_user_walfare", false);
                params_1.put("param1", "1");
                attrs.put("param1", "1");
                AppHelper.recordEventWithParams("L073", AppHelper.buildEventId(), null, params_1);
                int analyticsEnabled_1 = AppConstants.flag;
                UserReporter.getInstance().setGender("男");
                break;
            case R.id.choose_girl_container:
                // Girl saves "female" but does not start home here; goHomeIfReady starts it once
                // data or the timer allows.
                progressContainer.setVisibility(View.VISIBLE);
                saveSex("female");
                intent.putExtra("home_tab_index", 1);
                intent.putExtra("key_new_user_tab", "new_user");
                ToastUtil.putBoolean(this, "first_trust_new_user_walfare", false);
                params_1.put("param1", "0");
                attrs.put("param1", "2");
                AppHelper.recordEventWithParams("L073", AppHelper.buildEventId(), null, params_1);
                int analyticsEnabled_2 = AppConstants.flag;
                UserReporter.getInstance().setGender("女");
                break;
        }
        // Set after the switch for every click, so goHomeIfReady can proceed on this call if data
        // or the timer is already done.
        choiceMade = true;
        homeIntent = intent;
        goHomeIfReady();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        // The overridden lifecycle and key methods wrap their super calls in performance
        // monitoring hooks.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        setContentView(R.layout.activity_shiyuan_new_user_choose_activity);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        LinearLayout container1 = (LinearLayout) findViewById(R.id.choose_boy_container);
        LinearLayout container2 = (LinearLayout) findViewById(R.id.choose_girl_container);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        tvSkip.setOnClickListener(this);
        container2.setOnClickListener(this);
        container1.setOnClickListener(this);
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("param2", "1");
        // Records the L072 screen event with param2 "1".
        AppHelper.recordEventWithParams("L072", AppHelper.buildEventId(), null, attrs);
        int analyticsEnabled = AppConstants.flag;
        // The attribute comes first from app state, then from the file cache, else is created new,
        // so saveSex always has an object to fill.
        newUserAttribute = AppState.getInstance().getNewUserAttribute();
        if (newUserAttribute == null) {
            newUserAttribute = (NewUserAttribute) FileCacheUtils.readInternalObject("new_user_attribute");
        }
        if (newUserAttribute == null) {
            newUserAttribute = new NewUserAttribute();
        }
        // Starts the recommendation request with the NORMAL source and empty strings; its reply
        // goes to recommendCallback.
        NewUserWelfareManager.requestRecommendBooks(ZsPushBookConstant.PushBookSource.NORMAL, "", "", recommendCallback);
        // Go on after 3 seconds even if the recommendation request has not answered yet.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the girl was tapped at 1 s and no reply came, so at 3 s this flag lets
                // home open without books.
                delayElapsed = true;
                goHomeIfReady();
            }
        }, 3000);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
