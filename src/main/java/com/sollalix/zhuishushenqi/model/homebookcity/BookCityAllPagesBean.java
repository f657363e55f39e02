package com.sollalix.zhuishushenqi.model.homebookcity;

import java.util.List;

public class BookCityAllPagesBean {
    private BookCityAllPagesBean.DataBean data;
    private boolean ok;

    public BookCityAllPagesBean.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private List<BookCityAllPagesBean.DataBean.TablistBean> tablist;
        private String version;

        public List<BookCityAllPagesBean.DataBean.TablistBean> getTablist() {
            return tablist;
        }

        public String getVersion() {
            return version;
        }

        public static class TablistBean {
            private String _id;
            private String alias;
            private boolean canEdit;
            private int order;
            private BookCitySinglePagePromotion promotion;
            private int tabtype;
            private String title;

            public String getAlias() {
                return alias;
            }

            public int getOrder() {
                return order;
            }

            public BookCitySinglePagePromotion getPromotion() {
                return promotion;
            }

            public int getTabtype() {
                return tabtype;
            }

            public String getTitle() {
                return title;
            }

            public String get_id() {
                return _id;
            }

            public boolean isCanEdit() {
                return canEdit;
            }
        }
    }
}
