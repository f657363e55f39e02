/*
 * Popup that inflates the shared filter layout at full width and wrapped height, and closes on an
 * outside touch. At the end of construction it hands the inflated view to the subclass's
 * initContent. showBelowAnchor posts the showing to the anchor's message queue, so it runs after
 * pending layout, and drops the popup below the anchor.
 */
package com.sollalix.zhuishushenqi.community.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zhuishushenqi.R;

public abstract class FilterPopupWindow extends PopupWindow implements View.OnClickListener {
    protected View anchorView;
    protected View contentView;

    protected FilterPopupWindow(Context context, View view) {
        this.anchorView = view;
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.pop_community_filter, null);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        setContentView(this.contentView);
        // -1 is match parent and -2 is wrap content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background of color 0, which is transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        if (R.style.filter_pop_anim > 0) {
            setAnimationStyle(R.style.filter_pop_anim);
        }
        // Called from this constructor, so a subclass's initContent runs before the subclass's own
        // field initializers and constructor body.
        initContent(this.contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected abstract void initContent(View view);

    /**
     * xOffset and yOffset are the x and y offsets passed to showAsDropDown.
     */
    public void showBelowAnchor(int xOffset, int yOffset) {
        this.anchorView.post(new Runnable() {
            @Override
            public void run() {
                // On API 24 the popup height is limited to the space below the anchor
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    FilterPopupWindow.this.anchorView.getGlobalVisibleRect(rect);
                    // Example: a display height of 1920 and an anchor bottom of 400 give a popup
                    // height of 1520.
                    FilterPopupWindow.this.setHeight(FilterPopupWindow.this.anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom);
                }
                FilterPopupWindow.this.showAsDropDown(FilterPopupWindow.this.anchorView, xOffset, yOffset);
            }
        });
    }
}
