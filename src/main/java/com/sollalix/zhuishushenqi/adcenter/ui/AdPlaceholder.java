/*
 * Empty class; TrackedClickListener's constructor takes an instance as its argument.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

public class AdPlaceholder {
}
