package com.sollalix.zhuishushenqi.model;

/**
 * A link inside app text: what it opens (type and value, e.g. a book id or a url) and the text
 * shown for it.
 */
public class InsideLink {
    private final InsideLinkType type;
    private final String value;
    private final String label;

    public InsideLink(InsideLinkType type, String value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    public InsideLinkType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
