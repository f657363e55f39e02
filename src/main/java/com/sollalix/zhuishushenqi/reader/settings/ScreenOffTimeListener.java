/*
 * Applies a screen-off timeout chosen from a list. The position indexes ReaderSettingsController's
 * parallel screenOffTimeouts and screenOffTimeNames arrays: the timeout is stored under
 * reader_screen_off_time, the name is reported as a setting choice, and the row held in
 * readerModel is refreshed.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.reader.reward.ReaderSettingsBinder.FontSizeLabelUpdater;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder.OnReportItemListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderCheckIconHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ScreenOffTimeListener implements OnReportItemListener {
    final ReaderCheckIconHolder readerModel;

    /**
     * The controller argument is not kept.
     */
    ScreenOffTimeListener(ReaderSettingsController controller, ReaderCheckIconHolder model) {
        this.readerModel = model;
    }

    @Override
    public void onItemSelected(int position) {
        // The position must be a valid index in both arrays, or an ArrayIndexOutOfBoundsException
        // is thrown before anything is stored.
        int offTime = ReaderSettingsController.screenOffTimeouts[position];
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "reader_screen_off_time", offTime);
        String label = ReaderSettingsController.screenOffTimeNames[position];
        ReaderHelper.reportSettingResType("屏幕关闭时间设置", label);
        new FontSizeLabelUpdater().updateFontSizeLabel(readerModel);
    }
}
