/*
 * Mutable holder for one raffle entry: its identifier, display name, begin and end times kept as
 * raw strings, pop-up title, three icon references and a coin cost. The constructor sets every
 * field at once. Each field then has a plain getter and setter, with no validation or conversion
 * anywhere.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

public final class DZPRaffleBean {
	private String _id;
	private String name;
	/**
	 * Begin and end times stay as strings; nothing here parses them or checks that begin comes
	 * before end.
	 */
	private String beginTime;
	private String endTime;
	private String popTitle;
	private String icon;
	private String bigIcon;
	private String smallIcon;
	/**
	 * Boxed, so an absent cost can be null; callers that unbox it to a long must check for null
	 * first or get a NullPointerException.
	 */
	private Long   coinCost;

	public DZPRaffleBean( String _id, String name, String beginTime, String endTime, String popTitle, String icon, String bigIcon, String smallIcon, Long coinCost ) {
		this._id = _id;
		this.name = name;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.popTitle = popTitle;
		this.icon = icon;
		this.bigIcon = bigIcon;
		this.smallIcon = smallIcon;
		this.coinCost = coinCost;
	}

	public final String getBeginTime() {
		return this.beginTime;
	}

	public final String getBigIcon() {
		return this.bigIcon;
	}

	public final Long getCoinCost() {
		return this.coinCost;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final String getName() {
		return this.name;
	}

	public final String getPopTitle() {
		return this.popTitle;
	}

	public final String getSmallIcon() {
		return this.smallIcon;
	}

	public final String get_id() {
		return this._id;
	}

	public final void setBeginTime( String beginTime ) {
		this.beginTime = beginTime;
	}

	public final void setBigIcon( String bigIcon ) {
		this.bigIcon = bigIcon;
	}

	public final void setCoinCost( Long coinCost ) {
		this.coinCost = coinCost;
	}

	public final void setEndTime( String endTime ) {
		this.endTime = endTime;
	}

	public final void setIcon( String icon ) {
		this.icon = icon;
	}

	public final void setName( String name ) {
		this.name = name;
	}

	public final void setPopTitle( String popTitle ) {
		this.popTitle = popTitle;
	}

	public final void setSmallIcon( String smallIcon ) {
		this.smallIcon = smallIcon;
	}

	public final void set_id( String id ) {
		this._id = id;
	}
}
