/*
 * Runnable that DirectVideoSkipPageActivity posts to its video layout during onCreate.
 */
package com.sollalix.zhuishushenqi.adcenter.ui;

class SkipPageRunnable implements Runnable {
    SkipPageRunnable(DirectVideoSkipPageActivity skipPageActivity) {
    }

    @Override
    public void run() {
    }
}
