package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** text-align, vertical-align and float. */
public class AlignValue extends StyleRuleValue {

    public enum AlignType {
        ALIGN_TYPE_NONE, ALIGN_TYPE_LEFT, ALIGN_TYPE_RIGHT, ALIGN_TYPE_CENTER, ALIGN_TYPE_JUSTIFY,
        ALIGN_TYPE_VERTICAL_SUB, ALIGN_TYPE_VERTICAL_SUPER, ALIGN_TYPE_VERTICAL_TOP,
        ALIGN_TYPE_VERTICAL_MIDDLE, ALIGN_TYPE_VERTICAL_BOTTOM, ALIGN_TYPE_VERTICAL_BASELINE
    }

    private final AlignType alignType;

    /** type is an AlignType ordinal; out of range gives ALIGN_TYPE_NONE. */
    public AlignValue(int type, String value) {
        super(value);
        AlignType[] types = AlignType.values();
        this.alignType = type >= 0 && type < types.length ? types[type] : AlignType.ALIGN_TYPE_NONE;
    }

    public AlignValue(String value) {
        super(value);
        this.alignType = parse(rawValue);
    }

    public static AlignType parse(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "left":
            case "start":
                return AlignType.ALIGN_TYPE_LEFT;
            case "right":
            case "end":
                return AlignType.ALIGN_TYPE_RIGHT;
            case "center":
                return AlignType.ALIGN_TYPE_CENTER;
            case "justify":
                return AlignType.ALIGN_TYPE_JUSTIFY;
            case "sub":
                return AlignType.ALIGN_TYPE_VERTICAL_SUB;
            case "super":
                return AlignType.ALIGN_TYPE_VERTICAL_SUPER;
            case "top":
                return AlignType.ALIGN_TYPE_VERTICAL_TOP;
            case "middle":
                return AlignType.ALIGN_TYPE_VERTICAL_MIDDLE;
            case "bottom":
                return AlignType.ALIGN_TYPE_VERTICAL_BOTTOM;
            case "baseline":
                return AlignType.ALIGN_TYPE_VERTICAL_BASELINE;
            default:
                return AlignType.ALIGN_TYPE_NONE;
        }
    }

    public AlignType getAlignType() {
        return alignType;
    }
}
