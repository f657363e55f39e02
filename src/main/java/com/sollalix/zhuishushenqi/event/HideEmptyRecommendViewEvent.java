package com.sollalix.zhuishushenqi.event;

/**
 * Posted to hide the empty-shelf recommendation.
 */
public class HideEmptyRecommendViewEvent {
}
