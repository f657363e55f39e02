/*
 * Two helpers that refresh the settings panel's ReaderCheckIconHolder from the current reader
 * settings. One only sets the subtitle to the screen-off time name. The other refreshes every
 * check, sets the page-animation title and the same subtitle, and hides the container. Both take
 * an Object and cast it, so any other type throws ClassCastException.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import android.view.View;

import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseReaderBinder;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderCheckIconHolder;

public class ReaderSettingsBinder extends BaseReaderBinder<ReaderCheckIconHolder> {
    public static class FontSizeLabelUpdater {
        public void updateFontSizeLabel(Object item) {
            ReaderCheckIconHolder holder = (ReaderCheckIconHolder) item;
            // The stored index selects from screenOffTimeNames, so it must stay within that
            // array's bounds.
            holder.tvSubtitle
                    .setText(ReaderSettingsController.screenOffTimeNames[ReaderSettingsController.getScreenOffTimeIndex()]);
        }
    }

    public static class FullSettingsRefresher {
        public void refreshAll(Object item) {
            ReaderCheckIconHolder holder = (ReaderCheckIconHolder) item;
            holder.refreshOrientationCheck();
            // The page scroll mode is used directly as an index, so every mode value needs an
            // entry in pageAnimationNames.
            holder.tvTitle.setText(ReaderSettingsController.pageAnimationNames[ReaderHelper.getPageScrollMode()]);
            holder.refreshBookmarkCheck();
            holder.refreshFavouriteCheck();
            holder.tvSubtitle
                    .setText(ReaderSettingsController.screenOffTimeNames[ReaderSettingsController.getScreenOffTimeIndex()]);
            holder.refreshVolumeKeyCheckAlt();
            holder.refreshAutoScrollCheck();
            holder.refreshVolumeKeyCheck();
            holder.refreshNightModeCheck();
            // Visibility is changed only when the container exists and is not already gone.
            if (holder.container != null && holder.container.getVisibility() != View.GONE) {
                holder.container.setVisibility(View.GONE);
            }
            holder.refreshLocalBookCheck();
        }
    }
}
