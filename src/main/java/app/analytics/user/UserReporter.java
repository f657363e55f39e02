/*
 * Provides one lazily created shared instance whose setters record user properties. Each setter
 * creates a new AnalyticsContext and writes one or two keys into it. The instance holds no fields,
 * so setters can be called in any order.
 */
package app.analytics.user;

import analytics.AnalyticsContext;

/**
 * 用户相关数据统计工具类
 * 统一管理用户信息的统计上报
 * 
 * 使用示例：
 * // 设置用户性别
 * UserReporter.getInstance().setGender("男");
 * 
 * // 设置登录类型
 * UserReporter.getInstance().setLoginType("normal");
 * 
 * // 设置隐私协议同意
 * UserReporter.getInstance().setPrivacyAgreement("设置页面", true);
 * 
 * // 设置业务渠道类型
 * UserReporter.getInstance().setBusinessType("1");
 */
public class UserReporter {
    private static volatile UserReporter instance;
    
    /**
     * 获取单例实例
     *
     * @return UserReporter实例
     */
    public static UserReporter getInstance() {
        // Double-checked locking takes the lock only on first access; together with the volatile
        // field, other threads see a fully constructed instance.
        if (instance == null) {
            synchronized (UserReporter.class) {
                if (instance == null) {
                    instance = new UserReporter();
                }
            }
        }
        return instance;
    }
    
    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private UserReporter() {
        // 私有构造函数，确保单例
    }
    
    /**
     * 设置用户性别
     *
     * @param userGender 用户性别
     */
    public void setGender(String userGender) {
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("gender_type", userGender);
    }
    
    /**
     * 设置登录类型
     *
     * @param loginType 登录类型
     */
    public void setLoginType(String loginType) {
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("login_type", loginType);
    }
    
    /**
     * 设置隐私协议相关信息
     *
     * @param privacyUrl 隐私协议位置
     * @param isAgree 是否同意隐私协议
     */
    public void setPrivacyAgreement(String privacyUrl, Boolean isAgree) {
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("privacy_position", privacyUrl);
        // isAgree is a boxed Boolean, so callers may pass a wrapper value directly.
        context.putBoolean("is_agree", isAgree);
    }
    
    /**
     * 设置业务渠道类型
     *
     * @param businessType 业务渠道类型
     */
    public void setBusinessType(String businessType) {
        AnalyticsContext context = AnalyticsContext.create();
        context.putString("business_type", businessType);
    }
}
