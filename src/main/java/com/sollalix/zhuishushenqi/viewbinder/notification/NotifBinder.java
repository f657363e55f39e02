package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.zhuishushenqi.R;

/**
 * What one notification row shows and opens: its texts, the small icon before the sub text, the
 * avatar, and the screen a tap starts. NotifBinderFactory picks the binder by the item's type.
 */
public abstract class NotifBinder {
    private final NotificationItem item;

    public NotifBinder(NotificationItem item) {
        this.item = item;
    }

    public NotificationItem getItem() {
        return item;
    }

    protected abstract int getIconRes();

    public abstract Intent getIntent(Context context);

    public abstract String getLabel();

    public abstract String getMainText();

    public abstract String getSubText();

    public void fillIcon(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(), 0, 0, 0);
    }

    /** The avatar of the user who caused the notification. */
    public void fillImageView(SmartImageView imageView) {
        NotificationItem.Trigger trigger = item == null ? null : item.getTrigger();
        imageView.setImageUrl(trigger == null ? null : trigger.getFullAvatar(), R.drawable.avatar_default);
    }
}
