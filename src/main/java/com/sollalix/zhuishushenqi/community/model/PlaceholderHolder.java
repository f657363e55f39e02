/*
 * Field-less marker type; its instances carry no data at all.
 */
package com.sollalix.zhuishushenqi.community.model;

public class PlaceholderHolder {
}
