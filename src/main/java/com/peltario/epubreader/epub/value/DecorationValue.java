package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** text-decoration. */
public class DecorationValue extends StyleRuleValue {

    public enum DecorationType {
        DECORATION_TYPE_NONE, DECORATION_TYPE_UNDERLINE, DECORATION_TYPE_OVERLINE, DECORATION_TYPE_LINE_THROUGH
    }

    private final DecorationType type;

    /** type is a DecorationType ordinal. */
    public DecorationValue(int type) {
        super("");
        DecorationType[] types = DecorationType.values();
        this.type = type >= 0 && type < types.length ? types[type] : DecorationType.DECORATION_TYPE_NONE;
    }

    public DecorationValue(String value) {
        super(value);
        this.type = parse(rawValue);
    }

    public static DecorationType parse(String value) {
        String v = value == null ? "" : value.trim().toLowerCase();
        if (v.contains("underline")) {
            return DecorationType.DECORATION_TYPE_UNDERLINE;
        }
        if (v.contains("line-through")) {
            return DecorationType.DECORATION_TYPE_LINE_THROUGH;
        }
        return v.contains("overline") ? DecorationType.DECORATION_TYPE_OVERLINE : DecorationType.DECORATION_TYPE_NONE;
    }

    public DecorationType getType() {
        return type;
    }
}
