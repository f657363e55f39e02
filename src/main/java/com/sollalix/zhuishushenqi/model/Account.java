/*
 * Serializable holder for an account result: the user, a success flag, a token and code, and flags
 * about mobile binding, registration and whether the account is new, each reached through a plain
 * getter and setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Account implements Serializable {

	/**
	 * A fixed ID keeps stored serialized forms readable as long as it is unchanged.
	 */
	private static final long serialVersionUID = 7268031855566891017L;

	private User user;
	private boolean ok;
	private String token;
	private String code;
	private boolean bindMobile;
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isBindMobile() {
		return bindMobile;
	}

	public void setBindMobile(boolean bindMobile) {
		this.bindMobile = bindMobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "Account{" +
				"user=" + this.user +
				", ok=" + this.ok +
				", token='" + this.token + '\'' +
				", code='" + this.code + '\'' +
				", bindMobile=" + this.bindMobile +
				", isNew=" + this.isNew +
				'}';
	}

	public boolean isRegister() {
		return register;
	}

	public void setRegister(boolean register) {
		this.register = register;
	}

	private boolean register;
	private boolean isNew;
	/**
	 * The boolean isNew is exposed as isNew()/setNew().
	 */
	public boolean isNew() {
		return this.isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

}
