/*
 * Restyles a reader toolbar group for the current theme. applyTheme sets the background, the fixed
 * icons, the title colour and the brightness seek bar from either an indexed day resource array or
 * a single night resource. It then calls six helpers, each refreshing icons that depend on a
 * reader setting or on the line mode. Four of these helpers pick one of four drawables from two
 * flags: checked or plain, and day array entry or night resource. Day or night is decided by
 * ReaderHelper.isCustomerNightTheme on every call, never stored, and setSelectedStates works
 * independently of the theme.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;

public class ReaderThemeToolbar {
    public ViewGroup toolbarGroup;
    public ImageView ivTopIcon;
    public ImageView ivBackIcon;
    public ImageView ivMenuIcon;
    public ImageView ivFontIcon;
    public ImageView ivSpacingIcon;
    public ImageView ivTextIcon;
    public ImageView ivBrightnessIcon;
    public TextView tvTitle;
    public ImageView ivPageIcon;
    public ImageView ivChapterIcon;
    public SeekBar seekBar;
    public ImageView ivLineIcon;
    public ImageView ivLineIconSecond;
    public ImageView ivLineIconThird;
    public ReaderNewActivity activity;
    /**
     * No theme method touches the ten option views; only setSelectedStates updates them.
     */
    public ImageView ivOption1;
    public ImageView ivOption2;
    public ImageView ivOption3;
    public ImageView ivOption4;
    public ImageView ivOption5;
    public ImageView ivOption6;
    public ImageView ivOption7;
    public ImageView ivOption8;
    public ImageView ivOption9;
    public ImageView ivOption10;
    public ImageView ivIndicatorIcon;
    /**
     * Distinct from ivBrightnessIcon. This icon shows the orientation setting through
     * applyBrightnessIcon, while ivBrightnessIcon shows the brightnessIcons set.
     */
    public ImageView ivBrightnessIcon2;
    public ImageView ivExtraIcon;

    /**
     * Parameter order differs from field order. For example, ivLineIconSecond and ivLineIconThird
     * come before ivLineIcon, and the option views come before the top, back and menu icons, so
     * callers must match arguments by position with care. Nothing in this class null-checks the
     * views.
     */
    public ReaderThemeToolbar(Context context, ViewGroup toolbarGroup, ImageView ivFontIcon, ImageView ivSpacingIcon, ImageView ivTextIcon, ImageView ivBrightnessIcon, TextView tvTitle, ImageView ivLineIconSecond, ImageView ivLineIconThird, ImageView ivLineIcon, ImageView ivOption1, ImageView ivOption2, ImageView ivOption3, ImageView ivOption4, ImageView ivOption5, ImageView ivOption6, ImageView ivOption7, ImageView ivOption8, ImageView ivOption9, ImageView ivOption10, ImageView ivTopIcon, ImageView ivBackIcon, ImageView ivMenuIcon, ImageView ivPageIcon, ImageView ivChapterIcon, SeekBar seekBar, ImageView ivIndicatorIcon, ImageView ivBrightnessIcon2, ImageView ivExtraIcon) {
        this.toolbarGroup = toolbarGroup;
        this.ivFontIcon = ivFontIcon;
        this.ivSpacingIcon = ivSpacingIcon;
        this.ivTextIcon = ivTextIcon;
        this.ivBrightnessIcon = ivBrightnessIcon;
        this.tvTitle = tvTitle;
        this.ivLineIconSecond = ivLineIconSecond;
        this.ivLineIconThird = ivLineIconThird;
        this.ivLineIcon = ivLineIcon;
        this.ivOption1 = ivOption1;
        this.ivOption2 = ivOption2;
        this.ivOption3 = ivOption3;
        this.ivOption4 = ivOption4;
        this.ivOption5 = ivOption5;
        this.ivOption6 = ivOption6;
        this.ivOption7 = ivOption7;
        this.ivOption8 = ivOption8;
        this.ivOption9 = ivOption9;
        this.ivOption10 = ivOption10;
        this.ivTopIcon = ivTopIcon;
        this.ivBackIcon = ivBackIcon;
        this.ivMenuIcon = ivMenuIcon;
        this.ivPageIcon = ivPageIcon;
        this.ivChapterIcon = ivChapterIcon;
        this.seekBar = seekBar;
        this.ivIndicatorIcon = ivIndicatorIcon;
        this.ivBrightnessIcon2 = ivBrightnessIcon2;
        this.ivExtraIcon = ivExtraIcon;

        // The cast throws ClassCastException unless the context is a ReaderNewActivity, so the
        // toolbar cannot be built from an application context or any other activity.
        this.activity = (ReaderNewActivity) context;
    }

    /**
     * Four-way choice from two flags. In day theme with system brightness the result is
     * menuIconsChecked[defaultIndex], and without it menuIcons[defaultIndex]; night theme gives
     * menuIconCheckedNight or menuIconNight. This sets the image, while applyTheme sets the same
     * view's background.
     */
    public void applyMenuIcon(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            if (ReaderHelper.isUseSystemBrightness()) {
                this.ivMenuIcon.setImageResource(ReaderResources.menuIconsChecked[defaultIndex]);
            } else {
                this.ivMenuIcon.setImageResource(ReaderResources.menuIcons[defaultIndex]);
            }
        } else if (ReaderHelper.isUseSystemBrightness()) {
            this.ivMenuIcon.setImageResource(ReaderResources.menuIconCheckedNight);
        } else {
            this.ivMenuIcon.setImageResource(ReaderResources.menuIconNight);
        }
    }

    /**
     * Same four-way pattern as applyMenuIcon, keyed on the traditional-character conversion flag;
     * for example, day theme with conversion on and index 1 gives spacingIconsChecked[1].
     */
    public void applySpacingIcon(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            if (ReaderHelper.isConvertToTraditional()) {
                this.ivSpacingIcon.setImageResource(ReaderResources.spacingIconsChecked[defaultIndex]);
            } else {
                this.ivSpacingIcon.setImageResource(ReaderResources.spacingIcons[defaultIndex]);
            }
        } else if (ReaderHelper.isConvertToTraditional()) {
            this.ivSpacingIcon.setImageResource(ReaderResources.spacingIconCheckedNight);
        } else {
            this.ivSpacingIcon.setImageResource(ReaderResources.spacingIconNight);
        }
    }

    // highlights the icon that matches the current line mode
    public void applyTextIconSet(int defaultIndex) {
        // Only modes 0, 1 and 2 are handled; any other value matches no case and leaves all three
        // icons as they were. Each case marks exactly one icon selected and resets the other two.
        // For example, mode 1 in day theme with index 2 gives lineIcons[2],
        // secondLineIconsSelected[2] and thirdLineIcons[2].
        int lineMode = ReaderHelper.getTextLineMode();
        switch (lineMode) {
            case 0:
                if (!ReaderHelper.isCustomerNightTheme()) {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIconsSelected[defaultIndex]);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIcons[defaultIndex]);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIcons[defaultIndex]);
                } else {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIconSelectedNight);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIconNight);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIconNight);

                }
                break;
            case 1:
                if (!ReaderHelper.isCustomerNightTheme()) {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIcons[defaultIndex]);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIconsSelected[defaultIndex]);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIcons[defaultIndex]);
                } else {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIconNight);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIconSelectedNight);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIconNight);

                }
                break;
            case 2:
                if (!ReaderHelper.isCustomerNightTheme()) {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIcons[defaultIndex]);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIcons[defaultIndex]);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIconsSelected[defaultIndex]);
                } else {
                    this.ivLineIcon.setImageResource(ReaderResources.lineIconNight);
                    this.ivLineIconSecond.setImageResource(ReaderResources.secondLineIconNight);
                    this.ivLineIconThird.setImageResource(ReaderResources.thirdLineIconSelectedNight);
                }
                break;
        }
    }

    /**
     * Updates ivBrightnessIcon2, not ivBrightnessIcon. It chooses checked or plain by
     * ReaderHelper.isNewReaderOrientation, with the same day-array or night-resource split as the
     * other helpers.
     */
    public void applyBrightnessIcon(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            if (ReaderHelper.isNewReaderOrientation()) {
                this.ivBrightnessIcon2.setImageResource(ReaderResources.secondBrightnessIconsChecked[defaultIndex]);
            } else {
                this.ivBrightnessIcon2.setImageResource(ReaderResources.secondBrightnessIcons[defaultIndex]);
            }
        } else if (ReaderHelper.isNewReaderOrientation()) {
            this.ivBrightnessIcon2.setImageResource(ReaderResources.secondBrightnessIconCheckedNight);
        } else {
            this.ivBrightnessIcon2.setImageResource(ReaderResources.secondBrightnessIconNight);
        }
    }

    /**
     * The checked variant follows ReaderHelper.isProtectEye; in day theme, defaultIndex must be a
     * valid index into both fontIcons and fontIconsChecked.
     */
    public void applyFontIcon(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            if (ReaderHelper.isProtectEye()) {
                this.ivFontIcon.setImageResource(ReaderResources.fontIconsChecked[defaultIndex]);
            } else {
                this.ivFontIcon.setImageResource(ReaderResources.fontIcons[defaultIndex]);
            }
        } else if (ReaderHelper.isProtectEye()) {
            this.ivFontIcon.setImageResource(ReaderResources.fontIconCheckedNight);
        } else {
            this.ivFontIcon.setImageResource(ReaderResources.fontIconNight);
        }
    }

    /**
     * The day branch uses entry defaultIndex of every array and passes defaultIndex to the
     * helpers. The night branch also forwards defaultIndex, but there the helpers pick night
     * resources without indexing.
     */
    public void applyTheme(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            // defaultIndex must be within bounds of every array in this branch, otherwise the
            // first out-of-range lookup throws before the helpers run.
            this.toolbarGroup.setBackgroundColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.panelBackgroundColors[defaultIndex]));
            this.ivTopIcon.setImageResource(ReaderResources.topIcons[defaultIndex]);
            this.ivBackIcon.setImageResource(ReaderResources.backIcons[defaultIndex]);
            // Sets the menu icon's background; its image is set later by applyMenuIcon, so both
            // layers follow the theme.
            this.ivMenuIcon.setBackgroundResource(ReaderResources.menuIcons[defaultIndex]);
            this.ivBrightnessIcon.setImageResource(ReaderResources.brightnessIcons[defaultIndex]);
            this.ivTextIcon.setImageResource(ReaderResources.textIcons[defaultIndex]);
            this.tvTitle.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.titleTextColors[defaultIndex]));
            this.ivPageIcon.setImageResource(ReaderResources.pageIcons[defaultIndex]);
            this.ivChapterIcon.setImageResource(ReaderResources.chapterIcons[defaultIndex]);
            this.seekBar.setProgressDrawable(ContextCompat.getDrawable(AppInfoHolder.getInstance().getContext(), ReaderResources.seekBarProgressDrawables[defaultIndex]));
            this.seekBar.setThumb(ContextCompat.getDrawable(AppInfoHolder.getInstance().getContext(), ReaderResources.seekBarThumbs[defaultIndex]));
            // Progress is set again from the stored brightness after the drawables are swapped, in
            // both branches, so a theme change also brings the bar back in line with that setting.
            this.seekBar.setProgress(ReaderHelper.getBrightness());
            this.ivIndicatorIcon.setImageResource(ReaderResources.indicatorIcons[defaultIndex]);
        } else {
            this.toolbarGroup.setBackgroundColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.panelBackgroundColorNight));
            this.ivTopIcon.setImageResource(ReaderResources.topIconNight);
            this.ivBackIcon.setImageResource(ReaderResources.backIconNight);
            this.ivMenuIcon.setBackgroundResource(ReaderResources.menuIconNight);
            this.ivBrightnessIcon.setImageResource(ReaderResources.brightnessIconNight);
            this.ivTextIcon.setImageResource(ReaderResources.textIconNight);
            this.tvTitle.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.titleTextColorNight));
            this.ivPageIcon.setImageResource(ReaderResources.pageIconNight);
            this.ivChapterIcon.setImageResource(ReaderResources.chapterIconNight);
            this.seekBar.setProgressDrawable(ContextCompat.getDrawable(AppInfoHolder.getInstance().getContext(), ReaderResources.seekBarProgressDrawableNight));
            this.seekBar.setThumb(ContextCompat.getDrawable(AppInfoHolder.getInstance().getContext(), ReaderResources.seekBarThumbNight));
            this.seekBar.setProgress(ReaderHelper.getBrightness());
            this.ivIndicatorIcon.setImageResource(ReaderResources.indicatorIconNight);
        }
        // Each helper writes to different views, so their order among themselves does not change
        // the result. The one overlap is applyIndicatorIcons, which sets the text and brightness
        // icons to the same values as the branch above and also updates the title text.
        applyTextIconSet(defaultIndex);
        applyFontIcon(defaultIndex);
        applySpacingIcon(defaultIndex);
        applyIndicatorIcons(defaultIndex);
        applyMenuIcon(defaultIndex);
        applyBrightnessIcon(defaultIndex);
    }

    /**
     * Besides the two icons, sets the title to fontSizeNames[ReaderHelper.getTextSize()], so the
     * stored text size must be a valid index into that array; for example, a size of 3 shows
     * fontSizeNames[3].
     */
    public void applyIndicatorIcons(int defaultIndex) {
        if (!ReaderHelper.isCustomerNightTheme()) {
            this.ivTextIcon.setImageResource(ReaderResources.textIcons[defaultIndex]);
            this.ivBrightnessIcon.setImageResource(ReaderResources.brightnessIcons[defaultIndex]);
        } else {
            this.ivTextIcon.setImageResource(ReaderResources.textIconNight);
            this.ivBrightnessIcon.setImageResource(ReaderResources.brightnessIconNight);
        }
        this.tvTitle.setText(ReaderSettingsController.fontSizeNames[ReaderHelper.getTextSize()]);
    }

    /**
     * Backgrounds are reset only for options 1, 2, 6 and 7, with the same resources in day and
     * night; options 3 to 5 and 8 to 10 keep their current backgrounds. Each flag then sets the
     * selected state of the option with the same number, so setSelectedStates(true, false, …,
     * false) selects only ivOption1.
     */
    public void setSelectedStates(boolean selected1, boolean selected2, boolean selected3, boolean selected4, boolean selected5,
                                  boolean selected6, boolean selected7, boolean selected8, boolean selected9, boolean selected10) {
        this.ivOption1.setBackgroundResource(ReaderResources.option1Background);
        this.ivOption2.setBackgroundResource(ReaderResources.option2Background);
        this.ivOption6.setBackgroundResource(ReaderResources.option6Background);
        this.ivOption7.setBackgroundResource(ReaderResources.option7Background);
        this.ivOption1.setSelected(selected1);
        this.ivOption2.setSelected(selected2);
        this.ivOption3.setSelected(selected3);
        this.ivOption4.setSelected(selected4);
        this.ivOption5.setSelected(selected5);
        this.ivOption6.setSelected(selected6);
        this.ivOption7.setSelected(selected7);
        this.ivOption8.setSelected(selected8);
        this.ivOption9.setSelected(selected9);
        this.ivOption10.setSelected(selected10);
    }
}
