/*
 * Logs a debug line when run, then calls HttpCacheHelper.getInstance(); the constructor does
 * nothing with its SplashActivity argument.
 */
package com.sollalix.zhuishushenqi.ui;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

class AppStartEventTask implements Runnable {
	AppStartEventTask(SplashActivity activity) {
	}

	@Override
	public void run() {
		LogUtil.debug("ActivityProcessor", "initAppStartEvent");
		HttpCacheHelper.getInstance();
	}
}
