package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * Ad response that Gson fills by field name. Keys missing from the response leave object fields
 * null and int fields 0. Check ads, creative and image for null before use.
 */
public class ToutiaoAdBean {

    private String request_id;
    /**
     * This list is null when the response has no ads key. It can also be an empty list.
     */
    private List<AdsBean> ads;

    public static class AdsBean {

        private String ad_id;
        private CreativeBean creative;

        public String getAd_id() {
            return ad_id;
        }

        public CreativeBean getCreative() {
            return creative;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setCreative(CreativeBean creative) {
            this.creative = creative;
        }

        @Override
        public String toString() {
            return "AdsBean{" +
                    "ad_id='" + ad_id + '\'' +
                    ", creative=" + creative +
                    '}';
        }

        /**
         * Creative of one ad. creative_type and interaction_type read 0 when the response omits
         * them, so 0 can't be told apart from a missing value.
         */
        public static class CreativeBean {

            private int creative_type;
            private int interaction_type;
            private ImageBean image;
            private String target_url;
            private String title;
            private String description;
            /**
             * Either list may be null. Iterate only after a null check.
             */
            private List<String> show_url;
            private List<String> click_url;

            public List<String> getClick_url() {
                return click_url;
            }

            public int getCreative_type() {
                return creative_type;
            }

            public String getDescription() {
                return description;
            }

            public ImageBean getImage() {
                return image;
            }

            public int getInteraction_type() {
                return interaction_type;
            }

            public List<String> getShow_url() {
                return show_url;
            }

            public String getTarget_url() {
                return target_url;
            }

            public String getTitle() {
                return title;
            }

            public void setClick_url(List<String> click_url) {
                this.click_url = click_url;
            }

            public void setCreative_type(int creative_type) {
                this.creative_type = creative_type;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public void setInteraction_type(int interaction_type) {
                this.interaction_type = interaction_type;
            }

            public void setShow_url(List<String> show_url) {
                this.show_url = show_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "CreativeBean{" +
                        "creative_type=" + creative_type +
                        ", interaction_type=" + interaction_type +
                        ", image=" + image +
                        ", target_url='" + target_url + '\'' +
                        ", title='" + title + '\'' +
                        ", description='" + description + '\'' +
                        ", show_url=" + show_url +
                        ", click_url=" + click_url +
                        '}';
            }

            /**
             * A width or height of 0 means the response gave no size. Any ratio built from them
             * has to guard against dividing by zero.
             */
            public static class ImageBean {

                private String url;
                private int width;
                private int height;

                public int getHeight() {
                    return height;
                }

                public String getUrl() {
                    return url;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                @Override
                public String toString() {
                    return "ImageBean{" +
                            "url='" + url + '\'' +
                            ", width=" + width +
                            ", height=" + height +
                            '}';
                }
            }
        }
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        return "ToutiaoAdBean{" +
                "request_id='" + request_id + '\'' +
                ", ads=" + ads +
                '}';
    }
}
