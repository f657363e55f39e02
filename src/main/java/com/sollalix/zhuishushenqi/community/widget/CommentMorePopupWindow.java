package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "more" menu of the user's own short review: one "删除" item that asks the listener to
 * delete it.
 */
public class CommentMorePopupWindow extends PopupWindow {

    public interface OnDeleteCommentListener {
        void onDeleteComment();
    }

    private OnDeleteCommentListener listener;

    public CommentMorePopupWindow(Context context) {
        super(context);
        TextView delete = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        delete.setPadding(padding * 2, padding, padding * 2, padding);
        delete.setText("删除");
        delete.setBackgroundColor(Color.WHITE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDeleteComment();
                }
            }
        });
        setContentView(delete);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDeleteCommentListener(OnDeleteCommentListener listener) {
        this.listener = listener;
    }
}
