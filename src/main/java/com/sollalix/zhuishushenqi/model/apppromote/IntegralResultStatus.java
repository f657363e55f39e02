/*
 * Holds an ok flag, a message and a DownLoadStatus, in addition to whatever TokenCode declares.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import com.sollalix.zhuishushenqi.model.TokenCode;

public class IntegralResultStatus extends TokenCode {

	private DownLoadStatus status;
	private boolean ok;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public DownLoadStatus getStatus() {
		return status;
	}

	public boolean isOk() {
		return ok;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public void setStatus(DownLoadStatus status) {
		this.status = status;
	}

	/**
	 * Prints only ok, msg and status, with status shown through its own toString. Nothing from
	 * TokenCode is included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("IntegralResultStatus{");
		sb.append("ok=")
				.append(ok);
		sb.append(", msg='")
				.append(msg)
				.append('\'');
		sb.append(", status=")
				.append(status);
		sb.append('}');
		return sb.toString();
	}
}
