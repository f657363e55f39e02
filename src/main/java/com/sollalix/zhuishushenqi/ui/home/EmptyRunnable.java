/*
 * A Runnable whose run does nothing; ComplianceCallback passes it to checkPrivacy.
 */
package com.sollalix.zhuishushenqi.ui.home;

class EmptyRunnable implements Runnable {
    EmptyRunnable(ComplianceCallback complianceCallback) {
    }

    @Override
    public void run() {
    }
}
