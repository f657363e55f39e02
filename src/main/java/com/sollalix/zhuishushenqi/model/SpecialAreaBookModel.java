/*
 * Public-field response holder in which ok is a boxed Boolean that may be null.
 */
package com.sollalix.zhuishushenqi.model;

public class SpecialAreaBookModel {
    public String books;
    public String msg;
    public Boolean ok;
}
