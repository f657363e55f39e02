/*
 * Bookshelf header that, for new users or users without an account, shows its title in place of
 * the sign layout when its views are set up. In that case it also cancels a countdown timer and
 * the enter and exit translate animations if any of them exist. For all other users both views
 * stay as the layout defines them.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.base.UserHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class ZSHeaderView extends BaseLayout {
    LinearLayout signLayout;

    private int animationCount = 4;
    /**
     * The timer and both animations start as null, so each cancel in initViews checks for null
     * first.
     */
    private TranslateAnimation enterAnimation = null;
    private TranslateAnimation exitAnimation = null;
    private CountDownTimer countDownTimer = null;
    TextView titleView;

    public ZSHeaderView(@NonNull Context context) {
        super(context);
    }

    public ZSHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bookshelf_header_msg;
    }

    @Override
    protected void initViews() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.signLayout = (LinearLayout) findViewById(R.id.shelf_sign_layout);
        // Either condition alone is enough: the user is new, or AppHelper reports no account.
        if (UserHelper.getInstance().isNewUser() || !AppHelper.hasAccount()) {
            TextView textView = this.titleView;
            // If the inflated layout lacks either view, initViews returns without changing
            // anything.
            if (textView == null) {
                return;
            }
            LinearLayout linearLayout = this.signLayout;
            if (linearLayout == null) {
                return;
            }
            // Shows the title and hides the sign layout.
            textView.setVisibility(View.VISIBLE);
            this.signLayout.setVisibility(View.GONE);
            // The timer and animations are stopped only after the visibility switch has been made.
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            TranslateAnimation translateAnimation = this.enterAnimation;
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
            TranslateAnimation translateAnimation2 = this.exitAnimation;
            if (translateAnimation2 != null) {
                translateAnimation2.cancel();
            }
        }
    }
}
