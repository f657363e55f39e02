/*
 * Runnable that submits a monthly order for the activity's price and phone number, reading both
 * fields when it runs rather than when built.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

import com.sollalix.zhuishushenqi.pay.ydmm.monthly.YdmmMonthlyPay;

class PayRequestTask implements Runnable {
	final YdmmPhoneNumberActivity activity;
	
	PayRequestTask(YdmmPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new YdmmMonthlyPay(activity).submitMonthlyOrder(activity.price, activity.phoneNumber);
	}
}
