package com.sollalix.zhuishushenqi.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds inside links from the parts of the markup "[[type:value label]]".
 */
public class InsideLinkFactory {

    public static final Pattern MARKUP = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");

    public static InsideLink create(String type, String value, String label) {
        return new InsideLink(InsideLinkType.fromName(type), value, label);
    }

    /** A link given as "type:value", without a label. */
    public static InsideLink create(String type, String value) {
        return create(type, value, null);
    }

    /** The link written as "[[type:value label]]", or null when the text is not one. */
    public static InsideLink parse(String markup) {
        if (markup == null) {
            return null;
        }
        Matcher m = MARKUP.matcher(markup.trim());
        return m.find() ? create(m.group(1), m.group(2), m.group(3)) : null;
    }
}
