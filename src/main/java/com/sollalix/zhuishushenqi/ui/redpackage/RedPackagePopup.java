/*
 * A builder-style popup that shows who sent a red package and then runs an opening animation.
 * create inflates the layout, bindData fills the avatar, nickname, tip and blessing,
 * setRedPackageText stores the shared text, and show displays it. show replaces any popup this
 * object already has showing. Once shown, it animates the open icon and posts a DismissRunnable.
 * The static verifyRedPackage sends the extracted code to ShituApi.bindRedPackageCode. Its result
 * goes to VertifyRedPackageCallback, wrapped around a RedPackageResultHandler that gets this
 * popup.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupCondition;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupHandler;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.zhuishushenqi.R;
import app.util.AppUtils;

public class RedPackagePopup {
  private static final String TAG = "e";
  /**
   * Non-null only while a popup is showing. dismiss nulls it, so repeated dismiss calls do
   * nothing.
   */
  private ActivityPopupHandler popup;
  private String redPackageText;
  private View rootView;
  Context context;
  private ImageView openIcon;
  private NewCoverView itemImage;
  private TextView nameText, contentText, blessingText;

  private RedPackagePopup(Context context) {
    this.context = context;
    LayoutInflater inflate = (LayoutInflater) context.getSystemService("layout_inflater");
    // Inflated without a parent and reused on every show. That is why show detaches it from any
    // earlier parent first.
    rootView = inflate.inflate(R.layout.pop_redpackage_view, null);
    openIcon = rootView.findViewById(R.id.icon_open);
    itemImage = rootView.findViewById(R.id.item_img);
    nameText = rootView.findViewById(R.id.name);
    contentText = rootView.findViewById(R.id.content);
    blessingText = rootView.findViewById(R.id.tx_bless);
  }

  /**
   * Appends the platform query with the right separator: "page" becomes "page?platform=android"
   * and "page?a=1" becomes "page?a=1&platform=android". Null or empty URLs come back as they are.
   */
  static String addPlatformParam(RedPackagePopup popup, String url) {
    if (!TextUtils.isEmpty(url)) {
      if (url.contains("?")) {
        url = AppUtils.concatTwo(url, "&platform=android");
      } else {
        url = AppUtils.concatTwo(url, "?platform=android");
      }
    }
    return url;
  }

  static void verifyRedPackage(RedPackagePopup popup) {
    // With no text or no bracketed code there is nothing to bind. The popup closes and the
    // clipboard is overwritten with an empty clip, after which readClipboardCode returns "".
    if (TextUtils.isEmpty(popup.redPackageText)) {
      popup.dismiss();
      popup.copyToClipboard(popup.context);
    } else {
      String code = RedPackageHelper.extractCode(popup.redPackageText);
      if (TextUtils.isEmpty(code)) {
        popup.dismiss();
        popup.copyToClipboard(popup.context);
      } else {
        RedPackageResultHandler callback = new RedPackageResultHandler(popup);
        if (!TextUtils.isEmpty(code)) {
          ShituApi.getInstance().bindRedPackageCode(code, new VertifyRedPackageCallback(callback));
        }
      }
    }
  }

  /**
   * Replaces the primary clip with an empty plain-text clip. A null context does nothing, and
   * clipboard failures are only printed.
   */
  final void copyToClipboard(Context context) {
    if (context == null) {
      return;
    }
    try {
      ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("simple text", "");
      cmb.setPrimaryClip(clip);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static RedPackagePopup create(Context context) {
    return new RedPackagePopup(context);
  }

  private void playOpenAnimation() {
    // The first phase rotates the icon through ±50 degrees twice while both scales pulse between 1
    // and 2.
    ObjectAnimator animator1 = ObjectAnimator.ofFloat(openIcon, "rotation", 0F, -50F, 50F, -50F, 0F, -50F, 50F, -50F, 0F);
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(openIcon, "scaleX", 1F, 2F, 1F, 2F, 1F);
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(openIcon, "scaleY", 1F, 2F, 1F, 2F, 1F);
    // The second phase fades the icon out while it grows to five times its size.
    ObjectAnimator animator2 = ObjectAnimator.ofFloat(openIcon, "alpha", 1F, 0F);
    ObjectAnimator animator3 = ObjectAnimator.ofFloat(openIcon, "scaleX", 1F, 5F);
    ObjectAnimator animator4 = ObjectAnimator.ofFloat(openIcon, "scaleY", 1F, 5F);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new LinearInterpolator());
    // Each before() is anchored on animator1, so the fade and both growth animators start together
    // once the swing ends.
    animatorSet.play(animator1).with(animatorX).with(animatorY).before(animator2).before(animator3).before(animator4);
    // AnimatorSet.setDuration applies to every child, so each phase lasts 2000 ms and the fade
    // begins at 2000 ms.
    animatorSet.setDuration(2000);
    animatorSet.start();
    int mode = AppConstants.flag;
  }

  public RedPackagePopup bindData(RedPackageActiveModel redPackageActiveModel) {
    // A null model or null data leaves all views untouched. A null user skips only the avatar and
    // nickname.
    if (redPackageActiveModel != null && redPackageActiveModel.data != null) {
      if (redPackageActiveModel.data.user != null) {
        if (itemImage != null) {
          // Image-load failures are caught, so the tip and blessing texts are still set.
          try {
            itemImage.setImageUrl(redPackageActiveModel.data.user.getScaleAvatar(2), R.drawable.img_default);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        ToastUtil.setText(nameText, redPackageActiveModel.data.user.nickname);
      }
      ToastUtil.setText(contentText, redPackageActiveModel.data.tipPop);
      ToastUtil.setText(blessingText, redPackageActiveModel.data.blessingPop);
    }
    return this;
  }

  public void dismiss() {
    if (popup != null) {
      popup.dismiss2();
      popup = null;
    }
  }

  public RedPackagePopup setRedPackageText(String redPackageText) {
    this.redPackageText = redPackageText;
    return this;
  }

  public RedPackagePopup show(Activity activity) {
    dismiss();
    ToastUtil.removeFromParent(rootView);
    popup = ActivityPopupCondition.createPopup(activity, rootView);
    // The animation and the delayed dismissal are set up only when the handler reports that the
    // popup was actually shown.
    if (popup.show(rootView, TAG)) {
      try {
        playOpenAnimation();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // DismissRunnable is given this popup and posted to run 2500 ms later.
      MainThreadHandler.postDelayed(new DismissRunnable(this), 2500);
    }
    return this;
  }

}
