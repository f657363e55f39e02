/*
 * Holds the ActivityPopupManager so the recommend-book view's close event can reach it.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

class RecommendCloseListener implements ActivityPopupRecommendBookView.OnCloseListener {
	final ActivityPopupManager manager;

	RecommendCloseListener(ActivityPopupManager manager) {
		this.manager = manager;
	}

}
