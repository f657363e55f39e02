package com.sollalix.zhuishushenqi.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * "复制" of a purchase record's menu: copies the record (book, chapter, time) to the clipboard.
 */
class CopyClickListener implements View.OnClickListener {
    final PayConsumeActivity.RecordAdapter adapter;
    final PayConsumeRecord.Order order;
    final PopupWindow popup;

    CopyClickListener(PayConsumeActivity.RecordAdapter adapter, PayConsumeRecord.Order order, PopupWindow popup) {
        this.adapter = adapter;
        this.order = order;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.getPayConsumeActivity();
        String text = order.getBookName() + " " + order.getChapterTitle() + " " + order.getCreated();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("pay_record", text));
            ToastUtil.showToast(context, "已复制");
        }
        popup.dismiss();
    }
}
