/*
 * Serializable model of a menu advertisement: an id, name, icon, links, intro, download count,
 * size and a nested Settings with a reader menu priority. Equality and hashing rest only on the
 * id, so two instances with the same id count as one in sets and maps whatever their other fields
 * hold. A block of getters at the end returns fixed values and reads no field.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MenuAd implements Serializable {

    public static class Settings implements Serializable {

        /**
         * Pinning the stream version lets serialized Settings be read back as long as this value
         * stays unchanged.
         */
        private static final long serialVersionUID = 2418387003302899660L;
        private int readerMenuPriority;

        public int getReaderMenuPriority() {
            return this.readerMenuPriority;
        }

        public void setReaderMenuPriority(int readerMenuPriority) {
            this.readerMenuPriority = readerMenuPriority;
        }

    }

    private static final long serialVersionUID = -4422341499140051024L;
    private String _id;
    private int downloadCount;
    private String download_link;
    private int exp;
    private String icon;
    private String insideLink;
    private String intro;
    private String name;
    private Settings settings;
    private long size;


    /**
     * Uses TextUtils.equals, so two ads whose ids are both null are equal, while a null id and a
     * non-null id are not.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof MenuAd)
                && TextUtils.equals(get_id(), ((MenuAd) obj).get_id());
    }

    public int getDownloadCount() {
        return this.downloadCount;
    }


    public String getDownload_link() {
        return this.download_link;
    }


    public int getExp() {
        return this.exp;
    }


    public String getIcon() {
        return this.icon;
    }


    public String getInsideLink() {
        return this.insideLink;
    }


    public String getIntro() {
        return this.intro;
    }


    public String getName() {
        return this.name;
    }

    /**
     * Returns the same _id as get_id.
     */
    public String getPlaceId() {
        return this._id;
    }

    public Settings getSettings() {
        return this.settings;
    }


    public long getSize() {
        return this.size;
    }


    public String get_id() {
        return this._id;
    }


    /**
     * Matches equals: a null id gives 0, otherwise the id string's hash, so equal ads always share
     * a hash code.
     */
    @Override
    public int hashCode() {
        if (get_id() == null)
            return 0;
        return get_id().hashCode();
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }


    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }


    public void setExp(int exp) {
        this.exp = exp;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }


    public void setInsideLink(String insideLink) {
        this.insideLink = insideLink;
    }


    public void setIntro(String intro) {
        this.intro = intro;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setSettings(Settings settings) {
        this.settings = settings;
    }


    public void setSize(long size) {
        this.size = size;
    }


    public void set_id(String id) {
        this._id = id;
    }

    /**
     * This getter and the ones below it ignore all fields and return constants: "-1" here, 0 for
     * the ad types, "0" for the two params and empty strings for the text values.
     */
    public String getBookId() {
        return "-1";
    }

    public int getAdType() {
        return 0;
    }

    public String getCorporationName() {
        return "";
    }

    public String getAdPackage() {
        return "";
    }

    public String getParam1_1() {
        return "0";
    }

    public String getParam1_2() {
        return "0";
    }

    public String getAdDesc() {
        return "";
    }

    public int getAdSourceType() {
        return 0;
    }


    public int adTypeForCptOrCpm() {
        return -1;
    }
}
