/*
 * Base AlertDialog that builds its content from a subclass's layout, binding and size rates.
 * showDialog checks the activity, stores it and posts show() to the main thread. show() then
 * inflates and binds the layout with that activity and sizes the window from the screen width.
 */
package com.android.zhuishushenqi.module.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public abstract class AbstractDialogV2 extends AlertDialog {
    /**
     * Set only by showDialog, and initViews inflates with it, so it must be set before show()
     * runs.
     */
    Activity mActivity;
    protected Bundle mBundle;
    private View mContentView;
    protected Runnable mRunnable;

    protected abstract void bindViewData(View view);

    protected abstract int getLayout();

    protected abstract float[] getSizeRate();

    protected abstract void showDialog(Activity activity, Runnable runnable);

    public AbstractDialogV2(Activity activity) {
        super(activity);
        this.mBundle = new Bundle();
    }

    /**
     * Each show() inflates and binds a fresh view. A layout id of 0 or less, or any exception
     * while inflating or binding, is silently dropped and leaves the dialog without content.
     */
    private void initViews() {
        try {
            if (getLayout() > 0) {
                View inflate = LayoutInflater.from(this.mActivity).inflate(getLayout(), (ViewGroup) null);
                this.mContentView = inflate;
                setContentView(inflate);
                bindViewData(this.mContentView);
            }
        } catch (Exception e) {
        }
    }

    private void setLayoutParams() {
        try {
            if (getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (getSizeRate() != null && getSizeRate().length >= 2) {
                // For example, rates {0.8, 0} on a 1080-pixel-wide screen give width 864 and
                // height -2, which is WRAP_CONTENT. A null or one-element array wraps both.
                attributes.width = getSizeRate()[0] == 0.0f ? -2 : (int) (AppUtils.getScreenWidth(AppInfoHolder.getInstance().getContext()) * getSizeRate()[0]);
                attributes.height = getSizeRate()[1] == 0.0f ? -2 : (int) (AppUtils.getScreenWidth(AppInfoHolder.getInstance().getContext()) * getSizeRate()[1]);
            } else {
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // super.show() runs first, so the content view and window size are applied to a dialog
        // that is already showing.
        super.show();
        initViews();
        setLayoutParams();
    }

    public void showDialog(Activity activity, AbstractDialogV2 abstractDialogV2, boolean cancelable) {
        if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
            return;
        }
        this.mActivity = activity;
        try {
            abstractDialogV2.setCancelable(cancelable);
            // Posting lets showDialog be called from any thread, since show() then runs later on
            // the main looper. A failure to post is ignored.
            new Handler(Looper.getMainLooper()).post(() -> abstractDialogV2.show());
        } catch (Exception e) {
        }
    }
}
