package com.sollalix.zhuishushenqi.model.homebookcity;

public class BookCityUserGroupInfo {
    private BookCityUserGroupInfo.GroupingBean grouping;
    private boolean ok;

    public BookCityUserGroupInfo.GroupingBean getGrouping() {
        return grouping;
    }

    public boolean isOk() {
        return ok;
    }

    public static class GroupingBean {
        private String level2_group_id;
        private String level3_group_id;
        private String level4_group_id;
        private String level5_group_id;

        public String getLevel2_group_id() {
            return level2_group_id;
        }

        public String getLevel3_group_id() {
            return level3_group_id;
        }

        public String getLevel4_group_id() {
            return level4_group_id;
        }

        public String getLevel5_group_id() {
            return level5_group_id;
        }
    }
}
