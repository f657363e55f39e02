package in.srain.cube.views.ptr.e;

import android.graphics.PointF;

/**
 * Tracks the pull offset: the current and previous positions, touch deltas scaled by resistance,
 * and the offset that triggers a refresh.
 */
public class PullOffsetTracker {

    // 触发刷新的偏移量
    protected int offsetToRefresh = 0;
    // 上次触摸点
    private PointF lastTouchPoint = new PointF();
    // 当前位置
    private int currentPos = 0;
    // 上次位置
    private int lastPos = 0;
    // header高度
    private int headerHeight;
    // 按下时的位置
    private int pressedPos = 0;
    // 刷新偏移量与header高度的比例
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    // 纵向移动阻力
    private float resistance = 1.7f;
    // 是否处于按下状态
    private boolean underTouch = false;
    // 自定义header高度，小于0表示未设置
    private int customHeaderHeight = -1;
    // 纵向移动距离（已除以阻力）
    private float offsetY;
    // 横向移动距离
    private float offsetX;
    // 标记的位置
    private int markedPos = 0;

    public final void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;

    }

    public void setHeaderHeight(int height) {
        this.headerHeight = height;
        // The trigger offset follows the ratio, so a height of 100 with a ratio of 1.2 gives 120.
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * height);
    }

    public void setCustomHeaderHeight(int height){
        this.customHeaderHeight = height;
    }

    public void setOffsetToRefresh(int offset) {
        // This is the inverse of setHeaderHeight. The ratio becomes offset over header height, so
        // 125 / 100 gives 1.25. A header height of 0 gives Infinity or NaN rather than throwing.
        this.ratioOfHeaderHeightToRefresh = offset * 1.0f / this.headerHeight;
        this.offsetToRefresh = offset;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    /**
     * Only the positions and the header height are copied. The trigger offset, ratio, resistance
     * and touch state stay as they are.
     */
    public void copyPositionsFrom(PullOffsetTracker other) {
        currentPos = other.currentPos;
        lastPos = other.lastPos;
        headerHeight = other.headerHeight;
    }

    public boolean hasJustCrossedOffsetToRefresh() {
        // True only on the move that crosses the trigger offset from below, not while the position
        // stays past it.
        return lastPos < offsetToRefresh && currentPos >= offsetToRefresh;
    }

    public float getCurrentPercent() {
        // Avoids dividing by zero before setHeaderHeight has set a height.
        if (headerHeight == 0) return 0;
        return currentPos * 1.0f / headerHeight;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    /**
     * 获取header的实际高度,如果未设置自定义高度(customHeaderHeight小于0),那么该高度与headerHeight相同
     */
    public int getActualHeaderHeight() {
        if (customHeaderHeight < 0) {
            return headerHeight;
        } else {
            return customHeaderHeight;
        }
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getRatioOfHeaderHeightToRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    public float getResistance() {
        return resistance;
    }

    public boolean hasReachedMarkedPos() {
        return currentPos >= markedPos;
    }

    public boolean hasJustReturnedToStartPosition() {
        return lastPos != 0 && isInStartPosition();
    }

    public boolean hasJustLeftStartPosition() {
        return lastPos == 0 && hasLeftStartPosition();
    }

    public boolean hasJustReachedHeaderHeight() {
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > 0;
    }

    public boolean hasMovedAfterPressedDown() {
        return currentPos != pressedPos;
    }

    public boolean isAtPos(int pos) {
        return currentPos == pos;
    }

    public boolean isInStartPosition() {
        return currentPos == 0;
    }

    public boolean isOverActualHeaderHeight() {
        return currentPos > (customHeaderHeight < 0 ? headerHeight : customHeaderHeight);
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public final void onMove(float x, float y) {
        offsetX = x - lastTouchPoint.x;
        // The vertical delta is divided by the resistance, so 34 px raw at 1.7 gives 20.
        offsetY = (y - lastTouchPoint.y) / resistance;
        lastTouchPoint.set(x, y);
    }

    public void onPressDown(float x, float y) {
        underTouch = true;
        // Records the position at press time so that hasMovedAfterPressedDown can tell whether it
        // has moved since.
        pressedPos = currentPos;
        lastTouchPoint.set(x, y);
    }

    public void onRelease() {
        underTouch = false;
    }

    /**
     * mark current position
     *
     */
    public void markCurrentPos() {
        markedPos = currentPos;
    }
}
