/*
 * Mirrors reader settings onto checkbox icons. Each refresh method reads one setting, from
 * ReaderHelper, ReaderSettingsController, LocalBookHelper or a stored boolean, and sets one
 * ImageView to ic_check_button_true or ic_check_button_false. Nothing here observes the settings,
 * so an icon changes only when its refresh method is called. refreshNightModeCheck also sets the
 * visibility of its icon's parent row.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import com.zhuishushenqi.R;

public class ReaderCheckIconHolder {
    public Context context;
    public ImageView ivOrientationLock;
    public ImageView ivSoundToggle;
    public ImageView ivBookmarkToggle;
    public ImageView ivVolumeKeyToggle;
    public TextView tvTitle;
    public TextView tvSubtitle;
    public ImageView ivTapToggle;
    public ImageView ivFlipToggle;
    public ImageView ivNightToggle;
    /**
     * Read only by refreshFavouriteCheck, where the auto-buy setting is looked up for this book.
     */
    public String bookId;
    public RelativeLayout container;
    public ImageView ivLocalToggle;

    /**
     * Arguments are stored as given. Only ivLocalToggle is null-checked later, so every other icon
     * must be non-null before its refresh method runs.
     */
    public ReaderCheckIconHolder(Context context, ImageView ivOrientationLock, ImageView ivSoundToggle, ImageView ivBookmarkToggle, ImageView ivVolumeKeyToggle, TextView tvTitle, TextView tvSubtitle, ImageView ivTapToggle, ImageView ivFlipToggle, ImageView ivNightToggle, ImageView ivSubNightToggle, String bookId, RelativeLayout container, ImageView ivLocalToggle) {
        this.context = context;
        this.ivOrientationLock = ivOrientationLock;
        this.ivSoundToggle = ivSoundToggle;
        this.ivBookmarkToggle = ivBookmarkToggle;
        this.ivVolumeKeyToggle = ivVolumeKeyToggle;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivTapToggle = ivTapToggle;
        this.ivFlipToggle = ivFlipToggle;
        this.ivNightToggle = ivNightToggle;
        this.bookId = bookId;
        this.container = container;
        this.ivLocalToggle = ivLocalToggle;
    }

    /**
     * The result depends on bookId, unlike the other refresh methods, which take no book id.
     */
    public void refreshFavouriteCheck() {
        if (ReaderHelper.isAutoBuyChapter(this.bookId)) {
            this.ivBookmarkToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivBookmarkToggle.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    /**
     * Sets both the check image and the visibility of the enclosing row, so calling it after
     * teenager mode is switched off makes the row visible again.
     */
    public void refreshNightModeCheck() {
        if (ReaderSettingsController.isReadCoinShown()) {
            this.ivNightToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivNightToggle.setImageResource(R.drawable.ic_check_button_false);
        }
        // the whole row is hidden while teenager mode is on
        if (this.ivNightToggle.getParent() != null) {
            ((ViewGroup) this.ivNightToggle.getParent()).setVisibility(TeenagerModeManager.isTeenagerModeOn() ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshAutoScrollCheck() {
        if (ReaderHelper.isShowChapterComment()) {
            this.ivTapToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivTapToggle.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    /**
     * The icon updated is ivSoundToggle, and it follows the traditional-character conversion
     * setting.
     */
    public void refreshBookmarkCheck() {
        if (ReaderHelper.isConvertToTraditional()) {
            this.ivSoundToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivSoundToggle.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    public void refreshVolumeKeyCheck() {
        // Reads the boolean stored under flip_on_screen_click through ToastUtil.getBoolean; when
        // the key is absent, the default of false leaves the icon unchecked.
        if (ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "flip_on_screen_click", false)) {
            this.ivFlipToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivFlipToggle.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    public void refreshVolumeKeyCheckAlt() {
        if (ReaderHelper.isFullScreen()) {
            this.ivVolumeKeyToggle.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivVolumeKeyToggle.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    public void refreshOrientationCheck() {
        if (ReaderSettingsController.isVolumeKeyFlipEnabled()) {
            this.ivOrientationLock.setImageResource(R.drawable.ic_check_button_true);
        } else {
            this.ivOrientationLock.setImageResource(R.drawable.ic_check_button_false);
        }
    }

    /**
     * ivLocalToggle is the only icon allowed to be null; in that case the method does nothing.
     */
    public void refreshLocalBookCheck() {
        if (this.ivLocalToggle != null) {
            int resId = LocalBookHelper.isRewardPopupEnabled() ?
                    R.drawable.ic_check_button_true : R.drawable.ic_check_button_false;
            this.ivLocalToggle.setImageResource(resId);
        }
    }
}
