package com.sollalix.zhuishushenqi.model;

/**
 * The targets an inside link ("[[type:value label]]") can name, by the type name the server uses.
 */
public enum InsideLinkType {
    BOOK("book"),
    LINK("link"),
    URL("url"),
    RANK("rank"),
    CATEGORY("category"),
    BOOK_HELP_HOME("book-help-home"),
    HELP("help"),
    QUESTION("question"),
    ANSWER("answer"),
    USER("user"),
    BOOK_COMMUNITY("book-community"),
    CHARGE("charge"),
    BOOKCITY("bookcity"),
    BOOK_SHELF("book-shelf");

    private final String name;

    InsideLinkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type with this name (case ignored), or null when the app knows no such target. */
    public static InsideLinkType fromName(String name) {
        if (name != null) {
            for (InsideLinkType type : values()) {
                if (type.name.equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return null;
    }
}
