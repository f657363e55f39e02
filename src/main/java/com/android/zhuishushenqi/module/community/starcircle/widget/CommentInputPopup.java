/*
 * A full-width popup anchored at the bottom of the screen for typing a comment. The constructor
 * inflates the layout and wires two helpers: SendButtonTextWatcher recolours the send button as
 * text comes and goes, and SendClickListener calls sendComment. sendComment requires a bound
 * phone, drops fast repeat clicks, checks that the trimmed text is non-empty and at most 500
 * characters, hands it to the CommentSubmitListener, then clears the field and dismisses.
 * showInputAt waits 100 ms on the main thread, then shows or hides the popup and toggles the soft
 * keyboard.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class CommentInputPopup extends PopupWindow {
    private EditText inputEditText;
    TextView sendButton;
    private CommentSubmitListener submitListener;
    private Handler handler;
    private ClickThrottle clickThrottle;
    private Activity activity;

    public CommentInputPopup(Activity activity) {
        super(activity);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.community_h5_dashen_comment_input_layout, null);
        this.inputEditText = (EditText) popupView.findViewById(R.id.et_content);
        this.sendButton = (TextView) popupView.findViewById(R.id.tv_send);
        setFocusable(true);
        // -1 is the ARGB int 0xFFFFFFFF, so the background is opaque white.
        setBackgroundDrawable(new ColorDrawable(-1));
        setContentView(popupView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        setWidth(-1);
        setHeight(-2);
        // With the input method needed and ADJUST_RESIZE, the keyboard opens with the popup and
        // the layout shrinks to stay above it instead of being covered.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        this.inputEditText.addTextChangedListener(new SendButtonTextWatcher(this));
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.clickThrottle = new ClickThrottle();
    }

    /**
     * Static so the listener classes can call it with the popup. Without a bound phone, only the
     * bind-phone dialog is shown and the text is left untouched. With a bound phone, a click
     * reported as fast by the throttle (1000 ms window) is dropped before the text is read.
     */
    static void sendComment(CommentInputPopup popup) {
        if (AppHelper.hasBoundPhone()) {
            if (popup.clickThrottle.isFastClick(1000)) {
                LogUtil.debug("RetryHelper", "click fast");
                return;
            }
            String commentContent = AppUtils.getTrimmedText(popup.inputEditText);
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), "发送内容不能为空", Toast.LENGTH_SHORT);
                return;
            } else if (commentContent.length() > 500) {
                ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), "评论内容不能超过500字", Toast.LENGTH_SHORT);
                return;
            } else {
                // With no listener set, the comment is discarded, but the field is still cleared
                // and the popup still dismissed.
                if (popup.submitListener != null) {
                    popup.submitListener.onCommentSubmit(commentContent);
                }
                popup.inputEditText.setText("");
                popup.dismiss();
                return;
            }
        }
        DialogUtil.showBindPhoneTip(popup.activity);
    }

    public void setHintText(String text) {
        this.inputEditText.setHint(text);
    }

    public void setSubmitListener(CommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * The 100 ms delay runs the work on the main looper after the caller returns. It acts as a
     * toggle: if the popup is showing it is dismissed, otherwise it is shown at bottom centre. In
     * both cases the keyboard is toggled and the field is cleared and focused, so two quick calls
     * show and then hide both.
     */
    public void showInputAt(View parentView) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommentInputPopup.this.isShowing()) {
                    CommentInputPopup.this.dismiss();
                } else {
                    CommentInputPopup.this.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                // "input_method" is the string value of Context.INPUT_METHOD_SERVICE. A null
                // manager only skips the keyboard toggle.
                InputMethodManager imm = (InputMethodManager) parentView.getContext().getSystemService("input_method");
                if (imm != null) {
                    imm.toggleSoftInput(0, 0);
                }
                CommentInputPopup.this.inputEditText.setText("");
                CommentInputPopup.this.inputEditText.requestFocus();
            }
        }, 100);
    }

    public interface CommentSubmitListener {
        void onCommentSubmit(CharSequence charSequence);
    }
}
