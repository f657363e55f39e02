package com.android.zhuishushenqi.module.audio.model;

public class Voice {
    private String avatar;
    private String file;
    private boolean freeKind;
    private String key;
    private String kindName;
    private String mode;
    private String name;
    private String remark;

    public String getAvatar() {
        return avatar;
    }

    public String getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public String getKindName() {
        return kindName;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFreeKind() {
        return freeKind;
    }
}
