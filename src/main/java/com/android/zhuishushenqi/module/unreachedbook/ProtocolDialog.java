/*
 * Builds and shows the modal protocol agreement dialog over a book screen. The host activity is
 * held weakly, and the dialog is built only while that activity is alive. The body gets two
 * tappable phrases, the confirm button stays disabled until the agreement box is checked, and the
 * close icon and back key both finish the activity. The title and agreed flag live here so the
 * check and dismiss listeners can share them, so setBookTitle must run before show for the dismiss
 * report to carry a title.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhuishushenqi.R;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolDialog {

  /**
   * Weak, so this object alone does not keep the activity from being collected.
   */
  private WeakReference<Activity> activityRef;
  String bookTitle;
  boolean agreed;

  public ProtocolDialog(Activity activity) {
    this.activityRef = new WeakReference<>(activity);
  }

  public void setBookTitle(String bookTitle_) { this.bookTitle = bookTitle_; }

  public void show() {
    Activity activity = activityRef.get();
    AlertDialog dialog = null;
    // If the activity is gone or closing, dialog stays null and the show step at the end is
    // skipped.
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_protocal_txt, null);
      dialog = new AlertDialog.Builder(activity, R.style.dialogNoBg).create();
      TextView title = (TextView) layout.findViewById(R.id.dialog_title);
      TextView message = (TextView) layout.findViewById(R.id.dialog_content);
      ImageView close = (ImageView) layout.findViewById(R.id.iv_close);
      CheckBox agree = (CheckBox) layout.findViewById(R.id.cb_agree_protocol);
      message.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
      title.setText("");
      TextView content = (TextView) layout.findViewById(R.id.dialog_content);
      // message and content are the same view, so the agreement text appended below follows this
      // placeholder-replaced text.
      content.setText(content.getText().toString().replaceAll("XXXX", "青禾阅读"));
      close.setOnClickListener(new DialogCloseListener(this, dialog, activity));
      String alertMsg = activity.getString(R.string.local_book_read_protocol)
              .replaceAll("XXXX", "青禾阅读");
      SpannableString agreement = new SpannableString(alertMsg);
      // Each phrase is matched literally and only its first occurrence gets a span; if the string
      // resource lacks the phrase, that part stays plain text.
      Pattern userPattern = Pattern.compile("《青禾阅读用户协议》");
      Matcher userMatcher = userPattern.matcher(agreement);
      if (userMatcher.find()) {
        agreement.setSpan(
                new UserAgreementSpan(this, activity),
                userMatcher.start(),
                userMatcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      Pattern privacyPattern = Pattern.compile("《青禾阅读用户隐私保护政策》");
      Matcher privacyMatcher = privacyPattern.matcher(agreement);
      if (privacyMatcher.find()) {
        agreement.setSpan(
                new PrivacyPolicySpan(this, activity),
                privacyMatcher.start(),
                privacyMatcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      message.append(agreement);
      message.append("\n\n     请您在使用前仔细阅读并了解。");
      message.append(
              "\n\n     若您同意上述用户协议和隐私保护政策，请点击“同意”并开始使用我们的产品和服务。我们必会竭尽全力保护您的隐私和信息安全。");
      // Without this movement method the clickable spans receive no taps; the transparent
      // highlight set earlier hides the flash on a tapped link.
      message.setMovementMethod(LinkMovementMethod.getInstance());
      TextView confirm = (TextView) layout.findViewById(R.id.tv_dialog_confirm);
      // Starts disabled; the checkbox listener is the only code here that enables it.
      confirm.setEnabled(false);
      agree.setOnCheckedChangeListener(new AgreeCheckListener(this, confirm));
      // Not cancelable, so taps outside the dialog do not close it; the back key is handled by the
      // key listener instead.
      dialog.setCancelable(false);
      if (dialog.getWindow() != null) {
        // The no-title feature is requested before the view is set and before show, while window
        // features can still be changed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      }
      // Zero spacing lets the layout fill the dialog window edge to edge.
      dialog.setView(layout, 0, 0, 0, 0);
      confirm.setOnClickListener(new ConfirmClickListener(this, dialog));
      dialog.setOnDismissListener(new DialogDismissListener(this));
      dialog.setOnKeyListener(new BackKeyListener(this, activity));
    }
    // Nothing is shown when the activity check failed and no dialog was built.
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }
}
