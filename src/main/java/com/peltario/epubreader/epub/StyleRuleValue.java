package com.peltario.epubreader.epub;

/**
 * The value of one style property, as written in the style sheet. Subclasses hold the typed value.
 */
public class StyleRuleValue {
    protected final String rawValue;

    public StyleRuleValue(String rawValue) {
        this.rawValue = rawValue == null ? "" : rawValue.trim();
    }

    public String getRawValue() {
        return rawValue;
    }
}
