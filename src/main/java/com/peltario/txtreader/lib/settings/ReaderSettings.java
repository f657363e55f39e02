/*
 * Holds the reader's display and feature options and tells registered SettingsListener objects
 * about changes as a string key with old and new values. Instances come only from Builder.build():
 * the constructor writes fixed defaults, then runs the builder's values through the same setters
 * and inline change blocks. Most setters skip notification when the incoming value equals the
 * current one; setBackgroundColor and setTypeface notify on every call, and the two title setters
 * notify only when asked. Listeners are kept without duplicates and called on a snapshot in
 * registration order.
 */
package com.peltario.txtreader.lib.settings;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.reader.FontLoader;

import java.util.ArrayList;

public class ReaderSettings
{
  /**
   * Starts at 2 and the constructor leaves it at 2; no setter in this class changes it.
   */
  public int advertType = 2;
  /**
   * Read through getBlendAdAlign; nothing in this class sets it to anything but 0.
   */
  private int blendAdAlign = 0;
  public int autoReaderShadow;
  public boolean autoPreload;
  public boolean pageLongClick;
  /**
   * Starts as a color resource id, but the constructor ends by calling setBackgroundColor(0), so a
   * new instance holds 0.
   */
  private int backgroundColor;
  /**
   * Set only by setBackgroundDrawable with a non-null value and cleared by every
   * setBackgroundColor call.
   */
  private Drawable backgroundDrawable;
  public int adMarginTo;
  public int buttonLayoutMarginTop;
  public int batteryIcon;
  private int chapterCommentHeight;
  private int fontSize;
  private int lineSpace;
  /**
   * In dp; TitleBarRenderer converts it with dpToPx for the title's left edge and the right margin
   * of the gold view.
   */
  public int sideMargin;
  public int topTitleMarginBottom;
  /**
   * In dp; TitleBarRenderer uses it as the top offset of both the title text and the gold view.
   */
  public int topTitleMarginTop;
  /**
   * In sp; TitleBarRenderer turns it into the font height that places the title vertically.
   */
  public int topTitleTextSize;
  private Theme theme;

    public int bannerAdHeight;

    /**
     * Color string, "#000000" by default; setTextColor(null) leaves it as is.
     */
    public String textColor;
    public String titleColor;

    public FontLoader typeface;

  private boolean titleBarButton;
  private boolean titleBarTask;
  private boolean titleProgress;
  private boolean chapterEndAd;
  private boolean endPageDiscuss;
  private boolean bottomBarDiscuss;
  private boolean stateBar;
  public boolean ttsReader;
  private FontType fontType;

  private int speedLevel;

  private PageStyle pageStyle;
  /**
   * Notified in insertion order; created in the constructor before any setter runs.
   */
  private ArrayList<SettingsListener> listeners;

