package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * An app package downloaded from a promotion.
 */
public class DownloadItem {
    private String packageName;

    public DownloadItem() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
