/*
 * Hands a batch pay result to CartoonBatchUIActivity by storing it on the activity and posting
 * message code 2 to the activity's handler.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

class BatchPayCallback implements ResultCallback {
	final CartoonBatchUIActivity activity;
	
	BatchPayCallback(CartoonBatchUIActivity cartoonBatchUIActivity) {
		activity = cartoonBatchUIActivity;
	}
	
	@Override
	public void onSuccess(Object obj) {
		// Assigned before the message is sent, so the handler finds the response when code 2
		// arrives.
		activity.payResponse = (BatchPayResponse) obj;
		Message msg = new Message();
		msg.what = 2;
		activity.messageHandler.sendMessage(msg);
	}

	@Override
	public void onError(Object exp) {
	}
}
