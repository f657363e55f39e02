/*
 * Mutable holder for one String text, null until assigned.
 */
package com.sollalix.zhuishushenqi.community.model;

public class TextHolder {
    public String text;
}
