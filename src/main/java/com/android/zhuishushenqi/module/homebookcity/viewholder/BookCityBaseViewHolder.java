/*
 * Base holder for book-city rows. The constructor calls initView so that subclasses can take their
 * views; bindItem, onAttach, onDetach and onRecycle are empty hooks. The owning fragment is held
 * through a weak reference set by setBelongFragment.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;

public class BookCityBaseViewHolder<T extends MultiItemEntity> extends BaseViewHolder {

    WeakReference<BookCityNativeFragment> belongFragment;

    public BookCityBaseViewHolder(final View itemView) {
        super(itemView);
        // initView runs inside the super constructor, before subclass field initializers and
        // constructor bodies, so subclass fields set in initView must have no initializer.
        initView(itemView);
    }


    protected void initView(View contentView) {

    }

    public void bindItem(final Context context, T item) {

    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    public void onRecycle() {

    }

    public BookCityNativeFragment getBelongFragment() {
        // Throws if setBelongFragment was never called, and returns null once the fragment has
        // been garbage collected.
        return belongFragment.get();
    }

    public void setItemVisible(boolean visible) {
        if (visible) {
            if (itemView.getVisibility() != View.VISIBLE) {
                itemView.setVisibility(View.VISIBLE);
            }
        } else {
            if (itemView.getVisibility() != View.GONE) {
                itemView.setVisibility(View.GONE);
            }
        }

    }

    public void setBelongFragment(BookCityNativeFragment fragment) {
        this.belongFragment = new WeakReference<>(fragment);
    }
}
