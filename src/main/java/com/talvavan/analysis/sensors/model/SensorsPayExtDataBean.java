/*
 * Collects a book's exposure context into one key-value set for payment events and turns it into a
 * JSON string. The static getExtData reads a BookInfoDecorator and its wrapped exposure bean, then
 * calls the fill methods in a fixed order on a single instance: reading source, channel data, book
 * fields, and last the activity or book-exposure fields, chosen by the bean's runtime type. Every
 * fill method writes into the same AnalyticsContext held by the instance and returns the instance,
 * so calls can be chained. getData turns the collected values into a JSONObject.
 */
package com.talvavan.analysis.sensors.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;
import analytics.ExtDataProvider;
import analytics.ExposureReporter;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>
 * 神策付费事件要上报的保留字段参数
 * </p>
 */
@NBSInstrumented
public class SensorsPayExtDataBean implements Serializable {

    private static final long serialVersionUID = 9000454111940855111L;

    /**
     * One context per instance, created when the instance is; every fill method adds to it, and
     * fields added by earlier fill calls are still there for later getData calls.
     */
    private AnalyticsContext mSensorsParamBuilder = AnalyticsContext.create();

    /**
     * Private, so instances come only from create().
     */
    private SensorsPayExtDataBean() {
    }

    public static SensorsPayExtDataBean create() {

        return new SensorsPayExtDataBean();
    }

    /**
     * Returns an empty string when no decorator is given; otherwise channel and book fields are
     * always written, while the reading source and the type-specific fields depend on the wrapped
     * exposure bean.
     */
    public static String getExtData(BookInfoDecorator bookInfoDecorator) {

        if (bookInfoDecorator == null) {
            return "";
        }
        BaseSensorsExposureBean baseSensorsExposureBean = bookInfoDecorator.getSensorsExposure();
        SensorsPayExtDataBean mSensorsPayExtData = SensorsPayExtDataBean.create();

        // A null exposure bean skips the reading source, and both instanceof checks below are
        // false for null, so such a call yields only channel and book fields.
        if (baseSensorsExposureBean != null) {
            // read_operation_source
            mSensorsPayExtData.fillReadOperationSource(baseSensorsExposureBean.getBookInfoSource());
        }

        // 渠道相关参数
        mSensorsPayExtData.fillCpsData();

        // 书籍相关信息
        mSensorsPayExtData.fillBookInfo(bookInfoDecorator.getBook_id(), bookInfoDecorator.getBook_name(), bookInfoDecorator.getIs_vip_book(),
                bookInfoDecorator.getIs_freeread_book(), bookInfoDecorator.getIs_finish_book());

        // 需要单独区分活动的情况
        if (baseSensorsExposureBean instanceof SensorsActivityShowBean) {
            // Activity shows go through the five-argument overload, so activity_category2 and
            // activity_category3 are not part of the pay data.
            SensorsActivityShowBean mSensorsActivityShowBean = (SensorsActivityShowBean) baseSensorsExposureBean;
            mSensorsPayExtData.fillActivityInfo(mSensorsActivityShowBean.getActivity_category1(), mSensorsActivityShowBean.getActivity_identifier(), mSensorsActivityShowBean.getDest_key(),
                    mSensorsActivityShowBean.getDest_id(), mSensorsActivityShowBean.getActivity_name());
        }

        // 需要单独区分书籍曝光的情况
        if (baseSensorsExposureBean instanceof SensorsBookExposureBean) {
            // The getters must line up with fillBookExposure's parameter order; most of these
            // arguments are Strings, so a swap would compile and silently put values under the
            // wrong keys.
            SensorsBookExposureBean mSensorsBookExposureBean = (SensorsBookExposureBean) baseSensorsExposureBean;
            mSensorsPayExtData.fillBookExposure(mSensorsBookExposureBean.getExposure_category1(), mSensorsBookExposureBean.getExposure_category2(), mSensorsBookExposureBean.getExposure_category3(),
                    mSensorsBookExposureBean.getExposure_category4(), mSensorsBookExposureBean.getExposure_index(), mSensorsBookExposureBean.getExposure_ismore(), mSensorsBookExposureBean.getBooklist_id(),
                    mSensorsBookExposureBean.getBooklist_name(), mSensorsBookExposureBean.getCommunity_id(), mSensorsBookExposureBean.getDashen_post_id(), mSensorsBookExposureBean.getShortage_answer_id(),
                    mSensorsBookExposureBean.getZs_uid(), mSensorsBookExposureBean.isShortageSearch());
        }


        // The built JSONObject is serialized through the instrumentation helper's toString.
        JSONObject data = mSensorsPayExtData.getData();
        return !(data instanceof JSONObject) ? data.toString()
                : NBSJSONObjectInstrumentation.toString(data);
    }

