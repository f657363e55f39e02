/*
 * Progress dialog for speech-engine setup that anchors itself at the bottom centre of the screen,
 * sized to its content. Its layout, night or day background and window placement are applied in
 * onCreate, after the base dialog is created. The user can cancel it with back or by touching
 * outside.
 */
package com.sollalix.zhuishushenqi.reader.tts.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public class InitProgressDialog extends ProgressDialog {
    private Context mContex;

    public InitProgressDialog(Context context, int theme) {
        super(context, theme);
        mContex = context;
    }

    public InitProgressDialog(Context context) {
        super(context);
        mContex = context;
    }

    /**
     * Order matters: setTheme looks up the container view, which only exists after setContentView.
     */
    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.tts_init_dialog_layout);
        setTheme();
        // The window attributes are changed and written back so the dialog wraps its content and
        // sits at the bottom instead of the default centre.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void setTheme() {
        // Reads the night_mode preference, defaulting to day when it is not stored.
        if (ToastUtil.getBoolean(mContex, "night_mode", false)) {
            findViewById(R.id.container).setBackgroundResource(R.drawable.tts_progress_bg_night);
        } else {
            findViewById(R.id.container).setBackgroundResource(R.drawable.tts_progress_bg);
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void show() {
        super.show();
    }
}
