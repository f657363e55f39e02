/*
 * Shares text, image or link content to Weibo through the SDK share handler and relays the SDK
 * result to the bound listener as action code 2. share turns each ShareParams subtype into a
 * WeiboMultiMessage and hands it to sendMessage. sendMessage creates a new WbShareHandler on the
 * UI thread and sends the message. The host must pass the returning intent to onShareResult so the
 * handler can call this client's success, cancel or fail callbacks.
 */
package com.sollalix.zhuishushenqi.plugin.social.weibo.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sollalix.zhuishushenqi.plugin.core.PlatformBinding;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ImageShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.LinkShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareImage;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.TextShareParams;

import java.util.HashMap;

public class WeiboShareClient extends PlatformBinding implements WbShareCallback {
    /**
     * Replaced on every send, so onShareResult always talks to the handler of the most recent
     * share.
     */
    private WbShareHandler shareHandler;

    public void onShareResult(Intent data) {
        if (this.shareHandler != null) {
            this.shareHandler.doResultIntent(data, this);
        }
    }

    /**
     * Any other ShareParams subtype is ignored and sends nothing. A build failure is only logged,
     * and whatever parts were already set are still sent.
     */
    public void share(Activity activity, ShareParams params) {
        WeiboMultiMessage message;
        if (params instanceof TextShareParams) {
            TextShareParams shareParams = (TextShareParams) params;
            message = new WeiboMultiMessage();
            try {
                message.textObject = buildTextObject(shareParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMessage(activity, message);
        } else if (params instanceof ImageShareParams) {
            ImageShareParams shareParams2 = (ImageShareParams) params;
            message = new WeiboMultiMessage();
            try {
                message.textObject = buildTextObject(shareParams2);
                message.imageObject = buildImageObject(shareParams2.getImage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            sendMessage(activity, message);
        } else if (params instanceof LinkShareParams) {
            LinkShareParams shareParams3 = (LinkShareParams) params;
            message = new WeiboMultiMessage();
            try {
                // The image is built before the text for links, so if the image step throws, the
                // catch still attaches the text alone.
                message.imageObject = buildImageObject(shareParams3.getImage());
                message.textObject = buildTextObject(shareParams3);
            } catch (Exception e22) {
                message.textObject = buildTextObject(shareParams3);
            }
            sendMessage(activity, message);
        }
    }

    /**
     * The handler is created inside the UI-thread task. With a null activity the message is
     * dropped and no listener callback follows.
     */
    private void sendMessage(final Activity activity, final WeiboMultiMessage message) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    WeiboShareClient.this.createShareHandler(activity).shareMessage(message, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    @Override
    public void onWbShareSuccess() {
        if (getListener() != null) {
            // Success carries an empty result map. Cancel and fail pass the same action code 2 to
            // the listener.
            getListener().onComplete(getPlatform(), 2, new HashMap<>(2));
        }
    }

    @Override
    public void onWbShareCancel() {
        if (getListener() != null) {
            getListener().onCancel(getPlatform(), 2);
        }
    }

    @Override
    public void onWbShareFail() {
        if (getListener() != null) {
            getListener().onError(getPlatform(), 2, new Throwable("Wb Share FAIL"));
        }
    }

    private WbShareHandler createShareHandler(Activity activity) {
        this.shareHandler = new WbShareHandler(activity);
        this.shareHandler.registerApp();
        return this.shareHandler;
    }

    /**
     * The target URL is appended to the summary with a space. For example, summary "New chapter"
     * with target URL U becomes "New chapter U". With an empty URL the summary is left as is.
     */
    private static TextObject buildTextObject(ShareParams params) {
        TextObject textObject = new TextObject();
        if (params != null) {
            textObject.title = params.getTitle();
            textObject.text = params.getSummary();
            textObject.actionUrl = params.getTargetUrl();
            if (!TextUtils.isEmpty(textObject.actionUrl)) {
                textObject.text = String.format("%s %s", new Object[]{textObject.text, textObject.actionUrl});
            }
        }
        return textObject;
    }

    /**
     * A local path takes precedence over bitmap bytes. A null image or any other image type yields
     * an empty ImageObject.
     */
    private static ImageObject buildImageObject(ShareImage shareImage) {
        ImageObject imageObject = new ImageObject();
        if (shareImage == null) {
            return imageObject;
        }
        if (shareImage.isLocal()) {
            imageObject.imagePath = shareImage.getLocalPath();
        } else if (shareImage.getType() == ShareImage.ImageType.BITMAP) {
            imageObject.imageData = shareImage.getBytes();
        }
        return imageObject;
    }
}
