/*
 * Data for one banner entry: a type code, title, subtitle, a kind string that
 * FloatingBannerManager uses to group entries, and an optional click action.
 */
package com.android.zhuishushenqi.floatingbanner;

import android.content.Context;

import com.android.zhuishushenqi.withdraw.launcher.WithdrawLauncher;

public class FloatingBanner {
    private int type;
    private String title;
    private String subtitle;
    private String kind;
    private WithdrawLauncher clickAction;

    public FloatingBanner(int type, String title, String subtitle, String kind) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.kind = kind;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }


    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing when no click action was set; otherwise hands the context to the
     * WithdrawLauncher.
     */
    public void onClick(Context context) {
        if (clickAction != null) {
            clickAction.launch(context);
        }
    }

    public void setClickAction(WithdrawLauncher clickAction) {
        this.clickAction = clickAction;
    }
}
