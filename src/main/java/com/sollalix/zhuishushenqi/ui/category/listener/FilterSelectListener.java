/*
 * Callback that receives a list of filter conditions along with an integer finalType.
 */
package com.sollalix.zhuishushenqi.ui.category.listener;

import com.sollalix.zhuishushenqi.ui.category.FilterCondition;

import java.util.List;

public interface FilterSelectListener {
    void onFilterSelected(List<FilterCondition> list, int finalType);
}
