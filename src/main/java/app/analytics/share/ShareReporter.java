package app.analytics.share;

import android.net.Uri;
import android.text.TextUtils;

import analytics.AnalyticsContext;

/**
 * 分享功能相关数据统计工具类
 * 统一管理分享功能的统计上报
 * 
 * 使用示例：
 * // 基础分享统计
 * ShareReporter.reportShare(0, "分享位置", "分享ID", "分享标题", "分享链接");
 * 
 * // 分享位置统计
 * ShareReporter.reportSharePosition("分享位置", "分享ID");
 * 
 * // 分享结果统计
 * ShareReporter.reportShareResult(1, "分享位置", "分享ID", "分享标题", "分享链接");
 * 
 * // 设置分享URL
 * ShareReporter.setShareUrl("分享的URL");
 */
public class ShareReporter {
    
    // 分享目标名称，按索引对应
    private static final String[] shareDestinations = {"微博", "微信", "朋友圈", "QQ", "QQ空间", "复制链接"};
    
    // 当前分享的URL，用于判断分享位置
    private static String shareUrl;
    
    /**
     * 分享事件上报
     * 
     * @param destinationIndex 分享目标索引 (0: 微博, 1: 微信, 2: 朋友圈, 3: QQ, 4: QQ空间, 5: 复制链接)
     * @param sharePosition 分享位置
     * @param shareId 分享ID
     * @param shareTitle 分享标题
     * @param shareLink 分享链接
     */
    public static void reportShare(int destinationIndex, String sharePosition, 
                                  String shareId, String shareTitle, String shareLink) {
        // Any index outside 0 to 5, including a negative one, reports an empty destination instead
        // of throwing.
        String destinationName = "";
        
        // 获取分享目标名称
        if (destinationIndex >= 0 && destinationIndex < shareDestinations.length) {
            destinationName = shareDestinations[destinationIndex];
        }
        
        AnalyticsContext context = AnalyticsContext.create();
        // These raw values are written first, so the branches below can put the same keys again
        // with adjusted values.
        context.putString("share_id", shareId);
        context.putString("share_position", sharePosition);
        
        // 根据分享URL和分享位置修正上报的分享位置
        if (shareUrl != null && shareUrl.contains("/v2/bookListDetail2.html")) {
            // The book list URL check comes first, so it wins over the income and shitu positions.
            // The id query parameter replaces the share id only when it is non-empty. If parsing
            // throws, neither key is changed.
            try {
                Uri uri = Uri.parse(shareUrl);
                String id = uri != null ? uri.getQueryParameter("id") : "";
                context.putString("share_position", "书单详情分享");
                if (!TextUtils.isEmpty(id)) {
                    context.putString("share_id", id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("income".equals(sharePosition)) {
            // Both the income position and a share-earnings URL map to the same daily-share label.
            context.putString("share_position", "福利中心每日分享");
        } else if (shareUrl != null && shareUrl.contains("jsbridge://shareEarnings")) {
            context.putString("share_position", "福利中心每日分享");
        } else if ("shitu".equals(sharePosition)) {
            context.putString("share_position", "师徒绑定分享");
        }
        
        context.putString("share_destination", destinationName);
        context.putString("share_title", shareTitle);
        context.putString("share_link", shareLink);
    }
    
    /**
     * 分享位置点击上报
     * 
     * @param sharePosition 分享位置
     * @param shareContent 分享ID
     */
    public static void reportSharePosition(String sharePosition, String shareContent) {
        // Only position and id are put here. The other share keys are not written by this call.
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("share_position", sharePosition);
        context.putString("share_id", shareContent);
    }
    
    /**
     * 分享结果上报
     * 
     * @param destinationIndex 分享目标索引
     * @param sharePosition 分享位置
     * @param shareId 分享ID
     * @param shareTitle 分享标题
     * @param shareLink 分享链接
     */
    public static void reportShareResult(int destinationIndex, String sharePosition,
                                        String shareId, String shareTitle, String shareLink) {
        // Unlike reportShare, no correction from shareUrl applies, so the values go through as
        // given.
        String destinationName = "";
        
        // 获取分享目标名称
        if (destinationIndex >= 0 && destinationIndex < shareDestinations.length) {
            destinationName = shareDestinations[destinationIndex];
        }
        
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("share_destination", destinationName);
        context.putString("share_position", sharePosition);
        context.putString("share_id", shareId);
        context.putString("share_title", shareTitle);
        context.putString("share_link", shareLink);
    }
    
    /**
     * 设置分享URL
     * 
     * @param url 分享的URL
     */
    public static void setShareUrl(String url) {
        // Kept in a static until it is replaced, so it affects every later reportShare call. Null
        // turns off both URL checks.
        shareUrl = url;
    }
}
