/*
 * A linear layout manager that refuses vertical scrolling, so the privacy list never scrolls by
 * itself.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不支持滚动
 */
class NonScrollLayoutManager extends LinearLayoutManager {

	NonScrollLayoutManager(PrivacyPermissionActivity mActivity, Context context) {
		super(context);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
