/*
 * Binds MHD entries into rows with a cover image, a name, a description and a viewer count. Any
 * failure while binding is printed and the row is left as far as it got.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.MhdInfo;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class MhdAdapter extends BaseItemAdapter {

    public MhdAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_mhd_with_divider);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.list_item_mhd_cover, R.id.list_item_mhd_title,
                R.id.list_item_mhd_intro, R.id.list_item_mhd_rate };
    }

    @Override
    protected void bindView(int position, Object _info) {
        MhdInfo info = (MhdInfo) _info;

        try {
            // cover_default is passed along with the URL as the fallback cover.
            findView(0, CoverView.class)
                    .setImageUrl(info.getCoverurl(), R.drawable.cover_default);
            setText(1, info.getName());
            setText(2, info.getDescription());
            // The click rate comes first, then the label; for example, 120 gives "120 人在看".
            setText(3, info.getClickrate() + " 人在看");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
