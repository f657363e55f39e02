/*
 * Immutable task-list response: an error code, a read time and an array of task entries. Each
 * entry carries display texts, a jump target, status flags and an array of reward configurations.
 * Every field is final and set only by a constructor, so there are no setters. The getters return
 * the stored arrays themselves, so a caller that writes into the result of getData or
 * getRewardConfig changes the bean's contents.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

public final class TaskListBean {
	/**
	 * Stored exactly as passed, with no null or length check, so callers iterating it must handle
	 * a null or empty array.
	 */
	private final DataBean[] data;
	private final int        ecode;
	private final long       readTime;

	public TaskListBean( DataBean[] data, int ecode, long readTime ) {
		this.data = data;
		this.ecode = ecode;
		this.readTime = readTime;
	}

	public final DataBean[] getData() {
		return this.data;
	}

	public final int getEcode() {
		return this.ecode;
	}

	public final long getReadTime() {
		return this.readTime;
	}

	public static final class RewardConfig {
		/**
		 * Boxed, so a missing value can stay null; num, by contrast, is a primitive and always
		 * holds some int.
		 */
		private final Integer effectiveDay;
		private final int     num;
		private final String  rewardText;
		private final String  type;

		public RewardConfig( Integer effectiveDay, int num, String rewardText, String type ) {
			this.effectiveDay = effectiveDay;
			this.num = num;
			this.rewardText = rewardText;
			this.type = type;
		}

		public final Integer getEffectiveDay() {
			return this.effectiveDay;
		}

		public final int getNum() {
			return this.num;
		}

		public final String getRewardText() {
			return this.rewardText;
		}

		public final String getType() {
			return this.type;
		}
	}

	public static final class DataBean {
		private final String        action;
		private final String        buttonText;
		private final String        jumpType;
		/**
		 * Typed as Object, so the stored value may be of any type; callers must check its type
		 * before casting.
		 */
		private final Object        jumpUrl;
		private final RewardConfig[] rewardConfig;
		private final String        subTitle;
		private final String        taskName;
		private final boolean       taskStatus;
		private final String        taskTitle;
		/**
		 * Nullable count, unlike the primitive flags taskStatus and received, which always hold
		 * true or false.
		 */
		private final Integer       times;
		private final String        triggerType;
		private final String        type;
		private final String        adapter;
		private final String        _id;
		private final boolean       received;

		public DataBean( String action, String buttonText, String jumpType, Object jumpUrl, RewardConfig[] rewardConfig, String subTitle, String taskName, boolean taskStatus, String taskTitle, Integer times, String triggerType, String type, String adapter, String _id, boolean received ) {
			this.action = action;
			this.buttonText = buttonText;
			this.jumpType = jumpType;
			this.jumpUrl = jumpUrl;
			this.rewardConfig = rewardConfig;
			this.subTitle = subTitle;
			this.taskName = taskName;
			this.taskStatus = taskStatus;
			this.taskTitle = taskTitle;
			this.times = times;
			this.triggerType = triggerType;
			this.type = type;
			this.adapter = adapter;
			this._id = _id;
			this.received = received;
		}

		public final String getAction() {
			return this.action;
		}

		public final String getAdapter() {
			return this.adapter;
		}

		public final String getButtonText() {
			return this.buttonText;
		}

		public final String getJumpType() {
			return this.jumpType;
		}

		public final Object getJumpUrl() {
			return this.jumpUrl;
		}

		/**
		 * Boolean getters use the get prefix rather than is, as in getReceived and getTaskStatus.
		 */
		public final boolean getReceived() {
			return this.received;
		}

		public final TaskListBean.RewardConfig[] getRewardConfig() {
			return this.rewardConfig;
		}

		public final String getSubTitle() {
			return this.subTitle;
		}

		public final String getTaskName() {
			return this.taskName;
		}

		public final boolean getTaskStatus() {
			return this.taskStatus;
		}

		public final String getTaskTitle() {
			return this.taskTitle;
		}

		public final Integer getTimes() {
			return this.times;
		}

		public final String getTriggerType() {
			return this.triggerType;
		}

		public final String getType() {
			return this.type;
		}

		public final String get_id() {
			return this._id;
		}
	}
}
