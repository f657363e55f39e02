/*
 * Base activity that sets the layout from getLayoutId unless it returns -1, then calls initView,
 * so subclasses find layout views in initView.
 */
package com.zenreren.articlesdk.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity的基类跟类
 */
public abstract class XzBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (-1 != getLayoutId()) {
            setContentView(getLayoutId());
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
