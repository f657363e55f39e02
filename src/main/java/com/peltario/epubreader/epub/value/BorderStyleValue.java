package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** border-*-style and outline-style; NONE must stay first (0 means no border). */
public class BorderStyleValue extends StyleRuleValue {

    public enum BorderStyleType {
        BORDER_STYLE_TYPE_NONE, BORDER_STYLE_TYPE_SOLID, BORDER_STYLE_TYPE_DOTTED, BORDER_STYLE_TYPE_DASHED,
        BORDER_STYLE_TYPE_DOUBLE, BORDER_STYLE_TYPE_GROOVE, BORDER_STYLE_TYPE_RIDGE, BORDER_STYLE_TYPE_INSET,
        BORDER_STYLE_TYPE_OUTSET
    }

    private final BorderStyleType type;

    /** type is a BorderStyleType ordinal. */
    public BorderStyleValue(int type) {
        super("");
        BorderStyleType[] types = BorderStyleType.values();
        this.type = type >= 0 && type < types.length ? types[type] : BorderStyleType.BORDER_STYLE_TYPE_NONE;
    }

    public BorderStyleValue(String value) {
        super(value);
        this.type = parse(rawValue);
    }

    public static BorderStyleType parse(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "solid":
                return BorderStyleType.BORDER_STYLE_TYPE_SOLID;
            case "dotted":
                return BorderStyleType.BORDER_STYLE_TYPE_DOTTED;
            case "dashed":
                return BorderStyleType.BORDER_STYLE_TYPE_DASHED;
            case "double":
                return BorderStyleType.BORDER_STYLE_TYPE_DOUBLE;
            case "groove":
                return BorderStyleType.BORDER_STYLE_TYPE_GROOVE;
            case "ridge":
                return BorderStyleType.BORDER_STYLE_TYPE_RIDGE;
            case "inset":
                return BorderStyleType.BORDER_STYLE_TYPE_INSET;
            case "outset":
                return BorderStyleType.BORDER_STYLE_TYPE_OUTSET;
            default:
                return BorderStyleType.BORDER_STYLE_TYPE_NONE;
        }
    }

    public BorderStyleType getType() {
        return type;
    }
}
