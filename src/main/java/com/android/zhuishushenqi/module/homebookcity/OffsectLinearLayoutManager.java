package com.android.zhuishushenqi.module.homebookcity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager of the book-city card feed (BookCityNativeFragment).
 */
public class OffsectLinearLayoutManager extends LinearLayoutManager {

    public OffsectLinearLayoutManager(Context context) {
        super(context);
    }
}
