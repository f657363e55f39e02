/*
 * Downloads a full image, attaches a 150x150 JPEG thumbnail of it and posts it to WeChat's session
 * scene through the API held by XzArticleSdk. If the download yields no bitmap, nothing is sent.
 */
package com.zenreren.articlesdk.share;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zenreren.articlesdk.XzArticleSdk;

/**
 * 图片分享到会话的事件.
 * 微信分享图片
 */
class TimelineImageTask implements Runnable {

    final ShareHelper helper;

    final String imageUrl;

    TimelineImageTask(ShareHelper shareHelper, String imageUrl) {
        this.helper = shareHelper;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        Bitmap bitmap = ShareHelper.downloadBitmap(helper, imageUrl);
        if (bitmap != null) {
            // The bitmap is wrapped before compressBitmap runs, since compressBitmap leaves it
            // recycled in both of its paths.
            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage(imageObject);
            msg.thumbData = ShareHelper.compressBitmap(helper, bitmap);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // 构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = helper.buildTransactionId("image"); // transaction 字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;   //会话
            // 调用 api 接口发送数据到微信
            if (XzArticleSdk.getInstance().getWxApi() == null) {
                return;
            }
            XzArticleSdk.getInstance().getWxApi().sendReq(req);
        }
    }
}
