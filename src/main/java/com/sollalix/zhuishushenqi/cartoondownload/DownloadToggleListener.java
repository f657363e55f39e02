/*
 * Toggles the batch download on the cartoon download screen between running and paused. When
 * running (state 1), it gives the button its pause look, pauses both adapters, sends a type 3
 * request with the book and toc ids to CartoonDownloadService and persists the chapters. Otherwise
 * it checks the network and the selection. It then starts the downloads, or, when VIP chapters are
 * selected and the user is neither new nor allowed by monthlyKeyAllowed, opens the batch purchase
 * or the login screen.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

class DownloadToggleListener implements View.OnClickListener {
    final CartoonDownloadActivity activity;

    DownloadToggleListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // downloadState: 1 = downloading, 2 = paused
        if (activity.downloadState == 1) {
            activity.downloadState = 2;
            activity.downloadButtonText.setText("全部暂停");
            activity.downloadButtonText.setTextColor(activity.getResources().getColor(R.color.dark_text_color));
            activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_pause_all, 0, 0, 0);
            activity.downloadProgressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.cartoon_pause_progressbar));
            CartoonDownloadActivity.pauseAllDownloads(activity, activity.myDownloadAdapter);
            CartoonDownloadActivity.pauseAllDownloads(activity, activity.allChapterAdapter);
            Intent serviceIntent = new Intent(activity, CartoonDownloadService.class);
            serviceIntent.putExtra("type", 3);
            serviceIntent.setPackage(activity.getPackageName());
            serviceIntent.putExtra("bookid", activity.bookId);
            serviceIntent.putExtra("tocid", activity.tocId);
            activity.startService(serviceIntent);
            activity.persistChapters();
        } else {
            if (!ToastUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, activity.getString(R.string.network_unconnected), Toast.LENGTH_SHORT);
                return;
            }
            // With nothing selected, only a paused download may be resumed; any other state shows
            // the empty-selection toast.
            if (activity.selectedChapters.isEmpty() && activity.downloadState != 2) {
                ToastUtil.showToast(activity, activity.getString(R.string.select_down_null), Toast.LENGTH_SHORT);
                return;
            }
            List<DownloadChapterInfo> payableChapters = new ArrayList<>();
            for (DownloadChapterInfo chapter : activity.selectedChapters) {
                if (chapter.isVip()) {
                    payableChapters.add(chapter);
                }
            }
            // New users and monthlyKeyAllowed skip the purchase step, because no chapter is then
            // treated as payable.
            if (AppHelper.isNewUserFromPrefs(activity) || activity.monthlyKeyAllowed) {
                payableChapters.clear();
            }
            // Sets state 1 and the running look before starting the tasks, switching the tab and
            // resuming.
            if (payableChapters.size() == 0) {
                activity.downloadState = 1;
                activity.downloadButtonText.setText("全部开始");
                activity.downloadButtonText.setTextColor(activity.getResources().getColor(R.color.red_text_color));
                activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_download_start, 0, 0, 0);
                activity.downloadProgressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.cartoon_downloading_progressbar));
                activity.startDownloadTasks();
                activity.switchTab(true);
                activity.resumeDownloads();
            } else {
                String firstTitle = payableChapters.get(0).getTitle();
                // Counts the selected chapters that are not VIP; 8 selected with 3 VIP gives 5.
                int prepayCount = activity.selectedChapters.size() - payableChapters.size();
                // Without an account the user goes to login first, and nothing is downloaded.
                if (AppHelper.hasAccount()) {
                    AppHelper.startCartoonBatch(activity, activity.bookId, activity.tocId, firstTitle, activity.selectedIndexes, prepayCount);
                } else {
                    activity.startActivity(ZssqLoginActivity.createIntent(activity));
                }
            }
        }
    }
}
