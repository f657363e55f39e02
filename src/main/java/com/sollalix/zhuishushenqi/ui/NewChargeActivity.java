/*
 * Builds a recharge screen: it fetches the account's charge types, turns them into up to four
 * pay-method buttons and a plan list, and starts a payment for the chosen plan. onResume starts
 * ChargeTypesTask on every resume, and its result goes to bindChargeTypes, which binds the views,
 * creates the payment helpers and preselects the first sheet item. onClick then swaps the plan
 * list, payType and pay-button tag when another method button is pressed, and payWithPlan
 * dispatches on payType. Event-bus subscribers share pendingOrderId: onPayStart stores it, and
 * onPayFinish reports the outcome and may delete that order through DeleteOrderTask.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.page.layout.util.PayNameUtil;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.event.WelfareTaskEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.qqpay.QQPayManager;
import com.sollalix.zhuishushenqi.pay.sms.PhoneNumberActivity;
import com.sollalix.zhuishushenqi.pay.sms.SmsPayHelper;
import com.sollalix.zhuishushenqi.alipay.AliPayManager;
import com.sollalix.zhuishushenqi.recharge.SmsPayManager;
import com.sollalix.zhuishushenqi.pay.wechat.WxChargePay;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The views, adapter and payment helpers below are filled in by bindChargeTypes, not by onCreate,
 * so they stay null until a ChargeTypesTask result with a non-empty list arrives; onClick and
 * updateHintVisibility use them on the assumption that this has happened.
 */
