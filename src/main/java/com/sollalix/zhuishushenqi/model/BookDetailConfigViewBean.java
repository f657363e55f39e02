package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookDetailConfigViewBean {
    private BookDetailConfigViewBean.DetailConfigs data;
    private boolean ok;

    public BookDetailConfigViewBean.DetailConfigs getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DetailConfigs {
        private String basicStyle;
        private List<String> fieldConfig;
        private List<BookDetailConfigViewBean.ModulesViewConfig> modules;

        public String getBasicStyle() {
            return basicStyle;
        }

        public List<String> getFieldConfig() {
            return fieldConfig;
        }

        public List<BookDetailConfigViewBean.ModulesViewConfig> getModules() {
            return modules;
        }
    }

    public static class ModulesViewConfig {
        private String alias;

        public String getAlias() {
            return alias;
        }
    }
}
