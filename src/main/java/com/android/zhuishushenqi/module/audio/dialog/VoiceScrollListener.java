/*
 * Keeps VoiceDialogView's vipExpired flag true while the list moves, and refreshes the visible
 * rows once scrolling stops.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class VoiceScrollListener extends RecyclerView.OnScrollListener {

    final VoiceDialogView dialogView;

    VoiceScrollListener(VoiceDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        dialogView.vipExpired = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (!dialogView.vipExpired) {
            dialogView.refreshVisibleItems();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // RecyclerView reports a zero scroll after a layout pass changes the visible range, so
        // rows are refreshed then as well.
        if (dx == 0 && dy == 0) {
            dialogView.refreshVisibleItems();
        }
    }
}
