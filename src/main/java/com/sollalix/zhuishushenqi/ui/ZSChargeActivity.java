/*
 * Loads the charge products and pays for the chosen plan. onCreate requests the product list with
 * the account token, and setupPayItems turns a ChargeTypes array into payment-method tabs and a
 * plan list. The tabs in PAY_BUTTON_IDS line up index for index with payItems. onClick and
 * onPaySelected swap in a method's plans and set payType, while onItemClick moves the plan
 * selection. startPay dispatches on payType to a payment manager. The bus subscribers onPayStart
 * and onPayFinish keep the order id, then report the order or delete it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.GlobalState;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.qqpay.QQPayManager;
import com.sollalix.zhuishushenqi.pay.sms.PhoneNumberActivity;
import com.sollalix.zhuishushenqi.pay.sms.SmsPayHelper;
import com.sollalix.zhuishushenqi.alipay.AliPayManager;
import com.sollalix.zhuishushenqi.pay.wechat.WxChargePay;
import com.sollalix.zhuishushenqi.reader.page.layout.util.PayNameUtil;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ZSChargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created lazily by getRechargeDialog or onPayFinish, so both share one RechargeManager per
     * activity.
     */
    private RechargeManager rechargeDialog;

    private ListView planListView;
    private Button payButton;
    private View explainFooter;
    /**
     * Built by applyChargeType. Until then onItemClick returns early and onPaySelected ends in its
     * catch block.
     */
    private ChargePlanAdapter planAdapter;
    /**
     * Type string of the current ChargeType. startPay dispatches on it and updateTipVisibility
     * reads it; for example, "rdopay" shows the SMS tip and pays through PhoneNumberActivity.
     */
    private String payType;
    /**
     * Created on the first SMS payment, in startPay or in onActivityResult, and reused afterwards.
     */
    private SmsPayHelper smsPayHelper;
    private TextView wechatTipView;
    private TextView smsTipView;
    /**
     * Order id from the last TitleEvent. While it is null, onPayFinish reports no event on
     * success, and on failure does nothing.
     */
    private String payOrderId;
    /**
     * Payment methods in tab order: entry i belongs to the button PAY_BUTTON_IDS[i], so the list's
     * size decides how many tabs show.
     */
    private List<PaySheetItem> payItems;

    //短信支付所用的金额
    private float smsPrice = -1;

	/**
	 * Builds the product URL from the API host plus a query whose single %s takes the account
	 * token. It sends a GET whose body is parsed as ChargeTypes and delivered to
	 * ChargeTypesCallback on the main thread. No tab or plan list is wired here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_charge_layout);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setActionTitle("充值");
		String token = AppHelper.getAccount().getToken();
        StringBuilder sb = new StringBuilder().append(ApiService.getApiHost());
        String url = AppUtils.appendFormatted("/charge/v2/product?platform=android&flag=all&rule=1&token=%s", new Object[]{token}, sb);
        ChargeTypesCallback callback = new ChargeTypesCallback(this);
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUrl(url);
        builder.setResponseClass(ChargeTypes.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        HttpRequestBody request = builder.build();
        HttpManager.getInstance().execute2(request);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Opens the charge screen from another activity; a null caller does nothing. For pageType
     * "web" it starts the screen for a result with request code 100, otherwise it starts it
     * plainly; a failed launch is only logged.
     */
    public static void start3(Activity from, String pageType) {
        if (from != null)
            try {
                Intent intent = new Intent(from, ZSChargeActivity.class);
                if ("web".equals(pageType))
                    from.startActivityForResult(intent, 100);
                else
                    from.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private static final int[] PAY_BUTTON_IDS = new int[]{R.id.open_pay1, R.id.open_pay2, R.id.open_pay3, R.id.open_pay4};

    /**
     * Switches to the payment method at position. The first plan already marked selected stays
     * selected, or plans[0] is selected when none is; then the adapter, pay button, tip and tab
     * backgrounds follow. An out-of-range position or null payItems returns at once. An empty plan
     * array throws at plans[0] and ends in the catch before any field changes.
     */
    private void onPaySelected(int position) {
        if (position < 0 || this.payItems == null || position >= this.payItems.size())
            return;
        try {
            ChargeType chargeType = this.payItems.get(position).getChargeType();
            ChargePlan[] plans = chargeType.getPlan();
            int selectedItem = -1;
            // Example: select flags false,true,false give selectedItem 1; all false give 0 and
            // mark plans[0].
            for (int i = 0; i < plans.length; i++) {
                ChargePlan plan = plans[i];
                if (plan.isSelect() ){
                    selectedItem = i;
                    break;
                }

            }
            if (selectedItem < 0) {
                plans[0].setSelect(true);
                selectedItem = 0;
            }
            this.payType = chargeType.getType();

            this.planAdapter.setPlans(plans);
            this.planAdapter.setLabel("支付");
            this.planAdapter.notifyDataSetChanged();

            ChargePlan plan = plans[selectedItem];
            this.payButton.setText(("支付(" + AppHelper.formatFloatNoDecimal(plan.getPrice()) + "元)"));
            this.payButton.setTag(plan);

            updateTipVisibility();
            updateTabBackgrounds(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pay items from the charge types, wires the views and shows the first method. The
     * item with id -1 is dropped from the tabs, and its ChargeType becomes the extras of any item
     * with id 2. payItems is replaced only when the filtered list is non-empty, so a null or empty
     * result keeps the previous list.
     */
    static void setupPayItems(final ZSChargeActivity c, final ChargeType[] chargeTypes) {
        List<PaySheetItem> payItems = PaySheetItem.getItems(c, chargeTypes);
        if (payItems != null) {
            PaySheetItem wechatPayItem = null;
            ChargeType wxType = null;
            // If several items have id -1, the last one found wins and only that one is removed.
            for (PaySheetItem item : payItems) {
                if (item.getId() == -1) {
                    wxType = item.getChargeType();
                    wechatPayItem = item;
                }
            }
            if (wechatPayItem != null) {
                payItems.remove(wechatPayItem);
            }
            if (!payItems.isEmpty()) {
                PaySheetItem item1;
                for (int i = 0, size = payItems.size(); i < size; ++i) {
                    item1 = payItems.get(i);
                    if (2 == item1.getId() && wxType != null) {
                        item1.setExtras(wxType);
                    }
                }
                if (c.payItems != null) {
                    c.payItems.clear();
                }
                c.payItems = payItems;
            }
        }

        c.planListView = ((ListView)c.findViewById(R.id.monthly_buy_list_view));
        // The footer is added only once; a later call reuses explainFooter instead of stacking
        // another under the list.
        if (c.explainFooter == null) {
            c.explainFooter = LayoutInflater.from(c).inflate(R.layout.charge_explain_layout, null);
            c.planListView.addFooterView(c.explainFooter);
        }
        c.wechatTipView = ((TextView)c.findViewById(R.id.tv_weixin_show));
        c.smsTipView = ((TextView)c.findViewById(R.id.tv_sms_show));
        c.payButton = ((Button)c.findViewById(R.id.bt_open_chager_buy));
        ToastUtil.setText(c.wechatTipView, R.string.wechat_charge_information);
        ToastUtil.setText(c.smsTipView, R.string.sms_charge_information);

        if (c.planListView != null) {
            c.planListView.setVerticalScrollBarEnabled(false);
            c.planListView.setFastScrollEnabled(false);
            c.planListView.setOnItemClickListener(c);
        }

        if (c.payButton != null) {
            c.payButton.setOnClickListener(new PayButtonClickListener(c));
        }

        if (c.payItems != null
            && !c.payItems.isEmpty()) {
            try {
                // applyChargeType creates the planAdapter that later clicks need. updatePayButtons
                // then shows one tab per item and highlights tab 0, which matches the item just
                // applied.
                c.applyChargeType(c.payItems.get(0).getChargeType());
                c.updatePayButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a ChargeType's plans with the first one selected, in a new ChargePlanAdapter, and
     * points the pay button at plans[0]. With a null or empty plan array only payType changes. A
     * null argument or a missing view ends in the catch.
     */
    private void applyChargeType(ChargeType paramChargeType) {
        try{
            this.payType = paramChargeType.getType();
            ChargePlan [] plans = paramChargeType.getPlan();
            if (plans != null && 0 < plans.length) {
                plans [0].setSelect(true);
                this.planAdapter = new ChargePlanAdapter(this);
                this.planAdapter.setPlans(plans);
                this.planAdapter.setLabel("支付");
                this.planListView.setAdapter(this.planAdapter);
                this.planAdapter.notifyDataSetChanged();

                this.payButton.setText("支付(" + AppHelper.formatFloatNoDecimal(plans [0].getPrice()) + "元)");
                this.payButton.setTag(plans[0]);
                updateTipVisibility();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first payItems.size() tab buttons, each tagged with its item id and sending clicks
     * to onClick, and makes the rest INVISIBLE. Example: three items make tabs 1-3 visible and tab
     * 4 invisible, and the container shows because more than one tab is visible. A single item
     * hides the whole container.
     */
    private void updatePayButtons() {
        int j = PAY_BUTTON_IDS.length;
        int visibleCount = 0;
        TextView localView1;
        for (int i = 0; i < j; i++) {
            localView1 = (TextView) findViewById(PAY_BUTTON_IDS[i]);
            if (localView1 == null) {
                continue;
            }
            PaySheetItem payItem = null;
            if (i >= 0
                && this.payItems != null
                && i < this.payItems.size())
                payItem = this.payItems.get(i);

            if (payItem != null) {
                int type = payItem.getId();

                localView1.setOnClickListener(this);
                // updateTabBackgrounds reads this id to pick the tab's drawable pair.
                localView1.setTag(Integer.valueOf(type));
                localView1.setVisibility(View.VISIBLE);
                visibleCount++;
            }
            else {
                localView1.setVisibility(View.INVISIBLE);
            }
        }

        View localView2 = findViewById(R.id.open_pay_container);
        if (visibleCount > 1) {
            ToastUtil.setViewVisibility(localView2, View.VISIBLE);
        }else {
            ToastUtil.setViewVisibility(localView2, View.GONE);
        }
        updateTabBackgrounds(0);
    }

    /**
     * Exactly one tip shows: the SMS tip for youyifupay or rdopay, the wechat tip for any other
     * payType, including null.
     */
    private void updateTipVisibility() {
        if ("youyifupay".equals(this.payType) || "rdopay".equals(this.payType)) {
            ToastUtil.setViewVisibility(this.smsTipView, View.VISIBLE);
            ToastUtil.setViewVisibility(this.wechatTipView, View.GONE);
            return;
        }

        ToastUtil.setViewVisibility(this.smsTipView, View.GONE);
        ToastUtil.setViewVisibility(this.wechatTipView, View.VISIBLE);
    }

    /**
     * Gives the tab at newTabIndex its selected drawable and every other visible tab its
     * unselected one. The pair is chosen by the item id in the tag: ids 0 to 3 each have a pair,
     * and any other id keeps its current background. Example: tags 0,1,3 with newTabIndex 1 mark
     * only the second tab selected.
     */
    private void updateTabBackgrounds(int newTabIndex) {
        try {
            for (int i = 0, j = PAY_BUTTON_IDS.length; i < j; i++) {
                TextView payButton = (TextView) findViewById(PAY_BUTTON_IDS[i]);
                if (payButton == null || payButton.getVisibility() != View.VISIBLE)
                    continue;
                int id = ((Integer) payButton.getTag()).intValue();
                int selected = (i == newTabIndex) ? 1 : 0;
                switch (id) {
                    case 0:
                        payButton.setBackgroundResource(selected != 0 ? R.drawable.user_selected_alipay : R.drawable.user_unselected_alipay);
                        break;
                    case 1:
                        payButton.setBackgroundResource(selected != 0 ? R.drawable.user_selected_wechat : R.drawable.user_unselected_wechat);
                        break;
                    case 2:
                        payButton.setBackgroundResource(selected != 0 ? R.drawable.user_selected_message : R.drawable.user_unselected_message);
                        break;
                    case 3:
                        payButton.setBackgroundResource(selected != 0 ? R.drawable.user_selected_qqpay : R.drawable.user_unselected_qqpay);
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

	/**
	 * Each lifecycle override wraps the super call in the NBS agent's begin and end hooks.
	 */
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction (keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns ();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	@Override
    protected void onDestroy() {
    	if (this.payItems != null) {
    		this.payItems.clear();
    	}
    	super.onDestroy();
    }
    /**
     * Finishes the rdopay flow that startPay starts with request code 1001. Result code 11001
     * starts an SMS payment for smsPrice. If smsPrice is still the initial -1, startPay never
     * stored a price, so a retry toast shows instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理短信支付返回结果
        if (requestCode == 1001) {
            if (resultCode == 11001) {
                if (-1 == smsPrice)
                    ToastUtil.showToast(this, "启动短信支付失败,请重试");
                else {
                    //启动短信支付
                    if (null == smsPayHelper)
                        smsPayHelper = new SmsPayHelper(this);
                    smsPayHelper.startSmsPay(smsPrice);
                }
            }
        }
    }

    /**
     * Stores the plan's price and currency in GlobalState, then dispatches on payType. alipay,
     * weixinpay and qqpay each hand the plan to a new manager, and youyifupay starts an SMS
     * payment at once. rdopay opens PhoneNumberActivity for result 1001 with the price as an
     * extra, and the payment continues in onActivityResult. Any other payType only stores the
     * price.
     */
    static void startPay(ZSChargeActivity activity, ChargePlan plan) {
    	try {
    		GlobalState.chargePrice = plan.getPrice();
    		GlobalState.chargeCurrency = plan.getCurrency();
    		if ("alipay".equals(activity.payType)) {
    			//支付宝支付
    			AliPayManager aliPayManager = new AliPayManager(activity);
				aliPayManager.payPlan(plan);
    		} else if ("weixinpay".equals(activity.payType)) {
    			//微信支付
    			WxChargePay wxChargePay = new WxChargePay(activity);
    			wxChargePay.startPay(plan);
    		}else if("qqpay".equals(activity.payType)){
    		    //qq支付
			    QQPayManager qqPayManager = new QQPayManager(activity);
			    qqPayManager.startPay(plan);
			}else if("youyifupay".equals(activity.payType)){
    			//短信支付
				if (activity.smsPayHelper == null) {
					activity.smsPayHelper = new SmsPayHelper(activity);
				}
				activity.smsPayHelper.startSmsPay(plan.getPrice());
    		}else if("rdopay".equals(activity.payType)){
                Intent intent = new Intent(activity, PhoneNumberActivity.class);
                activity.smsPrice = plan.getPrice();
                intent.putExtra("sms_charge_price", activity.smsPrice);
                intent.putExtra("isfromMonth", false);
                activity.startActivityForResult(intent, 1001);
            }
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Returns the shared RechargeManager, creating it on first use.
     */
    static RechargeManager getRechargeDialog(ZSChargeActivity activity) {
        if (activity.rechargeDialog == null)
            activity.rechargeDialog = new RechargeManager(activity);
        return activity.rechargeDialog;
    }


    /**
     * Bus subscriber: keeps the TitleEvent's title as payOrderId; a null event leaves the previous
     * id.
     */
    @Subscribe
    public void onPayStart(TitleEvent simpleEvent) {
        if (simpleEvent != null) {
            this.payOrderId = simpleEvent.getTitle();
        }
    }

    /**
     * Bus subscriber for the payment outcome. On success it shows the countdown while the activity
     * is alive, reports event 45 with param1 "1" when an order id exists, and always sets
     * GlobalState.chargeSucceeded. On failure with an order id it reports param1 "2", or "3" when
     * the event is selected, and then deletes the order. Example: a failure with isSelected true
     * and order X records param1 "3", param2 X.
     */
    @Subscribe
    public void onPayFinish(ToggleEvent simpleEvent) {
        try {
            if (simpleEvent.isEnabled()) {
                if (!isFinishing() && !isDestroyed()) {
                    String payName = PayNameUtil.getPayName(this.payType);
                    if (this.rechargeDialog ==null){
                        this.rechargeDialog = new RechargeManager(this);
                    }
                    this.rechargeDialog.showCountdown(payName);
                }
                if (this.payOrderId != null) {
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("param1","1");
                    paramsMap.put("param2",this.payOrderId);
                    AppHelper.recordEventWithParams("45", AppHelper.buildEventId(), null, paramsMap);
                }
                GlobalState.chargeSucceeded = true;
            }
            else if(this.payOrderId != null) {
                HashMap paramsMap = new HashMap();
                String param1 = "2";
                if(simpleEvent.isSelected()){
                    param1 = "3";
                }
                paramsMap.put("param1", param1);
                paramsMap.put("param2",this.payOrderId);
                AppHelper.recordEventWithParams("45", AppHelper.buildEventId(), null, paramsMap);

                DeleteRequestTask deleteRequestTask = new DeleteRequestTask(this);
                deleteRequestTask.start(new String[]{this.payOrderId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls deleteOrder for one order id with the account token, inside doInBackground.
     */
    private static class DeleteRequestTask extends ApiAsyncTask {
        public DeleteRequestTask(Context cx) {
            super(cx);
        }

        /**
         * Only params[0] of the String[] from onPayFinish is used. A failed call is logged and
         * yields null, which onPostExecute passes on as the result.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            String[] orderIds = (String[]) params;
            DeleteResult deleteResult = null;
            try {
                String orderId = orderIds[0];
                deleteResult = ApiServiceHolder.getInstance().getApiService().deleteOrder(orderId,AppHelper.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                deleteResult = null;
            }
            return deleteResult;
        }

        @Override
        protected void onPostExecute(Object deleteResult) {
            super.onPostExecute((DeleteResult) deleteResult);
        }
    }

    /**
     * Marks only the plan at position as selected, then sets the pay button's text, from the
     * adapter's label and the price, and its tag. Example: clicking row 2 of four plans leaves the
     * flags false,false,true,false.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        // The early return still calls the tracking and NBS exit hooks, so every enter has its
        // exit.
        if(null == this.planAdapter){
            SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        try {
            int selected = position;
            ChargePlan[] plans = this.planAdapter.getPlans();
            for (int i = 0; i < plans.length; i++) {
                ChargePlan plan2 = plans[i];
                plan2.setSelect(selected == i);
            }
            this.planAdapter.setPlans(plans);
            this.planAdapter.notifyDataSetChanged();
            if(null != this.payButton){
                ChargePlan plan = plans[position];
                this.payButton.setText((this.planAdapter.getLabel() + "(" + AppHelper.formatFloatNoDecimal(plan.getPrice()) + "元)"));
                this.payButton.setTag(plan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Finds the clicked tab by looking up the view id in PAY_BUTTON_IDS; for example, open_pay3
     * gives index 2 and selects payItems entry 2. A view not in the array changes nothing but is
     * still tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        try {
            for (int i = 0, j = PAY_BUTTON_IDS.length; i < j; i++) {
                if (PAY_BUTTON_IDS[i] != id) {
                    continue;
                }
                onPaySelected(i);
                break;
            }
        }catch (Exception e) {
                e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
    }

}
