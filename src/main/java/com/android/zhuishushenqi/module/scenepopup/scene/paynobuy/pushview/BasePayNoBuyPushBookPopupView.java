/*
 * Base for the pay-no-buy push-book popups: subclasses supply their view ids and click wiring, and
 * bindViews looks up those views and then wires the clicks. All three click actions take the same
 * path: the listener set through setOnCommonClickListener is cast to
 * PayNoBuyPushBookClickListener, its manager's books are cleared and its dialog is dismissed.
 * Continue and start-read then also notify its callback. setOnCommonClickListener must be given
 * that listener type before any click, or the cast throws ClassCastException.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.ExposureReporter;

import com.android.zhuishushenqi.module.pushbook.PushBookStyles;
import com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;

/**
 * 订阅界面 推书弹窗
 */
public abstract class BasePayNoBuyPushBookPopupView extends BaseScenePopupView {

    public BasePayNoBuyPushBookPopupView(@NonNull Context context) {
        super(context);
    }

    public BasePayNoBuyPushBookPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePayNoBuyPushBookPopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        // Views must be looked up before bindClickListeners runs, because subclasses fetch the
        // clickable views by index through getView.
        popupHelper.findViews(this, getViewIds());
        bindClickListeners();
    }

    protected abstract int[] getViewIds();

    protected abstract void bindClickListeners();

    /**
     * Subclasses pass the position of an id in their getViewIds array, not the R.id value. The
     * cast is unchecked, so a class that does not match the stored view fails at the caller's
     * assignment with ClassCastException.
     */
    protected <T> T getView(int viewId, Class<T> clazz) {
        return (T) popupHelper.views[viewId];
    }

    public interface OnCommonClickListener {
    }

    protected OnCommonClickListener listener;

    public void onCloseClick() {
        // With no listener set, none of the click actions does anything, so the popup stays open.
        if (listener != null) {
            PayNoBuyPushBookClickListener clickListener = (PayNoBuyPushBookClickListener) listener;
            clickListener.manager.clearBooks();
            if (clickListener.dialog != null) {
                clickListener.dialog.dismiss();
            }
        }
    }

    /**
     * Unlike onCloseClick, this also tells the callback that the popup closed, after the dialog is
     * dismissed.
     */
    public void onContinueClick() {
        if (listener != null) {
            PayNoBuyPushBookClickListener clickListener = (PayNoBuyPushBookClickListener) listener;
            clickListener.manager.clearBooks();
            if (clickListener.dialog != null) {
                clickListener.dialog.dismiss();
            }
            if (clickListener.callback != null) {
                clickListener.callback.onClosed();
            }
        }
    }

    public void onStartReadClick() {
        if (listener != null) {
            PayNoBuyPushBookClickListener clickListener = (PayNoBuyPushBookClickListener) listener;
            clickListener.manager.clearBooks();
            if (clickListener.dialog != null) {
                clickListener.dialog.dismiss();
            }
            // This is reported only after the books are cleared and the dialog is dismissed. The
            // style name comes from the book's editor show type, and the last argument is the
            // negation of isSerial.
            ExposureReporter.trackExposureWithSource("书籍曝光",
                    clickListener.book.getId(),
                    clickListener.book.getTitle(),
                    "退出阅读器",
                    PushBookStyles.getStyleName(clickListener.book.getEditorShowType()),
                    1,
                    clickListener.book.isAllowMonthly(),
                    clickListener.book.isAllowFree(),
                    !clickListener.book.isSerial()
            );
            // The selected book id goes to the callback last, after the exposure report.
            if (clickListener.callback != null) {
                clickListener.callback.onBookSelected(clickListener.book.getId());
            }
        }
    }

    public void setOnCommonClickListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public abstract void setPushBookPopupData(SceneRecommendBook popupData);

}
