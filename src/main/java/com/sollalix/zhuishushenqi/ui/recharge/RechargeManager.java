package com.sollalix.zhuishushenqi.ui.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.recharge.pay.ChargeRequests;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

/**
 * Confirms a recharge after the pay channel reported it paid: the balance is read before paying
 * (loadBalance) and, while a countdown dialog shows, read again until it grew (success) or the
 * countdown ran out (timeout).
 */
public class RechargeManager {
    private static final int COUNTDOWN_SECONDS = 10;
    private static boolean suppressSuccessToast;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onRechargeSuccess;
    private Runnable onRechargeTimeout;
    private ProgressDialog dialog;
    private String payMessage;
    private String payPrice;
    private int balanceBefore = -1;
    private int secondsLeft;

    public RechargeManager(Activity activity) {
        this.activity = activity;
    }

    /** While set, a confirmed recharge shows no toast of its own (the caller says it). */
    public static void setSuppressSuccessToast(boolean suppress) {
        suppressSuccessToast = suppress;
    }

    /** What is being paid for, as the product describes it, and its price. */
    public void setPayInfo(String payMessage, String payPrice) {
        this.payMessage = payMessage;
        this.payPrice = payPrice;
    }

    public void setOnRechargeSuccess(Runnable onRechargeSuccess) {
        this.onRechargeSuccess = onRechargeSuccess;
    }

    public void setOnRechargeTimeout(Runnable onRechargeTimeout) {
        this.onRechargeTimeout = onRechargeTimeout;
    }

    /** Forgets the balance and pay info of an earlier payment. */
    public void reset() {
        balanceBefore = -1;
        payMessage = null;
        payPrice = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Reads the balance the recharge will be compared with. */
    public void loadBalance() {
        ChargeRequests.fetchBalance(new HttpCallback<PayBalance>() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(PayBalance balance) {
                if (balance != null && balance.isOk()) {
                    balanceBefore = balance.getBalance();
                }
            }
        });
    }

    /** Shows "确认支付结果" for the pay channel named and checks the balance once a second. */
    public void showCountdown(String payName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        secondsLeft = COUNTDOWN_SECONDS;
        updateMessage(payName);
        dialog.show();
        handler.postDelayed(new CheckTask(payName), 1000);
    }

    private void updateMessage(String payName) {
        StringBuilder text = new StringBuilder("正在确认").append(payName == null ? "" : payName).append("支付结果");
        if (payMessage != null) {
            text.append("\n").append(payMessage);
        }
        if (payPrice != null) {
            text.append(" ").append(payPrice);
        }
        text.append("（").append(secondsLeft).append("s）");
        dialog.setMessage(text.toString());
    }

    private void finish(boolean success) {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (success) {
            if (!suppressSuccessToast) {
                ToastUtil.showToast(activity, "充值成功");
            }
            if (onRechargeSuccess != null) {
                onRechargeSuccess.run();
            }
        } else if (onRechargeTimeout != null) {
            onRechargeTimeout.run();
        }
    }

    private class CheckTask implements Runnable {
        private final String payName;

        CheckTask(String payName) {
            this.payName = payName;
        }

        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            ChargeRequests.fetchBalance(new HttpCallback<PayBalance>() {
                @Override
                public void onFailure(HttpError error) {
                    next();
                }

                @Override
                public void onSuccess(PayBalance balance) {
                    if (balance != null && balance.isOk() && balanceBefore >= 0
                            && balance.getBalance() > balanceBefore) {
                        finish(true);
                    } else {
                        next();
                    }
                }
            });
        }

        private void next() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(false);
                return;
            }
            if (dialog != null) {
                updateMessage(payName);
            }
            handler.postDelayed(this, 1000);
        }
    }
}
