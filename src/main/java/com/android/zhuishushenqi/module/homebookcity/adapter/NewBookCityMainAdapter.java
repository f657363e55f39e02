package com.android.zhuishushenqi.module.homebookcity.adapter;

import com.android.zhuishushenqi.module.homebookcity.itembean.BooKStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhuishushenqi.R;

import app.util.NumberFormatUtil;
import image.glide.GlideImageEngine;

public class NewBookCityMainAdapter extends BaseQuickAdapter<BooKStore.BooksBean, BaseViewHolder> {
    public NewBookCityMainAdapter() {
        super(R.layout.item_book_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, BooKStore.BooksBean item) {
        helper.setText(R.id.tv_top_title, item.title);
        // For example "author·category·<formatted count>字". A null author or category shows as the
        // text "null".
        String info = item.author + "·" + item.minorCate + "·" + NumberFormatUtil.formatCount(item.wordCount) + "字";
        helper.setText(R.id.tv_middle, info);
        helper.setText(R.id.tv_book_desc, item.copyrightDesc);
        helper.setOnClickListener(R.id.ll_item, new MainBookClickListener(this, item));
        // The cover view keeps the address of the row's cover, so a load that ends after the row
        // was bound to another book is dropped.
        helper.getView(R.id.iv_book).setTag(item.cover);
        GlideImageEngine.getInstance().loadBitmap(item.cover, new MainBookImageListener(this, helper));
    }
}
