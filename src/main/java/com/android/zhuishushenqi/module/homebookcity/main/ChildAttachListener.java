/*
 * Keeps row holders and the video player in step with rows entering and leaving the window. On
 * attach it forwards true to updateHolderState, but only while owner and tab are visible and the
 * fragment is resumed. On detach it always forwards false, after releasing playback if the row
 * held the playing video.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.LogUtil;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final BookCityNativeFragment fragment;
    ChildAttachListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View child) {
        LogUtil.debug("BookCity", "onChildViewAttachedToWindow childViewHolder=" + fragment.recyclerView.getChildViewHolder(child));

        if (fragment.isOwnerVisible() && fragment.isResumed()) {
            fragment.updateHolderState(child, true);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        final Jzvd jzvd = child.findViewById(R.id.custom_book_video_view);
        cn.jzvd.JZDataSource dataSource = jzvd != null ? jzvd.jzDataSource : null;


        // Release the video only if the detached player is the one currently playing
        if (dataSource != null && dataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {

            // releaseAllVideos stops every player, not just the one in this row.
            Jzvd currentJzvd = cn.jzvd.Utils.getCurrentJzvd();


            // A player whose currentScreen is 2 is left playing even when its row leaves the list.
            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                Jzvd.releaseAllVideos();
            }
        }

        LogUtil.debug("BookCity", "onChildViewDetachedFromWindow childViewHolder="
                + fragment.recyclerView.getChildViewHolder(child));
        fragment.updateHolderState(child, false);
    }
}
