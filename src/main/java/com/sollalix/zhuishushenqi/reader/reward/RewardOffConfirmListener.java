/*
 * Confirm callback of the turn-off dialog: it only logs reportChoice(false) and leaves
 * read-to-earn mode enabled.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.ui.MessageDialog;

class RewardOffConfirmListener implements MessageDialog.ConfirmListener {

    RewardOffConfirmListener(RewardBinder.RewardToggle controller) {
    }

    @Override
    public void onPositiveClick() {
        ReaderEventLogger.reportChoice(false);
    }
}
