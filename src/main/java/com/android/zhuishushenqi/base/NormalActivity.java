/*
 * Activity base that sets a theme, loads a shared shell layout holding a ZSToolBar, a top
 * LinearLayout and a content FrameLayout, inflates the subclass layout into that frame, then runs
 * onViewCreated and initEventAndData. It registers with the BusHolder bus on create and
 * unregisters on destroy.
 */
package com.android.zhuishushenqi.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.android.zhuishushenqi.widget.ZSToolBar;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.zhuishushenqi.R;

public abstract class NormalActivity extends RxActivity {

    public String TAG = getClass().getSimpleName();

    private LinearLayout mLlTopContent;
    private FrameLayout mBaseFrame;
    /******
     * toolbar
     ******/
    protected ZSToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from theme, shell or view setup, including one thrown by a subclass's
        // onViewCreated or initEventAndData, is printed and swallowed, so onCreate still goes on
        // to register with the bus.
        try {
            // The theme is set before setContentView so the shell inflates with it; subclasses
            // override setCustomersStyle to choose another.
            setCustomersStyle();
            setContentView(R.layout.layout_base);
            initBaseViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BusHolder.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setCustomersStyle() {
        setTheme(R.style.CommonNormalTheme);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBaseViews() {

        mToolBar = findViewById(R.id.base_toolbar);
        mBaseFrame = findViewById(R.id.base_content_frame);
        mLlTopContent = findViewById(R.id.ll_top_content);

        LayoutInflater inflater = LayoutInflater.from(this);
        int layout = getLayout();
        // A getLayout of zero or less leaves the frame empty and skips onViewCreated and
        // initEventAndData too.
        if (layout <= 0) {
            return;
        }
        inflater.inflate(getLayout(), mBaseFrame);
        initActionBar();
        // mToolBar is already found when onViewCreated runs, which BaseActivity needs for
        // setToolBar.
        onViewCreated();
        initEventAndData();
    }


    protected void onViewCreated() {

    }

    public Activity getCurrentActivity() {
        return this;
    }

    private void initActionBar() {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Hides any support action bar the theme provides, leaving the shell's ZSToolBar as
            // the visible bar.
            bar.hide();
        }
    }


    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
