/*
 * Keeps references to the views of a reading panel and recolours them for a theme. applyTheme
 * either indexes per-theme resource arrays in ReaderResources with the theme number or, when
 * ReaderHelper reports the custom night theme, uses single night resources. Only the longer
 * constructor sets the chapter title, chapter count and extra text views; the shorter one leaves
 * them null, and applyTheme skips them. Resources come from the application context that
 * AppInfoHolder holds when the holder is created.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.CountDownLayoutView;

public class ChapterPanelHolder {
    private final LinearLayout root;
    private TextView tvChapterTitle = null;
    private TextView tvChapterCount = null;
    private final TextView tvPrev;
    private final TextView tvNext;
    private final TextView tvFontSize;

    private final TextView tvTimeLabel;
    private final SeekBar progressSeekBar;
    private final Button btnConfirm;
    /**
     * Package-private and not final, unlike the other views; applyTheme reads its titleView, so
     * both the view and its titleView must be non-null before a theme is applied.
     */
    CountDownLayoutView countDownView;
    private final TextView tvBrightness;
    private final TextView tvMore;
    private TextView tvExtra = null;
    /**
     * Looked up once per holder from the application context, so AppInfoHolder must already have a
     * context when a holder is constructed, or getResources fails.
     */
    private Resources resources = AppInfoHolder.getInstance().getContext().getResources();

    /**
     * Shorter form for panels without the chapter title, chapter count and extra views, which stay
     * null. applyTheme uses every other argument without a null check, so passing null for any of
     * them makes that call fail.
     */
    public ChapterPanelHolder(LinearLayout root, TextView tvPrev,TextView tvNext, TextView tvFontSize,TextView tvTimeLabel,SeekBar progressSeekBar, Button btnConfirm, CountDownLayoutView countdown,TextView tvBrightness,TextView tvMore) {
        this.root = root;
        this.tvPrev=tvPrev;
        this.tvNext = tvNext;
        this.tvFontSize = tvFontSize;
        this.tvTimeLabel = tvTimeLabel;
        this.progressSeekBar = progressSeekBar;
        this.btnConfirm = btnConfirm;
        this.countDownView = countdown;
        this.tvBrightness=tvBrightness;
        this.tvMore=tvMore;
    }

    /**
     * In the day branch, theme must be a valid index into every per-theme array used below, or an
     * ArrayIndexOutOfBoundsException is thrown; the night branch ignores it. For example,
     * applyTheme(2) in day mode gives the root panelBackgroundColors[2], and the prev, next,
     * brightness, more, confirm, font size, time label, countdown title and extra texts all get
     * panelTextColors[2].
     */
    public void  applyTheme(int theme){
        // The day theme uses the given theme's entry of each per-theme array. The night theme
        // uses the single night resources instead.
        if (!ReaderHelper.isCustomerNightTheme()){
            root.setBackgroundColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext() ,ReaderResources.panelBackgroundColors[theme]));
            if (tvChapterTitle != null) {
                tvChapterTitle.setBackgroundResource(ReaderResources.chapterTitleBackgrounds[theme]);
            }
            if (tvChapterCount != null) {
                tvChapterCount.setBackgroundResource(ReaderResources.chapterCountBackgrounds[theme]);
            }
            if (tvChapterTitle != null) {
                // The chapter tabs take a colour state list rather than a single colour, so their
                // text colour can differ by view state.
                tvChapterTitle.setTextColor(resources.getColorStateList(ReaderResources.chapterTabTextColors[theme]));
            }
            if (tvChapterCount != null) {
                tvChapterCount.setTextColor(resources.getColorStateList(ReaderResources.chapterTabTextColors[theme]));
            }
            tvPrev.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            tvNext.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            tvBrightness.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            tvMore.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            btnConfirm.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            // The progress drawable and the thumb are both replaced from the same theme slot.
            progressSeekBar.setProgressDrawable(resources.getDrawable(ReaderResources.seekBarProgressDrawables[theme]));
            progressSeekBar.setThumb(resources.getDrawable(ReaderResources.seekBarThumbs[theme]));
            tvFontSize.setBackgroundResource(ReaderResources.fontSizeBackgrounds[theme]);
            tvTimeLabel.setBackgroundResource(ReaderResources.timeLabelBackgrounds[theme]);
            tvFontSize.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            tvTimeLabel.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            // Of the countdown view, only its titleView is recoloured here.
            countDownView.titleView.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            if (tvExtra != null){
                tvExtra.setTextColor(resources.getColor(ReaderResources.panelTextColors[theme]));
            }

        } else {
            // Touches the same views, with the same null guards, as the day branch, but each
            // per-theme array entry is replaced by its night counterpart. A view added to one
            // branch must also be added to the other, or it keeps the previous theme's look.
            root.setBackgroundColor(resources.getColor(ReaderResources.panelBackgroundColorNight));
            if (tvChapterTitle != null) {
                tvChapterTitle.setBackgroundResource(ReaderResources.chapterTitleBackgroundNight);
            }
            if (tvChapterCount != null) {
                tvChapterCount.setBackgroundResource(ReaderResources.chapterCountBackgroundNight);
            }
            if (tvChapterTitle != null) {
                tvChapterTitle.setTextColor(resources.getColorStateList(ReaderResources.chapterTabTextColorNight));
            }
            if (tvChapterCount != null) {
                tvChapterCount.setTextColor(resources.getColorStateList(ReaderResources.chapterTabTextColorNight));
            }
            tvPrev.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            tvBrightness.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            tvMore.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            btnConfirm.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            tvNext.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            btnConfirm.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            progressSeekBar.setProgressDrawable(resources.getDrawable(ReaderResources.seekBarProgressDrawableNight));
            progressSeekBar.setThumb(resources.getDrawable(ReaderResources.seekBarThumbNight));
            tvFontSize.setBackgroundResource(ReaderResources.fontSizeBackgroundNight);
            tvTimeLabel.setBackgroundResource(ReaderResources.timeLabelBackgroundNight);
            tvFontSize.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            tvTimeLabel.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            countDownView.titleView.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            if (tvExtra != null){
                tvExtra.setTextColor(resources.getColor(ReaderResources.panelTextColorNight));
            }
        }
    }
    /**
     * Full form, used when the panel has chapter tabs and an extra label; any of those three may
     * still be null, because applyTheme checks each one before use.
     */
    public ChapterPanelHolder(LinearLayout root, TextView tvChapterTitle, TextView tvChapterCount, TextView tvPrev,TextView tvNext, TextView tvFontSize,TextView tvTimeLabel,SeekBar progressSeekBar, Button btnConfirm, CountDownLayoutView countDownView,TextView tvBrightness, TextView tvMore, TextView tvExtra) {
        this.root = root;
        this.tvChapterTitle = tvChapterTitle;
        this.tvChapterCount = tvChapterCount;
        this.tvPrev=tvPrev;
        this.tvNext = tvNext;
        this.tvFontSize = tvFontSize;
        this.tvTimeLabel = tvTimeLabel;
        this.progressSeekBar = progressSeekBar;
        this.btnConfirm = btnConfirm;
        this.countDownView = countDownView;
        this.tvBrightness=tvBrightness;
        this.tvMore=tvMore;
        this.tvExtra = tvExtra;
    }
}
