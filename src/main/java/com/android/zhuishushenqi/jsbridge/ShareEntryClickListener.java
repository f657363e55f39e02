package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.ui.SharePostDialog;

/**
 * Share sheet of a page's share command: the channel picked in the sheet is shared to with the
 * page's values (see {@link WebJsHelper#shareToPlatform}).
 */
class ShareEntryClickListener implements SharePostDialog.OnSharePostListener {
    final Activity activity;
    final String title;
    final String content;
    final String icon;
    final String link;
    final String trackKey;
    final String from;
    final String sharePosition;
    final String shareId;

    ShareEntryClickListener(Activity activity, String title, String content, String icon, String link, String trackKey,
                            String from, String sharePosition, String shareId) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.link = link;
        this.trackKey = trackKey;
        this.from = from;
        this.sharePosition = sharePosition;
        this.shareId = shareId;
    }

    @Override
    public void onShareSelected(int platform) {
        WebJsHelper.shareToPlatform(activity, platform, title, content, icon, link, trackKey, from, sharePosition, shareId);
    }
}
