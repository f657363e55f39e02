/*
 * Empty public class with no fields, methods or state.
 */
package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeStub {}
