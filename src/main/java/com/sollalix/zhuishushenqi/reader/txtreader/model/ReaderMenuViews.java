/*
 * Holds the views of the reading-settings menu and brings their icons and text colour in line with
 * the current ReaderHelper settings. refreshAll calls the four update methods, and each of them
 * reads one setting and swaps drawables or colours on its own views. setOptionStates separately
 * marks the ten option icons selected or unselected from the caller's flags. Nothing here writes a
 * setting, so after a setting changes the caller must run the matching update method or
 * refreshAll.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.zhuishushenqi.R;

public class ReaderMenuViews
{
  public ReaderNewActivity activity;
  public ImageView fontIcon1;
  public ImageView fontIcon2;
  public ImageView fontIcon3;
  public ImageView fontIcon4;
  public ImageView fontIcon5;
  public ImageView modeIcon;
  public ImageView optionIcon1;
  public ImageView optionIcon10;
  public ImageView optionIcon2;
  public ImageView optionIcon3;
  public ImageView optionIcon4;
  public ImageView optionIcon5;
  public ImageView optionIcon6;
  public ImageView optionIcon7;
  public ImageView optionIcon8;
  public ImageView optionIcon9;
  public TextView textView;
  public ImageView traditionalIcon;
  
  /**
   * context must be a ReaderNewActivity, or the cast throws ClassCastException. The image
   * views map out of order: 2 to fontIcon1, 1 to fontIcon2, 3 to traditionalIcon, 6, 7 and 5 to
   * fontIcon3, 4 and 5, 10 to modeIcon, and 11 to 20 to optionIcon1 to 10.
   */
  public ReaderMenuViews(Context context, SeekBar paramSeekBar, TextView paramTextView, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, ImageView paramImageView7, ImageView paramImageView8, ImageView paramImageView9, ImageView paramImageView10, ImageView paramImageView11, ImageView paramImageView12, ImageView paramImageView13, ImageView paramImageView14, ImageView paramImageView15, ImageView paramImageView16, ImageView paramImageView17, ImageView paramImageView18, ImageView paramImageView19, ImageView paramImageView20)
  {
    activity = ((ReaderNewActivity)context);
    textView = paramTextView;
    modeIcon = paramImageView10;
    traditionalIcon = paramImageView3;
    fontIcon1 = paramImageView2;
    fontIcon2 = paramImageView1;
    fontIcon3 = paramImageView6;
    fontIcon4 = paramImageView7;
    fontIcon5 = paramImageView5;
    optionIcon1 = paramImageView11;
    optionIcon2 = paramImageView12;
    optionIcon3 = paramImageView13;
    optionIcon4 = paramImageView14;
    optionIcon5 = paramImageView15;
    optionIcon6 = paramImageView16;
    optionIcon7 = paramImageView17;
    optionIcon8 = paramImageView18;
    optionIcon9 = paramImageView19;
    optionIcon10 = paramImageView20;
    textView = paramTextView;
  }
  
  /**
   * The calls can run in any order, because each one touches different views: fontIcon3 to
   * fontIcon5, modeIcon, traditionalIcon and textView. The option icons are left alone and change
   * only through setOptionStates.
   */
  public void refreshAll()
  {
    updateFontIcons();
    updateModeIcon();
    updateTraditionalIcon();
    updateTextStyle();
  }
  
  /**
   * Each flag sets the option icon with the same number, so the argument order is the only
   * mapping, and all ten icons must be non-null.
   */
  public void setOptionStates(boolean option1Selected, boolean option2Selected, boolean option3Selected, boolean option4Selected, boolean option5Selected, boolean option6Selected, boolean option7Selected, boolean option8Selected, boolean option9Selected, boolean option10Selected)
  {
    optionIcon1.setSelected(option1Selected);
    optionIcon2.setSelected(option2Selected);
    optionIcon3.setSelected(option3Selected);
    optionIcon4.setSelected(option4Selected);
    optionIcon5.setSelected(option5Selected);
    optionIcon6.setSelected(option6Selected);
    optionIcon7.setSelected(option7Selected);
    optionIcon8.setSelected(option8Selected);
    optionIcon9.setSelected(option9Selected);
    optionIcon10.setSelected(option10Selected);
  }
  
  /**
   * Gives the selected drawable to exactly one of fontIcon5, fontIcon3 and fontIcon4, for text
   * line modes 0, 1 and 2. For example, mode 1 gives fontIcon3 the selected drawable and the other
   * two their plain ones. Any other mode returns without touching the icons, so they keep their
   * earlier drawables.
   */
  public void updateFontIcons()
  {
    String[] arrayOfString = ReaderSettingsController.pageAnimationNames;
    int i = ReaderHelper.getTextLineMode();
    if (i != 0)
    {
      if (i != 1)
      {
        if (i != 2) {
          return;
        }
        fontIcon5.setImageResource(ReaderResources.lineModeZeroIcon);
        fontIcon3.setImageResource(ReaderResources.lineModeOneIcon);
        fontIcon4.setImageResource(ReaderResources.lineModeTwoSelectedIcon);
        return;
      }
      fontIcon5.setImageResource(ReaderResources.lineModeZeroIcon);
      fontIcon3.setImageResource(ReaderResources.lineModeOneSelectedIcon);
      fontIcon4.setImageResource(ReaderResources.lineModeTwoIcon);
      return;
    }
    fontIcon5.setImageResource(ReaderResources.lineModeZeroSelectedIcon);
    fontIcon3.setImageResource(ReaderResources.lineModeOneIcon);
    fontIcon4.setImageResource(ReaderResources.lineModeTwoIcon);
  }
  
  public void updateModeIcon()
  {
    String[] arrayOfString = ReaderSettingsController.pageAnimationNames;
    // Only the icon follows the protect-eye setting; this method reads the setting and does not
    // change it.
    if (ReaderHelper.isProtectEye())
    {
      modeIcon.setImageResource(ReaderResources.protectEyeOnIcon);
      return;
    }
    modeIcon.setImageResource(ReaderResources.protectEyeOffIcon);
  }
  
  public void updateTextStyle()
  {
    String[] arrayOfString = ReaderSettingsController.pageAnimationNames;
    // Selected state and colour change together: while the system brightness setting is in use,
    // textView is selected and red, otherwise it is unselected and white. Both colours come from
    // the activity's resources.
    if (ReaderHelper.isUseSystemBrightness())
    {
      textView.setSelected(true);
      textView.setTextColor(activity.getResources().getColor(R.color.text_red_color));
      return;
    }
    textView.setSelected(false);
    textView.setTextColor(activity.getResources().getColor(R.color.text_white_color));
  }
  
  public void updateTraditionalIcon()
  {
    String[] arrayOfString = ReaderSettingsController.pageAnimationNames;
    if (ReaderHelper.isConvertToTraditional())
    {
      traditionalIcon.setImageResource(R.drawable.fanti_red);
      return;
    }
    traditionalIcon.setImageResource(R.drawable.fanti);
  }
}
