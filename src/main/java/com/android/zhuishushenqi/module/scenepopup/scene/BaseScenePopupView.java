/*
 * Base class for scene popup views: each constructor creates the view holder, then inflates the
 * subclass layout into this frame and calls bindViews. Subclasses provide getLayoutId and
 * bindViews; both run inside the superclass constructor, before any field initializers or
 * constructor body of the subclass, so they must not rely on subclass fields.
 */
package com.android.zhuishushenqi.module.scenepopup.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.util.ViewHolder;

public abstract class BaseScenePopupView extends FrameLayout {
    protected Context context;
    /**
     * Assigned before initView in every constructor, so bindViews can already use it.
     */
    protected final ViewHolder popupHelper;

    protected abstract void bindViews();

    protected abstract int getLayoutId();

    public BaseScenePopupView(@NonNull Context context) {
        super(context);
        this.popupHelper = new ViewHolder();
        initView(context);
    }

    public BaseScenePopupView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.popupHelper = new ViewHolder();
        initView(context);
    }

    public BaseScenePopupView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.popupHelper = new ViewHolder();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached directly to this FrameLayout, so its root becomes a child of the
        // popup view.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    /**
     * Does nothing for a null view, so a subclass can pass a view that its layout may not contain.
     */
    public static void setTextContent(TextView textView, CharSequence charSequence) {
        if (textView != null) {
            textView.setText(charSequence);
        }
    }
}
