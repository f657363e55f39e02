/*
 * Holds a list of message entries together with an ecode string and a last flag. Each Data entry
 * carries message fields and an optional TriggerEx whose getAvatar builds an image URL. Data and
 * TriggerEx are non-static inner classes, so creating one directly in code needs an instance of
 * the enclosing class.
 */
package com.sollalix.zhuishushenqi.model.message;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailMesListModel {
    /**
     * The field is public and can be replaced with null from outside, which is why readers should
     * go through getData.
     */
    public List<Data> list = new ArrayList();
    public String ecode;
    public boolean last;

    /**
     * When list is null this returns a new empty list that is not stored back, so anything added
     * to it is lost.
     */
    public List<Data> getData() {
        if (list == null) {
            return new ArrayList<DetailMesListModel.Data>(2);
        }

        return list;
    }

    public class Data implements Serializable {
        public Date created;
        public String _id;
        public String kind;
        public String message;

        public String platform;
        public String jump;
        public String subContent;
        public String subTitle;
        public String subId;
        public String extraId;
        public String trigger;

        public TriggerEx triggerEx;


        public class TriggerEx implements Serializable {
            public String avatar;
            public String _id;
            public boolean isFollowing;
            public String lv;
            public String nickname;
            public String tip;
            public String type;

            /**
             * Concatenates ApiService.IMG_BASE_URL, the raw avatar and "-avatars", e.g. avatar
             * "/u/1" gives IMG_BASE_URL + "/u/1-avatars". A null avatar puts the text "null" into
             * the URL.
             */
            public String getAvatar() {
                return ApiService.IMG_BASE_URL + avatar + "-avatars";
            }
        }

    }
}
