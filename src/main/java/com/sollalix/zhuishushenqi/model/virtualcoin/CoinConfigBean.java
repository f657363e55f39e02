/*
 * Holds a coin configuration response: the inherited BaseCoinBean status plus an optional
 * GoldConfigBean payload. isDataOk combines the status check with a null check before callers read
 * the payload.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import app.util.AppUtils;

public class CoinConfigBean extends BaseCoinBean {
	public GoldConfigBean data;

	@Override
	public String toString() {
		return AppUtils.newBuilder( "CoinConfigBean{data=" )
		               .append( this.data )
		               .append( '}' )
		               .toString();
	}

	/**
	 * True only when the inherited isOk check passes and data is non-null, so a successful status
	 * with a missing payload still yields false.
	 */
	public boolean isDataOk() {
		return this.isOk() && this.data != null;
	}

	public static class GoldConfigBean {
		public boolean isOpen;
		public int     rate;
		public String  paymentText;
		public String  purchaseText;

		@Override
		public String toString() {
			StringBuilder builder = AppUtils.newBuilder( "GoldConfigBean{purchaseText='" );
			AppUtils.appendCharBetween( builder, this.purchaseText, '\'', ", paymentText='" );
			return AppUtils.appendTwoChars( builder, this.paymentText, '\'', '}' );
		}
	}
}
