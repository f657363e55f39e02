package com.sollalix.zhuishushenqi.model;

public class InsideLinkType {
    public static InsideLink.TypeBean BOOK;
    public static InsideLink.TypeBean BOOK_HELP_HOME;
    public static InsideLink.TypeBean CATEGORY;
    public static InsideLink.TypeBean LINK;
}
