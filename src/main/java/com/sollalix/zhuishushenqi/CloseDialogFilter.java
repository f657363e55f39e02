/*
 * Keeps a Context and, in its constructor, creates an IntentFilter for the system's
 * close-system-dialogs broadcast action.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.IntentFilter;

public class CloseDialogFilter {
	
	private Context context;
	
	public CloseDialogFilter(Context context) {
		super();
		this.context = context;
		new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
	}
	
}
