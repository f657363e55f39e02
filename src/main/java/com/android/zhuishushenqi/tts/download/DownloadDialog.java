/*
 * Drives a bottom-sheet dialog that shows the state of a voice package download. show must run
 * first, because it inflates the layout and sets every view field and the dialog that the other
 * methods change. After that, showProgress, showResetState, showUnzipFailed and
 * showReleasingResources each switch the visible label, bar, percent text and reset button to one
 * state, and set whether a tap outside closes the sheet. In the two failure states, the reset
 * button closes the sheet and then calls the ResetListener.
 */
package com.android.zhuishushenqi.tts.download;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.util.AppUtils;

public class DownloadDialog {

  /**
   * Created lazily by getInstance, so show and the later state calls all work on the same views
   * and dialog.
   */
  public static DownloadDialog instance;

  public static synchronized DownloadDialog getInstance() {
    if (instance == null) {
      instance = new DownloadDialog();
    }
    return instance;
  }

  private DownloadDialog() {
  }

  /**
   * Null until show runs, so calling dismiss or any show* state method first throws a
   * NullPointerException.
   */
  private BottomSheet dialog;
  private TextView downloadText;
  private View dividerLine;
  private ProgressBar progressBar;
  private TextView progressText;
  private TextView resetButton;
  private ResetListener resetListener;

  public void dismiss() {
    dialog.dismiss();
  }

  /**
   * Returns without building anything for a finishing or destroyed activity, so the earlier views,
   * if any, stay in place. The theme is chosen from the stored "night_mode" flag, which defaults
   * to false.
   */
  public void show(Activity activity) {
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    boolean isNightMode = ToastUtil.getBoolean(activity, "night_mode", false);
    int themeStyle = isNightMode ? R.style.New_Bottom_Dialog_YJ : R.style.New_Bottom_Dialog_DF;
    View layout = LayoutInflater.from(new ContextThemeWrapper(activity, themeStyle))
        .inflate(R.layout.download_alertdialog, null);
    LinearLayout downloadView = layout.findViewById(R.id.download_container);
    downloadText = layout.findViewById(R.id.download_text);
    dividerLine = layout.findViewById(R.id.download_text_line);
    progressText = layout.findViewById(R.id.download_progress_text);
    resetButton = layout.findViewById(R.id.download_reset);
    progressBar = layout.findViewById(R.id.tts_download_progress);
    // The max is 100, so the percent passed to showProgress maps straight onto the bar: 45 fills
    // 45 percent.
    progressBar.setMax(100);
    // Dismisses a sheet that is still showing before the field is replaced, so the old sheet does
    // not stay on screen with no reference left to close it.
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    BottomSheet.Builder builder = new BottomSheet.Builder(activity);
    builder.view(layout);
    builder.transparent();
    dialog = builder.build();
    dialog.show();
  }


  public void showProgress(int progress) {
    resetButton.setVisibility(View.GONE);
    downloadText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    progressText.setVisibility(View.VISIBLE);
    downloadText.setText("下载中");
    dividerLine.setVisibility(View.VISIBLE);
    AppUtils.setTextSum(progress, "%", progressText);
    progressBar.setProgress(progress);
    // While a download runs, a tap outside does not close the sheet.
    dialog.setCanceledOnTouchOutside(false);
  }


  /**
   * The progress bar stays visible but the percent text and divider are hidden. Each call sets a
   * new click handler that replaces the one set before.
   */
  public void showResetState() {
    resetButton.setVisibility(View.VISIBLE);
    downloadText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    downloadText.setText("下载失败");
    progressText.setVisibility(View.GONE);
    dividerLine.setVisibility(View.GONE);
    dialog.setCanceledOnTouchOutside(true);
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The sheet closes before the listener runs. The listener is read at click time, so
        // setResetListener may be called any time before the tap.
        dialog.dismiss();
        if (resetListener != null) {
          resetListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });


  }

  public void setResetListener(ResetListener resetListener) {
    this.resetListener = resetListener;
  }

  /**
   * Same layout and reset behaviour as showResetState, with a different label for a failed
   * extraction.
   */
  public void showUnzipFailed() {
    resetButton.setVisibility(View.VISIBLE);
    downloadText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    downloadText.setText("解压失败");
    progressText.setVisibility(View.GONE);
    dividerLine.setVisibility(View.GONE);
    dialog.setCanceledOnTouchOutside(true);
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        if (resetListener != null) {
          resetListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  public void showReleasingResources() {
    resetButton.setVisibility(View.GONE);
    downloadText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    downloadText.setText("正在释放资源...");
    progressText.setVisibility(View.GONE);
    dividerLine.setVisibility(View.GONE);
    // No reset button is shown and a tap outside cannot close the sheet during this step.
    dialog.setCanceledOnTouchOutside(false);
  }

  public interface ResetListener {

    void onClick();
  }


}
