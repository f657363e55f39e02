/*
 * Read-only ad configuration result: an ok flag, three int settings and a string p.
 */
package com.sollalix.zhuishushenqi.model;

public class AdConfigResult {

	private boolean ok;
	private int at;
	private int an;
	private int ai;
	/**
	 * Returns "" in place of null, so callers need no null check.
	 */
	public String getP() {
		return p==null?"":p;
	}

	private String p;
	public boolean isOk() {
		return ok;
	}

	public int getAt() {
		return at;
	}

	public int getAn() {
		return an;
	}

	public int getAi() {
		return ai;
	}

	@Override
	public String toString() {
		// p is left out.
		return "{" +
				"ok:" + ok +
				", at:" + at +
				", an:" + an +
				", ai:" + ai +
				'}';
	}
}
