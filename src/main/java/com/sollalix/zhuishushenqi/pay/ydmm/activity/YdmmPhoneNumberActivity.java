/*
 * Collects a phone number, asks a remote lookup which carrier it belongs to, and starts a monthly
 * order when the carrier matches. Typing enables the send button. A click stores the trimmed
 * number, opens a progress dialog and hands queryTask to the shared executor. That task calls
 * queryPhoneZone, which fetches the lookup page with fetchPageText, parses it into zoneResult and
 * dismisses the dialog. When carrier and price check out, it posts payTask to the handler, which
 * submits the order. A FlagHolder event with a true flag closes the screen.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

import com.sollalix.zhuishushenqi.api.ApiService;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.base.TaskExecutor;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.GetZoneResult;
import com.sollalix.zhuishushenqi.pay.ydmm.monthly.event.FlagHolder;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@NBSInstrumented
public class YdmmPhoneNumberActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the result of the latest lookup. It is replaced only when a response is parsed and
	 * cleared only on an exception, so it can still hold an earlier lookup's data.
	 */
	private GetZoneResult zoneResult;
	private EditText phoneInput;
	private Button sendButton;
	/**
	 * Read by PayRequestTask and queryPhoneZone; -1 means the intent carried no amount.
	 */
	float price;
	String phoneNumber;

	public YdmmPhoneNumberActivity() {
		AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(),
				"rdo_not_support_province");
	}

	/**
	 * Created with the activity, so it delivers to the thread that built it; it is used only to
	 * post payTask.
	 */
	private Handler handler = new Handler();
	private Runnable queryTask;
	private Runnable payTask;
	private ProgressDialog progressDialog;
	private static Gson gson = new Gson();

	@Override
	public void onBackPressed() {
		// Back asks for confirmation first. Only the confirm button runs the default back
		// handling, and the cancel button has no listener of its own.
		uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(YdmmPhoneNumberActivity.this);
		dialog.setTitle(R.string.sms_pay_cacenl_title);
		dialog.setMessage(R.string.sms_pay_cacenl_text);
		dialog.positiveText = "确认";
		dialog.positiveListener = new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				YdmmPhoneNumberActivity.super.onBackPressed();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		};
		dialog.negativeText = "取消";
		dialog.negativeListener = null;
		dialog.show();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btnSend:
			// Stored on the field before queryTask runs, because PhoneSegmentTask and later
			// PayRequestTask read phoneNumber at run time.
			phoneNumber = AppUtils.getTrimmedText(phoneInput);
			if (!PhoneBindManager.isValidPhone(phoneNumber)
					&& phoneNumber != null) {
				ToastUtil.showToast(this, "请输入合法的手机号!");
				phoneInput.setText("");
			} else {
				// Assigned before the task starts, because queryPhoneZone dismisses this dialog on
				// each path it completes.
				progressDialog = ProgressDialog.show(this, null, "加载中...");
				TaskExecutor.getExecutor().execute(queryTask);
			}
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number);
		if (getIntent() != null) {
			// -1 is the default when the extra is absent, and queryPhoneZone refuses to start
			// payment while price is -1.
			price = getIntent().getFloatExtra("sms_charge_price", -1);
		}
        setActionTitle("短信充值");
		phoneInput = (EditText) findViewById(R.id.edtPhoneNumber);
		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(textWatcher);
		// Both tasks must exist before a click: onClick executes queryTask, and queryPhoneZone
		// posts payTask.
		queryTask = new PhoneSegmentTask(this);
		payTask = new PayRequestTask(this);
        NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// The button is clickable only while the field holds at least one character; an empty
			// field also gets the disabled background.
			if (s.length() > 0) {
				sendButton.setBackgroundResource(R.drawable.common_btn_red_bg);
				sendButton.setClickable(true);
			} else {
				sendButton.setBackgroundResource(R.drawable.bg_sms_commit_disable);
				sendButton.setClickable(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	// Looks up the carrier of the number and starts the payment for China Mobile numbers only.
	static void queryPhoneZone(YdmmPhoneNumberActivity activity, String phone) {
		String url = ApiService.toBackend(String.format("https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=%s", phone));
		try {
			String content = fetchPageText(url);
			if (content != null) {
				if (content.contains("__GetZoneResult_")) {
					// Strips the marker and every '=' and swaps single quotes for double, so a
					// body like marker = {key:'v'} becomes {key:"v"} before Gson parses it.
					// Without the marker, zoneResult is left untouched.
					content = content.replace("__GetZoneResult_","").replace("=", "").replace("'", "\"").replace("'","\"");
					activity.zoneResult = NBSGsonInstrumentation.fromJson(gson, content, GetZoneResult.class);
				}
			} else {
				activity.setResult(11001);
				activity.finish();
			}
		} catch (Exception e) {
			// A fetch or parse failure with price -1 ends here with a message. Otherwise
			// zoneResult is cleared, so the checks below show the generic failure toast.
			if (activity.price == -1) {
				ToastUtil.showToast(activity, "获取支付金额失败,请退出后重试");
				activity.progressDialog.dismiss();
				return;
			} else {
				activity.zoneResult = null;
			}
		}

		activity.progressDialog.dismiss();
		// Payment is posted only when a carrier name was parsed, it equals the expected literal
		// and price is not -1. Every other case just shows a toast.
		if ((activity.zoneResult != null)
				&& (activity.zoneResult.getCatName() != null)) {
			if ("中国移动".equals(activity.zoneResult.getCatName())) {
				if (activity.price == -1) {
					ToastUtil.showToast(activity, "获取支付金额失败,请退出后重试");
				} else {
					// Runs payTask through the handler's queue rather than inside the task that
					// called this method.
					activity.handler.post(activity.payTask);
				}
			} else {
				ToastUtil.showToast(activity, "请输入中国移动的号码！");
			}
		} else {
			ToastUtil.showToast(activity, "发起支付失败，请重试或检查网络！");
		}
	}

	// Reads the whole response body as GB2312 text, one line per row.
	public static String fetchPageText(String path) {
		URL url = null;
		// Starts empty and is returned even after a read error, so the caller gets whatever lines
		// were read before it, possibly none.
		String text = "";
		try {
			url = new URL(path);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			System.out.println("url 格式错误");

		}
		URLConnection conn = null;
		try {
			conn = NBSInstrumentation.openConnection(url.openConnection());
			// 10000 ms, that is 10 s, applies to connecting only.
			conn.setConnectTimeout(10000);
			conn.connect();
		} catch (IOException e1) {
			e1.printStackTrace();
			System.out.println("连接错误");
		}
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(),
					"gb2312"));
			String str = "";
			while ((str = in.readLine()) != null) {
				// Each line gets "\n" appended, so a body with lines a and b comes back as
				// "a\nb\n".
				text = text + str + "\n";
			}

		} catch (IOException e2) {
			e2.printStackTrace();
			System.out.println("读取数据错误");

		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return text;

	}

	@Subscribe
	public void onYdmmPayFinish(FlagHolder event) {
		// YdmmWebViewActivity posts FlagHolder(paid) when destroyed. A true flag closes this
		// screen as well, while a false one leaves it open.
		if (event.getFlag()) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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

}
