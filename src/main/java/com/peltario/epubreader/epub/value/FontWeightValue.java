package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** font-weight, as the CSS number (400 normal, 700 bold). */
public class FontWeightValue extends StyleRuleValue {
    private final int weight;

    public FontWeightValue(int weight) {
        super("");
        this.weight = weight;
    }

    public FontWeightValue(String value) {
        super(value);
        this.weight = parse(rawValue);
    }

    public static int parse(String value) {
        String v = value == null ? "" : value.trim().toLowerCase();
        switch (v) {
            case "bold":
            case "bolder":
                return 700;
            case "lighter":
                return 300;
            case "normal":
            case "":
                return 400;
            default:
                try {
                    return Integer.parseInt(v);
                } catch (NumberFormatException e) {
                    return 400;
                }
        }
    }

    public int getWeight() {
        return weight;
    }
}
