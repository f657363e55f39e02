/*
 * Builds and drives the EPUB reader's settings panel: a brightness slider, text size buttons,
 * three line-spacing options, page-turn mode choices and ten background themes. One shared
 * instance comes from getInstance. The first time createView is called, and again after reset, it
 * inflates the layout into the given RelativeLayout and wires every control to onClick or the
 * brightness listener. Each call then restores every control's look from stored values and hides
 * the panel. A tap applies the change to the Setting last passed to createView, restyles that
 * group of controls for day or night mode, and stores the new value under the key createView reads
 * back. Theme changes go through bgMode, which updateThemeSelection forwards to
 * ReaderSettingsManager and stores.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sdk.EpubReaderManager;
import com.sdk.Setting;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.ReaderBackgrounds;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

@NBSInstrumented
public class EpubSettingView implements View.OnClickListener {
    /**
     * Handed to brightnessBar in createView. Only onProgressChanged alters settings; the
     * stop-tracking callback just reports the touch to analytics.
     */
    SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The setProgress call in createView arrives with fromUser false, so restoring the
            // slider never rewrites the stored brightness.
            if (fromUser) {
                int i = progress;
                // Progress is floored at 6, so a drag down to 3 applies and stores 6 instead.
                if (progress < 6) {
                    i = 6;
                }
                EpubSettingView.this.setting.setScreenLight(i);
                // The stored value is the progress scaled by 2.55, e.g. progress 40 becomes 102.
                // createView divides by 2.55 again to place the slider.
                ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "brightness", (int)(i * 2.55D));
            }
        }
    };
    /**
     * Replaced on every createView call. It is used for night-mode lookups, colour resources and
     * dp/sp conversions.
     */
    private Context context;
    private View rootView;
    /**
     * Receives every change made from this panel. It is replaced on each createView call, so taps
     * affect the most recently supplied Setting.
     */
    private Setting setting;
    private ImageView lineSpaceSmallView;
    private ImageView lineSpaceMiddleView;
    private ImageView lineSpaceBigView;
    private ImageView increaseTextButton;
    private ImageView decreaseTextButton;
    private TextView pageModeNoneView;
    private TextView pageModeNzView;
    private TextView pageModeScrollView;
    private TextView pageModeSlideView;
    private SeekBar brightnessBar;
    private ImageView themeOption1;
    private ImageView themeOption2;
    private ImageView themeOption3;
    private ImageView themeOption4;
    private ImageView themeOption5;
    private ImageView themeOption6;
    private ImageView themeOption7;
    private ImageView themeOption8;
    private ImageView themeOption9;
    private ImageView themeOption10;
    /**
     * Theme index from 1 to 10, matching reader_set_bg_1 to reader_set_bg_10. It is loaded once in
     * the constructor with default 1.
     */
    private int bgMode;
    private static EpubSettingView instance;

    /**
     * Creates the instance lazily; every later call returns that same object along with its
     * inflated views.
     */
    public static EpubSettingView getInstance() {
        if (instance == null) {
            instance = new EpubSettingView();
        }
        return instance;
    }

    /**
     * The context field is still null here, so the saved theme is read through the app-wide
     * context from AppInfoHolder.
     */
    private EpubSettingView() {
        this.bgMode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "pref_key_bg_mode", 1);
    }

    /**
     * Shows the unselected big icon in its night or day variant; night_mode defaults to false,
     * meaning day.
     */
    private void updateBigLineSpaceIcon() {
        if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
            this.lineSpaceBigView.setImageResource(ReaderResources.lineSpaceBigNight);
        } else {
            this.lineSpaceBigView.setImageResource(ReaderResources.lineSpaceBigDay);
        }
    }

    private void updateMiddleLineSpaceIcon() {
        if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
            this.lineSpaceMiddleView.setImageResource(ReaderResources.lineSpaceMiddleNight);
        } else {
            this.lineSpaceMiddleView.setImageResource(ReaderResources.lineSpaceMiddleDay);
        }
    }

    private void updateSmallLineSpaceIcon() {
        if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
            this.lineSpaceSmallView.setImageResource(ReaderResources.lineSpaceSmallNight);
        } else {
            this.lineSpaceSmallView.setImageResource(ReaderResources.lineSpaceSmallDay);
        }
    }

    /**
     * The chosen option gets its selected icon and the other two are reset to unselected, so
     * exactly one appears chosen. An id other than the three options leaves every icon as it was.
     */
    private void updateLineSpaceIcons(int selectedId) {
        if (selectedId == R.id.small) {
            if (ToastUtil.getBoolean(this.context, "night_mode")) {
                this.lineSpaceSmallView.setImageResource(ReaderResources.lineSpaceSmallSelectedNight);
            } else {
                this.lineSpaceSmallView.setImageResource(ReaderResources.lineSpaceSmallSelectedDay);
            }
            updateMiddleLineSpaceIcon();
            updateBigLineSpaceIcon();
        }else if (selectedId == R.id.middle2) {
            updateSmallLineSpaceIcon();
            if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
                this.lineSpaceMiddleView.setImageResource(ReaderResources.lineSpaceMiddleSelectedNight);
            } else {
                this.lineSpaceMiddleView.setImageResource(ReaderResources.lineSpaceMiddleSelectedDay);
            }
            updateBigLineSpaceIcon();
        }else if (selectedId == R.id.big) {
            updateSmallLineSpaceIcon();
            updateMiddleLineSpaceIcon();
            if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
                this.lineSpaceBigView.setImageResource(ReaderResources.lineSpaceBigSelectedNight);
            } else {
                this.lineSpaceBigView.setImageResource(ReaderResources.lineSpaceBigSelectedDay);
            }
        }
    }
    /**
     * All four views are first reset to the unselected style for the current mode, then the chosen
     * one is highlighted. Without the reset, a previously chosen view would stay highlighted.
     */
    private void updatePageModeViews(int selectedId) {
        int i;
        if (ToastUtil.getBoolean(this.context, "night_mode", false)) {
            TextView noneView = this.pageModeNoneView;
            i = ReaderBackgrounds.pageModeBackgroundNight;
            noneView.setBackgroundResource(i);
            this.pageModeNzView.setBackgroundResource(i);
            this.pageModeScrollView.setBackgroundResource(i);
            this.pageModeSlideView.setBackgroundResource(i);
            this.pageModeNoneView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextNight));
            this.pageModeScrollView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextNight));
            this.pageModeSlideView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextNight));
            this.pageModeNzView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextNight));
        } else {
            TextView noneView = this.pageModeNoneView;
            i = ReaderBackgrounds.pageModeBackgroundDay;
            noneView.setBackgroundResource(i);
            this.pageModeNzView.setBackgroundResource(i);
            this.pageModeScrollView.setBackgroundResource(i);
            this.pageModeSlideView.setBackgroundResource(i);
            this.pageModeNoneView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextDay));
            this.pageModeScrollView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextDay));
            this.pageModeSlideView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextDay));
            this.pageModeNzView.setTextColor(context.getResources().getColor(ReaderResources.pageModeTextDay));
        }
        // The highlight uses the same circle background and red text in both day and night mode.
        // An unknown id leaves all four unhighlighted.
        if (selectedId == R.id.epub_reader_model_hd) {
            this.pageModeSlideView.setBackgroundResource(R.drawable.tv_bg_click_circle);
            this.pageModeSlideView.setTextColor(Color.rgb(185, 50, 33));
        }else if (selectedId == R.id.epub_reader_model_jj) {
            this.pageModeScrollView.setBackgroundResource(R.drawable.tv_bg_click_circle);
            this.pageModeScrollView.setTextColor(Color.rgb(185, 50, 33));
        }else if (selectedId == R.id.epub_reader_model_wu) {
            this.pageModeNoneView.setBackgroundResource(R.drawable.tv_bg_click_circle);
            this.pageModeNoneView.setTextColor(Color.rgb(185, 50, 33));
        } else if (selectedId == R.id.epub_reader_model_nz) {
            this.pageModeNzView.setBackgroundResource(R.drawable.tv_bg_click_circle);
            this.pageModeNzView.setTextColor(Color.rgb(185, 50, 33));
        }
    }

    /**
     * Null before the first createView call and after reset.
     */
    public View getRootView() {
        return this.rootView;
    }

    /**
     * Callers should use the returned view, or getRootView, only after this call.
     * updateThemeSelection and onClick rely on the fields it fills.
     */
    public View createView(Context paramContext, RelativeLayout parent, Setting paramSetting) {
        this.setting = paramSetting;
        this.context = paramContext;

        // Inflation, listener wiring and adding to the parent happen only while rootView is null.
        // A later call with a different parent reuses the existing view and does not move it.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(paramContext).inflate(R.layout.epub_reader_setting_layout, null);
            this.rootView.findViewById(R.id.root_ll).setOnClickListener(this);
            LinearLayout containerLayout = this.rootView.findViewById(R.id.container);


            ImageView imageMinBright = (ImageView) this.rootView.findViewById(R.id.ic_bright_min);
            ImageView imageMaxBright = this.rootView.findViewById(R.id.ic_bright_max);

            this.brightnessBar =  this.rootView.findViewById(R.id.sb_brightness);
            this.decreaseTextButton =  this.rootView.findViewById(R.id.btn_decrease);
            this.increaseTextButton =  this.rootView.findViewById(R.id.btn_increase);
            this.lineSpaceSmallView =  this.rootView.findViewById(R.id.small);
            this.lineSpaceMiddleView =  this.rootView.findViewById(R.id.middle2);
            this.lineSpaceBigView =  this.rootView.findViewById(R.id.big);
            this.pageModeNoneView =  this.rootView.findViewById(R.id.epub_reader_model_wu);
            this.pageModeNzView =  this.rootView.findViewById(R.id.epub_reader_model_nz);
            this.pageModeScrollView =  this.rootView.findViewById(R.id.epub_reader_model_jj);
            this.pageModeSlideView =  this.rootView.findViewById(R.id.epub_reader_model_hd);
            this.themeOption1 =  this.rootView.findViewById(R.id.reader_set_bg_1);
            this.themeOption2 =  this.rootView.findViewById(R.id.reader_set_bg_2);
            this.themeOption3 =  this.rootView.findViewById(R.id.reader_set_bg_3);
            this.themeOption4 =  this.rootView.findViewById(R.id.reader_set_bg_4);
            this.themeOption5 =  this.rootView.findViewById(R.id.reader_set_bg_5);
            this.themeOption6 =  this.rootView.findViewById(R.id.reader_set_bg_6);
            this.themeOption7 =  this.rootView.findViewById(R.id.reader_set_bg_7);
            this.themeOption8 =  this.rootView.findViewById(R.id.reader_set_bg_8);
            this.themeOption9 =  this.rootView.findViewById(R.id.reader_set_bg_9);
            this.themeOption10 =  this.rootView.findViewById(R.id.reader_set_bg_10);

            this.themeOption1.setOnClickListener(this);
            this.themeOption2.setOnClickListener(this);
            this.themeOption3.setOnClickListener(this);
            this.themeOption4.setOnClickListener(this);
            this.themeOption5.setOnClickListener(this);
            this.themeOption6.setOnClickListener(this);
            this.themeOption7.setOnClickListener(this);
            this.themeOption8.setOnClickListener(this);
            this.themeOption9.setOnClickListener(this);
            this.themeOption10.setOnClickListener(this);
            this.brightnessBar.setOnSeekBarChangeListener(this.brightnessListener);
            this.decreaseTextButton.setOnClickListener(this);
            this.increaseTextButton.setOnClickListener(this);
            this.lineSpaceSmallView.setOnClickListener(this);
            this.lineSpaceMiddleView.setOnClickListener(this);
            this.lineSpaceBigView.setOnClickListener(this);
            this.pageModeNoneView.setOnClickListener(this);
            this.pageModeNzView.setOnClickListener(this);
            this.pageModeScrollView.setOnClickListener(this);
            this.pageModeSlideView.setOnClickListener(this);

            // The panel fills the parent and is aligned to its bottom.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(this.rootView, layoutParams);
        }
        // Passes false to refreshNightMode, whereas theme taps pass true. This also re-stores
        // bgMode.
        updateThemeSelection(false);
        // The stored value is the dp spacing saved by onClick, defaulting to 6, which maps to
        // middle. A value other than 5, 6 or 8 leaves the icons untouched.
        switch (ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "epub_line_space", 6)) {
            default:
                break;
            case 8:
                updateLineSpaceIcons(R.id.big);
                break;
            case 6:
                updateLineSpaceIcons(R.id.middle2);
                break;
            case 5:
                updateLineSpaceIcons(R.id.small);
                break;
        }

        // The stored value is divided back by 2.55: the default 130 gives progress 50, truncated
        // from 50.98.
        this.brightnessBar.setProgress((int)(ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "brightness", 130) / 2.55D));

        // The stored page type, defaulting to 1, is compared against the Slide, Scroll and None
        // types. Any other value highlights the slide view. This mapping never selects the nz
        // view.
        int i = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "epub_bg_page", 1);
        if(EpubReaderManager.PageMode.Slide.type == i){
            i = R.id.epub_reader_model_hd;
        }else  if(EpubReaderManager.PageMode.Scroll.type == i){
            i = R.id.epub_reader_model_jj;
        }else  if(EpubReaderManager.PageMode.None.type == i){
            i = R.id.epub_reader_model_wu;
        }else{
            i = R.id.epub_reader_model_hd;
        }
        updatePageModeViews(i);

        // The panel always ends hidden, whether it was just inflated or reused.
        this.rootView.setVisibility(View.GONE);

        return this.rootView;
    }

    /**
     * Requires createView to have inflated the views first, otherwise the first setSelected call
     * fails on a null field. All ten options are cleared, then only the one matching bgMode is
     * selected; a bgMode outside 1 to 10 leaves none selected but is still forwarded and stored.
     * The flag is passed unchanged to refreshNightMode.
     */
    public void updateThemeSelection(boolean paramBoolean) {
        this.themeOption1.setSelected(false);
        this.themeOption2.setSelected(false);
        this.themeOption3.setSelected(false);
        this.themeOption4.setSelected(false);
        this.themeOption5.setSelected(false);
        this.themeOption6.setSelected(false);
        this.themeOption7.setSelected(false);
        this.themeOption8.setSelected(false);
        this.themeOption9.setSelected(false);
        this.themeOption10.setSelected(false);
        if (this.bgMode == 1) {
            this.themeOption1.setSelected(true);
        } else if (this.bgMode == 2) {
            this.themeOption2.setSelected(true);
        } else if (this.bgMode == 3) {
            this.themeOption3.setSelected(true);
        } else if (this.bgMode == 4) {
            this.themeOption4.setSelected(true);
        } else if (this.bgMode == 5) {
            this.themeOption5.setSelected(true);
        } else if (this.bgMode == 6) {
            this.themeOption6.setSelected(true);
        } else if (this.bgMode == 7) {
            this.themeOption7.setSelected(true);
        } else if (this.bgMode == 8) {
            this.themeOption8.setSelected(true);
        } else if (this.bgMode == 9) {
            this.themeOption9.setSelected(true);
        } else if (this.bgMode == 10) {
            this.themeOption10.setSelected(true);
        }
        ReaderSettingsManager.getInstance().refreshNightMode(paramBoolean);
        ReaderSettingsManager.getInstance().setBackground(this.bgMode);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "pref_key_bg_mode", this.bgMode);
    }

    /**
     * Only drops the reference; nothing here removes the old view from its parent. The next
     * createView call inflates and adds a fresh one.
     */
    public void reset() {
        this.rootView = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter call here and the exit call at the end bracket every branch, since no branch
        // returns early.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.small) {
            // Spacing is applied in pixels converted from 5, 6 or 8 dp. The raw dp number is
            // stored because the switch in createView matches exactly those values.
            this.setting.setLinespace(AppUtils.dpToPx(this.context, 5.0F));
            updateLineSpaceIcons(R.id.small);
            ToastUtil.putInt(this.context, "epub_line_space", 5);
        }else if (i == R.id.middle2) {
            this.setting.setLinespace(AppUtils.dpToPx(this.context, 6.0F));
            updateLineSpaceIcons(R.id.middle2);
            ToastUtil.putInt(this.context, "epub_line_space", 6);
        }else if (i == R.id.big) {
            this.setting.setLinespace(AppUtils.dpToPx(this.context, 8.0F));
            updateLineSpaceIcons(R.id.big);
            ToastUtil.putInt(this.context, "epub_line_space", 8);
        }else if (i == R.id.epub_reader_model_hd) {
            // The page mode's type is stored, which createView compares to pick the highlighted
            // view.
            this.setting.setPageMode(EpubReaderManager.PageMode.Slide);
            updatePageModeViews(R.id.epub_reader_model_hd);
            ToastUtil.putInt(this.context, "epub_bg_page", EpubReaderManager.PageMode.Slide.type);
        }else if (i == R.id.epub_reader_model_jj) {
            this.setting.setPageMode(EpubReaderManager.PageMode.Scroll);
            updatePageModeViews(R.id.epub_reader_model_jj);
            ToastUtil.putInt(this.context, "epub_bg_page", EpubReaderManager.PageMode.Scroll.type);
        }else if (i == R.id.epub_reader_model_wu) {
            this.setting.setPageMode(EpubReaderManager.PageMode.None);
            updatePageModeViews(R.id.epub_reader_model_wu);
            ToastUtil.putInt(this.context, "epub_bg_page", EpubReaderManager.PageMode.None.type);
        }else if (i == R.id.epub_reader_model_nz) {
            // this option has no page mode of its own
        }else if (i == R.id.btn_increase) {
            // The current size is converted to sp and raised by 1, and by 2 once above 20. For
            // example 18 becomes 19, and 21 becomes 22 and then 23. No change is made when the
            // first increment reaches 30 or more, but 28 still steps to 30.
            int textSize = AppUtils.pxToSp(this.context, this.setting.getTextsize()) + 1;
            if (textSize < 30) {
                if (textSize > 20) {
                    textSize++;
                }
                this.setting.setTextsize(AppUtils.spToPx(this.context, textSize));
                ToastUtil.putInt(this.context, "epub_text_size", textSize);
            }
        }else if (i == R.id.btn_decrease) {
            // The size is lowered by 1, and by 2 when the result is above 20. For example 22
            // becomes 21 and then 20. The request is ignored when the result would drop below 12,
            // so 12 is the smallest size this button produces.
            int textSize = AppUtils.pxToSp(this.context, this.setting.getTextsize()) -1;
            if (textSize >= 12) {
                if (textSize > 20) {
                    textSize--;
                }
                this.setting.setTextsize(AppUtils.spToPx(this.context, textSize));
                ToastUtil.putInt(this.context, "epub_text_size", textSize);
            }
        }else if (i == R.id.reader_set_bg_1) {
            // Each theme button sets its index and then restyles, applies and stores it through
            // updateThemeSelection.
            this.bgMode = 1;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_2) {
            this.bgMode = 2;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_3) {
            this.bgMode = 3;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_4) {
            this.bgMode = 4;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_5) {
            this.bgMode = 5;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_6) {
            this.bgMode = 6;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_7) {
            this.bgMode = 7;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_8) {
            this.bgMode = 8;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_9) {
            this.bgMode = 9;
            updateThemeSelection(true);
        }else if (i == R.id.reader_set_bg_10) {
            this.bgMode = 10;
            updateThemeSelection(true);
        }else if (i == R.id.root_ll) {
            // Tapping the panel's root calls setFullScreen with false and hides the panel; the
            // view is kept for reuse.
            ReaderSettingsManager.getInstance().setFullScreen(this.context, false, rootView);
            this.rootView.setVisibility(View.GONE);
        }
        // Every click is reported, including ids that fall through all branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
