/*
 * Wraps a single _id string, given to the constructor and changeable through set_id, with no other
 * state.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

/**
 * 	// 活动
 */
public final class TTDBActivityBean {
	private String _id;

	public TTDBActivityBean( String id ) {
		this._id = id;
	}

	public final String get_id() {
		return this._id;
	}

	public final void set_id( String id ) {
		this._id = id;
	}
}
