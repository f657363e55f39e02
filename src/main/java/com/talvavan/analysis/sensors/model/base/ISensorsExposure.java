package com.talvavan.analysis.sensors.model.base;

import analytics.AnalyticsContext;

/**
 * 神策曝光基类接口
 *
 */

public interface ISensorsExposure {
    /**
     * 生成一个神策参数处理类
     */
    AnalyticsContext createParamBuilder();
}
