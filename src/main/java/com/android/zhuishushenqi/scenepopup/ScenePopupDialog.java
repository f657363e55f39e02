/*
 * Concrete scene popup dialog. Its show adds nothing to the base, whose onCreate casts itself to
 * this type.
 */
package com.android.zhuishushenqi.scenepopup;

import android.content.Context;
import android.view.View;

/**
 * 场景弹窗的容器
 */
public class ScenePopupDialog extends BaseScenePopupDialog {

    public ScenePopupDialog(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public void show() {
        super.show();
    }

}
