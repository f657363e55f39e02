package com.sollalix.zhuishushenqi.model;

public class StimulateoConfig {
    private boolean ok;
    private StimulateoConfig.VideoGiftConfigBean videoGiftConfig;
    private StimulateoConfig.VideoTaskConfigBean videoTaskConfig;

    public StimulateoConfig.VideoGiftConfigBean getVideoGiftConfig() {
        return videoGiftConfig;
    }

    public StimulateoConfig.VideoTaskConfigBean getVideoTaskConfig() {
        return videoTaskConfig;
    }

    public boolean isOk() {
        return ok;
    }

    public static class VideoTaskConfigBean {
        private boolean canShow;
        private boolean status;
        private String title;

        public String getTitle() {
            return title;
        }

        public boolean isCanShow() {
            return canShow;
        }

        public boolean isStatus() {
            return status;
        }
    }

    public static class VideoGiftConfigBean {
        private int leftNum;
        private String showWriter;
        private boolean status;

        public int getLeftNum() {
            return leftNum;
        }

        public String getShowWriter() {
            return showWriter;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
