/*
 * Maps the scene popup configuration response, where data wraps a scenes object holding one
 * ScenePopupConfig per trigger scene, a daily cap on scenes and the new-user thresholds. getResult
 * unwraps data.scenes and returns null when data is absent, so callers must check the result.
 */
package com.sollalix.zhuishushenqi.model.scenepopup;

public class ScenePopupConfigModel extends BaseResponse {

    private ScenesPopupConfigData data;

    public ScenePopupConfigResult getResult() {
        return data != null ? data.scenes : null;
    }

    public static class ScenePopupConfigResult {
        /**
         * An instance with every config and newUserLt null and the daily cap zero. It has no
         * setters, so its private fields stay at those values.
         */
        public static final ScenePopupConfigResult DEFAULT = new ScenePopupConfigResult();

        // 书城下拉不点击书籍
        private ScenePopupConfig bookCityDownNoClick;
        private ScenePopupConfig bookCityFiveNoClick;
        private ScenePopupConfig chargeUser;
        private ScenePopupConfig exitApp;
        private int maxNumScenesEveryDay;
        /**
         * Unlike its siblings this field is public, so it can be read directly as well as through
         * getNewUserLt.
         */
        public ScenePopupConfig.NewUserSceneConfig newUserLt;
        private ScenePopupConfig payNoBuy;
        private ScenePopupConfig searchListClickNoConversion;
        // 搜索不加书架
        private ScenePopupConfig searchNoAddBook;

        public ScenePopupConfig getBookCityDownNoClick() {
            return bookCityDownNoClick;
        }

        public ScenePopupConfig getBookCityFiveNoClick() {
            return bookCityFiveNoClick;
        }

        public ScenePopupConfig getChargeUser() {
            return chargeUser;
        }

        public ScenePopupConfig getExitApp() {
            return exitApp;
        }

        public int getMaxNumScenesEveryDay() {
            return maxNumScenesEveryDay;
        }

        public ScenePopupConfig.NewUserSceneConfig getNewUserLt() {
            return newUserLt;
        }

        public ScenePopupConfig getPayNoBuy() {
            return payNoBuy;
        }

        public ScenePopupConfig getSearchListClickNoConversion() {
            return searchListClickNoConversion;
        }

        public ScenePopupConfig getSearchNoAddBook() {
            return searchNoAddBook;
        }
    }

    /**
     * Only mirrors the response nesting; the enclosing class reads its private scenes field
     * directly in getResult.
     */
    public static class ScenesPopupConfigData {
        private ScenePopupConfigResult scenes;
    }
}
