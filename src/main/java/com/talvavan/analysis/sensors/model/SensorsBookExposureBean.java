/*
 * Collects the position and context of one book exposure for Sensors analytics and builds on
 * BaseSensorsExposureBean. Callers fill it through the chained fill helpers or the fluent setters,
 * each of which returns this except setShortage_answer_id. createParamBuilder then copies every
 * field except the inherited bookInfoSource into a new AnalyticsContext. equals and hashCode cover
 * the same twelve fields and leave out booklist_name and bookInfoSource, so exposures that differ
 * only in those two collapse into one in sets and maps.
 */
package com.talvavan.analysis.sensors.model;

import com.facebook.common.internal.Objects;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;

import analytics.AnalyticsContext;

import java.util.Arrays;

/**
 * 书籍列表曝光数据
 */
public class SensorsBookExposureBean extends BaseSensorsExposureBean {
    /**
     * Pins the serialization identifier, so changes to the field list do not alter it.
     */
    private static final long serialVersionUID = -1642511957522337596L;
    private String exposure_category1;
    private String exposure_category2;
    private String exposure_category3;
    private String exposure_category4;
    /**
     * Boxed, so null means unset; createParamBuilder hands it to putInt as it is.
     */
    private Integer exposure_index;
    private Boolean exposure_ismore;
    /**
     * booklist_id is part of equality but booklist_name is not, so two exposures of one list under
     * different names count as equal.
     */
    private String booklist_id;
    private String booklist_name;
    private String community_id;
    private String shortage_answer_id;
    private String dashen_post_id;
    private String zs_uid;
    // 是否是求书搜索（默认false）
    private boolean is_shortage_search;

    /**
     * Puts all thirteen fields under keys equal to their names, into a fresh context on each call;
     * is_shortage_search is always sent, as false when it was never set.
     */
    @Override
    public AnalyticsContext createParamBuilder() {
        AnalyticsContext paramBuilder = AnalyticsContext.create();
        paramBuilder.put("exposure_category1", exposure_category1);
        paramBuilder.put("exposure_category2", exposure_category2);
        paramBuilder.put("exposure_category3", exposure_category3);
        paramBuilder.put("exposure_category4", exposure_category4);
        paramBuilder.putInt("exposure_index", exposure_index);
        paramBuilder.putBoolean("exposure_ismore", exposure_ismore);
        paramBuilder.put("booklist_id", booklist_id);
        paramBuilder.put("booklist_name", booklist_name);
        paramBuilder.put("community_id", community_id);
        paramBuilder.put("shortage_answer_id", shortage_answer_id);
        paramBuilder.put("dashen_post_id", dashen_post_id);
        paramBuilder.put("zs_uid", zs_uid);
        paramBuilder.putBoolean("is_shortage_search", is_shortage_search);
        return paramBuilder;
    }

    /**
     * Compares every field except booklist_name and the inherited bookInfoSource, with
     * is_shortage_search autoboxed for Objects.equal. The getClass check keeps instances of any
     * other class, including subclasses, unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SensorsBookExposureBean that = (SensorsBookExposureBean) obj;
        return Objects.equal(exposure_category1, that.exposure_category1)
                && Objects.equal(exposure_category2, that.exposure_category2)
                && Objects.equal(exposure_category3, that.exposure_category3)
                && Objects.equal(exposure_category4, that.exposure_category4)
                && Objects.equal(exposure_index, that.exposure_index)
                && Objects.equal(exposure_ismore, that.exposure_ismore)
                && Objects.equal(booklist_id, that.booklist_id)
                && Objects.equal(community_id, that.community_id)
                && Objects.equal(shortage_answer_id, that.shortage_answer_id)
                && Objects.equal(dashen_post_id, that.dashen_post_id)
                && Objects.equal(zs_uid, that.zs_uid)
                && Objects.equal(is_shortage_search, that.is_shortage_search);
    }

    /**
     * Sets the inherited source and returns this, so it can start, join or end a fill chain.
     */
    public SensorsBookExposureBean fillBookInfoSourceBean(String bookInfoSource) {
        this.setBookInfoSource(bookInfoSource);
        return this;
    }

    /**
     * Writes only these four fields and leaves the rest untouched, so values from an earlier fill
     * stay. For example, after fillNormalBean with exposure_ismore set to true, this call keeps
     * exposure_ismore true.
     */
    public SensorsBookExposureBean fillCommunityBean(String exposure_category1, String exposure_category2,
                                                     Integer exposure_index, String community_id) {
        this.exposure_category1 = exposure_category1;
        this.exposure_category2 = exposure_category2;
        this.community_id = community_id;
        this.exposure_index = exposure_index;
        return this;
    }

    /**
     * Delegates the four shared fields, then adds exposure_category3; the two steps write disjoint
     * fields, so their order does not matter.
     */
    public SensorsBookExposureBean fillCommunityBean(String exposure_category1, String exposure_category2,
                                                     String exposure_category3, Integer exposure_index, String community_id) {
        fillCommunityBean(exposure_category1, exposure_category2, exposure_index, community_id);
        this.exposure_category3 = exposure_category3;

        return this;
    }

    /**
     * Chains from eight arguments to five to four. The nested calls set category1 to category3,
     * the index and community_id, and this body adds dashen_post_id, shortage_answer_id and
     * zs_uid.
     */
    public SensorsBookExposureBean fillCommunityBean(String exposure_category1, String exposure_category2,
                                                     String exposure_category3, Integer exposure_index, String community_id,
                                                     String dashen_post_id, String shortage_answer_id, String zs_uid) {
        fillCommunityBean(exposure_category1, exposure_category2, exposure_category3, exposure_index, community_id);
        this.dashen_post_id = dashen_post_id;
        this.shortage_answer_id = shortage_answer_id;
        this.zs_uid = zs_uid;
        return this;
    }

