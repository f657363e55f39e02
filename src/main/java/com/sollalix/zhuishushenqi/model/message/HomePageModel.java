package com.sollalix.zhuishushenqi.model.message;

import java.util.Collection;

public class HomePageModel {
    public String ecode;
    public HomePageModel.HomeBean home;

    public static class Data {

        public static class MessageData {
            public String count;
            public String group;
            public String message;
            public String title;
        }
    }

    public static class HomeBean {
        public Collection<? extends HomePageModel.Data.MessageData> list;
        public HomePageModel.HomeBean.TopBean top;

        public static class TopBean {
            public String comment;
            public String follow;
            public String like;
        }
    }
}
