package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BookCityBean;

/**
 * One tile of the draggable tip grid: the tip's title, and a delete mark shown in edit mode. It
 * keeps the bean it shows, so the adapter can find the tile's item again.
 */
public class TipItemView extends FrameLayout {
    private final TextView titleView;
    private final ImageView deleteView;
    private BookCityBean bean;

    public interface DeleteClickListener {
        void onDeleteClick(BookCityBean bean, int position, View view);
    }

    public interface ItemListener {
        void onItemClick(BookCityBean bean, int position, View view);
    }

    public TipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public BookCityBean getBean() {
        return bean;
    }

    public void setData(BookCityBean bean) {
        this.bean = bean;
        titleView.setText(bean != null ? bean.getTitle() : null);
    }

    public void showDeleteMode() {
        deleteView.setVisibility(VISIBLE);
    }

    public void hideDeleteMode() {
        deleteView.setVisibility(GONE);
    }

    public void setItemListener(final int position, final ItemListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean, position, v);
            }
        });
    }

    public void setDeleteClickListener(final int position, final DeleteClickListener listener) {
        deleteView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(bean, position, TipItemView.this);
            }
        });
    }
}
