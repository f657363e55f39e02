/*
 * A ViewPager that works out the drag direction from successive page offsets and forwards scroll
 * frames and page selections to BookCityNewUserPushBookView. The two constructors install the same
 * internal listener. It keeps userScrolling, movingLeft and movingRight up to date, and the book
 * city view reads these public fields in animateCards to decide whether, and in which direction,
 * to resize the covers. Nothing is forwarded until setPageChangeListener is called.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewUserPushBookViewPager extends ViewPager {
    /**
     * Exactly one of movingLeft and movingRight is true while the offset changes; both are false
     * when it repeats.
     */
    public boolean movingLeft;
    public boolean movingRight;
    OnPageChangeListener internalPageListener;
    /**
     * Last non-zero offset seen. It starts at 0, so the first non-zero offset always counts as
     * moving right.
     */
    private float lastPositionOffset;
    private PageChangeListener pageChangeListener;
    /**
     * True while the pager is dragging (state 1) or settling (state 2), false once idle (state 0).
     */
    public boolean userScrolling = false;

    public NewUserPushBookViewPager(Context context) {
        super(context, null);
        this.movingRight = false;
        this.movingLeft = false;
        internalPageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                // Without a registered listener this returns before updating userScrolling, so the
                // flag stays false and animateCards would skip every frame.
                if (pageChangeListener == null) {
                    return;
                }
                if (i == 1) {
                    userScrolling = true;
                }
                if (i == 2) {
                    userScrolling = true;
                }
                if (i == 0) {
                    userScrolling = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager is at rest on a page. It is skipped so that
                // lastPositionOffset is not reset to 0 between swipes.
                if (positionOffset == 0.0d) {
                    return;
                }
                float previousOffset = lastPositionOffset;
                // Direction comes from comparing with the previous frame. Example: 0.4 followed by
                // 0.6 means the offset is rising, so movingRight; 0.6 followed by 0.4 means
                // movingLeft.
                if (previousOffset > positionOffset) {
                    movingRight = false;
                    movingLeft = true;
                } else if (previousOffset < positionOffset) {
                    movingRight = true;
                    movingLeft = false;
                } else if (previousOffset == positionOffset) {
                    movingRight = false;
                    movingLeft = false;
                }
                lastPositionOffset = positionOffset;
                // The registered listener is cast to BookCityNewUserPushBookView and its methods
                // are called directly.
                if (pageChangeListener != null) {
                    ((BookCityNewUserPushBookView) pageChangeListener).animateCards(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                if (pageChangeListener != null) {
                    ((BookCityNewUserPushBookView) pageChangeListener).updateSelectedPage(i);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        };
        addOnPageChangeListener(this.internalPageListener);
    }

    /**
     * Inflation from XML uses this constructor. It installs the same listener as the one above.
     */
    public NewUserPushBookViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.movingRight = false;
        this.movingLeft = false;
        this.internalPageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                if (pageChangeListener == null) {
                    return;
                }
                if (i == 1) {
                    userScrolling = true;
                }
                if (i == 2) {
                    userScrolling = true;
                }
                if (i == 0) {
                    userScrolling = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0.0d) {
                    return;
                }
                float previousOffset = lastPositionOffset;
                if (previousOffset > positionOffset) {
                    movingRight = false;
                    movingLeft = true;
                } else if (previousOffset < positionOffset) {
                    movingRight = true;
                    movingLeft = false;
                } else if (previousOffset == positionOffset) {
                    movingRight = false;
                    movingLeft = false;
                }
                lastPositionOffset = positionOffset;
                if (pageChangeListener != null) {
                    ((BookCityNewUserPushBookView) pageChangeListener).animateCards(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                if (pageChangeListener != null) {
                    ((BookCityNewUserPushBookView) pageChangeListener).updateSelectedPage(i);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        };
        addOnPageChangeListener(this.internalPageListener);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }



    /**
     * Declares no methods; it only marks which object may be registered, and the callbacks reach
     * it through the cast to BookCityNewUserPushBookView.
     */
    public interface PageChangeListener {
    }
}
