/*
 * Holds share settings: ids and a share type as strings, an items string, and two nested
 * link-and-title pairs named facecode and invitecode. The nested FaceCode and InviteCode classes
 * have identical fields but are separate types, so one cannot be assigned where the other is
 * expected. All accessors store and return values unchanged.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

public class CoinTaskShareEntity {

    private String acId;
    private FaceCode facecode;
    private String group;
    private InviteCode invitecode;
    /**
     * items is a single String, and any list structure inside it is not parsed here.
     */
    private String items;
    private String sharetype;
    private String userId;

    public String getAcId() {
        return acId;
    }

    public FaceCode getFacecode() {
        return facecode;
    }

    public String getGroup() {
        return group;
    }

    public InviteCode getInvitecode() {
        return invitecode;
    }

    public String getItems() {
        return items;
    }

    public String getSharetype() {
        return sharetype;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setFacecode(FaceCode facecode) {
        this.facecode = facecode;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setInvitecode(InviteCode invitecode) {
        this.invitecode = invitecode;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static nested class, so it can be created without an enclosing CoinTaskShareEntity; it holds
     * a link and a title.
     */
    public static class FaceCode {

        private String link;
        private String title;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Has the same shape as FaceCode and is likewise independent of any outer instance.
     */
    public static class InviteCode {

        private String link;
        private String title;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