    /**
     * Sets the six exposure fields and nothing else; community_id, the booklist fields and the
     * post fields keep their prior values, so a bean reused across fill methods can carry fields
     * from both.
     */
    public SensorsBookExposureBean fillNormalBean(String exposure_category1, String exposure_category2,
                                                  String exposure_category3, String exposure_category4,
                                                  Integer exposure_index, Boolean exposure_ismore) {
        this.exposure_category1 = exposure_category1;
        this.exposure_category2 = exposure_category2;
        this.exposure_category3 = exposure_category3;
        this.exposure_category4 = exposure_category4;
        this.exposure_index = exposure_index;
        this.exposure_ismore = exposure_ismore;
        return this;
    }

    public String getBooklist_id() {
        return booklist_id;
    }

    public String getBooklist_name() {
        return booklist_name;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getDashen_post_id() {
        return dashen_post_id;
    }

    public String getExposure_category1() {
        return exposure_category1;
    }

    public String getExposure_category2() {
        return exposure_category2;
    }

    public String getExposure_category3() {
        return exposure_category3;
    }

    public String getExposure_category4() {
        return exposure_category4;
    }

    public Integer getExposure_index() {
        return exposure_index;
    }

    public Boolean getExposure_ismore() {
        return exposure_ismore;
    }

    public String getShortage_answer_id() {
        return shortage_answer_id;
    }

    public String getZs_uid() {
        return zs_uid;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal beans share a hash; keep the two
     * lists in step whenever fields change.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                exposure_category1,
                exposure_category2,
                exposure_category3,
                exposure_category4,
                exposure_index,
                exposure_ismore,
                booklist_id,
                community_id,
                shortage_answer_id,
                dashen_post_id,
                zs_uid,
                is_shortage_search
        });
    }

    /**
     * Getter for is_shortage_search, whose setter is named setShortageSearch rather than following
     * the snake_case pattern.
     */
    public boolean isShortageSearch() {
        return is_shortage_search;
    }

    /**
     * Setters return this for chaining, e.g. new
     * SensorsBookExposureBean().setBooklist_id(id).setExposure_index(2).
     */
    public SensorsBookExposureBean setBooklist_id(String booklist_id) {
        this.booklist_id = booklist_id;
        return this;
    }

    public SensorsBookExposureBean setBooklist_name(String booklist_name) {
        this.booklist_name = booklist_name;
        return this;
    }

    public SensorsBookExposureBean setCommunity_id(String community_id) {
        this.community_id = community_id;
        return this;
    }

    public SensorsBookExposureBean setDashen_post_id(String dashen_post_id) {
        this.dashen_post_id = dashen_post_id;
        return this;
    }

    public SensorsBookExposureBean setExposure_category1(String exposure_category1) {
        this.exposure_category1 = exposure_category1;
        return this;
    }

    public SensorsBookExposureBean setExposure_category2(String exposure_category2) {
        this.exposure_category2 = exposure_category2;
        return this;
    }

    public SensorsBookExposureBean setExposure_category3(String exposure_category3) {
        this.exposure_category3 = exposure_category3;
        return this;
    }

    public SensorsBookExposureBean setExposure_category4(String exposure_category4) {
        this.exposure_category4 = exposure_category4;
        return this;
    }

    public SensorsBookExposureBean setExposure_index(Integer exposure_index) {
        this.exposure_index = exposure_index;
        return this;
    }

    public SensorsBookExposureBean setExposure_ismore(Boolean exposure_ismore) {
        this.exposure_ismore = exposure_ismore;
        return this;
    }

    public SensorsBookExposureBean setShortageSearch(boolean is_shortage_search) {
        this.is_shortage_search = is_shortage_search;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it can only be called as a statement and not
     * inside a chain.
     */
    public void setShortage_answer_id(String shortage_answer_id) {
        this.shortage_answer_id = shortage_answer_id;
    }

    public SensorsBookExposureBean setZs_uid(String zs_uid) {
        this.zs_uid = zs_uid;
        return this;
    }

    /**
     * Includes booklist_name and bookInfoSource, which equals ignores, and wraps the boolean
     * is_shortage_search in quotes like a string.
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SensorsBookExposureBean{");
        sb.append("exposure_category1='").append(exposure_category1).append('\'');
        sb.append(", exposure_category2='").append(exposure_category2).append('\'');
        sb.append(", exposure_category3='").append(exposure_category3).append('\'');
        sb.append(", exposure_category4='").append(exposure_category4).append('\'');
        sb.append(", exposure_index=").append(exposure_index);
        sb.append(", exposure_ismore=").append(exposure_ismore);
        sb.append(", booklist_id='").append(booklist_id).append('\'');
        sb.append(", booklist_name='").append(booklist_name).append('\'');
        sb.append(", community_id='").append(community_id).append('\'');
        sb.append(", bookInfoSource='").append(bookInfoSource).append('\'');
        sb.append(", shortage_answer_id='").append(shortage_answer_id).append('\'');
        sb.append(", dashen_post_id='").append(dashen_post_id).append('\'');
        sb.append(", zs_uid='").append(zs_uid).append('\'');
        sb.append(", is_shortage_search='").append(is_shortage_search).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
