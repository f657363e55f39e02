/*
 * Item decoration for the local book dialog list that leaves space around each row and draws a
 * divider drawable under it. getItemOffsets reserves 10dp above each row and the divider height
 * plus 10dp below it. onDraw paints the divider in the last pixels of that bottom space, inset
 * 15dp from each side.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Rect bounds = new Rect();
    private Drawable divider;
    // left, top, right, bottom
    private int[] padding;
    /**
     * Set to 1 in the constructor; offsets and drawing happen only while it is 1.
     */
    private int enabled;

    public ListDividerDecoration(Context context) {
        // A null drawable turns off both the offsets and the drawing.
        this.divider = context.getResources().getDrawable(R.drawable.local_book_dialog_divider);
        if (this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        int left = SystemUtils.AppUtils.systemDpToPx(15.0f);
        int right = SystemUtils.AppUtils.systemDpToPx(15.0f);
        this.padding = new int[]{left, SystemUtils.AppUtils.systemDpToPx(10.0f), right, SystemUtils.AppUtils.systemDpToPx(10.0f)};
        this.enabled = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            // With no divider the offsets are zero, so rows sit flush against each other.
            outRect.set(0, 0, 0, 0);
        } else if (this.enabled == 1) {
            // At 3x density, 10dp is 30px, so with a 2px divider each row gets 30px above and 32px
            // below.
            outRect.set(0, this.padding[1], 0, this.divider.getIntrinsicHeight() + this.padding[3]);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right;
        if (parent.getLayoutManager() != null && this.divider != null && this.enabled == 1) {
            c.save();
            // With clipToPadding the canvas is clipped to the padded area, so dividers do not
            // paint into the list's padding. The save and restore keep that clip from reaching
            // later drawing.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft() + this.padding[0];
                right = (parent.getWidth() - parent.getPaddingRight()) - this.padding[2];
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = this.padding[0];
                right = parent.getWidth() - this.padding[2];
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, this.bounds);
                // The bottom includes the child's translationY, so the divider moves with animated
                // rows. For example, a decorated bottom of 300 and a height of 2 draws from 298 to
                // 300.
                int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                this.divider.setBounds(left, bottom - this.divider.getIntrinsicHeight(), right, bottom);
                this.divider.draw(c);
            }
            c.restore();
        }
    }
}
