package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.zhuishushenqi.R;
import lib.base.log.Logger;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final BookCityNativeFragment fragment;
    ChildAttachListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    /**
     * Attach notifies the holder only while this tab is visible and resumed. Detach always
     * notifies it.
     */
    @Override
    public void onChildViewAttachedToWindow(View child) {
        Logger.verbose("BookCity", "onChildViewAttachedToWindow childViewHolder=" + fragment.recyclerView.getChildViewHolder(child));

        if (fragment.isOwnerVisible() && fragment.isResumed()) {
            fragment.updateHolderState(child, true);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        // Items without a video view give null here and skip the video check.
        final Jzvd jzvd = child.findViewById(R.id.custom_book_video_view);
        cn.jzvd.a_2 dataSource = jzvd != null ? jzvd.l : null;


        // Release the video only if the detached player is the one currently playing
        if (dataSource != null && dataSource.a(cn.jzvd.c.b())) {

            Jzvd currentJzvd = cn.jzvd.f.F();


            if (currentJzvd != null && currentJzvd.b_3 != 2) {
                Jzvd.F();
            }
        }

        Logger.verbose("BookCity", "onChildViewDetachedFromWindow childViewHolder="
                + fragment.recyclerView.getChildViewHolder(child));
        fragment.updateHolderState(child, false);
    }
}
