/*
 * Builds forum notice text with a tappable link that opens the community notice page in an in-app
 * web screen, and shows a pre-posting warning dialog with the same link plus cancel and confirm
 * buttons. Both methods pair a ClickableSpan with LinkMovementMethod, because a span receives taps
 * only once that movement method is set on its TextView. A transparent highlight color stops a
 * tapped link from flashing a background.
 */
package com.sollalix.zhuishushenqi.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.zhuishushenqi.R;

public class ForumNoticeHelper {

    /**
     * Produces the sentence in three pieces, plain text, then the linked title, then more plain
     * text, and each append keeps the earlier spans.
     */
    public static void applyCommunityNotice(TextView textView, final Activity activity) {
        textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        textView.setText("遵守");
        SpannableString spannableNotice = new SpannableString("《追书社区公告》");
        // The span covers the whole title, from 0 to its length, so a tap anywhere on it opens the
        // page.
        spannableNotice.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.text_red_EE));
                // Drops the default link underline and keeps only the color; the dialog link below
                // keeps its underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                activity.startActivity(WebIntentFactory.createWebIntent(activity,
                        "追书社区公告", "https://statics.reader-app.example/activities/notice/community.html"));
            }
        }, 0, spannableNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableNotice);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.append("营造良好社区氛围");
    }

    /**
     * showType selects the warning wording; callback may be null, in which case confirm only
     * closes the dialog.
     */
    public static void showPostWarningDialog(final Activity activity, int showType, WarningCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialogNoBg).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_post_waring, null, false);
        TextView textView1 = (TextView) view.findViewById(R.id.dialog_content_5);
        TextView textView2= (TextView) view.findViewById(R.id.dialog_content_4);
        TextView textView3 = (TextView) view.findViewById(R.id.dialog_content_3);
        TextView tvDialogCancel= (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView tvDialogConfirm= (TextView) view.findViewById(R.id.tv_dialog_confirm);
        // Types 3 and 5 replace the default warning text
        if (showType!=5&& showType!=3){
            // For any type other than 3 or 5, the layout's default text is kept and this line is
            // only made bold.
            textView2.getPaint().setFakeBoldText(true);
        }else {
            textView3.setText(activity.getResources().getString(R.string.post_waring_content_7));
            textView3.getPaint().setFakeBoldText(true);
            textView2.setText(activity.getResources().getString(R.string.post_waring_content_6));
        }
        textView1.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        textView1.setText("详细内容请仔细阅读");
        // The spaces around the title keep the link apart from the text on either side.
        SpannableString spannableNotice = new SpannableString(" <<追书社区公告>> ");
        spannableNotice.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.text_red_EE));
            }

            @Override
            public void onClick(View widget) {
                activity.startActivity(WebIntentFactory.createWebIntent(activity,
                        "追书社区公告", "https://statics.reader-app.example/activities/notice/community.html"));
            }
        }, 0, spannableNotice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.append(spannableNotice);
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed.
                dialog.dismiss();
                if(callback!=null){
                    callback.onConfirm();
                }
            }
        });
        dialog.show();
        // The custom view is set after show(), because AlertDialog installs its own content layout
        // when first shown, and that layout would replace a view set earlier.
        dialog.setContentView(view);
    }


    /**
     * Called only when the user taps confirm, never on cancel or on any other way the dialog is
     * dismissed.
     */
    public interface WarningCallback {
        void onConfirm();
    }

}