  /**
   * Works in two phases: the assignments set defaults, then the rest applies the builder. Every
   * notification sent here goes to the freshly created empty list, so no listener hears about
   * construction.
   */
  private ReaderSettings(Builder builder)
  {
    this.endPageDiscuss = true;
    this.titleBarButton = false;
    this.chapterCommentHeight = 0;
    this.chapterEndAd = false;
    this.stateBar = false;
    this.textColor = "#000000";
    this.titleColor = null;
    this.fontSize = 10;
    this.lineSpace = 3;
    this.theme = Theme.DAY_LIGHT;
    this.fontType = FontType.SIMPLIFIED;
    this.typeface = null;
    this.backgroundColor = R.color.text_color_white;
    this.backgroundDrawable = null;
    this.titleBarTask = false;
    this.pageStyle = PageStyle.COVER;
    this.ttsReader = false;
    this.speedLevel = 5;
    this.autoReaderShadow = 0xffffffff;
    this.pageLongClick = false;
    this.sideMargin = 20;
    this.topTitleMarginTop = 15;
    this.topTitleTextSize = 12;
    this.topTitleMarginBottom = 13;
    this.adMarginTo = 50;
    this.buttonLayoutMarginTop = 50;
    this.autoPreload = false;
    this.batteryIcon = R.drawable.sdk_reader_battery_bg_gray_day;
    // Must exist before the first setter call, since each notification clones this list.
    this.listeners = new ArrayList();
    if (this.blendAdAlign != 0)
    {
      int oldAlign = this.blendAdAlign;
      this.blendAdAlign = 0;
      notifyListeners("blend_ad_align", oldAlign, this.blendAdAlign);
    }
    if (this.bannerAdHeight != 0)
    {
      int oldHeight = this.bannerAdHeight;
      this.bannerAdHeight = 0;
      notifyListeners("banner_ad_height", oldHeight, this.bannerAdHeight);
    }

    if (this.advertType != 2)
    {
      int oldType = this.advertType;
      this.advertType = 2;
      notifyListeners("advert_type", oldType, this.adMarginTo);
    }
    if (this.adMarginTo != 50)
    {
      int oldMargin = this.adMarginTo;
      this.adMarginTo = 50;
      notifyListeners("ad_margin_to", oldMargin, this.adMarginTo);
    }
    if (this.buttonLayoutMarginTop != 50)
    {
      int oldMargin = this.buttonLayoutMarginTop;
      this.buttonLayoutMarginTop = 50;
      notifyListeners("button_layout_magrin_top", oldMargin, this.buttonLayoutMarginTop);
    }


    // Applied with notify=false, so only the stored flags change.
    setTitleProgress(builder.titleProgress, false);
    setTitleBarButton(builder.titleBarButton, false);
    if (this.titleBarTask != builder.titleBarTask)
    {
      boolean oldTask = this.titleBarTask;
      this.titleBarTask = builder.titleBarTask;
      notifyListeners("title_bar_task", oldTask, this.titleBarTask);
    }


    // The Builder starts with the same drawable id, so this changes nothing unless the caller
    // picked another icon.
    setBatteryIcon(builder.batteryIcon);
    // The Builder's defaults, 15 and 13, equal the field defaults, so only values the caller set
    // cause a change here.
    if (this.topTitleMarginTop != builder.topTitleMarginTop)
    {
      int oldMarginTop = this.topTitleMarginTop;
      this.topTitleMarginTop = builder.topTitleMarginTop;
      notifyListeners("top_title_margin_top", oldMarginTop, this.topTitleMarginTop);
    }
    if (this.topTitleTextSize != 12)
    {
      int oldTextSize = this.topTitleTextSize;
      this.topTitleTextSize = 12;
      notifyListeners("top_title_text_size", oldTextSize, this.topTitleTextSize);
    }
    if (this.topTitleMarginBottom != builder.topTitleMarginBottom)
    {
      int oldMarginBottom = this.topTitleMarginBottom;
      this.topTitleMarginBottom = builder.topTitleMarginBottom;
      notifyListeners("top_title_margin_botton", oldMarginBottom, this.topTitleMarginBottom);
    }


    // sideMargin is already 20, so this call changes nothing and sends no notification.
    setSideMargin(20);

    if (this.autoPreload)
    {
      this.autoPreload = false;
      notifyListeners("auto_preload", Boolean.valueOf(true), Boolean.valueOf(this.autoPreload));
    }
    if (this.pageLongClick)
    {
      this.pageLongClick = false;
      notifyListeners("page_long_click", Boolean.valueOf(true), Boolean.valueOf(this.pageLongClick));
    }

    // setAutoReaderShadow ignores -1, so autoReaderShadow keeps its 0xffffffff default, which is
    // also -1 as an int.
    setAutoReaderShadow(-1);
    // speedLevel is already 5, so nothing changes.
    setSpeedLevel(5);


    // Builder fields the caller never set arrive as Java defaults: fontSize 0 is clamped to 5 and
    // lineSpace 0 to 1, while an unset theme, fontType or pageStyle is stored as null because
    // those setters accept any differing value.
    setTtsReader(builder.ttsReader);
    setFontSize(builder.fontSize);
    setLineSpace(builder.lineSpace);
    setTheme(builder.theme);
    setFontType(builder.fontType);
    setTypeface(builder.typeface);

    // Replaces the resource id default with 0 and clears any drawable.
    setBackgroundColor(0);
    setBackgroundDrawable(null);

    setPageStyle(builder.pageStyle);
    setStateBar(builder.stateBar);
    // A null color is ignored, so textColor stays "#000000".
    setTextColor(null);
    if (!TextUtils.isEmpty(null))
    {
      String oldTitleColor = this.titleColor;
      this.titleColor = null;
      notifyListeners("title_color", oldTitleColor, this.titleColor);
    }


    setBottomBarDiscuss(builder.bottomBarDiscuss);
    // endPageDiscuss is already true, so nothing changes.
    setEndPageDiscuss(true);
    if (this.chapterCommentHeight != 0)
    {
      int oldHeight = this.chapterCommentHeight;
      this.chapterCommentHeight = 0;
      notifyListeners("chapter_comment_height", oldHeight, this.chapterCommentHeight);
    }
    if (this.chapterEndAd)
    {
      this.chapterEndAd = false;
      notifyListeners("chapter_end_ad", Boolean.valueOf(true), Boolean.valueOf(this.chapterEndAd));
    }
  }

