package com.android.zhuishushenqi.module.homebookcity.adapter;

import com.android.zhuishushenqi.module.homebookcity.itembean.BooKStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhuishushenqi.R;

import app.util.NumberFormatUtil;
import image.glide.GlideImageEngine;

/**
 * Hot-book rows showing the title and formatted follower count. Covers load asynchronously.
 */
public class HotBookAdapter extends BaseQuickAdapter<BooKStore.BooksBean, BaseViewHolder> {
    public HotBookAdapter() {
        super(R.layout.item_hot_book_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, BooKStore.BooksBean item) {
        helper.setText(R.id.tv_hot_title, item.title);
        String num = NumberFormatUtil.formatCount(item.totalFollower);
        helper.setText(R.id.tv_hot_num, num);
        helper.setOnClickListener(R.id.ll_item, new HotBookClickListener(this, item));
        // The bitmap goes to HotBookImageListener together with this holder, not straight into a
        // view. The cover view keeps the address of the row's cover, so a load that ends after the
        // row was bound to another book is dropped.
        helper.getView(R.id.iv_book).setTag(item.cover);
        GlideImageEngine.getInstance().loadBitmap(item.cover, new HotBookImageListener(this, helper));
    }
}
