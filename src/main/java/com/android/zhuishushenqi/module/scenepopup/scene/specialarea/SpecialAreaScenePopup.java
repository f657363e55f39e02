package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.android.zhuishushenqi.scenepopup.ScenePopupDialog;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view.SpecialAreaScenePopupView;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view.SpecialAreaSencePosition;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;


/**
 * 专区场景弹窗
 */
public class SpecialAreaScenePopup {
    /**
     * 根据不同地点，展示不同场景
     *
     * @param position Position
     */
    public static void showScene(SpecialAreaSencePosition position, final Activity activity) {
        if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
            return;
        }

        // 判断是否展示
        if (!SpecialAreaSenceCondition.shouldShowScene(position)) {
            return;
        }

        // 获取随机推荐书籍
        final RecommendBook sceneModel = SpecialAreaBookRepository.getRandomBook();
        if (sceneModel == null) {
            return;
        }

        SpecialAreaScenePopupView contentView = new SpecialAreaScenePopupView(activity);
        contentView.setMbook(sceneModel);
        final ScenePopupDialog popup = new ScenePopupDialog(activity, contentView);
        popup.show();

        // 记录当天的是否展示过
        SpecialAreaSenceCondition.recordShownScene(position, sceneModel.get_id());

        // 点击事件
        contentView.callback = new SpecialAreaScenePopupView.OnSpecialAreaActionListener() {
            @Override
            public void onStartRead(RecommendBook bookId) {
                if (popup != null) {
                    popup.dismiss();

                }
                SpecialAreaSencePosition ss = position;
                SpecialAreaSenceCondition.SenceType sType = SpecialAreaSenceCondition.getSenceType(ss);
                if (sType == SpecialAreaSenceCondition.SenceType.Sence2 || sType == SpecialAreaSenceCondition.SenceType.Sence3) {
                    String bookIdStr = bookId.get_id();
                    if (!TextUtils.isEmpty(bookIdStr) && activity != null) {
                        activity.startActivity(NewBookInfoActivity.createIntent(activity, bookIdStr));
                    }
                } else {
                    ReaderLauncher.openBook(activity, bookId.get_id(), false);
                }
            }

            @Override
            public void onExit() {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        };
    }

}