  /**
   * Hands the key with boxed old and new values to each listener; keys must stay exactly as
   * written, since listeners only get the string.
   */
  private void notifyListeners(String key, Object oldValue, Object newValue)
  {
    // iterate over a copy so listeners may unregister while being notified
    ArrayList snapshot = (ArrayList)this.listeners.clone();
    int count = snapshot.size();
    for (int index = 0; index < count; index++)
      ((SettingsListener)snapshot.get(index)).onSettingChanged(key, oldValue, newValue);
  }

  public void addListener(SettingsListener listener)
  {
    // Compared with equals, so a listener added twice is still notified once per change.
    if (!this.listeners.contains(listener))
    {
      this.listeners.add(listener);
    }
  }

  public int getBackgroundColor()
  {
    return this.backgroundColor;
  }

  public Drawable getBackgroundDrawable()
  {
    return this.backgroundDrawable;
  }

  public int getBlendAdAlign()
  {
    return this.blendAdAlign;
  }

  public int getChapterCommentHeight()
  {
    return this.chapterCommentHeight;
  }

  public int getFontSize()
  {
    return this.fontSize;
  }

  public FontType getFontType()
  {
    return this.fontType;
  }

  public int getLineSpace()
  {
    return this.lineSpace;
  }

  public PageStyle getPageStyle()
  {
    return this.pageStyle;
  }

  public boolean isBottomBarDiscuss()
  {
    return this.bottomBarDiscuss;
  }

  public boolean isChapterEndAd()
  {
    return this.chapterEndAd;
  }

  public boolean isEndPageDiscuss()
  {
    return this.endPageDiscuss;
  }

  public boolean isTitleBarButton()
  {
    return this.titleBarButton;
  }

  public boolean isTitleBarTask()
  {
    return this.titleBarTask;
  }

  public boolean isTitleProgress()
  {
    return this.titleProgress;
  }

  public int getSpeedLevel()
  {
      return this.speedLevel;
  }

  public boolean isStateBar()
  {
    return this.stateBar;
  }

  public Theme getTheme()
  {
    return this.theme;
  }

  public void clearListeners()
  {
    this.listeners.clear();
  }

  public void removeListener(SettingsListener listener)
  {
    // Removing during a notification does not affect the round in progress, which runs on the
    // snapshot.
    this.listeners.remove(listener);
  }

  /**
   * -1 means leave unchanged: no assignment, no notification, and -1 is still returned. Any other
   * value notifies even when it equals the current one.
   */
  public int setAutoReaderShadow(@DrawableRes final int value)
  {
    if (value != -1)
    {
      int oldValue = this.autoReaderShadow;
      this.autoReaderShadow = value;
      notifyListeners("auto_reader_shadow", Integer.valueOf(oldValue), Integer.valueOf(this.autoReaderShadow));
    }
    return value;
  }


  /**
   * Notifies on every call, even with the same color, and always drops the drawable, so
   * getBackgroundDrawable returns null afterwards.
   */
  public int setBackgroundColor(int value)
  {
    int oldValue = this.backgroundColor;
    this.backgroundColor = value;
    this.backgroundDrawable = null;
    notifyListeners("background_color", Integer.valueOf(oldValue), Integer.valueOf(value));
    return value;
  }

  /**
   * Null is ignored. A non-null drawable leaves backgroundColor as is and notifies under the same
   * "background_color" key as setBackgroundColor, so listeners tell the two apart by value type,
   * Drawable or Integer.
   */
  public Drawable setBackgroundDrawable(Drawable drawable)
  {
    if (drawable != null)
    {
      Drawable oldDrawable = this.backgroundDrawable;
      this.backgroundDrawable = drawable;
      notifyListeners("background_color", oldDrawable, this.backgroundDrawable);
    }
    return drawable;
  }

  /**
   * Notifies only when the id differs, under the key "bottery_icon".
   */
  public int setBatteryIcon(@DrawableRes final int icon)
  {
    if (icon != this.batteryIcon)
    {
      int oldIcon = this.batteryIcon;
      this.batteryIcon = icon;
      notifyListeners("bottery_icon", Integer.valueOf(oldIcon), Integer.valueOf(icon));
    }
    return icon;
  }

