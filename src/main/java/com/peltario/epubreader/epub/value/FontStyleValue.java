package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** font-style. */
public class FontStyleValue extends StyleRuleValue {

    public enum FontStyle {
        FONT_STYLE_NORMAL, FONT_STYLE_ITALIC, FONT_STYLE_OBLIQUE
    }

    private final FontStyle fontStyle;

    /** style is a FontStyle ordinal. */
    public FontStyleValue(int style) {
        super("");
        FontStyle[] styles = FontStyle.values();
        this.fontStyle = style >= 0 && style < styles.length ? styles[style] : FontStyle.FONT_STYLE_NORMAL;
    }

    public FontStyleValue(String value) {
        super(value);
        this.fontStyle = parse(rawValue);
    }

    public static FontStyle parse(String value) {
        String v = value == null ? "" : value.trim().toLowerCase();
        if ("italic".equals(v)) {
            return FontStyle.FONT_STYLE_ITALIC;
        }
        return "oblique".equals(v) ? FontStyle.FONT_STYLE_OBLIQUE : FontStyle.FONT_STYLE_NORMAL;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }
}
