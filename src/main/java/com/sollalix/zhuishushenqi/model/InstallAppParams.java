/*
 * Holds a list of package names and a token. initParams turns such an object into a JSON string,
 * using a fresh Gson passed through the instrumentation wrapper's toJson.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InstallAppParams {

	private String[] pkgs;
	private String token;

	public String[] getPkgs() {
		return pkgs;
	}

	public String getToken() {
		return token;
	}

	public void setPkgs(String[] pkgs) {
		this.pkgs = pkgs;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public static String initParams(InstallAppParams object) {
		Gson gson = new Gson();
		return NBSGsonInstrumentation.toJson(gson, object);
	}

}
