/*
 * Sets the bind-phone activity's mascot view to state 2 when the watched view gains focus, and to
 * state 3 when it loses focus.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

class BindPhoneFocusListener implements View.OnFocusChangeListener {
    final BindPhoneActivity activity;

    BindPhoneFocusListener(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.mascotView.setState(2);
        } else {
            activity.mascotView.setState(3);
        }
    }
}
