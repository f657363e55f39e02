/*
 * Click callback that receives the clicked view, its BookCityBookBean and an int position whose
 * meaning the caller fixes.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

import android.view.View;

import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;

/** 点击listener */
public interface ItemClickListener {
    void onItemClick(View view, BookCityBookBean item, int position);
}
