/*
 * Watches each gesture in a CoordinatorLayout and, once it becomes a horizontal drag, sends the
 * rest of its events straight to the recommendation RecyclerView instead of through normal
 * dispatch. The RecyclerView is looked up after inflation, and the direction state is reset on
 * every ACTION_DOWN. Setting shouldDealEvent to false restores plain CoordinatorLayout dispatch.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.zhuishushenqi.R
import kotlin.math.abs

/**
 * 横向拖动时将触摸事件直接交给RecyclerView处理，
 * 其余情况交给该容器处理
 */
class CardBookRecommendCoordinatorLayout : CoordinatorLayout {

    /**
     * Found by id in onFinishInflate; until then, or if the id is absent, every event takes normal
     * dispatch.
     */
    private var recyclerView: RecyclerView? = null

    private var downX = 0f
    private var downY = 0f

    /**
     * True from ACTION_DOWN until a move leaves the slop square; once false, the direction is not
     * re-evaluated for the rest of the gesture.
     */
    private var isTapCandidate = false
    private var isHorizontalDrag = false
    /**
     * Device-scaled slop in pixels, read in both constructors.
     */
    private var touchSlop = 0

    /**
     * 是否处理rv的手势冲突
     */
    var shouldDealEvent: Boolean = true

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.rv_book_recommend)
    }

    /**
     * The drag direction is not decided while the finger stays within touch slop. It is decided
     * and fixed once either offset reaches the slop. For example, with a slop of 8, a move of dx 20
     * and dy 5 locks a horizontal drag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (recyclerView == null) return super.dispatchTouchEvent(ev)
        if (!shouldDealEvent) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = ev.x
                this.downY = ev.y
                // The RecyclerView gets the DOWN as well as the normal dispatch below, so it has a
                // start point if the gesture later turns horizontal.
                recyclerView!!.dispatchTouchEvent(ev)
                isHorizontalDrag = false
                isTapCandidate = true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                if (isTapCandidate) {
                    val offsetX = abs(ev.x - downX)
                    val offsetY = abs(ev.y - downY)

                    // Strict comparison: an offset equal to the slop already ends the tap phase.
                    isTapCandidate = offsetX < touchSlop && offsetY < touchSlop

                    // Equal offsets count as vertical, so a drag at exactly 45 degrees stays with
                    // the container.
                    isHorizontalDrag = !isTapCandidate && offsetX > offsetY
                }

                if (isHorizontalDrag) {
                    // Horizontal events, including the final ACTION_UP, bypass super, so the
                    // container and its other children never see them.
                    return recyclerView!!.dispatchTouchEvent(ev)
                }
            }
        }
        // DOWN, vertical moves and any other action, such as CANCEL, take normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

}
