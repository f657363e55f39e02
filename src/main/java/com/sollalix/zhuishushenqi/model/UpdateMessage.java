/*
 * Holds the result of an update check in five fields, namely an APK location, a version, a log
 * text and two flags, exposed through plain getters and setters. It is Serializable. The ATTR_
 * constants give each field a string key under the shared "updateMessage." prefix, so code that
 * stores or passes these values by key can use one agreed spelling.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class UpdateMessage implements Serializable {
    public static final String ATTR_APKURL = "updateMessage.apkurl";
    public static final String ATTR_ISCONSTRAINT = "updateMessage.isConstraint";
    public static final String ATTR_ISOK = "updateMessage.isOk";
    public static final String ATTR_LOG = "updateMessage.log";
    public static final String ATTR_VERSION = "updateMessage.version";
    /**
     * A fixed serialVersionUID keeps the Java serialized form readable as long as the fields stay
     * compatible, even if methods are added or changed.
     */
    private static final long serialVersionUID = -5764341973013126493L;
    private String apk;
    private boolean constraint;
    private String log;
    private boolean ok;
    private String version;

    public String getApk() {
        return this.apk;
    }

    public String getLog() {
        return this.log;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isConstraint() {
        return this.constraint;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
