/*
 * Holds no data; its only member is a no-argument constructor.
 */
package com.android.zhuishushenqi.module.homebookcity.model;

public class BookCityPlaceholderH {

   public BookCityPlaceholderH() {
   }
}
