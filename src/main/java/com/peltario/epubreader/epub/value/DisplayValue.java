package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** display. */
public class DisplayValue extends StyleRuleValue {

    public enum DisplayType {
        DISPLAY_INLINE, DISPLAY_BLOCK, DISPLAY_NONE, DISPLAY_INLINE_BLOCK, DISPLAY_LIST_ITEM
    }

    private final DisplayType type;

    /** type is a DisplayType ordinal. */
    public DisplayValue(int type) {
        super("");
        DisplayType[] types = DisplayType.values();
        this.type = type >= 0 && type < types.length ? types[type] : DisplayType.DISPLAY_INLINE;
    }

    public DisplayValue(String value) {
        super(value);
        this.type = parse(rawValue);
    }

    public static DisplayType parse(String value) {
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "block":
                return DisplayType.DISPLAY_BLOCK;
            case "none":
                return DisplayType.DISPLAY_NONE;
            case "inline-block":
                return DisplayType.DISPLAY_INLINE_BLOCK;
            case "list-item":
                return DisplayType.DISPLAY_LIST_ITEM;
            default:
                return DisplayType.DISPLAY_INLINE;
        }
    }

    public DisplayType getType() {
        return type;
    }
}