  public boolean setBottomBarDiscuss(boolean value)
  {
    if (this.bottomBarDiscuss != value)
    {
      boolean oldValue = this.bottomBarDiscuss;
      this.bottomBarDiscuss = value;
      notifyListeners("bottom_bar_discuss", Boolean.valueOf(oldValue), Boolean.valueOf(this.bottomBarDiscuss));
    }
    return value;
  }

  /**
   * Enum identity comparison; null is accepted and stored like any other value.
   */
  public FontType setFontType(FontType value)
  {
    FontType oldFontType = this.fontType;
    if (this.fontType != value)
    {
      this.fontType = value;
      notifyListeners("font_type", oldFontType, this.fontType);
    }
    return value;
  }

  /**
   * Compares the raw size with the current one, then clamps into 5..50 and returns the clamped
   * value; e.g. 60 stores and returns 50, and 2 stores 5.
   */
  public int setFontSize(int size)
  {
        if (fontSize != size)
        {
            if (size > 50)
                size = 50;
            else if (size < 5)
                size = 5;
            int oldSize = fontSize;
            fontSize = size;
            notifyListeners("font_size", Integer.valueOf(oldSize), Integer.valueOf(fontSize));
        }
        return size;
    }

  public boolean setEndPageDiscuss(boolean value)
  {
    if (this.endPageDiscuss != value)
    {
      boolean oldValue = this.endPageDiscuss;
      this.endPageDiscuss = value;
      notifyListeners("end_page_discuss", Boolean.valueOf(oldValue), Boolean.valueOf(this.endPageDiscuss));
    }
    return value;
  }

  /**
   * Clamps into 1..30 after the comparison; the loop runs at most once and acts as a lower-bound
   * check, so 0 becomes 1 and 45 becomes 30.
   */
  public int setLineSpace(int value)
  {
    if (this.lineSpace != value)
    {
      if (value > 30)
        value = 30;
      while (value < 1)
      {
        value = 1;
        break;
      }
      int oldValue = this.lineSpace;
      this.lineSpace = value;
      notifyListeners("line_space", Integer.valueOf(oldValue), Integer.valueOf(this.lineSpace));
    }
    return value;
  }

  public PageStyle setPageStyle(PageStyle value)
  {
    PageStyle oldPageStyle = this.pageStyle;
    if (this.pageStyle != value)
    {
      this.pageStyle = value;
      notifyListeners("page_style", oldPageStyle, this.pageStyle);
    }
    return value;
  }

  /**
   * No range check; the value is stored as given, in dp.
   */
  public int setSideMargin(int value)
  {
    int oldValue = this.sideMargin;
    if (oldValue != value)
    {
      this.sideMargin = value;
      notifyListeners("side_margin", oldValue, value);
    }
    return value;
  }

  /**
   * No range check; 5 is the constructor's value.
   */
  public int setSpeedLevel(int value) {
      if (this.speedLevel != value)
      {
          int oldValue = this.speedLevel;
          this.speedLevel = value;
          notifyListeners("speed_level", Integer.valueOf(oldValue), Integer.valueOf(this.speedLevel));
      }
      return value;
  }

  public boolean setStateBar(boolean value)
  {
    if (this.stateBar != value)
    {
      boolean oldValue = this.stateBar;
      this.stateBar = value;
      notifyListeners("state_bar", Boolean.valueOf(oldValue), Boolean.valueOf(this.stateBar));
    }
    return value;
  }

  /**
   * Null is ignored; any non-null color notifies even when unchanged.
   */
  public String setTextColor(String color)
  {
    if (color != null)
    {
      String oldColor = this.textColor;
      this.textColor = color;
      notifyListeners("text_color", oldColor, this.textColor);
    }
    return color;
  }

  public Theme setTheme(Theme value)
  {
    Theme oldTheme = this.theme;
    if (this.theme != value)
    {
      this.theme = value;
      notifyListeners("theme", oldTheme, this.theme);
    }
    return value;
  }

  public int setTopTitleMarginBottom(int value)
  {
    int oldValue = this.topTitleMarginBottom;
    if (oldValue != value)
    {
      this.topTitleMarginBottom = value;
      notifyListeners("top_title_margin_botton", oldValue, value);
    }
    return value;
  }

  public int setTopTitleMarginTop(int value)
  {
    int oldValue = this.topTitleMarginTop;
    if (this.topTitleMarginTop != value)
    {
      this.topTitleMarginTop = value;
      notifyListeners("top_title_margin_top", oldValue, value);
    }
    return value;
  }

