/*
 * Base row for the search result list: through the MultiItemEntity interface its integer item type
 * lets a multi-type list adapter choose a layout per row, and it also stores an exposure position
 * for each row. Each subclass fixes its type in its constructor.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchResultEntity implements Serializable, MultiItemEntity {

    public static final int SPECIFIC_TYPE_ONE = 1;
    public static final int SPECIFIC_TYPE_TWO = 2;
    public static final int SPECIFIC_TYPE_THREE = 3;

    public static final int RESULT_ENTITY_BOOK =  10;
    public static final int RESULT_ENTITY_RECOMMEND_BOOK =  11;
    public static final int RESULT_ENTITY_RECOMMEND_RANK =  13;
    public static final int RESULT_ENTITY_TITLE =  14;
    public static final int RESULT_ENTITY_SUGGEST =  15;
    public static final int RESULT_ENTITY_BOOK_SHELF_BOOK = 16;
    public static final int RESULT_ENTITY_ALL_BOOK_SHELF_BOOK = 17;
    public static final int RESULT_ENTITY_UNREACHABLE_BOOK = 18;
    public static final int RESULT_ENTITY_SCENE_RECOMMEND_BOOK = 19;

    /**
     * Stays 0, which matches no RESULT_ENTITY constant, unless setItemType is called.
     */
    private int mItemType = 0;
    /**
     * Set by the subclasses' factory methods; stays 0 when never set.
     */
    private int mSensorsExposurePosition;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public int getSensorsExposurePosition() {
        return mSensorsExposurePosition;
    }

    public void setSensorsExposurePosition(int sensorsExposurePosition) {
        mSensorsExposurePosition = sensorsExposurePosition;
    }
}
