package com.peltario.epubreader.epub.value;

import com.peltario.epubreader.epub.StyleRuleValue;

/** A property kept as written (font family, background image). */
public class StringValue extends StyleRuleValue {

    public StringValue(String value) {
        super(value);
    }

    public String getValue() {
        return rawValue;
    }
}
