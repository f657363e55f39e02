/*
 * Carries the server-side progress of one promotion task: the current phase, finish and reward
 * flags, the deadline and finish time as strings, an overdue flag and a remaining amount as a
 * long. Every accessor stores or returns its field unchanged, and toString prints all eight
 * fields.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import java.io.Serializable;

public class DownLoadStatus implements Serializable {

	private String _id;
	private String currentPhase;

	private boolean hasFinish; // 已完成
	/**
	 * Defaults to false, like hasFinish and isOverdue.
	 */
	private boolean hasGetReward;

	private String finishTimeLimit; // 任务完成截至时间
	private String finishTime; // 完成时间
	/**
	 * Its accessors are isOverdue and setOverdue, so the setter name drops the field's "is"
	 * prefix.
	 */
	private boolean isOverdue; // 是否逾期
	/**
	 * No unit is fixed by this class; it is a raw long that is stored and returned as given.
	 */
	private long remaining; // 剩余时间
	
	public String getCurrentPhase() {
		return currentPhase;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getFinishTimeLimit() {
		return finishTimeLimit;
	}

	public long getRemaining() {
		return remaining;
	}

	public String get_id() {
		return _id;
	}

	public boolean isHasFinish() {
		return hasFinish;
	}

	public boolean isHasGetReward() {
		return hasGetReward;
	}

	public boolean isOverdue() {
		return isOverdue;
	}

	public void setCurrentPhase(String currentPhase) {
		this.currentPhase = currentPhase;
	}
	
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setFinishTimeLimit(String finishTimeLimit) {
		this.finishTimeLimit = finishTimeLimit;
	}

	public void setHasFinish(boolean hasFinish) {
		this.hasFinish = hasFinish;
	}

	public void setHasGetReward(boolean hasGetReward) {
		this.hasGetReward = hasGetReward;
	}

	public void setOverdue(boolean isOverdue) {
		this.isOverdue = isOverdue;
	}

	public void setRemaining(long remaining) {
		this.remaining = remaining;
	}

	public void set_id(String id) {
		this._id = id;
	}

	/**
	 * Prints finishTimeLimit and finishTime quoted as strings, and remaining as a bare number.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DownLoadStatus{");
		sb.append("_id='")
				.append(_id)
				.append('\'');
		sb.append(", currentPhase='")
				.append(currentPhase)
				.append('\'');
		sb.append(", hasFinish=")
				.append(hasFinish);
		sb.append(", hasGetReward=")
				.append(hasGetReward);
		sb.append(", finishTimeLimit='")
				.append(finishTimeLimit)
				.append('\'');
		sb.append(", finishTime='")
				.append(finishTime)
				.append('\'');
		sb.append(", isOverdue=")
				.append(isOverdue);
		sb.append(", remaining=")
				.append(remaining);
		sb.append('}');
		return sb.toString();
	}
}