  public boolean setTtsReader(boolean value)
  {
    if (this.ttsReader != value)
    {
      boolean oldValue = this.ttsReader;
      this.ttsReader = value;
      notifyListeners("tts_reader", Boolean.valueOf(oldValue), Boolean.valueOf(this.ttsReader));
    }
    // Returns the stored flag, which equals the argument after the update.
    return this.ttsReader;
  }

  /**
   * Always notifies, even for the same loader, and accepts null.
   */
  public FontLoader setTypeface(FontLoader value)
  {
    FontLoader oldTypeface = this.typeface;
    this.typeface = value;
    notifyListeners("typeface", oldTypeface, value);
    return value;
  }

  /**
   * With notify false the flag changes silently; TitleBarRenderer still sees the new value on its
   * next draw because it reads isTitleBarButton each time.
   */
  public boolean setTitleBarButton(boolean value, boolean notify)
  {
    if (this.titleBarButton != value)
    {
      boolean oldValue = this.titleBarButton;
      this.titleBarButton = value;
      if (notify)
      {
        boolean newValue = this.titleBarButton;
        notifyListeners("title_bar_button", Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
      }
    }
    return this.titleBarButton;
  }

  /**
   * Same contract as setTitleBarButton: the change is always stored, and the notification is sent
   * only when notify is true.
   */
  public boolean setTitleProgress(boolean value, boolean notify)
  {
    if (this.titleProgress != value)
    {
      boolean oldValue = this.titleProgress;
      this.titleProgress = value;
      if (notify)
      {
        boolean newValue = this.titleProgress;
        notifyListeners("title_progress", Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
      }
    }
    return this.titleProgress;
  }

  /**
   * Collects the values the ReaderSettings constructor reads. Unset fields keep Java defaults,
   * except batteryIcon and the two title margins, which start at the same values ReaderSettings
   * uses.
   */
  public static class Builder
  {
    private boolean titleProgress = false;
    private boolean titleBarButton = false;
    private boolean titleBarTask = false;

    private int batteryIcon;
    private int topTitleMarginTop;
    private int topTitleMarginBottom;

    private boolean ttsReader;
    private int fontSize;
    private int lineSpace;
    private Theme theme;
    private FontType fontType;
    private FontLoader typeface;
    private PageStyle pageStyle;
    private boolean stateBar;
    private boolean bottomBarDiscuss;



    public Builder() {
      this.batteryIcon = R.drawable.sdk_reader_battery_bg_gray_day;

      this.topTitleMarginTop = 15;
      this.topTitleMarginBottom = 13;

    }


    public Builder setTheme(Theme theme)
    {
      this.theme = theme;
      return this;
    }

    public Builder setTopTitleMarginBottom(int marginBottom) {
        this.topTitleMarginBottom = marginBottom;
        return this;
    }

    public Builder setTopTitleMarginTop(int marginTop)
    {
      this.topTitleMarginTop = marginTop;
      return this;
    }

    public Builder setTtsReader(boolean ttsReader) {
        this.ttsReader = ttsReader;
        return this;
    }

    public Builder setTypeface(FontLoader typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * Each call returns a new instance with its own empty listener list, built from the Builder's
     * current values.
     */
    public ReaderSettings build()
    {
      return new ReaderSettings(this);

    }

    public Builder setBatteryIcon(int batteryIcon) {
        this.batteryIcon = batteryIcon;

        return this;
    }

    public Builder setFontSize(int fontSize)
    {
      this.fontSize = fontSize;
      return this;
    }

    public Builder setFontType(FontType fontType)
    {
      this.fontType = fontType;
      return this;
    }

    public Builder setLineSpace(int interDistance)
    {
      this.lineSpace = interDistance;
      return this;
    }


    public Builder setPageStyle(PageStyle pageType) {
        this.pageStyle = pageType;
        return this;
    }

    public Builder setBottomBarDiscuss(boolean bottomDiscuss){
        this.bottomBarDiscuss = bottomDiscuss;
        return this;
    }


    public Builder setTitleBarButton(boolean titleBarButton)
    {
      this.titleBarButton = titleBarButton;
      return this;
    }

    public Builder setTitleBarTask(boolean titlebarTask)
    {
      this.titleBarTask = titlebarTask;
      return this;
    }

    public Builder setTitleProgress(boolean titlebarProgress)
    {
      this.titleProgress = titlebarProgress;
      return this;
    }

    public Builder setStateBar(boolean stateBar) {
        this.stateBar = stateBar;
        return this;
    }
  }
}
