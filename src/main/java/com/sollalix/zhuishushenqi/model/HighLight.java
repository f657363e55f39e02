package com.sollalix.zhuishushenqi.model;

public class HighLight implements java.io.Serializable {
    private String[] aliases;
    private String[] author;
    private String[] title;

    public String[] getAliases() {
        return aliases;
    }

    public String[] getAuthor() {
        return author;
    }

    public String[] getTitle() {
        return title;
    }
}
