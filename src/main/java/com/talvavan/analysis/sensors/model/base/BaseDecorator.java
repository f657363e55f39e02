/*
 * Wraps an exposure bean and forwards parameter building to it, so subclasses can append their own
 * fields to the wrapped bean's parameters; the wrapped bean can be replaced through the setter.
 */
package com.talvavan.analysis.sensors.model.base;

import analytics.AnalyticsContext;

import java.io.Serializable;

/**
 * 装饰类
 */

public class BaseDecorator implements ISensorsExposure, Serializable {

    private static final long serialVersionUID = 2936256035765063860L;

    protected BaseSensorsExposureBean mSensorsExposure;

    public BaseDecorator(BaseSensorsExposureBean baseSensorsExposureBean) {

        mSensorsExposure = baseSensorsExposureBean;
    }

    @Override
    public AnalyticsContext createParamBuilder() {
        // With no wrapped bean there is nothing to delegate to, so null is returned and subclasses
        // must handle it.
        if (mSensorsExposure == null) {
            return null;
        }
        return mSensorsExposure.createParamBuilder();
    }

    public BaseSensorsExposureBean getSensorsExposure() {
        return mSensorsExposure;
    }

    public void setSensorsExposure(BaseSensorsExposureBean baseSensorsExposureBean) {
        this.mSensorsExposure = baseSensorsExposureBean;
    }
}
