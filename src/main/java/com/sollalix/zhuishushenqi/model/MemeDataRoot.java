package com.sollalix.zhuishushenqi.model;

public class MemeDataRoot {
    private MemeDataRoot.MemeData[] data;

    public MemeDataRoot.MemeData[] getData() {
        return data;
    }

    public static class MemeData {
        private int audience_num;
        private String image_url;
        private long star_id;
        private String star_name;

        public int getAudience_num() {
            return audience_num;
        }

        public String getImage_url() {
            return image_url;
        }

        public long getStar_id() {
            return star_id;
        }

        public String getStar_name() {
            return star_name;
        }
    }
}
