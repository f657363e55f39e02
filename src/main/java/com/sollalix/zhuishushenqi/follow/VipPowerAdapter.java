/*
 * Shows a fixed row of seven VIP benefit icons in a RecyclerView. Every icon opens the same
 * description page, selected by its position. The constructor fills the icon list, and
 * getItemCount reports that list's size. onCreateViewHolder inflates vip_advance_item into a
 * PowerViewHolder. onBindViewHolder sets the icon image and attaches a VipClickListener that holds
 * this adapter and the position. That listener reads the adapter's context field and the static
 * descriptionUrl.
 */
package com.sollalix.zhuishushenqi.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VipPowerAdapter extends RecyclerView.Adapter {
    /**
     * Built once in the static initializer and ends in "type=". VipClickListener appends a
     * position to this value. Because it is static, every adapter instance shares it.
     */
    public static final  String descriptionUrl;
    private List<Integer> powerIcons = new ArrayList();
    /**
     * Package-visible so that VipClickListener can use it to build and start the web intent.
     */
    Context context;

    static {
        StringBuilder stringBuilder = new StringBuilder();
        int value = AppConstants.flag;
        descriptionUrl = AppUtils
                .appendTwoStrings(stringBuilder, "https://h5.novelreader.example",
                        "/public/vipDescription/free.html?channel=androidMain&hideType=voiceTurn&type=");
    }

    public VipPowerAdapter(Context context) {
        this.context = context;
        // The order of these calls sets the order on screen and the position sent to the page. The
        // drawable suffixes skip 2 and 7, so the appended type is the list index, not the number
        // in the drawable name.
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_0));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_1));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_3));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_4));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_5));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_6));
        this.powerIcons.add(Integer.valueOf(R.drawable.mine_vip_power_8));
    }

    @Override
    public int getItemCount() {
        return this.powerIcons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PowerViewHolder powerViewHolder = (PowerViewHolder) viewHolder;
        // i is in the range 0 to 6, because getItemCount returns the size of this same list.
        powerViewHolder.image.setImageResource(this.powerIcons.get(i).intValue());
        powerViewHolder.image.setOnClickListener(new VipClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PowerViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_advance_item,
                        viewGroup, false));
    }

    static class PowerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PowerViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_vip_advance);
        }
    }
}
