/*
 * Holds a parsed response that lists user tasks grouped into blocks. UserWelfare carries a code
 * string, ok and isNew flags, and a LinkedList of DataBean blocks. Each block has a block label
 * and a LinkedList of TaskBean entries, and each task may carry a ShareBean with sharing text,
 * link and picture. All fields are private with plain getters and setters and no constructors, so
 * instances are filled field by field. Nothing checks the values, so any list or nested bean may
 * be null when absent.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.LinkedList;

public class UserWelfare {
    private String code;
    private LinkedList<DataBean> data;
    /**
     * Because the field itself is named isNew, its getter becomes isIsNew and the setter parameter
     * is called aNew. Field-based mappers use the field name isNew, not the getter name.
     */
    private boolean isNew;
    private boolean ok;

    /**
     * One block of tasks. block is a plain label string, and task keeps its entries in the order
     * they were added, since it is a LinkedList.
     */
    public static class DataBean {
        private String block;
        private LinkedList<TaskBean> task;

        /**
         * A single task. title, desc, icon, buttonText and link are strings, as are action, apkOrg
         * and apkVersion. exp and voucher are ints that default to 0. canClick, rewardStatus and
         * status are booleans that default to false, so a missing value reads the same as an
         * explicit false.
         */
        public static class TaskBean {
            private String action;
            private String apkOrg;
            private String apkVersion;
            private String buttonText;
            private boolean canClick;
            private String desc;
            private int exp;
            private String icon;
            private String link;
            private boolean rewardStatus;
            /**
             * Optional nested sharing details. This stays null unless set, so callers of getShare
             * must handle null.
             */
            private ShareBean share;
            private boolean status;
            private String title;
            private int voucher;

            /**
             * Sharing details attached to a task: name, title, description, link and picture, all
             * strings and each null until set.
             */
            public static class ShareBean {
                private String description;
                private String link;
                private String name;
                private String picture;
                private String title;

                public String getDescription() {
                    return this.description;
                }

                public String getLink() {
                    return this.link;
                }

                public String getName() {
                    return this.name;
                }

                public String getPicture() {
                    return this.picture;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            public String getAction() {
                return this.action;
            }

            public String getApkOrg() {
                return this.apkOrg;
            }

            public String getApkVersion() {
                return this.apkVersion;
            }

            public String getButtonText() {
                return this.buttonText;
            }

            public String getDesc() {
                return this.desc;
            }

            public int getExp() {
                return this.exp;
            }

            public String getIcon() {
                return this.icon;
            }

            public String getLink() {
                return this.link;
            }

            public ShareBean getShare() {
                return this.share;
            }

            public String getTitle() {
                return this.title;
            }

            public int getVoucher() {
                return this.voucher;
            }

            /**
             * The boolean getters put the is prefix on the field name as it stands, giving
             * isCanClick, isRewardStatus and isStatus.
             */
            public boolean isCanClick() {
                return this.canClick;
            }

            public boolean isRewardStatus() {
                return this.rewardStatus;
            }

            public boolean isStatus() {
                return this.status;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setApkOrg(String apkOrg) {
                this.apkOrg = apkOrg;
            }

            public void setApkVersion(String apkVersion) {
                this.apkVersion = apkVersion;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setCanClick(boolean canClick) {
                this.canClick = canClick;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setRewardStatus(boolean rewardStatus) {
                this.rewardStatus = rewardStatus;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVoucher(int voucher) {
                this.voucher = voucher;
            }
        }

        public String getBlock() {
            return this.block;
        }

        /**
         * Returns the list itself rather than a copy, so changes made through it affect this
         * block.
         */
        public LinkedList<TaskBean> getTask() {
            return this.task;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public void setTask(LinkedList<TaskBean> task) {
            this.task = task;
        }
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the stored LinkedList reference, or null if none was set, so callers should check
     * for null before iterating.
     */
    public LinkedList<DataBean> getData() {
        return this.data;
    }

    public boolean isIsNew() {
        return this.isNew;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(LinkedList<DataBean> data) {
        this.data = data;
    }

    public void setIsNew(boolean aNew) {
        this.isNew = aNew;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
