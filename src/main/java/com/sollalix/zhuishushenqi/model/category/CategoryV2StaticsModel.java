package com.sollalix.zhuishushenqi.model.category;

import java.util.List;

public class CategoryV2StaticsModel {

    public static class CategoryDataBean {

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
