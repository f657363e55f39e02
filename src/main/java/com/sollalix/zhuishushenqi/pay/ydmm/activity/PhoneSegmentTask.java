/*
 * Runnable that runs the carrier lookup for the phone number stored on the activity when it runs.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.activity;

class PhoneSegmentTask implements Runnable {
	final YdmmPhoneNumberActivity activity;
	
	PhoneSegmentTask(YdmmPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		YdmmPhoneNumberActivity.queryPhoneZone(activity, activity.phoneNumber);
	}

}
