package com.sollalix.zhuishushenqi.ui.redpackage;

import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;

/**
 * Holds the red-packet activity the server last announced, for the rest of the process.
 */
public class RedPackageCache {
    private static final RedPackageCache INSTANCE = new RedPackageCache();

    private RedPackageActiveModel model;

    public static RedPackageCache getInstance() {
        return INSTANCE;
    }

    public RedPackageActiveModel getModel() {
        return model;
    }

    public void setModel(RedPackageActiveModel model) {
        this.model = model;
    }
}
