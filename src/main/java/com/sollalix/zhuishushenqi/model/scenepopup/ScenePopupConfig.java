/*
 * Holds the display settings for one scene popup: a comma-separated list of style names, count
 * limits, an interval value and a text, plus a nested pair of new-user thresholds. It implements
 * Serializable, and getRandomPopupStyle picks a style at random on each call.
 */
package com.sollalix.zhuishushenqi.model.scenepopup;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Random;

public class ScenePopupConfig implements Serializable {

    /**
     * 无限制
     */
    public static final int SCENE_POPUP_DISPLAY_NUMBER_INFINITE = -1;

    private String popupStyle;
    private int numbers;
    private int singleNumbers;
    private int popupTopopupTime;
    private String text;

    public int getNumbers() {
        return numbers;
    }

    public String getPopupStyle() {
        return popupStyle;
    }

    public int getPopupTopopupTime() {
        return popupTopopupTime;
    }

    /**
     * 返回随机的弹窗样式，如果是空返回style1
     */
    public String getRandomPopupStyle() {
        try {
            String res = "style1";
            if (TextUtils.isEmpty(popupStyle)) {
                return res;
            } else {
                // Splits on commas without trimming, so "style1,style2" gives two entries, each
                // picked with equal chance. Trailing empty pieces are dropped by split, so
                // "style2," yields one entry.
                String[] styles = popupStyle.split(",");
                int index = new Random().nextInt(styles.length);
                res = styles[index];
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "style1";
        }
    }

    public int getSingleNumbers() {
        return singleNumbers;
    }

    public String getText() {
        return text;
    }

    public static class NewUserSceneConfig {
        private int registerTime;
        private int readChapterNum;

        public int getReadChapterNum() {
            return readChapterNum;
        }

        public int getRegisterTime() {
            return registerTime;
        }
    }
}
