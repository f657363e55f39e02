/*
 * Adapts a RedPackagePopup to Runnable, keeping the popup given at construction so run() acts on
 * that same instance.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

/**
 * Calls RedPackagePopup.verifyRedPackage for its popup when run.
 */
class DismissRunnable implements Runnable {

    final RedPackagePopup controller;

    DismissRunnable(RedPackagePopup redPackagePopup) {
        controller = redPackagePopup;
    }

    @Override
    public void run() {
        RedPackagePopup.verifyRedPackage(controller);
    }
}
