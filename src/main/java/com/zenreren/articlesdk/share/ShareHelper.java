/*
 * Turns a share request into a WeChat share. share posts the stored app id, key, user id and token
 * with the article id, type, target and extra to the share-info endpoint, and a ret_code of "1"
 * hands the response to dispatchShare. dispatchShare picks a share by numeric type (0 link, 1
 * image, 3 video, 4 ignored, anything else text) and by whether the target is "timegroup", and
 * does nothing when the WeChat package is not installed. Link, image and video shares run on new
 * threads through the task classes, which call back into the static download and compression
 * helpers here; text shares are sent inline.
 */
package com.zenreren.articlesdk.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.zenreren.articlesdk.XzArticleSdk;
import com.zenreren.articlesdk.net.http.api.impl.DelegatingRequestSender;
import com.zenreren.articlesdk.net.http.callback.ResultCallback;
import com.zenreren.articlesdk.net.request.SdkShareInfoRequest;
import com.zenreren.articlesdk.net.response.SdkShareInfoResponse;
import com.zenreren.articlesdk.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 封装了朋友圈和回话功能的类
 */
@NBSInstrumented
public class ShareHelper {
    private ShareHelper() {
    }

    private static class InstanceHolder {
        private static ShareHelper INSTANCE = new ShareHelper();
    }

    /**
     * Same lazy holder pattern as ArticleSdk: one instance, created on first call.
     */
    public static ShareHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 分享到微信的方法.
     *
     * @param shareType   分享类型
     * @param shareTarget 分享目标
     * @param artId       文章的id
     * @param extra       额外的参数
     */
    public void share(String shareType, String shareTarget, String artId, String extra) {
        //分享的基本逻辑
        SdkShareInfoRequest request = new SdkShareInfoRequest();
        // User id and token are read from XzArticleSdk as they stand, which ArticleSdk.init fills
        // in on success.
        request.setAppid(XzArticleSdk.getInstance().getAppId());
        request.setAppkey(XzArticleSdk.getInstance().getAppKey());
        request.setUserid(XzArticleSdk.getInstance().getUserId());
        request.setToken(XzArticleSdk.getInstance().getToken());
        request.setShareArtId(artId);
        request.setShareExtra(extra);
        request.setShareTarget(shareTarget);
        request.setShareType(shareType);
        String data = NBSGsonInstrumentation.toJson(new Gson(), request);
        // Every failure path, an error, a null response or a code other than "1", only logs under
        // XzArticleCore; the caller of share gets no result.
        DelegatingRequestSender.getInstance().send("https://api.content-service.example/share/info", data, new ResultCallback<SdkShareInfoResponse>() {

            @Override
            public void onError(String s) {
                Log.e("XzArticleCore", "获取分享数据失败-" + s);
            }

            @Override
            public void onSuccess(SdkShareInfoResponse data) {
                SdkShareInfoResponse response = data;
                if (response != null) {
                    if ("1".equals(response.getRet_code())) {
                        //请求成功
                        dispatchShare(response);
                    } else {
                        Log.e("XzArticleCore", new StringBuilder("获取分享数据失败-").append(response.getMsg_desc()).toString());
                    }
                } else {
                    Log.e("XzArticleCore", "获取分享数据失败:data=null");
                }
            }
        });
    }

