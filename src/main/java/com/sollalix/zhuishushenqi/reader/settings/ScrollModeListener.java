/*
 * Applies a page-turn animation chosen from a list. The position picks a PageStyle for the
 * controller's readerSettings, is stored as-is under new_page_scroll, and is mapped to a scroll
 * mode stored under reader_page_scroll; its name is then reported and shown in the row's title
 * view.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder.OnReportItemListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderCheckIconHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.settings.PageStyle;

class ScrollModeListener implements OnReportItemListener {
    final ReaderSettingsController settings;
    final ReaderCheckIconHolder readerModel;

    ScrollModeListener(ReaderSettingsController settings, ReaderCheckIconHolder model) {
        this.settings = settings;
        this.readerModel = model;
    }

    @Override
    public void onItemSelected(int position) {
        PageStyle selectedStyle = ReaderSettingsController.pageStyles[position];
        settings.readerSettings.setPageStyle(selectedStyle);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "new_page_scroll", position);

        // Map the selected animation index to the stored page scroll mode.
        int mode = 1;
        // Position 2 stores mode 0, position 4 stores mode 2, and every other position, such as 0
        // or 3, stores mode 1.
        switch (position) {
            case 2:
                mode = 0;
                break;
            case 4:
                mode = 2;
                break;
            default:
                break;
        }
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "reader_page_scroll", mode);

        String label = ReaderSettingsController.pageAnimationNames[position];
        ReaderHelper.reportSettingResType("翻页动画选择", label);
        // The title is looked up through ReaderHelper.getPageScrollMode rather than the position,
        // so it shows whatever index that method returns.
        readerModel.tvTitle.setText(ReaderSettingsController.pageAnimationNames[ReaderHelper.getPageScrollMode()]);
    }
}
