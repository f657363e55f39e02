package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** background-repeat. */
public class BGRepeatValue extends StyleRuleValue {

    public enum RepeatType {
        BG_REPEAT, BG_REPEAT_X, BG_REPEAT_Y, BG_NO_REPEAT
    }

    private final RepeatType type;

    /** type is a RepeatType ordinal. */
    public BGRepeatValue(int type) {
        super("");
        RepeatType[] types = RepeatType.values();
        this.type = type >= 0 && type < types.length ? types[type] : RepeatType.BG_REPEAT;
    }

    public BGRepeatValue(String value) {
        super(value);
        this.type = parse(rawValue);
    }

    public static RepeatType parse(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "repeat-x":
                return RepeatType.BG_REPEAT_X;
            case "repeat-y":
                return RepeatType.BG_REPEAT_Y;
            case "no-repeat":
                return RepeatType.BG_NO_REPEAT;
            default:
                return RepeatType.BG_REPEAT;
        }
    }

    public RepeatType getType() {
        return type;
    }
}
