/*
 * Holds the new-user recommendation row, whose item view is itself the custom push-book view.
 * initView casts that view and calls initViews once, and each bind passes it the owning fragment
 * and the group's books.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.BookCityNewUserPushBookView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 书城 item 容器
 * 装载 新手专享 自定义view
 */
public class BookCityNewUserItemViewHolder extends BookCityBaseViewHolder {

    private BookCityNewUserPushBookView pushBookView;

    public BookCityNewUserItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        BookCityGroupItem groupItem = (BookCityGroupItem)data;
        bindPushBook(groupItem);
    }

    @Override
    protected void initView(View itemView) {
        pushBookView = (BookCityNewUserPushBookView) itemView;
        pushBookView.initViews();
    }

    /**
     * 绑定 新手专享
     */
    public void bindPushBook(BookCityGroupItem item) {
        // Runs on every bind, so a recycled view gets the current owning fragment before it
        // receives the new books.
        pushBookView.setBelongFragment(getBelongFragment());
        pushBookView.setData(item.getBooks());
    }
}
