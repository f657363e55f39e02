/*
 * Supplies FloatingBean's animator with its positions: x is linear in the fraction, and y is read
 * off a fixed curve.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.surprised

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * @Description
 * 沿过原点、顶点为 topPointF 的抛物线 y = ax² + bx 计算坐标，x 按进度在起止点之间线性插值
 */
class ParabolaEvaluator(topPointF: PointF) : TypeEvaluator<PointF> {
    private val coefficientA: Float
    private val coefficientB: Float
    override fun evaluate(t: Float, startValue: PointF, endValue: PointF): PointF {
        val pointF = PointF()
        pointF.x = (endValue.x - startValue.x) * t + startValue.x
        pointF.y = (coefficientA * pointF.x * pointF.x + coefficientB * pointF.x);
        return pointF
    }

    init {
        // The curve crosses zero at x = 0 and x = 2·topPointF.x and is symmetric about
        // topPointF.x. A zero topPointF.x makes both coefficients infinite or NaN.
        coefficientA = topPointF.y / (topPointF.x * topPointF.x)
        coefficientB = -2 * topPointF.y / topPointF.x
    }
}
