/*
 * Carries a response made of an ok flag, a list of image entries and three optional sections, each
 * holding a pop flag. The hasBindPop, hasEarningsPop and hasNewVersionPop checks each read one
 * section and treat a null section as false. hasPop ORs all three, so callers can ask whether
 * anything should pop without null checks of their own. The outer class and each nested bean
 * implement Serializable.
 */
package com.sollalix.zhuishushenqi.model.shitu;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;
import java.util.List;

public class ShiTuPopV2Model implements Serializable {
    private BindBean bind;
    private List<ImageConfig> config;
    private EarningsBean earnings;
    private NewVersionBean newVersion;
    private boolean ok;

    /**
     * The accessors for balance and preNum carry a Value suffix that the fields lack. Tools that
     * map properties by accessor name see balanceValue and preNumValue, while field-based mapping
     * sees balance and preNum.
     */
    public static class EarningsBean implements Serializable {
        private String balance;
        private boolean pop;
        private String preNum;

        public String getBalanceValue() {
            return this.balance;
        }

        public String getPreNumValue() {
            return this.preNum;
        }

        public boolean isPop() {
            return this.pop;
        }

        public void setBalanceValue(String balanceValue) {
            this.balance = balanceValue;
        }

        public void setPop(boolean pop) {
            this.pop = pop;
        }

        public void setPreNumValue(String preNumValue) {
            this.preNum = preNumValue;
        }
    }

    public static class BindBean implements Serializable {
        private boolean pop;

        public boolean isPop() {
            return this.pop;
        }

        public void setPop(boolean pop) {
            this.pop = pop;
        }
    }

    public static class ImageConfig implements Serializable {
        private String img;
        private String tip;
        private String type;

        /**
         * Joins ApiService.IMG_BASE_URL and img with no separator, so img "a.png" yields the base
         * followed directly by "a.png". A null img yields the base plus the text "null".
         */
        public String getFullImage() {
            return ApiService.IMG_BASE_URL + this.img;
        }

        public String getImg() {
            return this.img;
        }

        public String getTip() {
            return this.tip;
        }

        public String getType() {
            return this.type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class NewVersionBean implements Serializable {
        private boolean pop;

        public boolean isPop() {
            return this.pop;
        }

        public void setPop(boolean pop) {
            this.pop = pop;
        }
    }

    public BindBean getBind() {
        return this.bind;
    }

    public List<ImageConfig> getConfig() {
        return this.config;
    }

    public EarningsBean getEarnings() {
        return this.earnings;
    }

    public NewVersionBean getNewVersion() {
        return this.newVersion;
    }

    /**
     * The field is read once into a local, so the null check and the isPop call both see the same
     * section.
     */
    public boolean hasBindPop() {
        BindBean bindBean = this.bind;
        return bindBean != null && bindBean.isPop();
    }

    public boolean hasEarningsPop() {
        EarningsBean earningsBean = this.earnings;
        return earningsBean != null && earningsBean.isPop();
    }

    public boolean hasNewVersionPop() {
        NewVersionBean newVersionBean = this.newVersion;
        return newVersionBean != null && newVersionBean.isPop();
    }

    /**
     * Checks earnings, then new version, then bind, and stops at the first true. If all three
     * sections are null or unset, the result is false.
     */
    public boolean hasPop() {
        return hasEarningsPop() || hasNewVersionPop() || hasBindPop();
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setBind(BindBean bindBean) {
        this.bind = bindBean;
    }

    public void setConfig(List<ImageConfig> list) {
        this.config = list;
    }

    public void setEarnings(EarningsBean earningsBean) {
        this.earnings = earningsBean;
    }

    public void setNewVersion(NewVersionBean newVersionBean) {
        this.newVersion = newVersionBean;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
