/*
 * Shared base for the book-push popups: a subclass supplies its view ids and its click wiring, and
 * this class looks the views up and relays close and read clicks to one listener. bindViews runs
 * the lookup before bindClickListeners. getView reads the looked-up views by their position in
 * getViewIds(), so subclasses address views by array index rather than by id.
 */
package com.android.zhuishushenqi.module.pushbook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;

public abstract class BasePushBookPopupView extends BaseScenePopupView {
    /**
     * Single receiver for both kinds of click; while it is null, clicks are ignored.
     */
    protected PushBookClickListener clickListener;

    public interface PushBookClickListener {
        void onCloseClick();

        void onReadClick();
    }

    protected abstract void bindClickListeners();

    protected abstract int[] getViewIds();

    public abstract void setPushBookPopupData(SceneRecommendBook recommendBook);

    public BasePushBookPopupView(@NonNull Context context) {
        super(context);
    }

    public BasePushBookPopupView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BasePushBookPopupView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView
    protected void bindViews() {
        // Must come before bindClickListeners, which reads the views this lookup stores.
        this.popupHelper.findViews(this, getViewIds());
        bindClickListeners();
    }

    // Returns the view found for the id at position i of getViewIds().
    protected <T> T getView(int i, Class<T> cls) {
        // The cast is unchecked, so a mismatched class fails where the caller uses the view, not
        // here.
        return (T) this.popupHelper.views[i];
    }

    public void notifyCloseClick() {
        // Copied to a local so the null check and the call see the same listener.
        PushBookClickListener pushBookClickListener = this.clickListener;
        if (pushBookClickListener != null) {
            pushBookClickListener.onCloseClick();
        }
    }

    public void notifyReadClick() {
        PushBookClickListener pushBookClickListener = this.clickListener;
        if (pushBookClickListener != null) {
            pushBookClickListener.onReadClick();
        }
    }

    public void setOnCommonClickListener(PushBookClickListener pushBookClickListener) {
        this.clickListener = pushBookClickListener;
    }
}
