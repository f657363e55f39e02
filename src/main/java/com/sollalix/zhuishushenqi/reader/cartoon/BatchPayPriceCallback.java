/*
 * Hands a batch price result to CartoonBatchUIActivity by storing it on the activity and posting
 * message code 1 to the activity's handler.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

class BatchPayPriceCallback implements ResultCallback {
	BatchPayPriceCallback(CartoonBatchUIActivity cartoonBatchUIActivity) {
		activity = cartoonBatchUIActivity;
	}

	final CartoonBatchUIActivity activity;

	@Override
	public void onSuccess(Object obj) {
		// A failed cast, when the result is not a BatchPayPriceResponse, is caught and printed,
		// and no message is then sent.
		try {
			activity.priceResponse = (BatchPayPriceResponse) obj;
			Message msg = new Message();
			msg.what = 1;
			activity.messageHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Object exp) {
	}

}
