/*
 * Downloads a thumbnail for a video link and posts the video to WeChat's session scene through the
 * API held by XzArticleSdk. The download blocks on the network, which is why ShareHelper starts
 * this on its own thread.
 */
package com.zenreren.articlesdk.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.zenreren.articlesdk.XzArticleSdk;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 视频分享到会话的操作
 */
class TimelineVideoTask implements Runnable {

    final ShareHelper helper;
    final String title;
    final String description;
    final String thumbUrl;
    final String videoUrl;

    TimelineVideoTask(ShareHelper shareHelper, String thumbUrl, String videoUrl, String title, String description) {
        this.helper = shareHelper;
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // An empty thumbUrl gives an empty thumbnail, but a failed download throws out of this
            // block, so nothing is sent.
            byte[] thumbData = ShareHelper.downloadThumbnail(helper, thumbUrl);

            // 初始化 WXVideoObject，填写 url
            WXVideoObject videoObject = new WXVideoObject();
            videoObject.videoUrl = videoUrl;
            // 用 WXVideoObject 对象初始化一个 WXMediaMessage
            WXMediaMessage msg = new WXMediaMessage(videoObject);
            msg.title = title;
            msg.description = description;
            msg.thumbData = thumbData;
            // 构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id uses the "webpage" prefix followed by the current milliseconds.
            req.transaction = helper.buildTransactionId("webpage"); // transaction 字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;   //会话
            // 调用 api 接口发送数据到微信
            if (XzArticleSdk.getInstance().getWxApi() == null) {
                return;
            }
            XzArticleSdk.getInstance().getWxApi().sendReq(req);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
