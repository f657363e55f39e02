/*
 * Shows a drop-down under an anchor view that lists sort options. show builds one row per
 * SortRuleItem and marks the row whose sort type equals the int saved under
 * KEY_CONDITION_ORDER_TYPE (default 1) with a check icon and highlight colour. Each row gets a
 * SortItemClickListener that reports its type to the SortTypeListener and dismisses the popup. The
 * content view gets a SortPopupKeyListener, so the menu key closes it too. Unlike the size popup,
 * this one does not dim the activity window.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SortRuleItem;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

public class LocalBookSortPopup {
    /**
     * Package-private so SortItemClickListener can read it when a row is tapped.
     */
    SortTypeListener listener;
    private PopupWindow popupWindow;

    public void dismiss() {
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnSortTypeListener(SortTypeListener sortTypeListener) {
        this.listener = sortTypeListener;
    }

    @TargetApi(19)
    public void show(Context context, View view, LocalBookRuleFactory$SortRuleItem[] items) {
        // A stored type of 1 is assumed when nothing was saved, and it is compared against each
        // item's getSortType.
        int selectedType = SessionPrefs.getInstance().getInt("KEY_CONDITION_ORDER_TYPE", 1);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_localbook_sort_popup, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_sort_rule);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.local_book_sort_rule_item_height);
        // The same 6dp left and right margin and fixed row height apply to every row through one
        // shared LayoutParams.
        int systemDpToPx = SystemUtils.AppUtils.systemDpToPx(6.0f);
        layoutParams.leftMargin = systemDpToPx;
        layoutParams.rightMargin = systemDpToPx;
        layoutParams.weight = 1.0f;
        LayoutInflater from = LayoutInflater.from(context);
        // items must be non-null; there is no emptiness check here, so an empty array yields a
        // popup with no rows.
        for (LocalBookRuleFactory$SortRuleItem item : items) {
            View itemView = from.inflate(R.layout.layout_sort_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_sort_name);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_sort_select);
            ToastUtil.setText(textView, item.getSortName());
            // Only rows whose sort type equals the saved one show the check icon and the highlight
            // colour.
            if (item.getSortType() == selectedType) {
                ToastUtil.setViewVisibility(imageView, View.VISIBLE);
                textView.setTextColor(Color.parseColor("#ffee4745"));
            } else {
                ToastUtil.setViewVisibility(imageView, View.GONE);
                textView.setTextColor(Color.parseColor("#ff333333"));
            }
            itemView.setOnClickListener(new SortItemClickListener(this, item));
            linearLayout.addView(itemView, layoutParams);
        }
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.local_book_sort_rule_popup_width);
        // A new window is created on every show and replaces the field, so dismiss affects only
        // the latest one.
        PopupWindow popupWindow2 = new PopupWindow(contentView, dimensionPixelSize, -2);
        this.popupWindow = popupWindow2;
        popupWindow2.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        AppUtils.setPopupBackground(0, this.popupWindow);
        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        this.popupWindow.getContentView().setFocusable(true);
        this.popupWindow.getContentView().setOnKeyListener(new SortPopupKeyListener(this));
        PopupWindow popupWindow3 = this.popupWindow;
        if (popupWindow3 != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On API 19 and above, the popup is offset 8dp to the right and aligned with
                    // Gravity.LEFT (3); older versions use the plain anchor overload.
                    popupWindow3.showAsDropDown(view, SystemUtils.AppUtils.systemDpToPx(8.0f), 0, 3);
                } else {
                    popupWindow3.showAsDropDown(view);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public interface SortTypeListener {
        void onSortTypeSelected(int i);
    }
}
