/*
 * Handles a tap on a reward plan cell. It requires login, then either opens the host activity's
 * comment dialog when the fragment's balance allows, or shows an insufficient-balance dialog whose
 * positive button starts payment. It reaches the fragment's balance through the adapter's fragment
 * reference. Each return path calls trackViewOnClick and onClickEventExit, so the tracing started
 * on entry is closed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.RewardProductRoot;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.AppHelper;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

@NBSInstrumented
class RewardPlanClickListener implements View.OnClickListener {
    final RewardActionFragment.RewardPlanAdapter adapter;
    final RewardProductRoot.RewardPlan plan;

    RewardPlanClickListener(RewardActionFragment.RewardPlanAdapter adapter, RewardProductRoot.RewardPlan plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null result means the user is not logged in, and the click ends with no further
        // action.
        if (AppHelper.requireLoginFromActivity(adapter.fragment.getActivity()) == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Proceeds when the balance is unknown (-1), when it covers the price (balance 500 against
        // price 500 passes), or in debug mode. A balance of 400 against a price of 500 falls
        // through to the recharge dialog.
        if (adapter.fragment.balance < 0 || adapter.fragment.balance >= plan.getCurrency() || AppInfoHolder.getInstance().isDebug()) {
            // If the host is not a RewardActivity, no dialog is shown, but the click is still
            // tracked and closed.
            if (adapter.fragment.getActivity() instanceof RewardActivity) {
                RewardActivity rewardActivity = (RewardActivity)adapter.fragment.getActivity() ;
                rewardActivity.showCommentDialog(plan);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return ;
        }

        // Known balance cannot cover the plan: offer to recharge.
        DialogBuilder dialog = new DialogBuilder(adapter.fragment.getActivity());
        dialog.message = "余额不足，请充值";

        DialogInterface.OnClickListener rechargeListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Payment starts from a new ChargeHelper bound to the fragment's current activity.
                new ChargeHelper(adapter.fragment.getActivity()).startPay();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        dialog.positiveText = "充值";
        dialog.positiveListener = rechargeListener;
        dialog.negativeText = "取消";
        // Cancel has no listener attached, so it starts nothing.
        dialog.negativeListener = null;

        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
