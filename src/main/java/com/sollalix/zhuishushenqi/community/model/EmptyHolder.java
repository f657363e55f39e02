/*
 * Empty marker type with no fields or behavior of its own.
 */
package com.sollalix.zhuishushenqi.community.model;

public class EmptyHolder {

}
