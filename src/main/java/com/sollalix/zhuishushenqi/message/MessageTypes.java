/*
 * Maps message type strings to a list-item layout, a title icon and a title text by position in
 * parallel arrays. TYPE_KEYS lines up with LAYOUT_RES, and TITLE_KEYS lines up with ICON_RES and
 * TITLE_TEXTS. Each lookup scans its key array in order, and a type that is not found, including
 * null, falls back to the first entry or an equal default.
 */
package com.sollalix.zhuishushenqi.message;

import com.zhuishushenqi.R;

public class MessageTypes {
    /**
     * Must match LAYOUT_RES in length and order. Example: "recommend" sits at index 7 and gets
     * message_item_7; "red_packet" sits at index 8 and gets message_item_5.
     */
    private static final String[] TYPE_KEYS = {
        "notice", // 公告
        "like", // 评论点赞
        "follow", // 关注
        "comment", // 回复评论
        "mentor", // 师徒
        "tips", // 神咩提示
        "activity", // 福利社
        "recommend", // 好书情报局
        "red_packet" //红包到账提醒
    };
    /**
     * A shorter list than TYPE_KEYS. "like", "follow" and "comment" are absent, so they get the
     * default icon and title.
     */
    private static final String[] TITLE_KEYS = {
            "notice", // 公告
            "recommend", // 好书情报局
            "tips", // 神咩提示
            "activity", // 福利社
            "mentor", // 师徒
            "red_packet" //红包到账提醒
    };
    private static final String[] TITLE_TEXTS = {
            "公告", // 公告
            "好书情报局", // 好书情报局
            "神咩提示", // 神咩提示
            "福利社", // 福利社
            "师徒消息", // 师徒
            "红包到账提醒" //红包到账提醒
    };

    /**
     * Several types share a layout: indexes 6 and 7 both use message_item_7, and indexes 4 and 8
     * both use message_item_5.
     */
    static final int[] LAYOUT_RES = {
            R.layout.message_item_1,
            R.layout.message_item_2,
            R.layout.message_item_3,
            R.layout.message_item_4,
            R.layout.message_item_5,
            R.layout.message_item_6,
            R.layout.message_item_7,
            R.layout.message_item_7,
            R.layout.message_item_5
    };

    private static final int[] ICON_RES = {
            R.drawable.message_title_1_icon,  // 公告
            R.drawable.message_title_2_icon, // 好书情报局
            R.drawable.message_title_3_icon, // 神咩提示
            R.drawable.message_title_4_icon, // 福利社
            R.drawable.message_title_5_icon, // 师徒
            R.drawable.message_title_6_icon //红包到账提醒
    };

    public static int getLayoutForType(String type) {
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            // The call is on the constant key, so a null type simply matches nothing and falls
            // through to the default.
            if (TYPE_KEYS[i].equals(type)) {
                return LAYOUT_RES[i];
            }
        }
        // 防传过来空的类型返回一个默认类型
        return LAYOUT_RES[0];
    }

    public static int getIconForType(String type){
        for (int i = 0; i < TITLE_KEYS.length; i++) {
            if (TITLE_KEYS[i].equals(type)) {
                return ICON_RES[i];
            }
        }
        // The default icon is the same as ICON_RES[0], the announcement icon.
        return R.drawable.message_title_1_icon;
    }
    public static String getTitleForType(String type){
        for (int i = 0; i < TITLE_KEYS.length; i++) {
            if (TITLE_KEYS[i].equals(type)) {
                return TITLE_TEXTS[i];
            }
        }
        // The default title is the same as TITLE_TEXTS[0], so an unknown type reads as an
        // announcement.
        return "公告";
    }
}
