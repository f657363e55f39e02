/*
 * Keeps references to the reader screen's menu views, which the constructor receives once, and
 * changes how those views look and which of them show. applyTheme takes either the day or the
 * night resources from ReaderResources and uses backgroundMode as an index into the per-background
 * arrays. It finishes by restyling the add-book label through setAddBookStyle. setViewState
 * switches the layouts and icons between four numbered states. Neither method depends on the other
 * having run, but both use most view fields without null checks, so the constructor arguments for
 * those views must be real views.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.CacheProgressBarView;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.HoverView;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

public class ReaderBottomMenuHolder
{
  public ReaderNewActivity activity;
  public Button actionButton;
  public ImageView addBookIcon;
  /**
   * This is the only private view, and only setAddBookStyle restyles it. States 1, 2 and 3 of
   * setViewState hide it, and state 0 does not show it again.
   */
  private TextView addBookText;
  public CacheProgressBarView cacheProgressBar;
  public ImageView firstToolbarIcon;
  public ImageView secondToolbarIcon;
  public ImageView firstMenuIcon;
  public ImageView secondMenuIcon;
  public ImageView thirdMenuIcon;
  public ImageView fourthMenuIcon;
  public ImageView extraToolbarIcon;
  public HoverView hoverView;
  /**
   * States 0, 1 and 3 show mainMenuLayout and hide sealedMenuLayout, and state 2 does the reverse;
   * only state 0 shows extraMenuLayout.
   */
  LinearLayout extraMenuLayout;
  LinearLayout mainMenuLayout;
  LinearLayout sealedMenuLayout;
  public TextView titleView;
  public ImageView topicIcon;
  public ImageView topicImage;
  
  /**
   * Stores each argument in its field with no checks and no styling, so applyTheme and
   * setViewState must run afterwards to give the views their look. The argument order differs from
   * the field order: paramImageView6 becomes fourthMenuIcon, and paramImageView7 and
   * paramImageView8 become secondMenuIcon and thirdMenuIcon.
   */
  public ReaderBottomMenuHolder(ReaderNewActivity paramReaderNewActivity, FrameLayout paramFrameLayout, RelativeLayout paramRelativeLayout, TextView paramTextView, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, ImageView paramImageView7, ImageView paramImageView8, HoverView paramHoverView, CacheProgressBarView paramCacheProgressBarView, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, ImageView paramImageView9, Button paramButton, TextView paramTextView2, ImageView paramImageView10)
  {
    this.activity = paramReaderNewActivity;
    this.titleView = paramTextView;
    this.addBookIcon = paramImageView1;
    // The topic icon view passed in is not used; the field stays null.
    this.topicIcon = null;
    this.firstToolbarIcon = paramImageView3;
    this.secondToolbarIcon = paramImageView4;
    this.firstMenuIcon = paramImageView5;
    this.fourthMenuIcon = paramImageView6;
    this.secondMenuIcon = paramImageView7;
    this.thirdMenuIcon = paramImageView8;
    this.hoverView = paramHoverView;
    this.cacheProgressBar = paramCacheProgressBarView;
    this.extraMenuLayout = paramLinearLayout1;
    this.mainMenuLayout = paramLinearLayout2;
    this.sealedMenuLayout = paramLinearLayout3;
    this.extraToolbarIcon = paramImageView9;
    this.actionButton = paramButton;
    this.addBookText = paramTextView2;
    this.topicImage = paramImageView10;
  }
  
  /**
   * setBounds sets each drawable to its minimum size first, because setCompoundDrawables, unlike
   * the WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are empty.
   */
  private void setAddBookStyle(boolean night)
  {
    if (night)
    {
      // The drawable is loaded through the app-wide context held by AppInfoHolder, not through the
      // activity field.
      Drawable nightIcon = AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_ic_menu_add_book_night);
      nightIcon.setBounds(0, 0, nightIcon.getMinimumWidth(), nightIcon.getMinimumHeight());
      this.addBookText.setCompoundDrawables(nightIcon, null, null, null);
      this.addBookText.setTextColor(1308622847);
      this.addBookText.setBackgroundResource(R.drawable.reader_bg_menu_add_book_night);
      return;
    }
    Drawable dayIcon = AppInfoHolder.getInstance().getContext().getResources().getDrawable(R.drawable.reader_ic_menu_add_book);
    dayIcon.setBounds(0, 0, dayIcon.getMinimumWidth(), dayIcon.getMinimumHeight());
    this.addBookText.setCompoundDrawables(dayIcon, null, null, null);
    this.addBookText.setTextColor(-1056964609);
    this.addBookText.setBackgroundResource(R.drawable.reader_bg_menu_add_book);
  }
  
  /**
   * The night branch runs only when ReaderHelper.isCustomerNightTheme() is true. backgroundMode is the
   * background mode: the day branch takes that entry of each day colour array (the day icons are
   * the same in every theme), and the night branch indexes nightFourthMenuIcons with it.
   */
  public void applyTheme(int backgroundMode)
  {
    String[] arrayOfString = ReaderSettingsController.pageAnimationNames;
    if (!ReaderHelper.isCustomerNightTheme())
    {
      // The day branch indexes dayTextColors, dayHoverTextColors and dayProgressBackgroundColors
      // with backgroundMode, so it must be a valid index into all three or an
      // ArrayIndexOutOfBoundsException is thrown; the night branch needs a valid index only into
      // nightFourthMenuIcons.
      this.titleView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.dayTextColors[backgroundMode]));
      this.addBookIcon.setImageResource(ReaderResources.dayAddBookIcons[0]);
      // topicIcon is null after construction, so this call and the matching ones in both methods
      // are skipped unless the public field is assigned from outside.
      if (this.topicIcon != null) {
        this.topicIcon.setImageResource(ReaderResources.dayTopicIcons[0]);
      }
      this.extraToolbarIcon.setImageResource(ReaderResources.dayExtraToolbarIcons[0]);
      this.firstToolbarIcon.setImageResource(ReaderResources.dayFirstToolbarIcons[0]);
      this.secondToolbarIcon.setImageResource(ReaderResources.daySecondToolbarIcons[0]);
      this.secondMenuIcon.setImageResource(ReaderResources.daySecondMenuIcons[0]);
      this.thirdMenuIcon.setImageResource(ReaderResources.dayThirdMenuIcons[0]);
      this.firstMenuIcon.setImageResource(ReaderResources.dayFirstMenuIcons[0]);
      this.fourthMenuIcon.setImageResource(ReaderResources.dayFourthMenuIcons[0]);
      this.hoverView.hoverLayout.setBackgroundResource(ReaderResources.dayHoverBackgrounds[0]);
      this.hoverView.countView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.dayHoverTextColors[backgroundMode]));
      this.hoverView.countView.setBackgroundResource(ReaderResources.dayHoverTextBackgrounds[0]);
      this.cacheProgressBar.progressText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.dayTextColors[backgroundMode]));
      this.cacheProgressBar.progressLayout.setBackgroundColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.dayProgressBackgroundColors[backgroundMode]));
      // actionButton and topicImage may be null while theming, but setViewState still needs
      // topicImage in all four states and actionButton in state 3.
      if (this.actionButton != null) {
        this.actionButton.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.dayTextColors[backgroundMode]));
      }
      setAddBookStyle(false);
      if (this.topicImage != null) {
        this.topicImage.setImageResource(R.drawable.icon_book_topic);
      }
    }
    else
    {
      if (this.actionButton != null) {
        this.actionButton.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.nightTextColor));
      }
      this.titleView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.nightTextColor));
      this.addBookIcon.setImageResource(ReaderResources.nightAddBookIcon);
      if (this.topicIcon != null) {
        this.topicIcon.setImageResource(ReaderResources.nightTopicIcon);
      }
      this.extraToolbarIcon.setImageResource(ReaderResources.nightExtraToolbarIcon);
      this.firstToolbarIcon.setImageResource(ReaderResources.nightFirstToolbarIcon);
      this.secondToolbarIcon.setImageResource(ReaderResources.nightSecondToolbarIcon);
      this.firstMenuIcon.setImageResource(ReaderResources.nightFirstMenuIcon);
      this.secondMenuIcon.setImageResource(ReaderResources.nightSecondMenuIcon);
      this.thirdMenuIcon.setImageResource(ReaderResources.nightThirdMenuIcon);
      // This is the only night resource chosen by background mode; every other night value is a
      // single resource.
      this.fourthMenuIcon.setImageResource(ReaderResources.nightFourthMenuIcons[backgroundMode]);
      this.hoverView.hoverLayout.setBackgroundResource(ReaderResources.nightHoverBackground);
      this.hoverView.countView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.nightHoverTextColor));
      this.hoverView.countView.setBackgroundResource(ReaderResources.nightHoverTextBackground);
      this.cacheProgressBar.progressLayout.setBackgroundColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.nightProgressBackgroundColor));
      this.cacheProgressBar.progressText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), ReaderResources.nightTextColor));
      setAddBookStyle(true);
      if (this.topicImage != null) {
        this.topicImage.setImageResource(R.drawable.icon_book_topic_night);
      }
    }
  }
  
  /**
   * Handles states 0 to 3, and any other value returns without changes. Each case sets only the
   * views it lists, so other views keep whatever an earlier call left them with. For example,
   * state 0 does not show extraToolbarIcon or addBookText again after state 1 hid them, no state
   * hides actionButton once state 3 shows it, and no state restores the title that state 2
   * replaces.
   */
  public void setViewState(int state)
  {
    switch (state)
    {
    case 0: 
      this.sealedMenuLayout.setVisibility(View.GONE);
      this.extraMenuLayout.setVisibility(View.VISIBLE);
      this.secondToolbarIcon.setVisibility(View.VISIBLE);
      this.firstToolbarIcon.setVisibility(View.VISIBLE);
      this.topicImage.setVisibility(View.VISIBLE);
      this.hoverView.setVisibility(View.GONE);
      this.mainMenuLayout.setVisibility(View.VISIBLE);
      return;
    case 1: 
      this.sealedMenuLayout.setVisibility(View.GONE);
      this.mainMenuLayout.setVisibility(View.VISIBLE);
      this.extraMenuLayout.setVisibility(View.GONE);
      this.secondToolbarIcon.setVisibility(View.GONE);
      this.firstToolbarIcon.setVisibility(View.GONE);
      this.topicImage.setVisibility(View.GONE);
      this.hoverView.setVisibility(View.GONE);
      this.extraToolbarIcon.setVisibility(View.GONE);
      if (this.topicIcon != null)
      {
        // The cast throws ClassCastException unless the parent of topicIcon is a RelativeLayout.
        // The ALIGN_PARENT_RIGHT rule moves the icon to the parent's right edge and stays set,
        // because no state removes it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.topicIcon.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The changed params are passed back so the view is laid out again with the new rule.
        this.topicIcon.setLayoutParams(layoutParams);
      }
      this.addBookText.setVisibility(View.GONE);
      return;
    // For a sealed book, sealedMenuLayout replaces the main layout, every toolbar icon is hidden,
    // and the title text is overwritten with a fixed notice.
    case 2: 
      this.mainMenuLayout.setVisibility(View.GONE);
      this.sealedMenuLayout.setVisibility(View.VISIBLE);
      this.hoverView.setVisibility(View.GONE);
      if (this.topicIcon != null) {
        this.topicIcon.setVisibility(View.GONE);
      }
      this.firstToolbarIcon.setVisibility(View.GONE);
      this.topicImage.setVisibility(View.GONE);
      this.secondToolbarIcon.setVisibility(View.GONE);
      this.extraToolbarIcon.setVisibility(View.GONE);
      this.titleView.setText("书名被封印");
      this.addBookText.setVisibility(View.GONE);
      return;
    // Matches state 1 but also shows actionButton, so that field must be non-null here. topicIcon
    // is made INVISIBLE rather than moved only, so it keeps its space in the layout while aligned
    // right.
    case 3: 
      this.sealedMenuLayout.setVisibility(View.GONE);
      this.mainMenuLayout.setVisibility(View.VISIBLE);
      this.extraMenuLayout.setVisibility(View.GONE);
      this.secondToolbarIcon.setVisibility(View.GONE);
      this.firstToolbarIcon.setVisibility(View.GONE);
      this.topicImage.setVisibility(View.GONE);
      this.hoverView.setVisibility(View.GONE);
      this.extraToolbarIcon.setVisibility(View.GONE);
      this.actionButton.setVisibility(View.VISIBLE);
      if (this.topicIcon != null)
      {
        this.topicIcon.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.topicIcon.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.topicIcon.setLayoutParams(layoutParams);
      }
      this.addBookText.setVisibility(View.GONE);
      return;
    }
  }
}