    /**
     * Cases 0, 1 and 3 start a worker thread so the download stays off the calling thread; the
     * default case, covering 2 and any value other than 0, 1, 3 and 4, sends text directly. Each
     * branch checks for the WeChat package first and does nothing if it is missing.
     */
    private void dispatchShare(SdkShareInfoResponse response) {
        switch (response.getShareType()) {
            //链接 : 0,
            case 0:
                // "timegroup" starts TimelineWebpageTask and any other target, null included,
                // starts SessionWebpageTask; the task arguments take the image url first, then the
                // link.
                if ("timegroup".equals(response.getShareTarget())) {
                    String shareTitle = response.getShareTitle();
                    String shareContent = response.getShareContent();
                    String shareImageUrl = response.getShareImageUrl();
                    String shareUrl = response.getShareUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new TimelineWebpageTask(this, shareImageUrl, shareUrl, shareTitle, shareContent)).start();
                    }
                } else {
                    String shareTitle = response.getShareTitle();
                    String shareContent = response.getShareContent();
                    String shareImageUrl = response.getShareImageUrl();
                    String shareUrl = response.getShareUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new SessionWebpageTask(this, shareImageUrl, shareUrl, shareTitle, shareContent)).start();
                    }
                }
                break;
            //图片 : 1
            case 1:
                if ("timegroup".equals(response.getShareTarget())) {
                    // Only the image url is passed on; despite its name this variable holds
                    // getShareImageUrl, and the image itself becomes the message body.
                    String shareTitle = response.getShareImageUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new TimelineImageTask(this, shareTitle)).start();
                    }
                } else {
                    String shareTitle = response.getShareImageUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new WxImageShareTask(this, shareTitle)).start();
                    }
                }
                break;
            //其他类型 : 文本
            default:
                // No download is needed for text, so the request is built here rather than on a
                // thread; the content serves both as the text and as the message description.
                if ("timegroup".equals(response.getShareTarget())) {
                    String content = response.getShareContent();

                    if (AppUtils.isAppInstalled("com.tencent.mm")) {

                        // 初始化一个 WXTextObject 对象，填写分享的文本内容
                        WXTextObject textObj = new WXTextObject();
                        textObj.text = content;

                        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = textObj;
                        msg.description = content;

                        // 构造一个 Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransactionId("text"); // transaction 字段用于唯一标识一个请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;   //会话
                        // 调用api接口，发送数据到微信
                        if (XzArticleSdk.getInstance().getWxApi() != null) {
                            XzArticleSdk.getInstance().getWxApi().sendReq(req);
                        }

                    }
                } else {
                    String content = response.getShareContent();

                    if (AppUtils.isAppInstalled("com.tencent.mm")) {

                        // 初始化一个 WXTextObject 对象，填写分享的文本内容
                        WXTextObject textObj = new WXTextObject();
                        textObj.text = content;

                        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = textObj;
                        msg.description = content;

                        // 构造一个 Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransactionId("text"); // transaction 字段用于唯一标识一个请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;   //朋友圈
                        // 调用api接口，发送数据到微信
                        if (XzArticleSdk.getInstance().getWxApi() != null) {
                            XzArticleSdk.getInstance().getWxApi().sendReq(req);
                        }
                    }
                }
                break;
            //视频 : 3,
            case 3:
                // Routed like links: "timegroup" starts TimelineVideoTask, any other target
                // SessionVideoTask.
                if ("timegroup".equals(response.getShareTarget())) {
                    String shareTitle = response.getShareTitle();
                    String shareContent = response.getShareContent();
                    String shareImageUrl = response.getShareImageUrl();
                    String shareUrl = response.getShareUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new TimelineVideoTask(this, shareImageUrl, shareUrl, shareTitle, shareContent)).start();
                    }
                } else {
                    String shareTitle = response.getShareTitle();
                    String shareContent = response.getShareContent();
                    String shareImageUrl = response.getShareImageUrl();
                    String shareUrl = response.getShareUrl();
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new Thread(new SessionVideoTask(this, shareImageUrl, shareUrl, shareTitle, shareContent)).start();
                    }
                }
                break;
            //4 : 不处理
            case 4:
                break;
        }
    }

    /**
     * Joins the prefix with System.currentTimeMillis, e.g. "video" at 1000 ms gives "video1000"; a
     * null type gives only the millisecond count. Two calls with the same prefix in the same
     * millisecond give equal ids.
     */
    final String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * An empty url, or an answer that decodes to no image, returns an empty array rather than
     * null, so callers can assign thumbData unchecked. IOExceptions propagate to the calling task.
     */
    static byte[] downloadThumbnail(ShareHelper helper, String url) throws IOException {
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(url)) return new byte[0];

            URL iconUrl = new URL(url);
            // The connection goes through the instrumentation wrapper, and the stream is closed in
            // finally even when decoding throws.
            URLConnection conn = NBSInstrumentation.openConnection(iconUrl.openConnection());
            is = conn.getInputStream();
            Bitmap originBitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
            if (originBitmap == null) return new byte[0];
            // The image is stretched to exactly 150x150 with filtering, ignoring aspect ratio, so
            // 600x300 also becomes 150x150.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(originBitmap, 150, 150, true);
            // A 150x150 image comes back as the same bitmap, which compressJpeg still draws.
            if (thumbBitmap != originBitmap && !originBitmap.isRecycled()) {
                originBitmap.recycle();
            }

            // compressJpeg recycles thumbBitmap because needRecycle is true, so neither bitmap may
            // be used after this.
            byte[] bytes = helper.compressJpeg(thumbBitmap, true);
            Log.i("TAG", "压缩的图片后大小 : " + bytes.length);
            return bytes;

        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Unlike downloadThumbnail, this catches IOException itself and returns null for an empty url,
     * a failed download or undecodable data, so callers must check for null. The bitmap comes back
     * full size, unscaled.
     */
    static Bitmap downloadBitmap(ShareHelper helper, String imageUrl) {
        Bitmap bitmap = null;
        InputStream is = null;

        try {
            if (TextUtils.isEmpty(imageUrl)) return bitmap;

            URL iconUrl = new URL(imageUrl);
            URLConnection conn = NBSInstrumentation.openConnection(iconUrl.openConnection());
            is = conn.getInputStream();

            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Scales to 150x150 and encodes like downloadThumbnail; either way the input ends up recycled,
     * here when a scaled copy is made or in compressJpeg when the same object comes back.
     */
    static byte[] compressBitmap(ShareHelper helper, Bitmap originBitmap) {

        Bitmap thumbBitmap = Bitmap.createScaledBitmap(originBitmap, 150, 150, true);
        // A 150x150 image comes back as the same bitmap, which compressJpeg still draws.
        if (thumbBitmap != originBitmap && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }

        byte[] bytes = helper.compressJpeg(thumbBitmap, true);
        Log.i("TAG", new StringBuilder("压缩的图片后大小 : ").append(bytes.length).toString());

        return bytes;
    }

    /**
     * Copies the top-left 150x150 pixels of the input onto a new RGB_565 bitmap and encodes it as
     * JPEG; callers pass a 150x150 bitmap, so the copy covers the whole image.
     */
    private byte[] compressJpeg(Bitmap originBitmap, boolean needRecycle) {
        int target = 150;
        Bitmap thumbBmp = Bitmap.createBitmap(target, target, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbBmp);
        Rect src = new Rect(0, 0, target, target);
        Rect dst = new Rect(0, 0, target, target);
        // Source and target rects are equal, so this is a one-to-one pixel copy with no scaling.
        canvas.drawBitmap(originBitmap, src, dst, null);

        // Callers passing true must not touch originBitmap afterwards.
        if (needRecycle) {
            originBitmap.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Quality 30 of 100 trades detail for a small byte array, whose length the callers log.
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 30, output);

        // The drawn copy is freed once encoded; output already holds the bytes.
        if (!thumbBmp.isRecycled()) {
            thumbBmp.recycle();
        }

        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