@NBSInstrumented
public class NewChargeActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE_ID = 0;
    /**
     * The four method buttons, filled in list order by bindChargeTypes; each button's tag is set
     * to the position of the sheet item it shows, 0 to 3.
     */
    private TextView payOption1;
    private TextView payOption2;
    private TextView payOption3;
    private TextView payOption4;
    
    private ListView monthlyBuyList;
    /**
     * Its tag holds the ChargePlan currently chosen, set by bindChargeTypes and onClick, and its
     * text shows that plan's price.
     */
    Button chargeButton;
    
    private TextView wechatHintView;
    private TextView smsHintView;
    
    /**
     * Sheet items after the id -1 entry has been removed and the rest renumbered 0..n-1; onClick
     * reads indexes 0 to 3 of this list directly.
     */
    private List<PaySheetItem> paySheetItems;
    /**
     * One adapter is created per bindChargeTypes call and reused by onClick, which only swaps the
     * plan array it shows.
     */
    ChargePlanAdapter planAdapter;
    
    /**
     * Payment helpers are created in bindChargeTypes, and payWithPlan and onActivityResult create
     * them again on demand if they are still null.
     */
    private AliPayManager alipayPayer;
    private WxChargePay wechatPayer;
    private SmsPayHelper smsPayer;
    private SmsPayManager rdoPayer;
    private QQPayManager qqPayer;
    
    /**
     * -1 means no rdopay price has been recorded; onActivityResult refuses to continue the SMS
     * payment while it still holds -1.
     */
    private Float lastPrice = Float.valueOf(-1.0F);
    /**
     * Set by onPayStart from a TitleEvent, then read by onPayFinish for event reporting and by
     * DeleteOrderTask as the order to delete.
     */
    private String pendingOrderId;
    /**
     * Type string of the selected charge type; payWithPlan picks its payment branch from it, and
     * updateHintVisibility picks which hint to show.
     */
    private String payType;
    /**
     * Created lazily by getRechargeHelper or onPayFinish; both write this field, so they share one
     * instance.
     */
    private RechargeManager rechargeHelper;

    /**
     * 获取充值助手（延迟初始化）
     */
    static RechargeManager getRechargeHelper(NewChargeActivity activity) {
        // Creates the helper on the first call and returns the same instance afterwards. The
        // activity is passed in because the method is static.
        if (activity.rechargeHelper == null) {
            activity.rechargeHelper = new RechargeManager(activity);
        }
        return activity.rechargeHelper;
    }

    /**
     * 绑定充值类型信息到UI
     */
    static void bindChargeTypes(NewChargeActivity activity, ChargeType[] chargeTypes) {
        // Works on the list returned by getItems and keeps it as activity.paySheetItems at the
        // end, so the list is both edited here and shared with onClick.
        List<PaySheetItem> sheetItems = PaySheetItem.getItems(activity, chargeTypes);
        
        // Finds the item whose id is -1. If several items have that id, the last one wins, and
        // only that one is removed below.
        PaySheetItem zdlItem = null;
        ChargeType zdlChargeType = null;
        for (PaySheetItem item : sheetItems) {
            if (item.getId() == -1) {
                zdlChargeType = item.getChargeType();
                zdlItem = item;
            }
        }
        
        // The id -1 entry gets no button of its own. Its ChargeType survives only as extras on the
        // item with id 2, if that item exists.
        if (zdlItem != null) {
            sheetItems.remove(zdlItem);
        }
        
        // With an empty list nothing below runs, so no views are bound, no listeners are set and
        // no adapter or helpers exist.
        if (!sheetItems.isEmpty()) {
            for (int i = 0; i < sheetItems.size(); i++) {
                PaySheetItem item = sheetItems.get(i);
                // This checks the original id, because the item is renumbered only on the next
                // line.
                if (item.getId() == 2 && zdlChargeType != null) {
                    item.setExtras(zdlChargeType);
                }
                // Example: ids [0, -1, 2, 3] become [0, 2, 3] after the removal. The former id-2
                // item takes the removed item's ChargeType as extras, and then the ids are
                // rewritten to 0, 1, 2.
                item.setId(i);
            }
            
            activity.paySheetItems = sheetItems;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View footerView = inflater.inflate(R.layout.charge_explain_layout, null);
            
            activity.monthlyBuyList = (ListView) activity.findViewById(R.id.monthly_buy_list_view);
            // The explanation layout is added as a list footer each time this method runs on the
            // same ListView.
            activity.monthlyBuyList.addFooterView(footerView);
            
            activity.payOption1 = (TextView) activity.findViewById(R.id.open_pay1);
            activity.payOption2 = (TextView) activity.findViewById(R.id.open_pay2);
            activity.payOption3 = (TextView) activity.findViewById(R.id.open_pay3);
            activity.payOption4 = (TextView) activity.findViewById(R.id.open_pay4);
            activity.wechatHintView = (TextView) activity.findViewById(R.id.tv_weixin_show);
            activity.smsHintView = (TextView) activity.findViewById(R.id.tv_sms_show);
            
            // Both hint texts are set here, and updateHintVisibility later decides which of the
            // two views is visible.
            ToastUtil.setHintText(activity.wechatHintView, R.string.wechat_charge_information);
            
            ToastUtil.setHintText(activity.smsHintView, R.string.sms_charge_information);
            
            activity.chargeButton = (Button) activity.findViewById(R.id.bt_open_chager_buy);
            activity.payOption1.setOnClickListener(activity);
            activity.payOption2.setOnClickListener(activity);
            activity.payOption3.setOnClickListener(activity);
            activity.payOption4.setOnClickListener(activity);
            activity.monthlyBuyList.setVerticalScrollBarEnabled(false);
            activity.monthlyBuyList.setFastScrollEnabled(false);
            // Row taps and the pay button are handled by listener objects that keep a reference to
            // this activity.
            activity.monthlyBuyList.setOnItemClickListener(new ChargePlanItemClickListener(activity));
            activity.chargeButton.setOnClickListener(new ChargePlanClickListener(activity));
            
            // All five helpers are created up front here, whatever types the server returned.
            activity.alipayPayer = new AliPayManager(activity);
            activity.wechatPayer = new WxChargePay(activity);
            activity.smsPayer = new SmsPayHelper(activity);
            activity.rdoPayer = new SmsPayManager(activity);
            activity.qqPayer = new QQPayManager(activity);
            
            Iterator<PaySheetItem> paySheetItemIterator = activity.paySheetItems.iterator();
            
            // i is the 1-based position of the current item and selects which of the four buttons
            // it goes to. Positions past 4 match no branch and get no button.
            int i = 1;
            while (paySheetItemIterator.hasNext()) {
                PaySheetItem paySheetItem = paySheetItemIterator.next();
                // Only the first item sets up the list: it marks plan 0 selected, builds the
                // adapter, takes payType from this item and puts plan 0's price and the plan
                // itself on the pay button. If the type has an empty plan array, chargePlans[0]
                // throws here; the exception is caught and the adapter and button text stay unset.
                if (i == 1) {
                    ChargeType chargeType = paySheetItem.getChargeType();
                    try {
                        activity.payType = chargeType.getType();
                        ChargePlan[] chargePlans = chargeType.getPlan();
                        chargePlans[0].setSelect(true);
                        activity.planAdapter = new ChargePlanAdapter(activity);
                        activity.planAdapter.setPlans(chargePlans);
                        AppUtils.getPayTypeCode(chargeType.getType());
                        activity.planAdapter.setLabel("支付");
                        activity.monthlyBuyList.setAdapter(activity.planAdapter);
                        activity.planAdapter.notifyDataSetChanged();
                        AppUtils.getPayTypeCode(chargeType.getType());
                        activity.chargeButton.setText("支付(" + AppHelper.formatFloatNoDecimal(chargePlans[0].getPrice()) + "元)");
                        activity.chargeButton.setTag(chargePlans[0]);
                        // Runs after payType is assigned, so the hint matches the first item's
                        // type.
                        activity.updateHintVisibility();
                    } catch (Exception e) {
                    
                    }
                    
                }
                // Every id was renumbered to its position above, so getId() here always equals i -
                // 1 and only one branch per case can match. Position 0 gives payOption1 the
                // selected alipay drawable, position 1 gives payOption2 the unselected wechat one,
                // position 2 gives payOption3 the message one and position 3 gives payOption4 the
                // qqpay one. The drawable therefore follows the position in the list, not the
                // item's type string.
                switch (paySheetItem.getId()) {
                case 0:
                    //支付宝
                    if (i == 1) {
                        activity.payOption1.setTag(0);
                        activity.payOption1.setBackgroundResource(R.drawable.user_selected_alipay);
                        activity.payOption1.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        activity.payOption2.setTag(0);
                        activity.payOption2.setBackgroundResource(R.drawable.user_unselected_alipay);
                        activity.payOption2.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        activity.payOption3.setTag(Integer.valueOf(0));
                        activity.payOption3.setBackgroundResource(R.drawable.user_unselected_alipay);
                        activity.payOption3.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        activity.payOption4.setTag(Integer.valueOf(0));
                        activity.payOption4.setBackgroundResource(R.drawable.user_unselected_alipay);
                        activity.payOption4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    //微信
                    if (i == 1) {
                        activity.payOption1.setTag(1);
                        activity.payOption1.setBackgroundResource(R.drawable.user_selected_wechat);
                        activity.payOption1.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        activity.payOption2.setTag(1);
                        activity.payOption2.setBackgroundResource(R.drawable.user_unselected_wechat);
                        activity.payOption2.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        activity.payOption3.setTag(1);
                        activity.payOption3.setBackgroundResource(R.drawable.user_unselected_wechat);
                        activity.payOption3.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        activity.payOption4.setTag(1);
                        activity.payOption4.setBackgroundResource(R.drawable.user_unselected_wechat);
                        activity.payOption4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    //短信支付
                    if (i == 1) {
                        activity.payOption1.setTag(2);
                        activity.payOption1.setBackgroundResource(R.drawable.user_selected_message);
                        activity.payOption1.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        activity.payOption2.setTag(2);
                        activity.payOption2.setBackgroundResource(R.drawable.user_unselected_message);
                        activity.payOption2.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        activity.payOption3.setTag(2);
                        activity.payOption3.setBackgroundResource(R.drawable.user_unselected_message);
                        activity.payOption3.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        activity.payOption4.setTag(2);
                        activity.payOption4.setBackgroundResource(R.drawable.user_unselected_message);
                        activity.payOption4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    //QQ钱包
                    if (i == 1) {
                        activity.payOption1.setTag(3);
                        activity.payOption1.setBackgroundResource(R.drawable.user_selected_qqpay);
                        activity.payOption1.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        activity.payOption2.setTag(3);
                        activity.payOption2.setBackgroundResource(R.drawable.user_unselected_qqpay);
                        activity.payOption2.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        activity.payOption3.setTag(3);
                        activity.payOption3.setBackgroundResource(R.drawable.user_unselected_qqpay);
                        activity.payOption3.setVisibility(View.VISIBLE);
                    }
                    if (i == 4) {
                        activity.payOption4.setTag(3);
                        activity.payOption4.setBackgroundResource(R.drawable.user_unselected_qqpay);
                        activity.payOption4.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                i++;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracing enter and exit calls wrap the whole handler, including the catch, so the
        // exit call runs even when a branch throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            int viewId = v.getId();
            // Button k always reads paySheetItems.get(k - 1). If the list is shorter, get throws
            // and the catch below skips the rest, after the backgrounds have already been changed.
            // The four backgrounds are fixed per button, matching the drawables bindChargeTypes
            // sets by position.
            if (viewId == R.id.open_pay1) {
                payOption1.setBackgroundResource(R.drawable.user_selected_alipay);
                payOption2.setBackgroundResource(R.drawable.user_unselected_wechat);
                payOption3.setBackgroundResource(R.drawable.user_unselected_message);
                payOption4.setBackgroundResource(R.drawable.user_unselected_qqpay);
                ChargeType chargeType = paySheetItems.get(0).getChargeType();
                ChargePlan[] chargePlans = chargeType.getPlan();
                // Selection is stored on the ChargePlan objects themselves, so a plan chosen
                // earlier in this type is kept when the user switches back. Plan 0 is marked only
                // when none is selected.
                if (!hasSelectedPlan(chargePlans)) {
                    chargePlans[0].setSelect(true);
                }
                planAdapter.setPlans(chargePlans);
                AppUtils.getPayTypeCode(chargeType.getType());
                planAdapter.setLabel("支付");
                AppUtils.getPayTypeCode(chargeType.getType());
                // After the step above at least one plan is selected, so the fallback to 0 does
                // not apply. Example: flags [false, true, false] give index 1, and the text and
                // tag both use plan 1's price and object.
                chargeButton.setText("支付(" + AppHelper.formatFloatNoDecimal(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0].getPrice()) + "元)");
                payType = chargeType.getType();
                chargeButton.setTag(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0]);
            } else if (viewId == R.id.open_pay2) {
                payOption1.setBackgroundResource(R.drawable.user_unselected_alipay);
                payOption2.setBackgroundResource(R.drawable.user_selected_wechat);
                payOption3.setBackgroundResource(R.drawable.user_unselected_message);
                payOption4.setBackgroundResource(R.drawable.user_unselected_qqpay);
                ChargeType chargeType = paySheetItems.get(1).getChargeType();
                ChargePlan[] chargePlans = chargeType.getPlan();
                if (!hasSelectedPlan(chargePlans)) {
                    chargePlans[0].setSelect(true);
                }
                planAdapter.setPlans(chargePlans);
                AppUtils.getPayTypeCode(chargeType.getType());
                planAdapter.setLabel("支付");
                AppUtils.getPayTypeCode(chargeType.getType());
                chargeButton.setText("支付(" + AppHelper.formatFloatNoDecimal(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0].getPrice()) + "元)");
                payType = chargeType.getType();
                chargeButton.setTag(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0]);
            } else if (viewId == R.id.open_pay3) {
                payOption1.setBackgroundResource(R.drawable.user_unselected_alipay);
                payOption2.setBackgroundResource(R.drawable.user_unselected_wechat);
                payOption3.setBackgroundResource(R.drawable.user_selected_message);
                payOption4.setBackgroundResource(R.drawable.user_unselected_qqpay);
                ChargeType chargeType = paySheetItems.get(2).getChargeType();
                ChargePlan[] chargePlans = chargeType.getPlan();
                if (!hasSelectedPlan(chargePlans)) {
                    chargePlans[0].setSelect(true);
                }
                planAdapter.setPlans(chargePlans);
                AppUtils.getPayTypeCode(chargeType.getType());
                planAdapter.setLabel("支付");
                AppUtils.getPayTypeCode(chargeType.getType());
                chargeButton.setText("支付(" + AppHelper.formatFloatNoDecimal(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0].getPrice()) + "元)");
                payType = chargeType.getType();
                chargeButton.setTag(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0]);
            } else if (viewId == R.id.open_pay4) {
                payOption1.setBackgroundResource(R.drawable.user_unselected_alipay);
                payOption2.setBackgroundResource(R.drawable.user_unselected_wechat);
                payOption3.setBackgroundResource(R.drawable.user_unselected_message);
                payOption4.setBackgroundResource(R.drawable.user_selected_qqpay);
                ChargeType chargeType = paySheetItems.get(3).getChargeType();
                ChargePlan[] chargePlans = chargeType.getPlan();
                if (!hasSelectedPlan(chargePlans)) {
                    chargePlans[0].setSelect(true);
                }
                planAdapter.setPlans(chargePlans);
                AppUtils.getPayTypeCode(chargeType.getType());
                planAdapter.setLabel("支付");
                AppUtils.getPayTypeCode(chargeType.getType());
                chargeButton.setText("支付(" + AppHelper.formatFloatNoDecimal(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0].getPrice()) + "元)");
                payType = chargeType.getType();
                chargeButton.setTag(chargePlans[hasSelectedPlan(chargePlans) ? findSelectedPlanIndex(chargePlans) : 0]);
            }
            // Runs after any branch, including a click whose id matches none of the four buttons.
            planAdapter.notifyDataSetChanged();
            updateHintVisibility();
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout, status bar colour and title are set here; the charge-type views are
        // bound later, once onResume's task delivers data.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_charge_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitle("充值");
        AppState.nightMode = Boolean.valueOf(true);
        // Passes the launching intent to PushFeedback before the tracing end call.
        PushFeedback.sendFeedback(this.getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onPayFinish(ToggleEvent event) {
        // An enabled event counts as success: the outcome is recorded with param1 "1" if an order
        // id is known, and a countdown is shown with a pay name derived from the event message.
        try {
            if (event.isEnabled()) {
                AppState.getInstance();
                if (pendingOrderId != null) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("param2", pendingOrderId);
                    extra.put("param1", "1");
                    AppHelper.recordEventWithParams("45", AppHelper.buildEventId(), null, extra);
                }
                if (rechargeHelper == null) {
                    rechargeHelper = new RechargeManager(this);
                }
                rechargeHelper.showCountdown(PayNameUtil.getPayName(event.getMessage()));
                return;
            } else if (pendingOrderId != null) {
                if (event.isSelected()) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("param1", "3");
                    extra.put("param2", this.pendingOrderId);
                    AppHelper.recordEventWithParams("45", AppHelper.buildEventId(), null, extra);
                } else {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("param1", "2");
                    extra.put("param2", this.pendingOrderId);
                    AppHelper.recordEventWithParams("45", AppHelper.buildEventId(), null, extra);
                }
                // DeleteOrderTask reads pendingOrderId when its background work runs, not when it
                // is created here. pendingOrderId is not cleared afterwards, so a later event sees
                // the same id.
                new DeleteOrderTask(this).start(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onPayStart(TitleEvent event){
        // The event title is used as the order id for later reporting and deletion.
        this.pendingOrderId = event.getTitle();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Starts the fetch on every resume, so returning from a payment or PhoneNumberActivity
        // rebuilds the list from fresh server data. The screen then starts again from the first
        // sheet item and its first plan.
        new ChargeTypesTask(this).start(new Void[0]);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe
    public void onWelfareTask(WelfareTaskEvent event){
        throw null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used by the rdopay branch of payWithPlan. Only result code
        // 11001 continues the payment; any other result is ignored.
        if ((requestCode == 1001) && (resultCode == 11001)) {
            if (lastPrice.floatValue() == -1.0F) {
                ToastUtil.showToast(this, "启动短信支付失败,请重试");
            } else {
                if (smsPayer == null) {
                    smsPayer = new SmsPayHelper(this);
                }
                // The rdopay flow continues here with SmsPayHelper and the price stored before
                // PhoneNumberActivity was opened.
                smsPayer.startSmsPay(lastPrice);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // The activity is finished by super first, then HomeActivity is opened only if from_splash
        // was passed as boolean true or as the string "true"; otherwise it returns without doing
        // so.
        super.onBackPressed();
        boolean fromSplash = getIntent().getBooleanExtra("from_splash", false);

        if (!fromSplash) {
            if (!TextUtils.equals("true", getIntent().getStringExtra("from_splash"))) {
                return;
            }
        }
        startActivity(new Intent(this,HomeActivity.class));
    }
    
    /**
     * Returns the index of the last selected plan, or 0 when none is selected or the array is
     * empty. Example: [false, true, true] gives 2.
     */
    private int findSelectedPlanIndex(ChargePlan[] plans) {
        int l = 0;
        for (int i = 0; i < plans.length; i++) {
            if (plans[i].isSelect()) {
                l = i;
            }
        }
        return l;
    }
    
    /**
     * True if any plan is selected; an empty array gives false.
     */
    private boolean hasSelectedPlan(ChargePlan[] plans) {
        boolean k = false;
        for (int i = 0; i < plans.length; i++) {
            if (plans[i].isSelect()) {
                k = true;
            }
        }
        return k;
    }
    
    private void updateHintVisibility() {
        // The SMS hint shows only for "youyifupay" and "rdopay", and the wechat hint for every
        // other type, including a null payType.
        if ((!"youyifupay".equals(payType)) && (!"rdopay".equals(payType))) {
            smsHintView.setVisibility(View.GONE);
            wechatHintView.setVisibility(View.VISIBLE);
            return;
        }
        smsHintView.setVisibility(View.VISIBLE);
        wechatHintView.setVisibility(View.GONE);
    }
    
  
    public void payWithPlan(ChargePlan plan) {
        try {
            // The plan's price goes into AppState.brightness and its currency into
            // AppState.pageIndex before dispatch. A payType matching none of the five strings does
            // nothing, and any exception is dropped.
            AppState.brightness = Float.valueOf(plan.getPrice());
            AppState.pageIndex = plan.getCurrency();
            plan.getPrice();
            if ("alipay".equals(payType)) {
                if (alipayPayer == null) {
                    alipayPayer = new AliPayManager(this);
                }
                alipayPayer.payPlanWithFlag(plan, false);
            } else if ("weixinpay".equals(payType)) {
                if (wechatPayer == null) {
                    wechatPayer = new WxChargePay(this);
                }
                wechatPayer.startPay(plan);
            } else if ("qqpay".equals(payType)) {
                if (qqPayer == null) {
                    qqPayer = new QQPayManager(this);
                }
                qqPayer.startPay(plan);
            } else if ("youyifupay".equals(payType)) {
                if (smsPayer == null) {
                    smsPayer = new SmsPayHelper(this);
                }
                smsPayer.startSmsPay(plan.getPrice());
            } else if ("rdopay".equals(payType)) {
                if (rdoPayer == null) {
                    rdoPayer = new SmsPayManager(this);
                }
                // rdopay does not pay here: it records lastPrice and opens PhoneNumberActivity
                // with the price and isfromMonth false. The payment continues in onActivityResult
                // when that screen returns result 11001.
                Intent intent = new Intent(NewChargeActivity.this, PhoneNumberActivity.class);
                lastPrice = plan.getPrice();
                intent.putExtra("sms_charge_price", lastPrice);
                intent.putExtra("isfromMonth", false);
                startActivityForResult(intent, 1001);
            }
        } catch (Exception localException) {
        
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing and then defers to the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public void onRestart() {
        // Tracing begin and end calls wrap the super call, and the start and stop hooks below
        // follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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


    /**
     * 充值类型任务
     */
    private class ChargeTypesTask extends DialogAsyncTask {
        /**
         * Fetches the charge types off the UI thread and hands them to bindChargeTypes; the dialog
         * behaviour comes from DialogAsyncTask.
         */
        public ChargeTypesTask(Activity act) {
            super(act);
        }

        @Override
        public void doStuffWithResult(Object result) {
            ChargeTypes chargeTypesResult = (ChargeTypes) result;
            // A null result, a non-ok result or a null types array shows a retry toast and leaves
            // the current screen as it is.
            if ((chargeTypesResult == null) || (!chargeTypesResult.isOk()) || (chargeTypesResult.getTypes() == null)) {
                ToastUtil.showToast(NewChargeActivity.this, "获取支付信息失败，请重试");
                return;
            }

            try {
                ChargeType[] chargeTypes = chargeTypesResult.getTypes();
                // Exceptions thrown while binding are printed and swallowed, so a partly bound
                // screen can remain.
                bindChargeTypes(NewChargeActivity.this, chargeTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            ChargeTypes result = null;
            try {
                // Any failure, including a missing account, yields null, which doStuffWithResult
                // turns into the retry toast.
                result = ApiServiceHolder.getInstance().getApiService().getChargeTypes(AppHelper.getAccount().getToken());
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 删除订单异步任务
     */
    private class DeleteOrderTask extends ApiAsyncTask {
        /**
         * Deletes the order held in pendingOrderId, using the account token.
         */
        public DeleteOrderTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            DeleteResult result = null;
            try {
                // Failures are printed and yield null; the result is passed on to the base class
                // and not otherwise used.
                result = ApiServiceHolder.getInstance().getApiService().deleteOrder(pendingOrderId, AppHelper.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((DeleteResult) result);
        }
    }
}
