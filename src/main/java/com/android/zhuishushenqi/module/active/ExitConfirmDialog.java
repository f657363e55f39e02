/*
 * Exit confirmation dialog fragment. It fills its description with a formatted string whose marker
 * text is colored. It wires a close icon that dismisses and runs the stored callback, and a
 * continue button that only dismisses. It shows itself through showSafely, sized to 80% of the
 * screen width with a wrapped height.
 */
package com.android.zhuishushenqi.module.active;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zhuishushenqi.R;


import java.util.UUID;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class ExitConfirmDialog extends BaseDialogFragment2 {
    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_ks_exit;
    }

    @Override
    protected float[] getSizeRate() {
        return new float[]{0.8f, 0.0f};
    }

    @Override
    protected void bindContentView(View view) {
        try {
            String description = view.getContext().getString(R.string.desc_ks_dialog, 50);
            TextView textView = (TextView) view.findViewById(R.id.tv_desc);
            SpannableStringBuilder spannableStringBuilder;
            if (TextUtils.isEmpty(description)) {
                spannableStringBuilder = new SpannableStringBuilder("");
            } else {
                spannableStringBuilder = new SpannableStringBuilder(description);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-1161403);
                if (!TextUtils.isEmpty("50金币")) {
                    // The span covers the four characters of the marker. If the description lacks
                    // it, indexOf returns -1 and setSpan throws, so the catch skips setText and
                    // the layout's own text stays.
                    int indexOf = description.indexOf("50金币");
                    spannableStringBuilder.setSpan(foregroundColorSpan, indexOf, indexOf + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are set outside the try, so they are attached even when the description
        // step fails.
        view.findViewById(R.id.iv_ks_exit).setOnClickListener(new DismissCallbackClickListener(this));
        view.findViewById(R.id.tv_confirm_continue).setOnClickListener(new DismissClickListener(this));
    }

    public void showSafely(Activity activity, Runnable runnable) {
        // The cast happens before any check, so a non-FragmentActivity throws a ClassCastException
        // to the caller.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (SystemUtils.AppUtils.isActivityAlive(fragmentActivity)) {
            this.dismissCallback = runnable;
            try {
                String tag = "dialog_tag_found_" + UUID.randomUUID();
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(tag);
                if (findFragmentByTag != null) {
                    fragmentTransaction.remove(findFragmentByTag);
                }
                setCancelable(true);
                setArguments(this.fragmentArgs);
                fragmentTransaction.add(this, tag);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state. Any exception in the transaction is dropped, and the dialog is
                // then not shown.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }
}
