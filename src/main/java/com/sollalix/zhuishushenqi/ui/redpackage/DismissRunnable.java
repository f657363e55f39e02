package com.sollalix.zhuishushenqi.ui.redpackage;

/**
 * Calls RedPackagePopup.claimRedPackage for its popup when run.
 */
class DismissRunnable implements Runnable {

    final RedPackagePopup controller;

    DismissRunnable(RedPackagePopup redPackagePopup) {
        controller = redPackagePopup;
    }

    @Override
    public void run() {
        RedPackagePopup.claimRedPackage(controller);
    }
}
