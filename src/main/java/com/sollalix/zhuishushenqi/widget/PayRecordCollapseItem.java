/*
 * Row that fills a child container with one text view per given string. setSubItems looks up the
 * container by id on each call, clears it and inflates one sub item per string, so each call
 * replaces the previous rows. It must run after item_container exists as a child, or the lookup
 * returns null.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class PayRecordCollapseItem extends LinearLayout {
    LinearLayout itemContainer;
    
    public PayRecordCollapseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubItems(String[] subItems, int currentHeight) {
        itemContainer = (LinearLayout) findViewById(R.id.item_container);
        // An empty array leaves the container empty.
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String subItem : subItems) {
            TextView inflate = (TextView) inflater.inflate(R.layout.pay_record_sub_item, itemContainer, false);
            inflate.setText(subItem);
            itemContainer.addView(inflate);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
       
    }
}
