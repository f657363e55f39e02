/*
 * A seek bar that paints its progress text, "0%" at first, centred over the thumb drawable, and
 * forwards the platform seek-bar callbacks to an optional SeekBarProgressListener. setProgress
 * keeps that text in step as "N%", and setThumbProgressText can replace it. Both setters and
 * onDraw synchronize on the view, so the text is read and written under one lock. When a touch
 * ends after a user-driven change, the listener gets onProgressCommitted with the final progress
 * and then onStopTrackingTouch.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

import app.util.AppUtils;

public class PlayProgressBar extends AppCompatSeekBar {

    /**
     * Kept so that onDraw can read the thumb's current bounds to place the text.
     */
    private Drawable thumbDrawable;
    private Paint textPaint;
    private float textBaseline;
    private Rect textBounds = new Rect();
    private String thumbProgressText = "0%";
    private SeekBarProgressListener progressListener;
    private boolean userTracking = false;

    public PlayProgressBar(Context context) {
        super(context);
        init();
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbDrawable = getContext().getResources().getDrawable(R.drawable.audio_player_seek_bar_thumb_32_20);
        setThumb(thumbDrawable);
        setThumbOffset(0);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff262626);
        textPaint.setTextSize(SystemUtils.AppUtils.spToPx(getContext(), 10.0F));
        // Ascent is negative, so this sum is the descent minus the height above the baseline;
        // AppUtils.divideFloat combines it with the thumb's height and top to get the text's y.
        textBaseline = textPaint.descent() + textPaint.ascent();

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records whether the latest change came from the user; any programmatic change
                // resets it to false, and onStopTrackingTouch reads it.
                userTracking = fromUser;
                if (progressListener != null) {
                    progressListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    // A committed progress is reported only when the last change was user-driven,
                    // and the float argument is always 0 from this class.
                    if (userTracking) {
                        progressListener.onProgressCommitted(seekBar, getProgress(), 0);
                    }
                    progressListener.onStopTrackingTouch(seekBar);
                }
                // This tracking call runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            String progressText = thumbProgressText;
            // With no thumb or with empty text, only the seek bar that super has already drawn
            // appears.
            if (thumbDrawable == null || TextUtils.isEmpty(progressText)) {
                return;
            }
            textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            canvas.save();
            Rect thumbRect = thumbDrawable.getBounds();
            // Integer division centres the text: thumb left 100, thumb width 64 and text width 20
            // give x = paddingStart + 100 + 22; an odd gap drops the half pixel.
            float x = getPaddingStart() + thumbRect.left + (thumbRect.width() - textBounds.width()) / 2;
            float y = AppUtils.divideFloat(thumbRect.height(), textBaseline, 2.0F, thumbRect.top);
            canvas.drawText(progressText, x, y, textPaint);
            canvas.restore();
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // For example, setProgress(42) makes the thumb show "42%".
        setThumbProgressText(progress + "%");
    }

    /**
     * The text is replaced until the next setProgress call; null or empty text makes onDraw skip
     * the label.
     */
    public synchronized void setThumbProgressText(String progressText) {
        thumbProgressText = progressText;
    }


    public void setOnSeekBarProgressChangeListener(SeekBarProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface SeekBarProgressListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onProgressCommitted(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
