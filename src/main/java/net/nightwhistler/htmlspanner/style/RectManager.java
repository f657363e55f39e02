/*
 * Tests whether two axis-aligned rectangles in screen coordinates overlap. Rectangle holds the
 * four edges and refuses inverted or zero-size bounds at construction, and the static check reads
 * those edges directly.
 */
package net.nightwhistler.htmlspanner.style;

public class RectManager {

    // 判断两个矩形有无重叠
    public static boolean isRectIntersect(Rectangle rect1, Rectangle rect2) {
        // Touching edges count as no overlap. A cross arrangement returns true, e.g.
        // (l2,t0,r5,b10) against (l0,t2,r10,b5), as does full containment.
        if (rect1.bottom <= rect2.top || rect1.top >= rect2.bottom
                || rect1.right <= rect2.left || rect1.left >= rect2.right) {
            // After this first separation test fails, every later path returns true, so the result
            // depends only on this test.
            return false;
        } else if (rect1.left > rect2.left && rect1.right < rect2.right
                && rect1.top < rect2.top && rect1.bottom > rect2.bottom) {
            return true;
        } else if (rect2.left > rect1.left && rect2.right < rect1.right
                && rect2.top < rect1.top && rect2.bottom > rect1.bottom) {
            return true;
        }
        return true;
    }

    public static class Rectangle {
        float left;  // 矩形左边的x坐标
        float right; // 矩形右边的x坐标
        float top;  // 矩形上边的坐标
        float bottom; // 矩形下边的y坐标
        // 注意,在Android系统屏幕坐标中x轴往右为正值,y轴往下为正值

        // 矩形的四个坐标的类的构造函数
        Rectangle(float l, float t, float r, float b) {
            // Inverted or zero-size bounds print a message and leave all four edges at 0.0. For
            // example, (5,0,5,10) becomes a zero rectangle, which never overlaps (0,0,10,10)
            // because its bottom 0 is not below that rectangle's top 0.
            if (l >= r || t >= b) {
                System.out.println("\u77e9\u5f62\u5750\u6807\u521d\u59cb\u5316\u9519\u8bef\uff01");
            } else {
                left = l;
                right = r;
                top = t;
                bottom = b;
            }
        }
    }
}
