/*
 * Computes where a chapter's illustration sits on a reader page and how large it is drawn. The
 * bitmap is scaled proportionally to the page's text height and placed left, right or centered,
 * according to the chapter's position code. The static method returns the bitmap and publishes its
 * results through static fields: the RelativeLayout parameters go to layoutParams and the pixel
 * rectangle to imageBounds. Callers therefore read those fields right after a non-null return and
 * before the next call. Vertical scrolling uses no top offset, while paged styles push the image
 * below the page title.
 */
package com.peltario.txtreader.lib.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import app.util.AppUtils;

public class ChapterImageLayout {

    /**
     * Last bitmap accepted by layoutChapterImage, set before the size and position checks. It can
     * hold a bitmap even when the call returns null.
     */
    private static Bitmap chapterBitmap;
    /**
     * Written only on the paths that return a bitmap; a null return leaves the value from an
     * earlier call in place. Margins carry the left and top position, and width and height are the
     * scaled image size.
     */
    public static RelativeLayout.LayoutParams layoutParams;
    /**
     * Image rectangle as {left, top, right, bottom} in page pixels, kept in step with layoutParams
     * on every successful path.
     */
    public static int[] imageBounds;
    /**
     * Context from the latest call, used to convert the title's sp and dp sizes to pixels.
     */
    private static Context context;

