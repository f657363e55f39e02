package com.sdk;

import android.graphics.drawable.Drawable;

/**
 * The reader's view settings for the EPUB engine: text colour and size, line spacing, day/night
 * theme, page-turn mode, screen brightness and page background. A reader that is open listens to
 * its Setting, so every change made through a setter shows on the page at once.
 */
public class Setting {

    /** What changed, handed to the listener. */
    public static final int CHANGE_TEXT_SIZE = 1;
    public static final int CHANGE_LINE_SPACE = 2;
    public static final int CHANGE_THEME = 3;
    public static final int CHANGE_PAGE_MODE = 4;
    public static final int CHANGE_SCREEN_LIGHT = 5;
    public static final int CHANGE_BACKGROUND = 6;

    public interface OnSettingChangeListener {
        void onSettingChanged(Setting setting, int change);
    }

    private ZLColor textColor;
    private int textsize;
    private int linespace;
    private EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;
    private EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.Slide;
    /** Brightness in percent; -1 keeps the system brightness. */
    private int screenLight = -1;
    private Drawable backgroundDrawable;
    private ZLColor background = new ZLColor(255, 255, 255);
    private OnSettingChangeListener listener;

    private Setting() {
    }

    public void setOnSettingChangeListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    private void notifyChange(int change) {
        if (listener != null) {
            listener.onSettingChanged(this, change);
        }
    }

    public ZLColor getTextColor() {
        return textColor;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
        notifyChange(CHANGE_TEXT_SIZE);
    }

    public int getLinespace() {
        return linespace;
    }

    public void setLinespace(int linespace) {
        this.linespace = linespace;
        notifyChange(CHANGE_LINE_SPACE);
    }

    public EpubReaderManager.ThemeMode getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(EpubReaderManager.ThemeMode themeMode) {
        this.themeMode = themeMode;
        notifyChange(CHANGE_THEME);
    }

    public EpubReaderManager.PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(EpubReaderManager.PageMode pageMode) {
        this.pageMode = pageMode;
        notifyChange(CHANGE_PAGE_MODE);
    }

    public int getScreenLight() {
        return screenLight;
    }

    public void setScreenLight(int screenLight) {
        this.screenLight = screenLight;
        notifyChange(CHANGE_SCREEN_LIGHT);
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        notifyChange(CHANGE_BACKGROUND);
    }

    /** The page colour used where no background drawable is set (night mode paints it dark). */
    public ZLColor getBackground() {
        return themeMode == EpubReaderManager.ThemeMode.Night ? new ZLColor(0x1E, 0x1E, 0x1E) : background;
    }

    public static class Builder {
        private final Setting setting = new Setting();

        public Builder textColor(ZLColor color) {
            setting.textColor = color;
            return this;
        }

        public Builder textsize(int textsize) {
            setting.textsize = textsize;
            return this;
        }

        public Builder linespace(int linespace) {
            setting.linespace = linespace;
            return this;
        }

        public Builder themeMode(EpubReaderManager.ThemeMode themeMode) {
            setting.themeMode = themeMode;
            return this;
        }

        public Builder pageMode(EpubReaderManager.PageMode pageMode) {
            setting.pageMode = pageMode;
            return this;
        }

        public Setting builder() {
            return setting;
        }
    }
}
