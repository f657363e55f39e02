/*
 * Mutable holder for two Strings, both null until assigned.
 */
package com.sollalix.zhuishushenqi.community.model;

public class TextPair {
    public String first;
    public String second;
}
