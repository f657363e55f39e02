package com.sollalix.zhuishushenqi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.sollalix.zhuishushenqi.plugin.core.PlatformFactory;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ImageShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.LinkShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareImage;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.HashMap;

/**
 * Sends what the share dialogs picked to the chosen channel. Channels are the dialogs' codes:
 * 0 Weibo, 1 WeChat friend, 2 WeChat moments, 3 QQ friend, 4 QQ zone, 5 copy the link. Weibo and
 * QQ go through the platform registry (PlatformFactory), WeChat through the app's WeChat API
 * object; each result reaches the caller's listener.
 */
public class ShareHelper {

    public static final int CHANNEL_WEIBO = 0;
    public static final int CHANNEL_WECHAT_FRIEND = 1;
    public static final int CHANNEL_WECHAT_MOMENTS = 2;
    public static final int CHANNEL_QQ = 3;
    public static final int CHANNEL_QZONE = 4;
    public static final int CHANNEL_COPY = 5;

    /** Channels with a share under way, set when a share is sent and cleared by clearShareState. */
    private static final SparseBooleanArray PENDING = new SparseBooleanArray();

    private ShareHelper() {
    }

    /** Shares a link (title, description, page url, image url) to the channel. */
    public static void share(Context context, String title, String description, String url, String imageUrl,
                             int channel, ShareListener listener) {
        LinkShareParams params = new LinkShareParams(title, description, url);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImage(new ShareImage(imageUrl));
        }
        send(context, params, channel, listener);
    }

    /** Shares a book's page: its title, long intro and cover. */
    public static void shareBookContent(Context context, String bookId, String title, String intro, String url,
                                        String cover, int channel, ShareListener listener) {
        share(context, title, intro, url, cover, channel, listener);
    }

    /**
     * Shares an image file (path) to the channel; imageUrl is where the image came from and is
     * shared instead when the file is gone.
     */
    public static void shareWeChat(Context context, String path, String imageUrl, int channel, ShareListener listener) {
        ImageShareParams params = new ImageShareParams();
        ShareImage image = new ShareImage(imageUrl);
        if (!TextUtils.isEmpty(path)) {
            image.setFile(new File(path));
        }
        params.setImage(image);
        send(context, params, channel, listener);
    }

    /** Shares a link with a title, a description and an image url to the channel. */
    public static void shareWeChatWithImage(Context context, String title, String description, String url,
                                            String imageUrl, int channel, ShareListener listener) {
        share(context, title, description, url, imageUrl, channel, listener);
    }

    /** Records that a post was shared to the channel. */
    public static void recordShare(int channel) {
        ToastUtil.recordEvent("share_post_" + channel);
    }

    /** Ends the share under way on the channel. */
    public static void clearShareState(int channel) {
        PENDING.delete(channel);
    }

    private static void send(Context context, ShareParams params, int channel, ShareListener listener) {
        PENDING.put(channel, true);
        switch (channel) {
            case CHANNEL_WEIBO: {
                SharePlatform platform = PlatformFactory.getInstance().getPlatform("SinaWeibo");
                platform.shareToFriend(context, params, listener);
                break;
            }
            case CHANNEL_WECHAT_FRIEND:
            case CHANNEL_WECHAT_MOMENTS:
                sendToWeChat(params, channel, listener);
                break;
            case CHANNEL_QQ: {
                SharePlatform platform = PlatformFactory.getInstance().getPlatform("QQ");
                platform.shareToFriend(context, params, listener);
                break;
            }
            case CHANNEL_QZONE: {
                SharePlatform platform = PlatformFactory.getInstance().getPlatform("QQ");
                platform.shareToQzone(context, params, listener);
                break;
            }
            case CHANNEL_COPY:
                copyLink(context, params, listener);
                break;
            default:
                PENDING.delete(channel);
                if (listener != null) {
                    listener.onError(null, channel, new IllegalArgumentException("unknown share channel " + channel));
                }
                break;
        }
    }

    /**
     * WeChat answers the app's entry activity, so a request that WeChat took counts as done; an
     * app without WeChat installed gets an error.
     */
    private static void sendToWeChat(ShareParams params, int channel, ShareListener listener) {
        SharePlatform platform = PlatformFactory.getInstance().getPlatform("WeixinNew");
        IWXAPI api = WeChatManager.getInstance().getApi();
        if (api == null || !api.isWXAppInstalled()) {
            if (listener != null) {
                listener.onError(platform, channel, new IllegalStateException("WeChat is not installed"));
            }
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = params.getTitle();
        message.description = params.getSummary();
        if (params instanceof ImageShareParams) {
            ShareImage image = ((ImageShareParams) params).getImage();
            WXImageObject imageObject = new WXImageObject();
            if (image != null && image.isLocal()) {
                imageObject.setImagePath(image.getLocalPath());
            } else if (image != null && image.getBytes() != null) {
                imageObject.imageData = image.getBytes();
            }
            message.mediaObject = imageObject;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.getTargetUrl();
            message.mediaObject = webpage;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = channel == CHANNEL_WECHAT_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (listener == null) {
            return;
        }
        if (sent) {
            listener.onComplete(platform, channel, new HashMap<String, Object>());
        } else {
            listener.onError(platform, channel, new IllegalStateException("WeChat refused the request"));
        }
    }

    private static void copyLink(Context context, ShareParams params, ShareListener listener) {
        String text = TextUtils.isEmpty(params.getTargetUrl()) ? params.getTitle() : params.getTargetUrl();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            if (listener != null) {
                listener.onError(null, CHANNEL_COPY, new IllegalStateException("no clipboard"));
            }
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
        ToastUtil.showToast(context, "链接已复制");
        if (listener != null) {
            listener.onComplete(null, CHANNEL_COPY, new HashMap<String, Object>());
        }
    }
}
