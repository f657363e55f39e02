/*
 * Shows the signed-in user's VIP level, upgrade progress and chapter discount, plus a link to the
 * level rules. onCreate finds the four text views and, when the account has a token, starts
 * VipInfoTask to fetch the VIP data in the background. When the result is non-null and ok,
 * onPostExecute calls updateVipInfo to fill the views. If a rule URL came back, the rule view is
 * also made to open it in a web screen. Without a token, or on a failed or not-ok response, the
 * views are left as the layout set them.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import app.util.AppUtils;

@NBSInstrumented
public class UserVIPActivity extends BaseActivity {
    private TextView discountView;
    private TextView levelView;
    private TextView progressView;
    private TextView ruleView;

    /**
     * Static, and given the activity explicitly, so it reaches the views through the passed
     * instance. vipBean.getInfo() must be non-null, since it is dereferenced four times.
     */
    static void updateVipInfo(UserVIPActivity user, UserVipBean vipBean) {
        int level = vipBean.getInfo().getVipLv();
        double discount = vipBean.getInfo().getDisCount();
        String vipGradeRuleUrl = vipBean.getInfo().getVipGradeRuleUrl();
        String vipUpGradeProgress = vipBean.getInfo().getVipUpGradeProgress();
        user.progressView.setText(vipUpGradeProgress);
        AppUtils.setTextSum(level, "级", user.levelView);
        // Only an exact 0.0 shows the no-discount text. Any other value is multiplied by ten
        // before being appended, so 0.8 gives 8.0.
        if (discount == 0.0d) {
            user.discountView.setText("无折扣");
        } else {
            user.discountView.setText(AppUtils.newBuilder("购买章节享").append(discount * 10.0d).append("折").toString());
        }
        // With no rule URL, no click listener is set here.
        if (vipGradeRuleUrl != null) {
            // The intent is built once and held by the listener, which starts it on each tap.
            Intent webIntent = WebIntentFactory.createWebIntent(user, "VIP等级规则", vipGradeRuleUrl);
            user.ruleView.setOnClickListener(new VipRuleClickListener(user, webIntent));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitle("VIP等级");
        this.ruleView = (TextView) findViewById(R.id.tv_user_vip_regular);
        this.discountView = (TextView) findViewById(R.id.tv_user_vip_discount);
        this.levelView = (TextView) findViewById(R.id.tv_user_vip_level);
        this.progressView = (TextView) findViewById(R.id.tv_user_vip_progress);
        // getAccount() must not be null here. A null token skips the request entirely.
        String token = AppHelper.getAccount().getToken();
        if (token != null) {
            // The token is the sole parameter, and doInBackground reads it back as args[0].
            new VipInfoTask().start(new String[]{token});
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private class VipInfoTask extends ApiAsyncTask {
        private VipInfoTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the String array passed to start, cast back to its type.
            String[] args = (String[]) params;
            try {
                return ApiServiceHolder.getInstance().getApiService().getUserVip(args[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            UserVipBean result = (UserVipBean) o;
            // The parent's post-execute handling runs whatever the result is.
            super.onPostExecute(result);
            // Views are updated only for a non-null result whose isOk() is true.
            if (result != null && result.isOk()) {
                UserVIPActivity.updateVipInfo(UserVIPActivity.this, result);
            }
        }
    }
}
