/*
 * Pairs an object with an int type tag; get casts unchecked to the caller's type, so a wrong type
 * fails later, where the result is used.
 */
package com.sollalix.zhuishushenqi.model;

public class AnyItem {
	Object item;
	private int type;

	public AnyItem(int type, Object item) {
		this.type = type;
		this.item = item;
	}

	@SuppressWarnings("unchecked")
	public <T> T get() {
		return (T) item;
	}

	public int getType() {
		return type;
	}

	public void setItem(Object item) {
		this.item = item;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AnyItem() {
	}
}
