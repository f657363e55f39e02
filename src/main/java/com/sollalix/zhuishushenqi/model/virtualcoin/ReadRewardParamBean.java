/*
 * Carries read-reward parameters: the outer bean adds a RewardParamBean payload to its inherited
 * status, and the payload holds four timing integers plus an ok flag of its own. Both levels
 * extend BaseCoinBean, so the outer and inner ok flags are separate, and either can be true while
 * the other is false.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import app.util.AppUtils;

public class ReadRewardParamBean extends BaseCoinBean {
	/**
	 * Package-private, so code in the same package can assign it directly instead of calling
	 * setData.
	 */
	RewardParamBean data;

	public RewardParamBean getData() {
		return this.data;
	}

	public void setData( RewardParamBean data ) {
		this.data = data;
	}

	@Override
	public String toString() {
		return AppUtils.appendBoolChar(
				AppUtils.newBuilder( "ReadRewardParamBean{data=" )
				        .append( this.data )
				        .append( ", ok=" )
				,
				this.ok, '}' );
	}

	public static class RewardParamBean extends BaseCoinBean {
		private int timeCycle;
		private int timeInterval;
		private int timeMax;
		private int times;

		public int getTimeCycle() {
			return this.timeCycle;
		}

		public int getTimeInterval() {
			return this.timeInterval;
		}

		public int getTimeMax() {
			return this.timeMax;
		}

		public int getTimes() {
			return this.times;
		}

		@Override
		public boolean isOk() {
			return this.ok;
		}

		@Override
		public void setOk( boolean ok ) {
			this.ok = ok;
		}

		public void setTimeCycle( int timeCycle ) {
			this.timeCycle = timeCycle;
		}

		public void setTimeInterval( int timeInterval ) {
			this.timeInterval = timeInterval;
		}

		public void setTimeMax( int timeMax ) {
			this.timeMax = timeMax;
		}

		public void setTimes( int times ) {
			this.times = times;
		}

		@Override
		public String toString() {
			return AppUtils.appendIntChar(
					AppUtils.newBuilder( "RewardParamBean{ok=" )
					        .append( this.ok )
					        .append( ", times=" )
					        .append( this.times )
					        .append( ", timeInterval=" )
					        .append( this.timeInterval )
					        .append( ", timeMax=" )
					,
					this.timeMax, '}' );
		}
	}
}
