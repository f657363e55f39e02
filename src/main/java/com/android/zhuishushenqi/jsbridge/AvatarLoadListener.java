/*
 * Turns a finished avatar download into a ShareAvatarBean placed at the watermark's position, and
 * appends it to a list the caller passes in. A completed load with a null bitmap and a failed load
 * both fall back to the bundled default avatar drawable. So each callback adds one entry unless an
 * exception is caught. This listener only writes to the list; whoever composes the share image
 * reads the entries afterwards.
 */
package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.ShareAvatarBean;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.zhuishushenqi.R;
import image.loader.ImageLoadingListener;

import java.util.List;

@NBSInstrumented
class AvatarLoadListener implements ImageLoadingListener {
    final Activity activity;
    final ShareContent.DocBean.WatermarksBean watermarksBean;
    /**
     * Raw list owned by the caller; entries are appended, never removed or read here.
     */
    final List avatarList;


    AvatarLoadListener(BookActionManager bookActionManager, Activity activity, ShareContent.DocBean.WatermarksBean watermarksBean, List avatars) {
        this.activity = activity;
        this.watermarksBean = watermarksBean;
        this.avatarList = avatars;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            ShareAvatarBean shareAvatarBean = new ShareAvatarBean();
            // A completed load can still deliver a null bitmap; decoding R.drawable.avatar_default
            // keeps the entry from carrying no image.
            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.activity.getResources(), R.drawable.avatar_default);
            }
            shareAvatarBean.setAvatarBitmap(bitmap);
            // Size and origin come from the watermark's position, so a position of w=80, h=80,
            // x=20, y=40 yields an 80x80 avatar drawn at (20, 40).
            shareAvatarBean.setHeight(this.watermarksBean.getPosition().getH());
            shareAvatarBean.setWidth(this.watermarksBean.getPosition().getW());
            shareAvatarBean.setX(this.watermarksBean.getPosition().getX());
            shareAvatarBean.setY(this.watermarksBean.getPosition().getY());
            this.avatarList.add(shareAvatarBean);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
        try {
            ShareAvatarBean shareAvatarBean = new ShareAvatarBean();
            shareAvatarBean.setAvatarBitmap(NBSBitmapFactoryInstrumentation.decodeResource(this.activity.getResources(), R.drawable.avatar_default));
            shareAvatarBean.setHeight(this.watermarksBean.getPosition().getH());
            shareAvatarBean.setWidth(this.watermarksBean.getPosition().getW());
            shareAvatarBean.setX(this.watermarksBean.getPosition().getX());
            shareAvatarBean.setY(this.watermarksBean.getPosition().getY());
            this.avatarList.add(shareAvatarBean);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
