package app.analytics.charge;

import android.text.TextUtils;

import analytics.AnalyticsContext;

/**
 * 充值相关数据统计工具类
 * 
 * 使用示例：
 * // 基础充值统计
 * ChargeReporter.reportCharge("充值页面点击", "充值分类1", "充值分类2", "充值类型");
 * 
 * // 带书籍信息的充值统计
 * ChargeReporter.reportChargeWithBook("充值页面点击", "充值分类1", "充值分类2", "充值类型", 
 *                                    chapterOrder, bookId, bookName);
 * 
 * // 距上次记录不足500ms时跳过
 * if (ChargeReporter.isRecentCharge()) {
 *     return;
 * }
 * ChargeReporter.recordChargeTime();
 */
public class ChargeReporter {
    /**
     * Static and shared by all callers. Starting at 0 makes the first isRecentCharge call return
     * false.
     */
    private static long lastChargeTime = 0;
    
    /**
     * 设置充值事件属性
     * 
     * @param keyword 未使用
     * @param level1Category 一级分类
     * @param level2Category 二级分类
     * @param level3Category 充值类型
     */
    public static void reportCharge( String keyword,
                                     String level1Category, String level2Category, String level3Category) {
        AnalyticsContext context = AnalyticsContext.create();
        
        if (!TextUtils.isEmpty(level1Category)) {
            context.putString("charge_category1", level1Category);
        }
        if (!TextUtils.isEmpty(level2Category)) {
            context.putString("charge_category2", level2Category);
        }
        // charge_type is put on every call, even when empty, while empty categories are skipped
        // and not written by this call.
        context.putString("charge_type", level3Category);
    }
    
    /**
     * 设置带书籍信息的充值事件属性
     * 
     * @param keyword 未使用
     * @param level1Category 一级分类
     * @param level2Category 二级分类
     * @param level3Category 充值类型
     * @param chapterOrderNum 章节序号（从0开始，上报时加1）
     * @param bookId 书籍ID
     * @param bookName 书籍名称
     */
    public static void reportChargeWithBook(String keyword, String level1Category,
                                           String level2Category, String level3Category, Integer chapterOrderNum,
                                           String bookId, String bookName) {
        AnalyticsContext context = AnalyticsContext.create();
        
        if (!TextUtils.isEmpty(level1Category)) {
            context.putString("charge_category1", level1Category);
        }
        if (!TextUtils.isEmpty(level2Category)) {
            context.putString("charge_category2", level2Category);
        }
        if (chapterOrderNum != null) {
            // Reported one-based, so an order of 4 is sent as 5. A null Integer is skipped before
            // it could be unboxed.
            context.putInt("chapter_order_num", chapterOrderNum + 1);
        }
        if (!TextUtils.isEmpty(bookId)) {
            context.putString("book_id", bookId);
        }
        if (!TextUtils.isEmpty(bookName)) {
            context.putString("book_name", bookName);
        }
        context.putString("charge_type", level3Category);
    }
    
    /**
     * 检查距离上次充值是否小于500ms
     * 
     * @return true表示最近有充值，false表示可以充值
     */
    public static boolean isRecentCharge() {
        // This only reads the time. Callers must call recordChargeTime themselves, or every later
        // check compares against the old value.
        return System.currentTimeMillis() - lastChargeTime < 500;
    }
    
    /**
     * 记录当前充值时间
     */
    public static void recordChargeTime() {
        lastChargeTime = System.currentTimeMillis();
    }
}
