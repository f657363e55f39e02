package in.srain.cube.views.ptr.e;

import android.graphics.PointF;

/**
 * Tracks the pull offset: the current and previous positions, touch deltas scaled by resistance,
 * and the offset that triggers a refresh.
 */
public class a_2 {

    // 触发刷新的偏移量
    protected int a = 0;
    // 上次触摸点
    private PointF b = new PointF();
    // 当前位置
    private int e = 0;
    // 上次位置
    private int f = 0;
    // header高度
    private int g;
    // 按下时的位置
    private int h = 0;
    // 刷新偏移量与header高度的比例
    private float i = 1.2f;
    // 纵向移动阻力
    private float j = 1.7f;
    // 是否处于按下状态
    private boolean k = false;
    // 自定义header高度，小于0表示未设置
    private int l = -1;
    // 纵向移动距离（已除以阻力）
    private float d;
    // 横向移动距离
    private float c;
    // 标记的位置
    private int m = 0;

    public final void A(int pos) {
        f = e;
        e = pos;

    }

    public void B(int height) {
        this.g = height;
        // The trigger offset follows the ratio, so a height of 100 with a ratio of 1.2 gives 120.
        a = (int) (i * height);
    }

    public void C(int height){
        this.l = height;
    }

    public void D(int offset) {
        // This is the inverse of B. The ratio becomes offset over header height, so 125 / 100
        // gives 1.25. A header height of 0 gives Infinity or NaN rather than throwing.
        this.i = offset * 1.0f / this.g;
        this.a = offset;
    }

    public void E(float ratio) {
        this.i = ratio;
        a = (int) (g * ratio);
    }

    public void F(float resistance) {
        this.j = resistance;
    }

    /**
     * Only the positions and the header height are copied. The trigger offset, ratio, resistance
     * and touch state stay as they are.
     */
    public void a(a_2 other) {
        e = other.e;
        f = other.f;
        g = other.g;
    }

    public boolean b() {
        // True only on the move that crosses the trigger offset from below, not while the position
        // stays past it.
        return f < a && e >= a;
    }

    public float c() {
        // Avoids dividing by zero before B has set a height.
        if (g == 0) return 0;
        return e * 1.0f / g;
    }

    public int d() {
        return e;
    }

    public int e() {
        return f;
    }

    /**
     * 获取header的实际高度,如果未设置自定义高度(l小于0),那么该高度与g相同
     */
    public int f() {
        if (l < 0) {
            return g;
        } else {
            return l;
        }
    }

    public int g() {
        return a;
    }

    public float h() {
        return c;
    }

    public float i() {
        return d;
    }

    public float j() {
        return i;
    }

    public float k() {
        return j;
    }

    public boolean l() {
        return e >= m;
    }

    public boolean m() {
        return f != 0 && s();
    }

    public boolean n() {
        return f == 0 && p();
    }

    public boolean o() {
        return f < g && e >= g;
    }

    public boolean p() {
        return e > 0;
    }

    public boolean q() {
        return e != h;
    }

    public boolean r(int pos) {
        return e == pos;
    }

    public boolean s() {
        return e == 0;
    }

    public boolean t() {
        return e > (l < 0 ? g : l);
    }

    public boolean u() {
        return e >= a;
    }

    public boolean v() {
        return k;
    }

    public final void w(float x, float y) {
        c = x - b.x;
        // The vertical delta is divided by the resistance, so 34 px raw at 1.7 gives 20.
        d = (y - b.y) / j;
        b.set(x, y);
    }

    public void x(float x, float y) {
        k = true;
        // Records the position at press time so that q can tell whether it has moved since.
        h = e;
        b.set(x, y);
    }

    public void y() {
        k = false;
    }

    /**
     * mark current position
     *
     */
    public void z() {
        m = e;
    }
}
