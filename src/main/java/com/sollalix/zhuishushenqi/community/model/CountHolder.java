/*
 * Mutable holder carrying a single int count, zero until assigned.
 */
package com.sollalix.zhuishushenqi.community.model;

public class CountHolder {
    public int count;
}
