package com.sollalix.zhuishushenqi.community.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.community.adapter.CommunityFilterAdapter;
import com.sollalix.zhuishushenqi.community.base.FilterPopupWindow;
import com.zhuishushenqi.R;

import java.util.Arrays;

/**
 * A drop-down list of filter labels under the filter bar. A tapped label is posted on the bus as a
 * TextPair of the label and the popup's style; the owner is told when the popup closes.
 */
public abstract class SlidePopup extends FilterPopupWindow {

    public interface DismissListener {
        void performDismiss();
    }

    private final DismissListener dismissListener;

    protected SlidePopup(Context context, View anchor, DismissListener dismissListener) {
        super(context, anchor);
        this.dismissListener = dismissListener;
    }

    /** The labels shown. */
    protected abstract String[] getLabels();

    /** The style the picked label is posted with ("style_0", "style_1" or "style_2"). */
    protected abstract String getStyle();

    /** The label shown as picked. */
    protected abstract String getSelectedLabel();

    @Override
    protected void initContent(View view) {
    }

    private void fill() {
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.filter_list);
        list.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        list.setAdapter(new CommunityFilterAdapter(contentView.getContext(), Arrays.asList(getLabels()), getStyle(),
                getSelectedLabel()));
        contentView.findViewById(R.id.filter_shade).setOnClickListener(this);
    }

    public void showPopup(int x, int y) {
        fill();
        showBelowAnchor(x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.performDismiss();
        }
    }
}
