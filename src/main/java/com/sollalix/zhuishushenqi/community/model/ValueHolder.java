/*
 * Mutable holder for a single String value, null until assigned.
 */
package com.sollalix.zhuishushenqi.community.model;

public class ValueHolder {
    public String value;
}
