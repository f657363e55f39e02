/*
 * Downloads a thumbnail for a web link and posts the link to WeChat's timeline scene through the
 * API held by XzArticleSdk. The download blocks on the network, which is why ShareHelper starts
 * this on its own thread.
 */
package com.zenreren.articlesdk.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zenreren.articlesdk.XzArticleSdk;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 链接分享到朋友圈的操作
 */
class SessionWebpageTask implements Runnable {

    final ShareHelper helper;
    final String title;
    final String description;
    final String thumbUrl;
    final String webpageUrl;

    SessionWebpageTask(ShareHelper shareHelper, String thumbUrl, String webpageUrl, String title, String description) {
        this.helper = shareHelper;
        this.thumbUrl = thumbUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // An empty thumbUrl gives an empty thumbnail, but a failed download throws out of this
            // block, so nothing is sent.
            byte[] thumbData = ShareHelper.downloadThumbnail(helper, thumbUrl);

            // 初始化 WXWebpageObject，填写 url
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            msg.thumbData = thumbData;
            // 构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is "webpage" followed by the current milliseconds.
            req.transaction = helper.buildTransactionId("webpage"); // transaction 字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;  //朋友圈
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
