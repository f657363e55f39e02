package com.peltario.epubreader.epub.value;

import android.graphics.Color;

import com.peltario.epubreader.epub.StyleRuleValue;

/** A colour property; 0 means no colour was given. */
public class ColorValue extends StyleRuleValue {
    private final int color;
    private final boolean isBackground;

    public ColorValue(int color, boolean isBackground) {
        super("");
        this.color = color;
        this.isBackground = isBackground;
    }

    public ColorValue(String value) {
        super(value);
        this.color = parseColor(rawValue);
        this.isBackground = false;
    }

    /** #rgb, #rrggbb, rgb(r, g, b) and colour names; anything else (and transparent) gives 0. */
    public static int parseColor(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim().toLowerCase();
        try {
            if (v.startsWith("#") && v.length() == 4) {
                v = new StringBuilder("#").append(v.charAt(1)).append(v.charAt(1)).append(v.charAt(2))
                        .append(v.charAt(2)).append(v.charAt(3)).append(v.charAt(3)).toString();
            }
            if (v.startsWith("rgb(") && v.endsWith(")")) {
                String[] parts = v.substring(4, v.length() - 1).split(",");
                return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getColor() {
        return color;
    }

    public boolean isBackground() {
        return isBackground;
    }
}
