package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** white-space. */
public class WhiteSpaceValue extends StyleRuleValue {

    public enum WhiteSpaceType {
        WHITE_SPACE_NORMAL, WHITE_SPACE_PRE, WHITE_SPACE_NOWRAP, WHITE_SPACE_PRE_WRAP, WHITE_SPACE_PRE_LINE
    }

    private final WhiteSpaceType type;

    /** type is a WhiteSpaceType ordinal. */
    public WhiteSpaceValue(int type) {
        super("");
        WhiteSpaceType[] types = WhiteSpaceType.values();
        this.type = type >= 0 && type < types.length ? types[type] : WhiteSpaceType.WHITE_SPACE_NORMAL;
    }

    public WhiteSpaceValue(String value) {
        super(value);
        this.type = parse(rawValue);
    }

    public static WhiteSpaceType parse(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "pre":
                return WhiteSpaceType.WHITE_SPACE_PRE;
            case "nowrap":
                return WhiteSpaceType.WHITE_SPACE_NOWRAP;
            case "pre-wrap":
                return WhiteSpaceType.WHITE_SPACE_PRE_WRAP;
            case "pre-line":
                return WhiteSpaceType.WHITE_SPACE_PRE_LINE;
            default:
                return WhiteSpaceType.WHITE_SPACE_NORMAL;
        }
    }

    public WhiteSpaceType getType() {
        return type;
    }
}
