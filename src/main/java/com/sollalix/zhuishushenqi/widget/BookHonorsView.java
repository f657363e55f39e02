/*
 * Builds a horizontal strip of small rounded honor badges from a list of strings, with each badge
 * a TextView coloured by its text. setHonors rebuilds the whole strip. onLayout then trims badges
 * from the right end when they run past the strip's width, or when their text no longer fits
 * inside their padding. Pixel sizes are computed once from dp values and kept in static fields
 * shared by all instances.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.util.UiUtils;

import java.util.List;

public class BookHonorsView extends LinearLayout {
    private Context context;
    /**
     * A value of -1 marks a size not yet computed. Because these fields are static, the first
     * instance's context sets them for every later instance.
     */
    private static int cornerRadius = -1;//书籍荣誉背景圆角
    private static int verticalPadding = -1;//间距
    private static int horizontalPadding = -1;//间距
    private static int itemSpacing = -1;

    public BookHonorsView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        if (cornerRadius == -1) {
            // Adding 0.5 before the int cast rounds a positive pixel value to the nearest whole
            // pixel, so 3.5 becomes 4 and 3.4 becomes 3.
            cornerRadius = (int) (UiUtils.dpToPx(2.0F, context) + 0.5F);
        }
        if (verticalPadding == -1) {
            verticalPadding = (int) (UiUtils.dpToPx(4.0F, this.context) + 0.5F);
        }
        if (horizontalPadding == -1) {
            horizontalPadding = (int) (UiUtils.dpToPx(6.0F, this.context) + 0.5F);
        }
        if (itemSpacing == -1) {
            itemSpacing = (int) (UiUtils.dpToPx(5.0F, this.context) + 0.5F);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setHonors(@NonNull List<String> honors) {
        // Old badges are cleared first, so each call replaces the set. An empty list leaves the
        // strip empty.
        removeAllViews();
        int num = honors.size();
        for (int i = 0; i < num; i++) {
            String honor = honors.get(i);
            TextView textView = new TextView(context);
            // 设置荣誉文字
            textView.setText(honor);
            textView.setMaxLines(1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            // 设置荣誉样式
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(cornerRadius);
            int backgroundStyle;
            // Any string other than the four known honors gets style -1 and falls to the green
            // default below. The fourth known honor, style 3, also ends up there.
            switch (honor) {
                case "认证单主":
                    backgroundStyle = 0;
                    break;
                case "编辑推荐":
                    backgroundStyle = 1;
                    break;
                case "收藏1000+":
                    backgroundStyle = 2;
                    break;
                case "走心粮草库":
                    backgroundStyle = 3;
                    break;
                default:
                    backgroundStyle = -1;
                    break;
            }
            int color;
            switch (backgroundStyle) {
                // 认证单主：黄色
                case 0:
                    color = Color.parseColor("#FDD91E");
                    // Background colours use the #AARRGGBB form with a low alpha, giving a faint
                    // tint behind the stronger text colour of the same hue.
                    gradientDrawable.setColor(Color.parseColor("#36fdd91e"));
                    break;
                // 编辑推荐：红色
                case 1:
                    color = Color.parseColor("#E66663");
                    gradientDrawable.setColor(Color.parseColor("#36febfbe"));
                    break;
                // 收藏1000+：蓝色
                case 2:
                    color = Color.parseColor("#658FE4");
                    gradientDrawable.setColor(Color.parseColor("#36a9caff"));
                    break;
                // 走心粮草库及其他：绿色
                default:
                    color = Color.parseColor("#68B45F");
                    gradientDrawable.setColor(Color.parseColor("#36afe5a8"));
                    break;
            }
            textView.setTextColor(color);
            textView.setBackground(gradientDrawable);
            // 添加荣誉到容器中
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Only badges after the first get a left margin, so spacing falls between badges and
            // never before the first one.
            if (getChildCount() > 0) {
                layoutParams.leftMargin = itemSpacing;
            }
            addView(textView, layoutParams);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent layout runs first, so every child's right edge is known before trimming.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        int parentWidth = getMeasuredWidth();
        // The loop walks from the last badge backwards because trimming happens at the right end.
        // Removing index i never shifts the earlier badges still to be checked.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int childRight = child.getRight();
            // A badge ending past the width is removed. A badge ending short of it stops the loop,
            // since every earlier badge ends further left.
            if (childRight > parentWidth) {
                // 超出父View的部分删除掉
                removeViewAt(i);
            } else if (childRight < parentWidth) {
                // 未超出父View，循环终止
                return;
            } else {
                // 右侧刚好与父View对齐，此时有可能是View内部放不下了，需要删除该View
                TextView textView = (TextView) child;
                // 文字大小
                int text = (int) (textView.getPaint().measureText(textView.getText().toString()) + 0.5f);
                // 去掉padding之后剩余的空间
                int container = (int) (textView.getMeasuredWidth() - horizontalPadding * 2 + 0.5f);
                // When a badge ends exactly at the width, LinearLayout may have squeezed it. For
                // example, 60px of text in a 70px badge with 6px side paddings has only 58px left,
                // so the badge is removed and the loop moves on to the one before it.
                if (text > container) {
                    removeViewAt(i);
                }
            }
        }
    }

    /**
     * Each constructor runs initialize, so the shared sizes and horizontal orientation are set
     * however the view is created.
     */
    public BookHonorsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    public BookHonorsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }
}
