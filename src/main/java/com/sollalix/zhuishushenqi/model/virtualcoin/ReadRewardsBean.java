/*
 * Result of a read-reward claim: inherited status plus the gold awarded, an integer balance,
 * display text and a flag for whether another reward follows.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import app.util.AppUtils;

public class ReadRewardsBean extends BaseCoinBean {
	private int     balance;
	private String  displayText;
	private int     gold;
	private boolean hasNext;

	public int getBalance() {
		return this.balance;
	}

	/**
	 * Divides the stored integer balance by 100 and returns Double's string form. For example,
	 * 1234 gives "12.34", 5 gives "0.05", and 100 gives "1.0" rather than "1.00".
	 */
	public String getBalanceDisplay() {
		double value = ( double ) this.balance;
		Double.isNaN( value );
		return String.valueOf( value / 100.0D );
	}

	public String getDisplayText() {
		return this.displayText;
	}

	public int getGold() {
		return this.gold;
	}

	public boolean isHasNext() {
		return this.hasNext;
	}

	public void setBalance( int balance ) {
		this.balance = balance;
	}

	public void setDisplayText( String displayText ) {
		this.displayText = displayText;
	}

	public void setGold( int gold ) {
		this.gold = gold;
	}

	public void setHasNext( boolean hasNext ) {
		this.hasNext = hasNext;
	}

	@Override
	public String toString() {
		return AppUtils.appendBoolChar(
				AppUtils.newBuilder( "ReadRewardsBean{ok=" )
				        .append( this.ok )
				        .append( ", gold=" )
				        .append( this.gold )
				        .append( ", hasNext="
				        )
				,
				this.hasNext, '}' );
	}
}
