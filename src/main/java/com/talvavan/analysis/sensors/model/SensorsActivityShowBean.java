/*
 * Describes one activity exposure for Sensors analytics and builds on BaseSensorsExposureBean,
 * from which it takes bookInfoSource. Values arrive through one of three constructors, each ending
 * in the six-argument one, or through the setters. createParamBuilder then turns the values into a
 * new AnalyticsContext keyed by the field names. equals and hashCode look at the same four fields,
 * so sets and maps treat beans that differ only in other fields as one exposure.
 */
package com.talvavan.analysis.sensors.model;

import com.facebook.common.internal.Objects;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;

import analytics.AnalyticsContext;
import analytics.ExposureReporter;

import java.util.Arrays;

/**
 * 神策埋点--活动曝光
 */
public class SensorsActivityShowBean extends BaseSensorsExposureBean {
    /**
     * Fixes the serialization identifier, so adding or removing fields does not change it
     * implicitly.
     */
    private static final long serialVersionUID = 6073790449584112804L;
    private String activity_category1;
    private String activity_identifier;
    private String dest_name;
    private String dest_key;
    private String dest_id;
    //活动名称
    private String activity_name;

    /**
     * No constructor sets these four fields; only their setters do. They are still put into the
     * context and hold null when never set.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String activity_category2;
    @SuppressWarnings("FieldCanBeLocal")
    private String activity_category3;
    @SuppressWarnings("FieldCanBeLocal")
    private String exposure_category2;
    @SuppressWarnings("FieldCanBeLocal")
    private String exposure_category1;

    public SensorsActivityShowBean() {
    }

    /**
     * Builds a fresh context on every call, so later setter calls show up in the next call but not
     * in contexts already returned. exposure_index is the constant 1 rather than a field, and
     * bookInfoSource is not put here.
     */
    @Override
    public AnalyticsContext createParamBuilder() {
        AnalyticsContext paramBuilder = AnalyticsContext.create();
        paramBuilder.put("activity_category1", activity_category1);
        paramBuilder.put("activity_category2", activity_category2);
        paramBuilder.put("activity_category3", activity_category3);
        paramBuilder.put("activity_identifier", activity_identifier);
        paramBuilder.put("dest_name", dest_name);
        paramBuilder.put("dest_key", dest_key);
        paramBuilder.put("dest_id", dest_id);
        paramBuilder.put("activity_name", activity_name);

        paramBuilder.put("exposure_category1", exposure_category1);
        paramBuilder.put("exposure_category2", exposure_category2);
        paramBuilder.putInt("exposure_index", 1);
        return paramBuilder;
    }

    /**
     * Equality uses only activity_category1, dest_key, dest_id and activity_name, so two beans
     * that differ only in dest_name or activity_identifier are equal. The getClass check keeps
     * instances of different classes unequal even when these fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SensorsActivityShowBean that = (SensorsActivityShowBean) obj;
        return Objects.equal(activity_category1, that.activity_category1)
                && Objects.equal(dest_key, that.dest_key)
                && Objects.equal(dest_id, that.dest_id)
                && Objects.equal(activity_name, that.activity_name);
    }

    /**
     * Returns this so the source can be set inline after construction, e.g. new
     * SensorsActivityShowBean(c, k, n, i, a).fillBookInfoSourceBean(src).
     */
    public SensorsActivityShowBean fillBookInfoSourceBean(String bookInfoSource) {
        this.setBookInfoSource(bookInfoSource);
        return this;
    }

    public String getActivity_category1() {
        return activity_category1;
    }

    public String getActivity_category2() {
        return activity_category2;
    }

    public String getActivity_category3() {
        return activity_category3;
    }

    public String getActivity_identifier() {
        return activity_identifier;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getDest_id() {
        return dest_id;
    }

    public String getDest_key() {
        return dest_key;
    }

    public String getDest_name() {
        return dest_name;
    }

    public String getExposure_category1() {
        return exposure_category1;
    }

    public String getExposure_category2() {
        return exposure_category2;
    }

    /**
     * Hashes exactly the four fields that equals compares, so equal beans hash alike; a field
     * added to one of the two methods must also be added to the other.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                activity_category1,
                dest_key,
                dest_id,
                activity_name
        });
    }

    public void setActivity_category1(String activity_category1) {
        this.activity_category1 = activity_category1;
    }

    public void setActivity_category2(String activity_category2) {
        this.activity_category2 = activity_category2;
    }

    public void setActivity_category3(String activity_category3) {
        this.activity_category3 = activity_category3;
    }

    public void setActivity_identifier(String activity_identifier) {
        this.activity_identifier = activity_identifier;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public void setDest_key(String dest_key) {
        this.dest_key = dest_key;
    }

    public void setDest_name(String dest_name) {
        this.dest_name = dest_name;
    }

    public void setExposure_category1(String exposure_category1) {
        this.exposure_category1 = exposure_category1;
    }

    public void setExposure_category2(String exposure_category2) {
        this.exposure_category2 = exposure_category2;
    }

    /**
     * Leaves out activity_category2, activity_category3 and both exposure categories, but adds the
     * inherited bookInfoSource.
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SensorsActivityShowBean{");
        sb.append("activity_category1='").append(activity_category1).append('\'');
        sb.append(", activity_identifier='").append(activity_identifier).append('\'');
        sb.append(", dest_name='").append(dest_name).append('\'');
        sb.append(", dest_key='").append(dest_key).append('\'');
        sb.append(", dest_id='").append(dest_id).append('\'');
        sb.append(", activity_name='").append(activity_name).append('\'');
        sb.append(", bookInfoSource='").append(bookInfoSource).append('\'').append('}');
        return sb.toString();
    }

    // dest_name 由 dest_key 查得
    @Deprecated
    public SensorsActivityShowBean(String activity_category1, String dest_key, String dest_id, String activity_name) {
        // The title is looked up only once, here, so a later setDest_key does not refresh
        // dest_name. In this signature dest_id comes third, while in the other constructors it
        // comes fourth.
        this(activity_category1, dest_key, ExposureReporter.getPageTitle(dest_key), dest_id, activity_name, null);
    }

    /**
     * Same as the six-argument form, with activity_identifier left null.
     */
    public SensorsActivityShowBean(String activity_category1, String dest_key, String dest_name, String dest_id, String activity_name) {
        this(activity_category1, dest_key, dest_name, dest_id, activity_name, null);
    }

    /**
     * The only constructor that assigns fields; the other two chain here, so a default that must
     * hold for every constructor belongs in this body.
     */
    public SensorsActivityShowBean(String activity_category1, String dest_key, String dest_name, String dest_id, String activity_name,
                                   String activity_identifier) {
        this.activity_category1 = activity_category1;
        this.dest_key = dest_key;
        this.dest_name = dest_name;
        this.dest_id = dest_id;
        this.activity_name = activity_name;
        this.activity_identifier = activity_identifier;
    }
}
