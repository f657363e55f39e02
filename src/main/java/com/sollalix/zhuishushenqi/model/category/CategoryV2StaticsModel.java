package com.sollalix.zhuishushenqi.model.category;

import java.util.List;

public class CategoryV2StaticsModel {
    private boolean ok;
    private List<CategoryDataBean> data;
    private SpreadBean spread;

    public boolean isOk() {
        return ok;
    }

    public List<CategoryDataBean> getData() {
        return data;
    }

    public SpreadBean getSpread() {
        return spread;
    }

    public static class CategoryDataBean {
        private String title;
        private List<CategoryItemBean> items;

        public String getTitle() {
            return title;
        }

        public List<CategoryItemBean> getItems() {
            return items;
        }

        public static class CategoryItemBean extends CategoryV2StaticsBaseItemBean {
            private String alias;
            private int bookCount;
            private List<String> fullCoverUrls;
            private String gender;
            private String name;

            public String getAlias() {
                return alias;
            }

            public int getBookCount() {
                return bookCount;
            }

            public List<String> getFullCoverUrls() {
                return fullCoverUrls;
            }

            public String getGender() {
                return gender;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class SpreadBean {
        private List<AdvsBean> advs;

        public List<AdvsBean> getAdvs() {
            return advs;
        }

        public static class AdvsBean extends CategoryV2StaticsBaseItemBean {
            private String img;
            private String link;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
