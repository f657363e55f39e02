package com.sollalix.zhuishushenqi.ui;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import support.base.log.Logger;

class AppStartEventTask implements Runnable {
	AppStartEventTask(SplashActivity activity) {
	}

	/**
	 * Logs, then forces HttpCacheHelper to create its instance; the activity is not kept.
	 */
	@Override
	public void run() {
		Logger.log("ActivityProcessor", "initAppStartEvent");
		HttpCacheHelper.getInstance();
	}
}
