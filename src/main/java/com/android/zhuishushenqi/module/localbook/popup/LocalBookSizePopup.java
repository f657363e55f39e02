/*
 * Shows a centred popup that lists size rules and lets the user pick one. show builds the rows in
 * buildRuleView, then showPopupWindow creates the window, and show displays it. The size saved
 * under KEY_CONDITION_SORT_SIZE in session prefs marks which row is highlighted. Tapping a row
 * hands its size to the listener's applySize and closes the popup. While the popup is up the
 * activity window is dimmed to 0.62 alpha, and its dismiss listener puts it back to 1.0; the menu
 * key also closes it.
 */
package com.android.zhuishushenqi.module.localbook.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.LocalBookActivity;
import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.ui.prefs.BasePrefs;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import app.util.AppUtils;

public class LocalBookSizePopup {
    /**
     * Text colour for rows whose size differs from the saved one.
     */
    private static final int colorNormal = Color.parseColor("#ff333333");
    /**
     * Text colour for the row whose size equals the saved one.
     */
    private static final int colorSelected = Color.parseColor("#ffee4745");
    private SizeRuleSelectListener listener;
    private PopupWindow popupWindow;

    private View buildRuleView(final Context context, LocalBookRuleFactory$SizeRuleItem[] items) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_localbook_size_rule_popup, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_size_rule);
        // One LayoutParams instance is shared by every row, giving each the dimen-defined height
        // and equal weight.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.local_book_size_rule_item_height);
        layoutParams.weight = 1.0f;
        BasePrefs prefs = SessionPrefs.getInstance();
        // ITEM_100K's size is passed as the default argument of the prefs lookup.
        Long[] defaultSize = new Long[1];
        defaultSize[0] = LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize();
        long selectedSize = prefs.getLong("KEY_CONDITION_SORT_SIZE", defaultSize);
        for (final LocalBookRuleFactory$SizeRuleItem item : items) {
            View itemView = View.inflate(context, R.layout.layout_size_rule_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_rule_name);
            textView.setText(item.getRuleName());
            // Highlighting uses exact equality, so if the saved size matches no item, no row is
            // highlighted.
            textView.setTextColor(selectedSize == item.getSize() ? colorSelected : colorNormal);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The listener must be a LocalBookActivity, since it is cast to one to call
                    // applySize; the interface itself declares no methods.
                    if (LocalBookSizePopup.this.listener != null) {
                        ((LocalBookActivity) LocalBookSizePopup.this.listener).applySize(item.getSize());
                    }
                    // The popup closes on any tap, whether or not a listener was set.
                    LocalBookSizePopup.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            linearLayout.addView(itemView, layoutParams);
        }
        return contentView;
    }

    /**
     * Changes the alpha of the whole activity window, which is how the background behind the popup
     * is dimmed and later restored.
     */
    private void setWindowAlpha(Activity activity, Float f) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = f.floatValue();
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Creates and configures the window but does not show it; the context must be an Activity
     * because of the casts, and the height of -2 is WRAP_CONTENT.
     */
    private void showPopupWindow(final Context context, View view) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.local_book_size_rule_popup_width);
        PopupWindow popupWindow2 = new PopupWindow(view, dimensionPixelSize, -2);
        this.popupWindow = popupWindow2;
        popupWindow2.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        AppUtils.setPopupBackground(0, this.popupWindow);
        // The content view needs focus so that the key listener below receives the menu key.
        this.popupWindow.getContentView().setFocusableInTouchMode(true);
        this.popupWindow.getContentView().setFocusable(true);
        // Dimming happens before the window is shown, and only the dismiss listener undoes it.
        setWindowAlpha((Activity) context, Float.valueOf(0.62f));
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LocalBookSizePopup.this.setWindowAlpha((Activity) context, Float.valueOf(1.0f));
            }
        });
        this.popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the first down event of the menu key closes the popup; releases, repeats
                // and other keys return false and pass on.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_MENU || keyEvent.getRepeatCount() != 0) {
                    return false;
                }
                LocalBookSizePopup.this.dismiss();
                return true;
            }
        });
    }

    /**
     * Safe to call at any time: it does nothing when no window exists or it is already hidden, and
     * exceptions are printed rather than thrown.
     */
    public void dismiss() {
        try {
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 != null && popupWindow2.isShowing()) {
                this.popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public LocalBookSizePopup setOnRuleSelectListener(SizeRuleSelectListener sizeRuleSelectListener) {
        this.listener = sizeRuleSelectListener;
        return this;
    }

    @TargetApi(19)
    public void show(Context context, View view, LocalBookRuleFactory$SizeRuleItem[] items) {
        // An empty item array shows nothing; failures while building or showing are printed
        // instead of thrown.
        if (!cn.jzvd.Utils.isEmpty(items)) {
            try {
                // Each call builds a new PopupWindow and replaces the field, so dismiss only
                // reaches the most recent one.
                showPopupWindow(context, buildRuleView(context, items));
                PopupWindow popupWindow2 = this.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public interface SizeRuleSelectListener {
    }
}