    /**
     * Returns the chapter bitmap and updates layoutParams and imageBounds only if the image is
     * drawable, at least as wide as it is tall, and its position code is 11, 13, 121, 122 or 123.
     * Otherwise it returns null. width is the page width used for horizontal placement.
     */
    public static Bitmap layoutChapterImage(TxtPage page,int width, ReaderSettings readerSettings,Context mContext) {
        if (page == null) return null;
        TxtChapter chapter = page.chapter;
        if (chapter == null) return null;
        // A recycled bitmap cannot be drawn or measured, so it is rejected here along with
        // chapters whose image is switched off.
        if (!chapter.drawChapterImg || chapter.qChapterImg == null || chapter.qChapterImg.isRecycled()) {
            return null;
        }
        Bitmap bitmap = page.chapter.qChapterImg;
        chapterBitmap = bitmap;
        context = mContext;

        if (bitmap != null && !bitmap.isRecycled()) {
            int iw = chapterBitmap.getWidth();// 图片宽度
            int ih = chapterBitmap.getHeight(); // 图片高度

            int topOffset = 0;
            int maxImgH = 0;

            // In vertical scroll mode, the image may use the band from the page top down to
            // lineEnd, with no offset for a title.
            if (page.chapter.drawChapterImg && readerSettings.getPageStyle() == PageStyle.SCROLL_VERTICAL) {
                maxImgH = page.lineEnd;
                topOffset = 0;
            } else if (page.chapter.drawChapterImg && readerSettings.getPageStyle() != PageStyle.SCROLL_VERTICAL) {
                // Paged styles reserve the title's text height plus its top and bottom margins,
                // converted from sp and dp to pixels.
                topOffset = CommonUtils.getFontHeight(CommonUtils.spToPx(context, readerSettings.topTitleTextSize))
                    + CommonUtils.dpToPx(context, readerSettings.topTitleMarginTop + readerSettings.topTitleMarginBottom);

                // When the page's text starts lower than the title block, topOffset is recomputed
                // from lineStart and the title offset through AppUtils.divideFloat.
                if (page.lineStart > topOffset) {
                    topOffset = (int) AppUtils.divideFloat(page.lineStart, topOffset, 2, topOffset);
                }

                maxImgH = page.lineEnd;
            }


            // 图片宽度不小于图片高度
            if (iw >= ih) {
                // Code 11 anchors the image near the left edge.
                if (page.chapter.qImagePosition == 11) {
                    RelativeLayout.LayoutParams layoutParams = null;
                    // The available height is at least the image height, so the scale is 1 or more
                    // and the image is enlarged to fill maxImgH. Example: iw 300, ih 200, maxImgH
                    // 400 gives scale 2.0 and a 600 x 400 image.
                    if (maxImgH >= ih) {
                        double scale = maxImgH * 1.0 / ih;
                        // 图片等比例缩放
                        int bitmapScaleHeight = (int) (ih * scale);
                        int bitmapScaleWidth = (int) (iw * scale);

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        int rectLeft;
                        int rectTop;
                        int rectRight;
                        int rectBottom;

                        // The image is centered on the point one tenth across the page, unless
                        // that would push it past the left edge, in which case it starts at 0.
                        // Example: width 1080, scaled width 100 gives left 108 - 50 = 58, and
                        // scaled width 600 gives left 0.
                        if (width / 10 > bitmapScaleWidth / 2) {
                            rectLeft = width / 10 - bitmapScaleWidth / 2;
                        } else {
                            rectLeft = 0;
                        }
                        rectRight = rectLeft + bitmapScaleWidth;

                        // Vertically centered in the maxImgH band, shifted down by topOffset.
                        // Example: maxImgH 400, topOffset 60 and height 400 give top 60 and bottom
                        // 460.
                        rectTop = maxImgH / 2 + topOffset - bitmapScaleHeight / 2;
                        rectBottom = rectTop + bitmapScaleHeight;

                        layoutParams.setMargins(rectLeft, rectTop, 0, 0);

                        imageBounds = new int[]{rectLeft, rectTop, rectRight, rectBottom};

                    } else {
                        /**
                         * 原图片高度大于maxImgH
                         */

                        maxImgH = maxImgH - 20;
                        // The image is taller than the band, so its height becomes maxImgH minus
                        // 20, now stored in maxImgH, and the width shrinks by the same factor.
                        double scale = maxImgH * 1.0 / ih;

                        // 图片等比例缩放
                        int bitmapScaleWidth = (int) (iw * scale);
                        int bitmapScaleHeight = maxImgH;

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        // The bounds start 10 pixels below topOffset, while the layout margin
                        // below uses topOffset itself.
                        imageBounds = new int[]{0, topOffset + 10, bitmapScaleWidth, topOffset + bitmapScaleHeight + 10};

                        layoutParams.setMargins(0, topOffset, 0, 0);
                    }

                    // The local layoutParams shadows the static field, so the class name is needed
                    // to publish the result.
                    ChapterImageLayout.layoutParams = layoutParams;
                    return chapterBitmap;

                } else if (page.chapter.qImagePosition == 13) {
                    // Code 13 mirrors code 11 on the right side of the page.
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (maxImgH >= ih) {
                        double scale = maxImgH * 1.0 / ih;
                        // 图片等比例缩放
                        int bitmapScaleHeight = (int) (ih * scale);
                        int bitmapScaleWidth = (int) (iw * scale);

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        int rectLeft;
                        int rectTop;
                        int rectRight;
                        int rectBottom;

                        // When the image is narrow enough, it is centered on the point nine tenths
                        // across. Otherwise it is flush with the right edge. Example: width 1080,
                        // scaled width 100 gives left 972 - 50 = 922.
                        if (width / 10 > bitmapScaleWidth / 2) {
                            rectLeft = width * 9 / 10 - bitmapScaleWidth / 2;
                        } else {
                            rectLeft = width - bitmapScaleWidth;
                        }

                        rectRight = rectLeft + bitmapScaleWidth;

                        rectTop = maxImgH / 2 + topOffset - bitmapScaleHeight / 2;
                        rectBottom = rectTop + bitmapScaleHeight;

                        layoutParams.setMargins(rectLeft, rectTop, 0, 0);

                        imageBounds = new int[]{rectLeft, rectTop, rectRight, rectBottom};
                    } else {
                        /**
                         * 原图片高度大于maxImgH
                         */

                        maxImgH = maxImgH - 20;
                        double scale = maxImgH * 1.0 / ih;

                        // 图片等比例缩放
                        int bitmapScaleWidth = (int) (iw * scale);
                        int bitmapScaleHeight = maxImgH;

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        // Flush right: the left edge is the page width minus the scaled width.
                        int rectLeft = width - bitmapScaleWidth;
                        imageBounds = new int[]{rectLeft, topOffset + 10, rectLeft + bitmapScaleWidth, topOffset + bitmapScaleHeight + 10};
                        layoutParams.setMargins(rectLeft, topOffset, 0, 0);
                    }

                    ChapterImageLayout.layoutParams = layoutParams;
                    return chapterBitmap;

                } else if (page.chapter.qImagePosition == 121) {
                    // Code 121 centers the image horizontally with its top at topOffset, rather
                    // than centering it vertically in the band.
                    RelativeLayout.LayoutParams layoutParams = null;

                    if (maxImgH >= ih) {
                        double scale = maxImgH * 1.0 / ih;
                        // 图片等比例缩放
                        int bitmapScaleHeight = (int) (ih * scale);
                        int bitmapScaleWidth = (int) (iw * scale);

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        int rectLeft;
                        int rectTop;
                        int rectRight;
                        int rectBottom;

                        // The left edge is half the page width minus half the scaled width.
                        // Example: width 1080, scaled width 600 gives left 240; the right edge is
                        // 540 + 300 = 840.
                        rectLeft = width / 2 - bitmapScaleWidth / 2;
                        rectTop = topOffset;
                        rectRight = width / 2 + bitmapScaleWidth / 2;
                        rectBottom = rectTop + bitmapScaleHeight;

                        layoutParams.setMargins(rectLeft, rectTop, 0, 0);

                        imageBounds = new int[]{rectLeft, rectTop, rectRight, rectBottom};
                    } else {
                        /**
                         * 原图片高度大于maxImgH
                         */

                        maxImgH = maxImgH - 20;
                        double scale = maxImgH * 1.0 / ih;

                        // 图片等比例缩放
                        int bitmapScaleWidth = (int) (iw * scale);
                        int bitmapScaleHeight = maxImgH;

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        // Horizontally centered, and, unlike codes 11 and 13, the bounds top
                        // equals topOffset, matching the margin.
                        imageBounds = new int[]{width / 2 - bitmapScaleWidth / 2, topOffset, width / 2 - bitmapScaleWidth / 2 + bitmapScaleWidth, topOffset + bitmapScaleHeight};
                        layoutParams.setMargins(width / 2 - bitmapScaleWidth / 2, topOffset, 0, 0);
                    }

                    ChapterImageLayout.layoutParams = layoutParams;
                    return chapterBitmap;

                } else if (page.chapter.qImagePosition == 122) {
                    // Code 122 uses the same layout arithmetic as 121.
                    RelativeLayout.LayoutParams layoutParams = null;

                    if (maxImgH >= ih) {
                        double scale = maxImgH * 1.0 / ih;
                        // 图片等比例缩放
                        int bitmapScaleHeight = (int) (ih * scale);
                        int bitmapScaleWidth = (int) (iw * scale);

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        int rectLeft;
                        int rectTop;
                        int rectRight;
                        int rectBottom;

                        rectLeft = width / 2 - bitmapScaleWidth / 2;
                        rectTop = topOffset;
                        rectRight = width / 2 + bitmapScaleWidth / 2;
                        rectBottom = rectTop + bitmapScaleHeight;

                        layoutParams.setMargins(rectLeft, rectTop, 0, 0);

                        imageBounds = new int[]{rectLeft, rectTop, rectRight, rectBottom};
                    } else {
                        /**
                         * 原图片高度大于maxImgH
                         */

                        maxImgH = maxImgH - 20;
                        double scale = maxImgH * 1.0 / ih;

                        // 图片等比例缩放
                        int bitmapScaleWidth = (int) (iw * scale);
                        int bitmapScaleHeight = maxImgH;

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        imageBounds = new int[]{width / 2 - bitmapScaleWidth / 2, topOffset, width / 2 - bitmapScaleWidth / 2 + bitmapScaleWidth, topOffset + bitmapScaleHeight};
                        layoutParams.setMargins(width / 2 - bitmapScaleWidth / 2, topOffset, 0, 0);
                    }

                    ChapterImageLayout.layoutParams = layoutParams;
                    return chapterBitmap;

                } else if (page.chapter.qImagePosition == 123) {
                    // Code 123 also uses the same layout arithmetic as 121.
                    RelativeLayout.LayoutParams layoutParams = null;

                    if (maxImgH >= ih) {
                        double scale = maxImgH * 1.0 / ih;
                        // 图片等比例缩放
                        int bitmapScaleHeight = (int) (ih * scale);
                        int bitmapScaleWidth = (int) (iw * scale);

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        int rectLeft;
                        int rectTop;
                        int rectRight;
                        int rectBottom;

                        rectLeft = width / 2 - bitmapScaleWidth / 2;
                        rectTop = topOffset;
                        rectRight = width / 2 + bitmapScaleWidth / 2;
                        rectBottom = rectTop + bitmapScaleHeight;

                        layoutParams.setMargins(rectLeft, rectTop, 0, 0);

                        imageBounds = new int[]{rectLeft, rectTop, rectRight, rectBottom};
                    } else {
                        /**
                         * 原图片高度大于maxImgH
                         */

                        maxImgH = maxImgH - 20;
                        double scale = maxImgH * 1.0 / ih;

                        // 图片等比例缩放
                        int bitmapScaleWidth = (int) (iw * scale);
                        int bitmapScaleHeight = maxImgH;

                        layoutParams = new RelativeLayout.LayoutParams(bitmapScaleWidth, bitmapScaleHeight);

                        imageBounds = new int[]{width / 2 - bitmapScaleWidth / 2, topOffset, width / 2 - bitmapScaleWidth / 2 + bitmapScaleWidth, topOffset + bitmapScaleHeight};
                        layoutParams.setMargins(width / 2 - bitmapScaleWidth / 2, topOffset, 0, 0);
                    }

                    ChapterImageLayout.layoutParams = layoutParams;
                    return chapterBitmap;

                }
            }
        }
        // Reached for portrait images (width less than height) and for any position code not
        // handled above. layoutParams and imageBounds are left unchanged.
        return null;
    }
}
