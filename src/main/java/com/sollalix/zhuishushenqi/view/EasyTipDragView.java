package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sollalix.zhuishushenqi.adapter.DraggableBookCityAdapter;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.widget.DragDropGirdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the draggable tip grid: holds the grid, and the tips in the order the user left them
 * (after a drag or a delete).
 */
public class EasyTipDragView extends FrameLayout implements DraggableBookCityAdapter.DragHost {
    private final DragDropGirdView gridView;
    private final List<BookCityBean> tips = new ArrayList<>();

    public EasyTipDragView(Context context) {
        this(context, null);
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new DragDropGirdView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DragDropGirdView getGridView() {
        return gridView;
    }

    public void onItemsReordered(List<BookCityBean> items) {
        updateTips(items);
    }

    public void updateTips(List<BookCityBean> items) {
        tips.clear();
        tips.addAll(items);
    }
}
