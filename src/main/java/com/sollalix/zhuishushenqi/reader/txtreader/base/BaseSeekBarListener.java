/*
 * Supplies empty bodies for the progress-changed and start-tracking callbacks, so a subclass need
 * only implement onStopTrackingTouch.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.base;

import android.widget.SeekBar;

public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
}
