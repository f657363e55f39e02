/*
 * Shows the about screen: it sets the layout and a white status bar, fills in the version label,
 * hides two sections, and registers itself as the click listener for five rows. onClick dispatches
 * a tap by view id. Four of the rows open a titled web page through WebIntentFactory, and the
 * privacy settings row starts PrivacyPermissionActivity. The remaining overrides only add
 * performance-tracing hooks around the superclass calls, so each hook has to stay on its side of
 * the super call.
 */
package com.sollalix.zhuishushenqi.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.about.privacy.PrivacyPermissionActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

@NBSInstrumented
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so that the whole creation is covered.
		// activityCreateEndIns at the end of this method closes it.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_activity);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
		setActionTitle("关于示例阅读");

		// These rows must exist in layout_about_activity. Four of them are dereferenced without a
		// check, so a missing id makes onCreate throw a NullPointerException.
		TextView tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		RelativeLayout user_agreement = (RelativeLayout) findViewById(R.id.user_agreement);
		RelativeLayout user_secret_protect = (RelativeLayout) findViewById(R.id.user_secret_protect);
		RelativeLayout user_appeal_guide = (RelativeLayout) findViewById(R.id.user_appeal_guide);
		RelativeLayout user_privacy_setting = (RelativeLayout) findViewById(R.id.user_privacy_setting);
		RelativeLayout user_info_report = (RelativeLayout) findViewById(R.id.user_info_report);
		findViewById(R.id.layout_website_weibo).setVisibility(View.GONE);//官网微博
		findViewById(R.id.layout_copyright).setVisibility(View.GONE);//版权

		// The label is built by plain concatenation, so a version name of "1.0" shows as "版本：1.0".
		tv_version_name.setText("版本：" + AppHelper.getVersionName());

		user_agreement.setOnClickListener(this);
		user_secret_protect.setOnClickListener(this);
		user_appeal_guide.setOnClickListener(this);
		user_info_report.setOnClickListener(this);
		// Only the privacy settings row is null-checked, so a layout variant may leave it out
		// without a crash.
		if (user_privacy_setting != null) {
			user_privacy_setting.setOnClickListener(this);
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// An id that matches none of the branches opens nothing, but the click is still tracked
		// below.
		int id = v.getId();
		if (id == R.id.user_agreement) {
			// Each web row hands a page title and an address to WebIntentFactory, and
			// startActivity launches the intent it returns.
			startActivity(WebIntentFactory.createWebIntent(this, "用户协议",
				"http://www.terms.example/public-user-aggrement.html?cn=示例阅读"));
		} else if (id == R.id.user_secret_protect) {
			startActivity(WebIntentFactory.createWebIntent(this, "隐私协议",
				"https://www.privacy.example/public-user-privacy.html?cn=%E7%A4%BA%E4%BE%8B%E9%98%85%E8%AF%BB&company=ExampleCo&email=business@mail.example"));
		} else if (id == R.id.user_appeal_guide) {  //侵权申诉指导
			startActivity(WebIntentFactory.createWebIntent(this, "侵权申诉指导",
				"https://h5.reader.example/agreement/public-guidelinesForTortClaims.html?cn=示例阅读&company=SampleCo"));
		} else if (id == R.id.user_privacy_setting) {
			// If the settings screen fails to start, the exception is caught and printed. The tap
			// then has no visible effect instead of crashing the screen.
			try {
				startActivity(new Intent(this, PrivacyPermissionActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.user_info_report) {
			startActivity(WebIntentFactory.createWebIntent(this, "个人信息安全投诉举报",
				"https://h5.reader.example/agreement/userInfoReport.html?cn=示例阅读&company=SampleCo"));
		}
		// These run after navigation on every path, which keeps onClickEventExit paired with the
		// onClickEventEnter at the top.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is reported before the superclass handles it, so key handling itself is
		// unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	public void onStart() {
		// Start is reported to the state monitor before super.onStart, mirroring onStop, which
		// reports before super.onStop.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
