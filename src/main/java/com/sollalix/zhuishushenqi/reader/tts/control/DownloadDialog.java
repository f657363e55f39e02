/*
 * Shows one shared bottom sheet that reports a download and unpack: downloading with a percentage,
 * download failed, unpacking, and unpack failed. show(activity) must run first; it inflates the
 * layout in a day or night theme, stores the child views in fields, and builds and shows a new
 * sheet. The four state methods then only change the text and visibility of those stored views, so
 * calling them before any show fails on null fields. Both failure states point the retry button at
 * a handler that closes the sheet and then calls the listener given to setRetryListener.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

public class DownloadDialog {
    /**
     * Created lazily by getInstance; all callers share this one dialog and its stored views.
     */
    public static DownloadDialog instance;
    private com.cocosw.bottomsheet.BottomSheet dialog;
    private TextView progressText;
    private TextView titleView;
    private View divider;
    private TextView retryButton;
    private ProgressBar progressBar;
    private RetryListener listener;

    public interface RetryListener {
        void onClick();
    }

    /**
     * Synchronized so two threads making the first call still get the same object.
     */
    public static synchronized DownloadDialog getInstance() {
        if (instance == null) instance = new DownloadDialog();
        return instance;
    }

    private DownloadDialog() {}

    /**
     * The sheet is only built in show, so calling this before any show throws
     * NullPointerException.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show(Activity activity) {
        // Returning here leaves the previous sheet and views in the fields, so later state calls
        // still act on them.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        // The stored night_mode flag picks the theme, defaulting to day when the key is absent.
        int style =
            ToastUtil.getBoolean(activity, "night_mode", false)
                ? R.style.New_Bottom_Dialog_YJ
                : R.style.New_Bottom_Dialog_DF;
        ContextThemeWrapper ctx = new ContextThemeWrapper(activity, style);
        final View view = LayoutInflater.from(ctx).inflate(R.layout.download_alertdialog, null);
        LinearLayout mPayLinearlayout = (LinearLayout) view.findViewById(R.id.download_container);
        titleView = (TextView) view.findViewById(R.id.download_text);
        divider = view.findViewById(R.id.download_text_line);
        progressText = (TextView) view.findViewById(R.id.download_progress_text);
        retryButton = (TextView) view.findViewById(R.id.download_reset);
        progressBar = (ProgressBar) view.findViewById(R.id.tts_download_progress);
        // A maximum of 100 lets showProgress pass a percentage straight through.
        progressBar.setMax(100);
        // Only one sheet is kept: a visible earlier one is closed before the field is replaced.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(activity);
        builder.view(view);
        builder.transparent();
        dialog = builder.build();

        dialog.show();
    }

    /**
     * progress is a percentage from 0 to 100, drawn on the bar and in the label.
     */
    public void showProgress(int progress) {
        retryButton.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        titleView.setText("下载中");
        divider.setVisibility(View.VISIBLE);
        AppUtils.setTextSum(progress, "%", progressText);
        progressBar.setProgress(progress);
        // While downloading, a tap outside cannot close the sheet.
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public void showDownloadError() {
        retryButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setText("下载失败");
        progressText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // Unlike the downloading and unpacking states, a failure can be dismissed by tapping
        // outside.
        this.dialog.setCanceledOnTouchOutside(true);
        // A new click handler replaces the old one on each call, so the listener is read at click
        // time.
        retryButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The sheet closes before the listener runs, so the listener may call show
                    // again for a fresh sheet.
                    dialog.dismiss();
                    if (listener != null) listener.onClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
    }

    public void setRetryListener(RetryListener listener) {
        this.listener = listener;
    }

    public void showUnzipError() {
        retryButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setText("解压失败");
        progressText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        this.dialog.setCanceledOnTouchOutside(true);
        retryButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (listener != null) listener.onClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
    }

    /**
     * The bar stays visible with whatever value it last had, while the percentage label is hidden.
     */
    public void showUnzipping() {
        retryButton.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        titleView.setText("正在释放资源...");

        progressText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        this.dialog.setCanceledOnTouchOutside(false);
    }
}