    /**
     * dest_name is not passed in but derived from dest_key through ExposureReporter.getPageTitle,
     * so callers supply only the key.
     */
    public SensorsPayExtDataBean fillActivityInfo(String activity_category1, String activity_identifier,
                                                  String dest_key, String dest_id, String activity_name) {
        mSensorsParamBuilder.putString("activity_category1", activity_category1);
        mSensorsParamBuilder.putString("activity_identifier", activity_identifier);
        mSensorsParamBuilder.putString("dest_name", ExposureReporter.getPageTitle(dest_key));
        mSensorsParamBuilder.putString("dest_key", dest_key);
        mSensorsParamBuilder.putString("dest_id", dest_id);
        mSensorsParamBuilder.putString("activity_name", activity_name);
        return this;
    }

    /**
     * Unlike the five-argument overload, this one also writes activity_category2 and
     * activity_category3; the bean is dereferenced on every line, so it must not be null.
     */
    public SensorsPayExtDataBean fillActivityInfo(SensorsActivityShowBean baseSensorsExposureBean) {
        mSensorsParamBuilder.putString("activity_category1", baseSensorsExposureBean.getActivity_category1());
        mSensorsParamBuilder.putString("activity_category2", baseSensorsExposureBean.getActivity_category2());
        mSensorsParamBuilder.putString("activity_category3", baseSensorsExposureBean.getActivity_category3());
        mSensorsParamBuilder.putString("activity_identifier", baseSensorsExposureBean.getActivity_identifier());
        mSensorsParamBuilder.putString("dest_name", ExposureReporter.getPageTitle(baseSensorsExposureBean.getDest_key()));
        mSensorsParamBuilder.putString("dest_key", baseSensorsExposureBean.getDest_key());
        mSensorsParamBuilder.putString("dest_id", baseSensorsExposureBean.getDest_id());
        mSensorsParamBuilder.putString("activity_name", baseSensorsExposureBean.getActivity_name());
        return this;
    }

    /**
     * exposure_index goes through the generic put rather than putString, and the primitive
     * isShortageSearch is stored under the key is_shortage_search, so that value is always true or
     * false, never null.
     */
    public SensorsPayExtDataBean fillBookExposure(String exposure_category1, String exposure_category2, String exposure_category3, String exposure_category4, Integer exposure_index, Boolean exposure_ismore,
                                                  String booklist_id, String booklist_name, String community_id, String dashen_post_id, String shortage_answer_id, String zs_uid, boolean isShortageSearch) {
        mSensorsParamBuilder.putString("exposure_category1", exposure_category1);
        mSensorsParamBuilder.putString("exposure_category2", exposure_category2);
        mSensorsParamBuilder.putString("exposure_category3", exposure_category3);
        mSensorsParamBuilder.putString("exposure_category4", exposure_category4);
        mSensorsParamBuilder.put("exposure_index", exposure_index);
        mSensorsParamBuilder.putBoolean("exposure_ismore", exposure_ismore);
        mSensorsParamBuilder.putString("booklist_id", booklist_id);
        mSensorsParamBuilder.putString("booklist_name", booklist_name);
        mSensorsParamBuilder.putString("community_id", community_id);
        mSensorsParamBuilder.putString("dashen_post_id", dashen_post_id);
        mSensorsParamBuilder.putString("shortage_answer_id", shortage_answer_id);
        mSensorsParamBuilder.putBoolean("is_shortage_search", isShortageSearch);
        mSensorsParamBuilder.putString("zs_uid", zs_uid);
        return this;
    }


    public SensorsPayExtDataBean fillBookInfo(String book_id, String book_name, Boolean is_vip_book, Boolean is_freeread_book, Boolean is_finish_book) {
        mSensorsParamBuilder.putString("book_id", book_id);
        mSensorsParamBuilder.putString("book_name", book_name);
        mSensorsParamBuilder.putBoolean("is_vip_book", is_vip_book);
        mSensorsParamBuilder.putBoolean("is_freeread_book", is_freeread_book);
        mSensorsParamBuilder.putBoolean("is_finish_book", is_finish_book);
        return this;
    }

    /**
     * Merges every field of ExtDataProvider's channel data at once; when the provider returns null
     * nothing is added and the instance is still returned.
     */
    public SensorsPayExtDataBean fillCpsData() {
        JSONObject cpsData = ExtDataProvider.getCpsData();
        if (cpsData != null) {
            mSensorsParamBuilder.putAll(cpsData);
        }

        return this;
    }

    /**
     * Stores the exposure bean's book info source under the key read_operation_source.
     */
    public SensorsPayExtDataBean fillReadOperationSource(String bookInfoSource) {
        mSensorsParamBuilder.putString("read_operation_source", bookInfoSource);
        return this;
    }

    /**
     * Returns what the shared context builds from all fields added so far.
     */
    public JSONObject getData() {
        return mSensorsParamBuilder.build();
    }
}
