/*
 * Result of claiming a task reward: inherited status, a code string, and a RewardBean with
 * balance, experience, gold and voucher amounts. toString prints ok, code and the data object in
 * that order.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import app.util.AppUtils;

public class TaskRewardBean extends BaseCoinBean {
	private String     code;
	private RewardBean data;

	public String getCode() {
		return this.code;
	}

	public TaskRewardBean.RewardBean getData() {
		return this.data;
	}

	public void setCode( String code ) {
		this.code = code;
	}

	public void setData( TaskRewardBean.RewardBean data ) {
		this.data = data;
	}

	@Override
	public String toString() {
		StringBuilder builder = AppUtils.newBuilder( "TaskRewardBean{ok=" );
		builder.append( this.ok );
		builder.append( ", code='" );
		AppUtils.appendCharBetween( builder, this.code, '\'', ", data=" );
		return builder.append( this.data )
		              .append( '}' )
		              .toString();
	}

	/**
	 * Here gold is a String, while balance, exp and voucher are ints, and no conversion happens.
	 * Because it also extends BaseCoinBean, it carries its own status separate from the outer
	 * bean's.
	 */
	private static class RewardBean extends BaseCoinBean {
		private int    balance;
		private int    exp;
		private String gold;
		private int    voucher;

		public int getBalance() {
			return this.balance;
		}

		public int getExp() {
			return this.exp;
		}

		public String getGold() {
			return this.gold;
		}

		public int getVoucher() {
			return this.voucher;
		}

		public void setBalance( int balance ) {
			this.balance = balance;
		}

		public void setExp( int exp ) {
			this.exp = exp;
		}

		public void setGold( String gold ) {
			this.gold = gold;
		}

		public void setVoucher( int voucher ) {
			this.voucher = voucher;
		}
	}
}
