/*
 * Runnable that HomeActivity.onPopupEvent posts with a 300 ms delay. When it runs, it passes the
 * stored activity and the result event's data to PopupManager.showShiTuPop.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.event.ResultEvent;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;

public final class PopupDisplayTask implements Runnable {

	public final HomeActivity activity;
	public final ResultEvent popupEvent;

	@Override
	public final void run() {
		PopupManager.getInstance().showShiTuPop(activity, popupEvent.getData());
	}

	public PopupDisplayTask(HomeActivity activity, ResultEvent popupEvent) {
		this.activity = activity;
		this.popupEvent = popupEvent;
	}

}
