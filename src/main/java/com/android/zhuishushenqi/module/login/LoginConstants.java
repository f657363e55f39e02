package com.android.zhuishushenqi.module.login;

/**
 * Constants of the sign-in flow.
 */
public class LoginConstants {

    /**
     * The constants carry no values and differ only by name and position. Inserting or reordering
     * entries shifts ordinal() for every later constant.
     */
    public static enum Source {
        HOME,                                                    //枚举主页来源
        OTHER,                                                   //枚举其他来源
        READREWARD_GUIDE,                                        //阅读奖励引导弹窗
        READREWARD_SETTING,                                      //阅读奖励-阅读设置
        READREWARD_TITLEBAR,                                     //阅读奖励-头部bar
        READREWARD_NEW_USER_GIFT,                                //阅读奖励-新人礼获取登录弹窗
        RED_PACKET_GUIDE_POPUP,                                  //阅读福利-引导弹窗
        READER_ERROR_PAGE_PAY,                                   //阅读器错误页的支付
        RED_PACKET_BOOKSHELF_TOP_LOGIN_GUIDE,                    //红包封面 - 书架顶部登录引导
        RED_PACKET_BOOKSHELF_BOTTOM_LOGIN_GUIDE,                 //红包封面 - 书架底部登录弹窗
        RED_PACKET_BOOKCITY_BOTTOM_LOGIN_GUIDE,                  //红包封面 - 书城底部登录弹窗
        RED_PACKET_MINE_LOGIN_GUIDE,                             //红包封面 - 我的登录弹窗
        RED_PACKET_BOOK_INFO_LOGIN_GUIDE,                        //红包封面 - 书籍详情登录弹窗
        RED_PACKET_READER_OPEN_LOGIN_GUIDE,                      //红包封面 - 阅读器打开登录弹窗
        RED_PACKET_READER_SECOND_CHAPTER_CHANGE_LOGIN_GUIDE,     //红包封面 - 阅读器二次换章登陆弹窗
        RED_PACKET_READER_NO_LOGIN_READ_DURATION_LOGIN_GUIDE,    //红包封面 - 阅读器未登录阅读时长登录弹窗
        RED_PACKET_FLS_POPUP_LOGIN_GUIDE
    }
}
