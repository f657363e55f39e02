/*
 * Holds one public, mutable text string supplied at construction.
 */
package com.android.zhuishushenqi.module.homebookcity.model;

public class BookCityTextHolder {
   public String text;

   public BookCityTextHolder(String text) {
      this.text = text;
   }
}
