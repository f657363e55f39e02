/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.android.zhuishushenqi.starcircle.model;

public class EmptyBean {

}
