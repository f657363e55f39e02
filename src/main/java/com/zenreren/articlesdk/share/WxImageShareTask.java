/*
 * Shares one image to the WeChat timeline scene: run() downloads the bitmap through ShareHelper,
 * wraps it in an image message with a compressed thumbnail, and sends it through the SDK's API
 * object.
 */
package com.zenreren.articlesdk.share;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zenreren.articlesdk.XzArticleSdk;

class WxImageShareTask implements Runnable {

    final String imagePath;
    final ShareHelper owner;

    WxImageShareTask(final ShareHelper owner, final String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        /// 获取图片位图 imgObj
        final Bitmap imgObj = ShareHelper.downloadBitmap(owner, this.imagePath);
        // If the download fails, nothing is sent and no error is reported.
        if (imgObj == null) {
            return;
        }
        final WXImageObject imageObj = new WXImageObject(imgObj);
        final WXMediaMessage msg = new WXMediaMessage(imageObj);
        // The thumbnail is made before the bitmap is recycled just below, because a recycled
        // bitmap can no longer be read.
        msg.thumbData = ShareHelper.compressBitmap(owner, imgObj);
        if (!imgObj.isRecycled()) {
            imgObj.recycle();
        }
        /// 分享至朋友圈
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id comes from ShareHelper, with "image" as its type label.
        req.transaction = owner.buildTransactionId("image");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // When the SDK has no API object, the request is quietly dropped.
        if (XzArticleSdk.getInstance().getWxApi() != null){
            XzArticleSdk.getInstance().getWxApi().sendReq(req);
        }
    }

}
