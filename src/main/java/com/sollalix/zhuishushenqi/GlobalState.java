package com.sollalix.zhuishushenqi;

/**
 * The charge in progress on the charge screen: the plan's price (yuan) and coins, and whether a pay
 * channel reported it paid.
 */
public class GlobalState {
    public static float chargePrice;
    public static int chargeCurrency;
    public static boolean chargeSucceeded;
}
