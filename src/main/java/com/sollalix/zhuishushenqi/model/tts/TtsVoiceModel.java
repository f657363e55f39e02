/*
 * Describes one voice with strings such as name, nickname and engine type, plus two int flags.
 * Both constructors set field, accent, sex, smallIcon and listenPath to the empty string, and the
 * no-arg constructor also blanks name, nickname and engineType. equals treats two voices as the
 * same when their name and engine type match, ignoring every other field.
 */
package com.sollalix.zhuishushenqi.model.tts;

import java.io.Serializable;

public class TtsVoiceModel implements Serializable {
    private String accent;
    private String engineType;
    private String field;
    private int isRecommend;
    private int isVip;
    private String listenPath;
    private String name;
    private String nickname;
    private String sex;
    private String smallIcon;

    /**
     * engineType is first blanked and then overwritten by the argument, so passing null leaves it
     * null. name and nickname likewise take the arguments unchanged.
     */
    public TtsVoiceModel(String nickname, String name, String engineType) {
        this.field = "";
        this.accent = "";
        this.sex = "";
        this.smallIcon = "";
        this.engineType = "";
        this.listenPath = "";
        this.nickname = nickname;
        this.name = name;
        this.engineType = engineType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TtsVoiceModel) {
            TtsVoiceModel other = (TtsVoiceModel) obj;
            String currentName = this.name;
            // True only when this object's name and engineType are both non-null and equal the
            // other's getName and getEngineType. If either is null on this side, the result is
            // false, even against the same instance. Example: name "a" with engine "x" equals any
            // TtsVoiceModel with "a" and "x", whatever its nickname. List lookups such as contains
            // use this rule.
            if (!(currentName == null || this.engineType == null || !currentName.equals(other.getName()) || !this.engineType.equals(other.getEngineType()))) {
                return true;
            }
        }
        return false;
    }

    public String getAccent() {
        return this.accent;
    }

    public String getEngineType() {
        return this.engineType;
    }

    public String getField() {
        return this.field;
    }

    public int getIsRecommend() {
        return this.isRecommend;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public String getListenPath() {
        return this.listenPath;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setListenPath(String listenPath) {
        this.listenPath = listenPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public TtsVoiceModel() {
        this.nickname = "";
        this.name = "";
        this.field = "";
        this.accent = "";
        this.sex = "";
        this.smallIcon = "";
        this.engineType = "";
        this.listenPath = "";
    }
}
