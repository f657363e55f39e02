package com.sollalix.zhuishushenqi.model.community;

public class PrivacyModel extends BaseModel {
    public PrivacyModel.PrivacyBean privacy;

    public static class Privacy {
        public boolean bookaidEnabled;
        public boolean booklistEnabled;
        public boolean bookshelfEnabled;
    }

    public static class PrivacyBean {
        public boolean bookaidEnabled;
        public boolean booklistEnabled;
        public boolean bookshelfEnabled;
    }
}
