/*
 * Holds a process-wide sign-in flag and withdraw flag and turns them into a text badge on tab
 * index 2 of a CommonTabLayout. Callers register the tab layout with setTabLayout, then push state
 * through setSignState and setWithDrawState. A real change in either flag redraws the badge for
 * the current tab, and updateFlsDot can also be called directly when the selected tab changes.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.widget.MsgView;

import com.sollalix.zhuishushenqi.util.LogUtil;

//更新书架赚icon根据sign
public class BookShelfSignHelper {
    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built helper
     * to other threads.
     */
    private static volatile BookShelfSignHelper instance;
    /**
     * With these defaults (signed in, nothing to withdraw), a fresh helper shows no badge until a
     * flag changes.
     */
    private volatile boolean isSign = true;
    private volatile boolean canWithDraw = false;
    private CommonTabLayout tabLayout;
    private BookShelfSignHelper() {
    }

    public static BookShelfSignHelper getInstance() {
        if (null == instance) {
            synchronized (BookShelfSignHelper.class) {
                if (null == instance) {
                    instance = new BookShelfSignHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the static reference. The next getInstance builds a helper with default flags and
     * no tab layout, while callers that still hold the old object keep using it.
     */
    public void reset() {
        instance = null;
    }

    public void setTabLayout(CommonTabLayout layout) {
        this.tabLayout = layout;
    }

    public void setSignState(Boolean status) {
        LogUtil.debug("BookShelfSignHelper", "setSignState isSign="+status+", canWithDraw=" + this.canWithDraw);
        boolean changed = false;
        if (null != status) {
            boolean preState = this.isSign;
            // XOR of the unboxed status and the old value is true only when they differ, so
            // repeating the same value neither writes nor redraws. A null status skips this whole
            // block.
            changed = (status ^ preState);
            if (changed) {
                isSign = status;
            }
        }

        if (changed && null != tabLayout) {
            updateFlsDot(tabLayout.getCurrentTab());
        }
    }

    public void setWithDrawState(Boolean status) {
        LogUtil.debug("BookShelfSignHelper", "setWithDrawState isSign="+this.isSign+", canWithDraw=" + status);
        boolean changed = false;
        if (null != status) {
            boolean preState = this.canWithDraw;
            changed = (status ^ preState);
            if (changed) {
                canWithDraw = status;
            }
        }

        if (changed && null != tabLayout) {
            updateFlsDot(tabLayout.getCurrentTab());
        }
    }

    public void updateFlsDot(int index) {
        if (null == tabLayout) {
            return;
        }
        // When the selected tab is the badge's own tab, the badge is hidden whatever the flags
        // say.
        if (index == 2) {
            tabLayout.post(() -> tabLayout.hideMsg(2));
        } else {
            LogUtil.debug("BookShelfSignHelper", "updateFlsDotView");
            // The lambda reads the volatile flags when it runs on the UI thread, not when it is
            // posted, so it shows the latest state. Withdraw wins: canWithDraw true shows the
            // withdraw text, else isSign false shows the sign-in text, else the badge hides.
            tabLayout.post(() -> {
                if(canWithDraw){
                    showTabText(2," 可提现 ");
                }else{
                    if(!isSign){
                        showTabText(2,"  签 到  ");
                    }else{
                        tabLayout.hideMsg(2);
                    }
                }
            });
        }
    }

    // Shows the text in the tab's message badge; CommonTabLayout.showMsg takes a number only.
    private void showTabText(int position, String text) {
        MsgView msgView = tabLayout.getMsgView(position);
        msgView.setText(text);
        msgView.setVisibility(View.VISIBLE);
    }
}
