/*
 * Shows the confirmation screen after a monthly subscription is opened. It reads the voucher
 * count, price and source tag from the launching Intent, fills the voucher labels and wires the
 * button to VipZoneClickListener. In parallel, a PayBalanceTask fetches the account balance with
 * the current token. On success it writes the monthly status and balances into stored preferences
 * and posts a DefaultEvent carrying the source tag; on an invalid token it logs the user out. The
 * lifecycle overrides only wrap the base calls with NBS instrumentation.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultEvent;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import java.io.IOException;

@NBSInstrumented
public class OPenMonthlySuccessActivity extends BaseActivity
{
	private Button searchBookButton;
	private TextView sendVoucherView;
	private TextView voucherPriceView;
	/**
	 * Voucher count from the "voucher" extra, kept as text; a missing extra gives "0".
	 */
	private String voucherCount;
	private String price;
	/**
	 * Source tag from the "wherefrom" extra, carried in the DefaultEvent posted after a good
	 * balance refresh.
	 */
	private String wherefrom;
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// startTracing here pairs with activityCreateEndIns at the end of onCreate, so the trace
		// spans the whole method.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_buy_success_layout);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setActionTitle("开通成功");
		Intent intent = getIntent();
		intent.getIntExtra("month", 0);
		this.voucherCount = (intent.getIntExtra("voucher", 0) + "");
		this.price = intent.getStringExtra("price");
		this.wherefrom = intent.getStringExtra("wherefrom");
		// The token is the task's only parameter, and doTaskInBackground reads it as params[0].
		// The request starts before the views are looked up, and its result is handled
		// asynchronously.
		new PayBalanceTask(this).start(new String[] { AppHelper.getAccount().getToken() });
		this.sendVoucherView = ((TextView) findViewById(R.id.tv_month_suc_send_vour));
		this.searchBookButton = ((Button) findViewById(R.id.month_suc_search_book_btn));
		this.voucherPriceView = ((TextView) findViewById(R.id.tv_month_suc_vour_price));
		// The label is the count followed by the voucher unit, e.g. "5追书券" for a voucher extra of
		// 5.
		this.sendVoucherView.setText(this.voucherCount + "追书券");
		this.voucherPriceView.setText(AppUtils.newBuilder("(价值").append(this.price)
				.append("元)").toString());
		this.searchBookButton.setOnClickListener(new VipZoneClickListener(this));
		boolean debugMode = AppState.debugMode;
		// Stores false under the key held in ReaderConfig.faqLanguage.
		ToastUtil.putBoolean(this, ReaderConfig.faqLanguage, false);
		this.handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				boolean debugMode = AppState.debugMode;
			}
		}, 300000L);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart()
	{
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume()
	{
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	// Refreshes the stored account balance after the monthly subscription was opened.
	private class PayBalanceTask extends DialogAsyncTask
	{
		public PayBalanceTask(Activity activity)
		{
			super(activity);
		}

		@Override
		public void doStuffWithResult(Object result)
		{
			PayBalance balance = (PayBalance) result;
			// A null result means the request threw IOException in doTaskInBackground; nothing is
			// stored or posted in that case.
			if (balance != null)
			{
				// Non-ok responses with any code other than TOKEN_INVALID fall through with no
				// effect.
				if (balance.isOk())
				{
					ToastUtil.putBoolean(OPenMonthlySuccessActivity.this, "user_account_monthly",
							balance.isMonthly());
					ToastUtil.putLong(OPenMonthlySuccessActivity.this,
							"user_account_monthly_time", balance.getMonthly());
					ToastUtil.putInt(OPenMonthlySuccessActivity.this, "user_corn_balance",
							balance.getBalance());
					ToastUtil.putInt(OPenMonthlySuccessActivity.this,
							"user_voucher_balance", balance.getVoucherBalance());
					// Posted only after all four values are written.
					BusHolder.getBus()
							.post(new DefaultEvent(OPenMonthlySuccessActivity.this.wherefrom));
				} else if ("TOKEN_INVALID".equals(balance.getCode()))
					AppHelper.logoutWithLoginScreen(OPenMonthlySuccessActivity.this);
			}
		}

		@Override
		public Object doTaskInBackground(Object[] params)
		{
			String[] tokens = (String[]) params;
			PayBalance balance = null;
			try
			{
				// Runs as a blocking call on the task's background thread; an IOException is
				// printed and leaves balance null.
				balance = OPenMonthlySuccessActivity.this.apiClient.getApiService()
						.getPayBalance(tokens[0], true);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			return balance;
		}
	}
}
