/*
 * Describes one app-download promotion task. It holds display data such as icon, name and intro,
 * the DownLoadApk to fetch, counts, the reward, a time window and the server-side DownLoadStatus.
 * It also holds local download state in localStatus, length and finished. Most accessors store and
 * return fields as given, while getFileName, getTempFileName and getFullIcon derive strings from
 * name and icon. The lockCount field is reached through two getter and setter pairs that differ
 * only in capitalisation, so a write through either pair is seen by both.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;

public class DownLoadAppModel implements Serializable {

	private String icon; // 小图标地址,需要拼接： ApiService.RESOURCE_BASE_URL + icon
	private String name;
	private DownLoadApk apk;
	private String targetPhase;
	/**
	 * This is a long here, whereas DownLoadStatus keeps its finishTimeLimit as a String.
	 */
	private long finishTimeLimit;
	private String intro; // 描述文字
	private boolean hasIntroPage;
	private String introPageUrl; // 介绍任务地址
	private int count;
	private int getCount;
	private int lockCount;
	private DownLoadReward reward;
	private String startTime;
	private String endTime;
	private DownLoadStatus status;
	private boolean hasOutOfDate;
	private String localStatus; //本地的下载状态

	private String _id;
	/**
	 * getFileName does not read this field; it builds its result from name.
	 */
	private String fileName;
	private long length; //实际下载文件大小
	private long finished; //实际已下载

	
	public DownLoadApk getApk() {
		return apk;
	}

	public int getCount() {
		return count;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * name.apk
	 */
	public String getFileName() {
		// Appends ".apk" to name, so "Reader" gives "Reader.apk". A null name gives "null.apk"
		// because StringBuilder prints null as that text.
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(".apk");
		return sb.toString();
	}

	public long getFinishTimeLimit() {
		return finishTimeLimit;
	}

	public long getFinished() {
		return finished;
	}

	/**
	 * Concatenates without a null check, so a null icon yields the base URL followed by "null".
	 * Unlike DownLoadApk.getUrl, an icon that is already a full address is still prefixed.
	 */
	public String getFullIcon() {
		return ApiService.RESOURCE_BASE_URL + icon;
	}

	public int getGetCount() {
		return getCount;
	}

	public String getIcon() {
		return icon;
	}

	public String getIntro() {
		return intro;
	}

	public String getIntroPageUrl() {
		return introPageUrl;
	}

	public long getLength() {
		return length;
	}

	public String getLocalStatus() {
		return localStatus;
	}

	public int getLockCount() {
		return lockCount;
	}

	public String getName() {
		return name;
	}

	public DownLoadReward getReward() {
		return reward;
	}

	public String getStartTime() {
		return startTime;
	}

	public DownLoadStatus getStatus() {
		return status;
	}

	public String getTargetPhase() {
		return targetPhase;
	}

	/**
	 * name.tmp
	 */
	public String getTempFileName() {
		// Follows the same pattern as getFileName but with ".tmp", so "Reader" gives "Reader.tmp"
		// and the two names differ only in extension.
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(".tmp");
		return sb.toString();
	}

	public String get_id() {
		return _id;
	}

	/**
	 * This lower-case variant reads the same lockCount field as getLockCount.
	 */
	public int getlockCount() {
		return lockCount;
	}

	public boolean isHasIntroPage() {
		return hasIntroPage;
	}

	public boolean isHasOutOfDate() {
		return hasOutOfDate;
	}

	public void setApk(DownLoadApk apk) {
		this.apk = apk;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFinishTimeLimit(long finishTimeLimit) {
		this.finishTimeLimit = finishTimeLimit;
	}

	public void setFinished(long finished) {
		this.finished = finished;
	}

	public void setGetCount(int getCount) {
		this.getCount = getCount;
	}

	public void setHasIntroPage(boolean hasIntroPage) {
		this.hasIntroPage = hasIntroPage;
	}

	public void setHasOutOfDate(boolean hasOutOfDate) {
		this.hasOutOfDate = hasOutOfDate;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntroPageUrl(String url) {
		this.introPageUrl = url;
	}

	public void setLength(long length) {
		this.length = length;
	}
	
	public void setLocalStatus(String path) {
		this.localStatus = path;
	}

	public void setLockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReward(DownLoadReward reward) {
		this.reward = reward;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(DownLoadStatus status) {
		this.status = status;
	}

	public void setTargetPhase(String targetPhase) {
		this.targetPhase = targetPhase;
	}

	public void set_id(String id) {
		this._id = id;
	}

	/**
	 * Writes the same field as setLockCount.
	 */
	public void setlockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	/**
	 * Lists length, finished, fileName and _id first, then the other fields in declaration order
	 * except hasOutOfDate, which is not printed. apk, reward and status are printed through their
	 * own toString.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DownLoadAppModel{");
		sb.append("length=")
				.append(length);
		sb.append(", finished=")
				.append(finished);
		sb.append(", fileName='")
				.append(fileName)
				.append('\'');
		sb.append(", _id='")
				.append(_id)
				.append('\'');
		sb.append(", icon='")
				.append(icon)
				.append('\'');
		sb.append(", name='")
				.append(name)
				.append('\'');
		sb.append(", apk=")
				.append(apk);
		sb.append(", targetPhase='")
				.append(targetPhase)
				.append('\'');
		sb.append(", finishTimeLimit=")
				.append(finishTimeLimit);
		sb.append(", intro='")
				.append(intro)
				.append('\'');
		sb.append(", hasIntroPage=")
				.append(hasIntroPage);
		sb.append(", introPageUrl='")
				.append(introPageUrl)
				.append('\'');
		sb.append(", count=")
				.append(count);
		sb.append(", getCount=")
				.append(getCount);
		sb.append(", lockCount=")
				.append(lockCount);
		sb.append(", reward=")
				.append(reward);
		sb.append(", startTime='")
				.append(startTime)
				.append('\'');
		sb.append(", endTime='")
				.append(endTime)
				.append('\'');
		sb.append(", status=")
				.append(status);
		sb.append(", localStatus='")
				.append(localStatus)
				.append('\'');
		sb.append('}');
		return sb.toString();
	}
}
