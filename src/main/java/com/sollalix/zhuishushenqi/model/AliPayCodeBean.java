/*
 * Stores a reply holding a success flag, the strings t and auth, and a list of code strings; every
 * field stays false or null until its setter runs.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class AliPayCodeBean {

    private boolean ok;
    private String t;
    private String auth;
    private List<String> code;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public List<String> getCode() {
        return code;
    }

    public void setCode(List<String> code) {
        this.code = code;
    }

}
