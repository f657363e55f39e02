package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class ShareContent {
    private ShareContent.DocBean doc;
    private String docType;
    private boolean ok;
    private String tips;

    public ShareContent.DocBean getDoc() {
        return doc;
    }

    public String getDocType() {
        return docType;
    }

    public String getTips() {
        return tips;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DocBean {
        private String bgImgUrl;
        private String desc;
        private String img;
        private String title;
        private String url;
        private List<ShareContent.DocBean.WatermarksBean> watermarks;

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public List<ShareContent.DocBean.WatermarksBean> getWatermarks() {
            return watermarks;
        }

        public static class WatermarksBean {
            private String bold;
            private String color;
            private String contenttype;
            private String lineSpacing;
            private ShareContent.DocBean.WatermarksBean.PositionBean position;
            private int size;
            private String text;

            public String getBold() {
                return bold;
            }

            public String getColor() {
                return color;
            }

            public String getContenttype() {
                return contenttype;
            }

            public String getLineSpacing() {
                return lineSpacing;
            }

            public ShareContent.DocBean.WatermarksBean.PositionBean getPosition() {
                return position;
            }

            public int getSize() {
                return size;
            }

            public String getText() {
                return text;
            }

            public static class PositionBean {
                private String h;
                private float scaleX;
                private float scaleY;
                private String w;
                private String x;
                private String y;

                public String getH() {
                    return h;
                }

                public float getScaleX() {
                    return scaleX;
                }

                public float getScaleY() {
                    return scaleY;
                }

                public String getW() {
                    return w;
                }

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }
            }
        }
    }
}
