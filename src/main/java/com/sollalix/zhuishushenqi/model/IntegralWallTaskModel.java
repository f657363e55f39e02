/*
 * Serializable holder for a response made of a code, a message, an ok flag and a list of task
 * entries. It has no logic beyond getters and setters, so every field stays null, zero or false
 * until it is set.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class IntegralWallTaskModel implements Serializable{

	private String code;
	/**
	 * Stays null if never set, so callers should check it before iterating.
	 */
	private List<Data> data;
	private String msg;
	private boolean ok;
	public String getCode() {
		return code;
	}
	public List<Data> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public boolean isOk() {
		return ok;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(List<Data> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOk(boolean ok) {
		this.ok = ok;
	}
	
	
	
	/**
	 * One task entry with counts, a reward amount, text fields and an id. It is a static nested
	 * class, so it can be built without an outer instance. It is Serializable itself, so
	 * serializing the outer object with its list of entries does not fail on the elements.
	 */
	public static class Data implements Serializable{

	    private int gold;
	    private int sort;
	    private int completedCount;

	    private String desc;
	    private String remark;
	    private int taksType;
	    private String title;
	    private String _id;
	    private String name;
	    private int dayLimit;
		public int getCompletedCount() {
			return completedCount;
		}
		public int getDayLimit() {
			return dayLimit;
		}
		public String getDesc() {
			return desc;
		}
		public int getGold() {
			return gold;
		}
		public String getName() {
			return name;
		}
		public String getRemark() {
			return remark;
		}
		public int getSort() {
			return sort;
		}
		public int getTaksType() {
			return taksType;
		}
		public String getTitle() {
			return title;
		}
		public String get_id() {
			return _id;
		}
		public void setCompletedCount(int completedCount) {
			this.completedCount = completedCount;
		}
		public void setDayLimit(int dayLimit) {
			this.dayLimit = dayLimit;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setGold(int gold) {
			this.gold = gold;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setSort(int sort) {
			this.sort = sort;
		}
		public void setTaksType(int taksType) {
			this.taksType = taksType;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void set_id(String _id) {
			this._id = _id;
		}

	}

}
