/*
 * Wraps a single _id string, passed in at construction and replaceable through set_id, with
 * nothing else.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

/**
 * 	// 商品实体类
 */
public final class TTDBProductBean {
	private String _id;

	public TTDBProductBean( String id ) {
		this._id = id;
	}

	public final String get_id() {
		return this._id;
	}

	public final void set_id( String id ) {
		this._id = id;
	}
}
