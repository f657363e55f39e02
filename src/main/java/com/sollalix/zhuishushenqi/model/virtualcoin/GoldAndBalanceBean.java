/*
 * Wraps a gold-and-balance response: the inherited status plus an info object holding gold counts,
 * balances and identity fields. Callers reach the details through getInfo. toString renders both
 * the info text and the ok flag.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import app.util.AppUtils;

public class GoldAndBalanceBean extends BaseCoinBean {
	/**
	 * Null until setInfo is called; toString then appends the text "null" in its place.
	 */
	private GoldAndBalanceInfoBean info;

	public GoldAndBalanceInfoBean getInfo() {
		return this.info;
	}

	public void setInfo( GoldAndBalanceInfoBean info ) {
		this.info = info;
	}

	@Override
	public String toString() {
		return AppUtils.appendBoolChar(
				AppUtils.newBuilder( "GoldAndBalanceBean{info=" )
				        .append( this.info )
				        .append( ", ok=" )
				,
				this.ok, '}' );
	}

	/**
	 * Plain mutable record in which balance amounts are strings and gold amounts are ints. Nothing
	 * here converts between the two or checks that totalGold agrees with gold, yGold and cGold.
	 */
	public static class GoldAndBalanceInfoBean {
		private String IDCardNo;
		private String balance;
		private String cBalance;
		private int    cGold;
		private int    gold;
		private String name;
		private String phone;
		private int    totalGold;
		private String yBalance;
		private int    yGold;

		public String getBalance() {
			return this.balance;
		}

		public int getGold() {
			return this.gold;
		}

		public String getIDCardNo() {
			return this.IDCardNo;
		}

		public String getName() {
			return this.name;
		}

		public String getPhone() {
			return this.phone;
		}

		public int getTotalGold() {
			return this.totalGold;
		}

		/**
		 * Accessor names keep the field's lowercase prefix letter right after get or set, as in
		 * getcBalance and setyGold.
		 */
		public String getcBalance() {
			return this.cBalance;
		}

		public int getcGold() {
			return this.cGold;
		}

		public String getyBalance() {
			return this.yBalance;
		}

		public int getyGold() {
			return this.yGold;
		}

		public void setBalance( String balance ) {
			this.balance = balance;
		}

		public void setGold( int gold ) {
			this.gold = gold;
		}

		public void setIDCardNo( String idCardNo ) {
			this.IDCardNo = idCardNo;
		}

		public void setName( String name ) {
			this.name = name;
		}

		public void setPhone( String phone ) {
			this.phone = phone;
		}

		public void setTotalGold( int totalGold ) {
			this.totalGold = totalGold;
		}

		public void setcBalance( String cBalance ) {
			this.cBalance = cBalance;
		}

		public void setcGold( int cGold ) {
			this.cGold = cGold;
		}

		public void setyBalance( String yBalance ) {
			this.yBalance = yBalance;
		}

		public void setyGold( int yGold ) {
			this.yGold = yGold;
		}

		@Override
		public String toString() {
			StringBuilder builder = AppUtils.newBuilder( "GoldAndBalanceInfoBean{gold=" );
			builder.append( this.gold );
			builder.append( ", balance='" );
			AppUtils.appendCharBetween( builder, this.balance, '\'', ", yGold=" );
			builder.append( this.yGold );
			builder.append( ", cGold=" );
			builder.append( this.cGold );
			builder.append( ", totalGold=" );
			builder.append( this.totalGold );
			builder.append( ", cBalance='" );
			AppUtils.appendCharBetween( builder, this.cBalance, '\'', ", yBalance='" );
			AppUtils.appendCharBetween( builder, this.yBalance, '\'', ", name='" );
			AppUtils.appendCharBetween( builder, this.name, '\'', ", IDCardNo='" );
			AppUtils.appendCharBetween( builder, this.IDCardNo, '\'', ", phone='" );
			return AppUtils.appendTwoChars( builder, this.phone, '\'', '}' );
		}
	}
}
