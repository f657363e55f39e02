/*
 * Carries the fields of one book exposure as a plain mutable holder, with a getter and a setter
 * for each field and no other logic. Its snake_case field names match the property keys that
 * SensorsBookExposureBean and SensorsActivityShowBean put into AnalyticsContext. Unlike those
 * classes, it neither extends BaseSensorsExposureBean nor builds an AnalyticsContext. It defines
 * no equals or hashCode, so two instances whose fields all match are still unequal. The boxed
 * Integer and Boolean fields can stay null, while type is a primitive that reads 0 until it is
 * set.
 */
package com.talvavan.analysis.sensors.model;

/**
 * 书籍列表曝光数据(H5-神策埋点专用)
 */
public class H5BookExposureBean {
    /**
     * The activity and destination fields share their names with the properties of
     * SensorsActivityShowBean; none of them is checked or defaulted here.
     */
    private String activity_category1;
    private String activity_identifier;
    private String activity_name;
    private String add_operation_page;
    private String book_id;
    private String book_name;
    private String booklist_id;
    private String booklist_name;
    private String community_id;
    private String dashen_post_id;
    private String dest_id;
    private String dest_key;
    private String dest_name;
    private String event;
    /**
     * The four exposure category levels, together with exposure_index and exposure_ismore below,
     * mirror the exposure fields that SensorsBookExposureBean sends.
     */
    private String exposure_category1;
    private String exposure_category2;
    private String exposure_category3;
    private String exposure_category4;
    /**
     * Boxed so it can be null when no position was given; a primitive would read 0 and hide
     * whether a caller ever set it.
     */
    private Integer exposure_index;
    /**
     * These three Booleans are tri-state (null, true or false), so any caller that unboxes them
     * must handle null first.
     */
    private Boolean exposure_ismore;
    private Boolean is_finish_book;
    private Boolean is_freeread_book;
    private String shortage_answer_id;
    private String zs_uid;
    /**
     * This charge category pair is the only state the two-argument constructor sets; its accessors
     * sit further down the class.
     */
    private String charge_category1;
    private String charge_category2;

    private Boolean is_vip_book;
    private String read_operation_source;
    /**
     * Primitive, unlike the flags above, so it is 0 on every new instance until setType is called.
     */
    private int type;

    /**
     * Leaves every reference field null and type at 0; the fields are filled through the setters
     * afterwards.
     */
    public H5BookExposureBean() {
    }

    public String getActivity_category1() {
        return activity_category1;
    }

    public String getActivity_identifier() {
        return activity_identifier;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getAdd_operation_page() {
        return add_operation_page;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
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

    public String getDest_id() {
        return dest_id;
    }

    public String getDest_key() {
        return dest_key;
    }

    public String getDest_name() {
        return dest_name;
    }

    public String getEvent() {
        return event;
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

    public Boolean getIs_finish_book() {
        return is_finish_book;
    }

    public Boolean getIs_freeread_book() {
        return is_freeread_book;
    }

    public String getShortage_answer_id() {
        return shortage_answer_id;
    }

    public String getZs_uid() {
        return zs_uid;
    }

    public void setActivity_category1(String activity_category1) {
        this.activity_category1 = activity_category1;
    }

    public void setActivity_identifier(String activity_identifier) {
        this.activity_identifier = activity_identifier;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setAdd_operation_page(String add_operation_page) {
        this.add_operation_page = add_operation_page;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBooklist_id(String booklist_id) {
        this.booklist_id = booklist_id;
    }

    public void setBooklist_name(String booklist_name) {
        this.booklist_name = booklist_name;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setDashen_post_id(String dashen_post_id) {
        this.dashen_post_id = dashen_post_id;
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

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExposure_category1(String exposure_category1) {
        this.exposure_category1 = exposure_category1;
    }

    public void setExposure_category2(String exposure_category2) {
        this.exposure_category2 = exposure_category2;
    }

    public void setExposure_category3(String exposure_category3) {
        this.exposure_category3 = exposure_category3;
    }

    public void setExposure_category4(String exposure_category4) {
        this.exposure_category4 = exposure_category4;
    }

    public void setExposure_index(Integer exposure_index) {
        this.exposure_index = exposure_index;
    }

    public void setExposure_ismore(Boolean exposure_ismore) {
        this.exposure_ismore = exposure_ismore;
    }

    public void setIs_finish_book(Boolean is_finish_book) {
        this.is_finish_book = is_finish_book;
    }

    public void setIs_freeread_book(Boolean is_freeread_book) {
        this.is_freeread_book = is_freeread_book;
    }

    public void setShortage_answer_id(String shortage_answer_id) {
        this.shortage_answer_id = shortage_answer_id;
    }

    public void setZs_uid(String zs_uid) {
        this.zs_uid = zs_uid;
    }

    public String getCharge_category1() {
        return charge_category1;
    }

    public String getCharge_category2() {
        return charge_category2;
    }

    public void setCharge_category1(String charge_category1) {
        this.charge_category1 = charge_category1;
    }

    public void setCharge_category2(String charge_category2) {
        this.charge_category2 = charge_category2;
    }

    /**
     * Sets only charge_category1 and charge_category2; every other reference field stays null and
     * type stays 0, so new H5BookExposureBean("a", "b").getBook_id() returns null.
     */
    public H5BookExposureBean(String charge_category1, String charge_category2) {
        this.charge_category1 = charge_category1;
        this.charge_category2 = charge_category2;
    }

    /**
     * Returns null when no value was set, so a caller should compare with Boolean.TRUE.equals(...)
     * rather than unboxing.
     */
    public Boolean getIs_vip_book() {
        return is_vip_book;
    }

    public void setIs_vip_book(Boolean is_vip_book) {
        this.is_vip_book = is_vip_book;
    }

    public String getRead_operation_source() {
        return read_operation_source;
    }

    public void setRead_operation_source(String read_operation_source) {
        this.read_operation_source = read_operation_source;
    }

    /**
     * Returns 0 both when the type was never set and when it was set to 0; the two cases cannot be
     * told apart.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
