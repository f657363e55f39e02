/*
 * Computes where a chapter's cover bitmap sits on a page canvas of a given size, and stores the
 * result in static fields. placeCover reads the chapter's title position code and turns it into an
 * anchor point on a 3x3 grid. It then sorts the bitmap into one of three size bands: at least as
 * wide as the canvas (scaled down to fit), at most a third as wide, or in between. Each code
 * places each band its own way, then writes RelativeLayout margins to layoutParams and the covered
 * rectangle to bounds. Callers read those two fields after a non-null return; a null return leaves
 * both unchanged.
 */
package com.peltario.txtreader.lib.cover;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;

/**
 * Every call shares the same static fields, so each successful call replaces the layout and bounds
 * left by the one before.
 */
public class CoverPositioner {

    /**
     * Size and margins from the last successful placement. Left and top margins are always set,
     * and a right margin is passed only for codes 23, 31 and 32. The size is the bitmap's own
     * pixel size, or the scaled size when the bitmap is at least as wide as the canvas.
     */
    public static RelativeLayout.LayoutParams layoutParams;
    /**
     * Set to the chapter's cover whenever that cover exists and is not recycled, before the title
     * code is checked; on success it is also the return value.
     */
    private static Bitmap coverBitmap;
    /**
     * Rectangle from the last successful placement, as {left, top, right, bottom} in canvas
     * pixels. For bitmaps at least as wide as the canvas, right is the canvas width and bottom
     * uses the scaled height.
     */
    public static int[] bounds;

    /**
     * Returns the chapter's own cover bitmap, not a resized copy, even when the layout is scaled;
     * the scaling exists only in layoutParams and bounds. Returns null when the page, chapter or
     * cover is missing, when the cover is recycled, or when the code is not one of the nine grid
     * codes.
     */
    public static Bitmap placeCover(TxtPage qPage, int qCanvasWidth, int qCanvasHeight) {
        if(qPage == null) return null;
        TxtChapter qChapter = qPage.chapter;
        if(qChapter == null) return null;
        // A recycled bitmap can no longer be drawn, so it is handled the same as having no cover.
        if (qChapter.qCoverIcon != null && !qChapter.qCoverIcon.isRecycled()) {
            coverBitmap = qPage.chapter.qCoverIcon;
            if(coverBitmap == null || coverBitmap.isRecycled()) return null;
            // The default layout size is the bitmap's pixel size; only the wide-bitmap branches
            // replace it with a scaled size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverBitmap.getWidth(), coverBitmap.getHeight());
            int title = qPage.chapter.qTitlePostion;
            float x;
            float y;
            // Title position codes: tens digit is the row, units digit the column of a 3x3 grid
            int[] point = {qCanvasWidth / 3 / 2, qCanvasHeight / 3 / 2};
            // A code that matches no case keeps the default point, but the if-chain below then
            // returns null for it.
            switch (title) {
                case 11:
                    point = new int[]{qCanvasWidth / 3 / 2, qCanvasHeight / 3 / 2};
                    break;
                case 12:
                    point = new int[]{qCanvasWidth / 2, qCanvasHeight / 3 / 2};
                    break;
                case 13:
                    point = new int[]{qCanvasWidth / 3 * 5 / 2, qCanvasHeight / 3 / 2};
                    break;
                case 21:
                    point = new int[]{qCanvasWidth / 3 / 2, qCanvasHeight / 3 * 3 / 2};
                    break;
                case 22:
                    point = new int[]{qCanvasWidth / 3 * 3 / 2, qCanvasHeight / 3 * 3 / 2};
                    break;
                case 23:
                    point = new int[]{qCanvasWidth / 3 * 5 / 2, qCanvasHeight / 3 * 3 / 2};
                    break;
                case 31:
                    // The bottom row is measured up from the canvas height, so its point sits half
                    // a grid row above the bottom edge.
                    point = new int[]{qCanvasWidth / 3 / 2, qCanvasHeight - qCanvasHeight / 3 / 2};
                    break;
                case 32:
                    point = new int[]{qCanvasWidth / 3 * 3 / 2, qCanvasHeight - qCanvasHeight / 3 / 2};
                    break;
                case 33:
                    point = new int[]{qCanvasWidth / 3 * 5 / 2, qCanvasHeight - qCanvasHeight / 3 / 2};
                    break;
            }
            if (point == null || point.length <= 0) return null;
            // Each code first handles a bitmap at least as wide as the canvas, then one at most a
            // third as wide, then the rest. Some codes merge the last two bands; the codes differ
            // in how x is aligned and how y is kept on the canvas.
            if (title == 11) {
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    // The scale factor is canvasWidth / bitmapWidth, so width becomes the canvas
                    // width and height keeps the aspect ratio. For example, a 2160x1000 bitmap on
                    // a 1080-wide canvas gives 1080x500, and a bitmap exactly as wide as the
                    // canvas gets factor 1.0.
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    // The scaled bitmap is centered on the anchor row when more than half its
                    // height fits above the anchor; otherwise it is pinned to the canvas bottom.
                    // With height 500 and anchor y 320, 320 > 250 gives y 70; with height 800, 320
                    // <= 400 gives y 1920 - 800 = 1120.
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                    // Small band, up to canvasWidth/3 (360 on a 1080 canvas). The bitmap is
                    // centered on the column point, so a 200-wide cover at x 180 starts at x 80.
                    // It is centered on the row too, unless that would push it above the top, in
                    // which case y is 0.
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (point[1] <= coverBitmap.getHeight() / 2) {
                        y = 0f;
                    } else {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                } else {
                    // Mid-size band: aligned to the left edge at x 0 instead of centered, with the
                    // same clamp at the top.
                    x = 0f;
                    if (point[1] <= coverBitmap.getHeight() / 2) {
                        y = 0f;
                    } else {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                // The view is placed only by its left and top margins; this code passes 0 for the
                // right and bottom margins.
                params.setMargins((int) x, (int) y, 0, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 12) {
                // Top-center code: the wide branch works as in code 11, and both narrower bands
                // center on the column point with the clamp at the top.
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{ (int) x, (int) y, qCanvasWidth, (int) (y + height)};
                } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (point[1] <= coverBitmap.getHeight() / 2) {
                        y = 0f;
                    } else {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                } else {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (point[1] <= coverBitmap.getHeight() / 2) {
                        y = 0f;
                    } else {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                params.setMargins((int) x, (int) y, 0, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 13) {
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                } else {
                    // Top-right code aligns both narrower bands to the right edge and ignores the
                    // column point. A 300-wide cover on a 1080 canvas starts at x 780.
                    x = qCanvasWidth - coverBitmap.getWidth();
                    if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                        if (point[1] <= coverBitmap.getHeight() / 2) {
                            y = 0f;
                        } else {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        }
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    } else {
                        x = qCanvasWidth - coverBitmap.getWidth();
                        if (point[1] <= coverBitmap.getHeight() / 2) {
                            y = 0f;
                        } else {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        }
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    }
                }
                params.setMargins((int) x, (int) y, 0, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 21) {
                // Middle-left code: same bands as code 11, but the vertical rule checks the space
                // below the anchor instead of above it.
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    // The bitmap is centered on the row only when half its height fits below the
                    // point; otherwise y is 0. With anchor y 960, a 2000-tall cover has 960 < 1000
                    // of room and goes to y 0, while a 1000-tall one goes to 960 - 500 = 460.
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = 0f;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                } else {
                    // Mid-size band: aligned to the left edge at x 0, with the same vertical rule.
                    x = 0;
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = 0;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                params.setMargins((int) x, (int) y, 0, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 22) {
                // Center code: the wide branch works as before, and every narrower bitmap is
                // centered on both axes, falling back to y 0 when it does not fit below the point.
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                } else {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = 0f;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                params.setMargins((int) x, (int) y, 0, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 23) {
                // Right margin handed to setMargins for this code.
                float m;
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                    // A bitmap as wide as the canvas gets no right margin.
                    m = 0f;
                } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = 0f;
                    }
                    // The small band gets a right margin of half the canvas minus half the bitmap.
                    // For a 200-wide cover on a 1080 canvas, m is 540 - 100 = 440, while x is 900
                    // - 100 = 800.
                    m = qCanvasWidth / 2 - coverBitmap.getWidth() / 2;
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                } else {
                    // Mid-size band: aligned to the right edge with no right margin.
                    x = qCanvasWidth - coverBitmap.getWidth();
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = 0f;
                    }
                    m = 0f;
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                // Unlike codes 11 to 22, this code also passes the right margin m.
                params.setMargins((int) x, (int) y, (int) m, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 31) {
                float m;
                // Bottom-left code: same bands as code 21, but the vertical fallback pins the
                // bitmap to the bottom and a right margin is computed.
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                    m = 0f;
                } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        // The bottom-row fallback differs from the middle row. With anchor y 1600,
                        // a 700-tall cover has only 320 < 350 below it, so y becomes 1920 - 700 =
                        // 1220 instead of 0. A 600-tall cover fits (320 >= 300) and gets y 1300.
                        y = qCanvasHeight - coverBitmap.getHeight();
                    }
                    // The right margin fills the rest of the row, so left margin + width + right
                    // margin equals the canvas width. With x 80 and width 200 on a 1080 canvas, m
                    // is 800.
                    m = qCanvasWidth - x - coverBitmap.getWidth();
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                } else {
                    x = 0f;
                    if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                        y = point[1] - coverBitmap.getHeight() / 2;
                    } else {
                        y = qCanvasHeight - coverBitmap.getHeight();
                    }
                    // The mid-size bitmap sits at x 0, so its right margin is simply canvasWidth -
                    // bitmapWidth.
                    m = qCanvasWidth - coverBitmap.getWidth();
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            (int) (x + coverBitmap.getWidth()),
                            (int) (y + coverBitmap.getHeight())
                    };
                }
                params.setMargins((int) x, (int) y, (int) m, 0);
                layoutParams = params;
                return coverBitmap;
            } else if (title == 32) {
                float m;
                if (coverBitmap.getWidth() >= qCanvasWidth) {
                    int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                    int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                    params = new RelativeLayout.LayoutParams(width, height);
                    if (point[1] > height / 2) {
                        x = 0f;
                        y = point[1] - height / 2;
                    } else {
                        x = 0f;
                        y = qCanvasHeight - height;
                    }
                    bounds = new int[]{
                            (int) x,
                            (int) y,
                            qCanvasWidth,
                            (int) (y + height)
                    };
                    m = 0f;
                } else {
                    // Bottom-center code: both narrower bands center on the column point, use the
                    // bottom-row vertical rule, and set m so the row adds up to the canvas width.
                    // For example, a 400-wide cover at point 540 gives x 340 and m 340.
                    x = point[0] - coverBitmap.getWidth() / 2;
                    if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                        if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        } else {
                            y = qCanvasHeight - coverBitmap.getHeight();
                        }
                        m = qCanvasWidth - x - coverBitmap.getWidth();
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    } else {
                        if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        } else {
                            y = qCanvasHeight - coverBitmap.getHeight();
                        }
                        m = qCanvasWidth - x - coverBitmap.getWidth();
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    }
                }
                params.setMargins((int) x, (int) y, (int) m, 0);
                layoutParams = params;
                return coverBitmap;
            } else {
                // Bottom-right code: small bitmaps center on the column point, mid-size ones align
                // to the right edge, and all use the bottom-row vertical rule. Any other code ends
                // in null here, before layoutParams or bounds are written.
                if (title == 33) {
                    if (coverBitmap.getWidth() >= qCanvasWidth) {
                        int width = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getWidth());
                        int height = (int) (qCanvasWidth * 1.0D / (coverBitmap.getWidth() * 1.0D) * coverBitmap.getHeight());
                        params = new RelativeLayout.LayoutParams(width, height);
                        if (point[1] > height / 2) {
                            x = 0f;
                            y = point[1] - height / 2;
                        } else {
                            x = 0f;
                            y = qCanvasHeight - height;
                        }
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                qCanvasWidth,
                                (int) (y + height)
                        };
                    } else if (coverBitmap.getWidth() <= qCanvasWidth / 3) {
                        x = point[0] - coverBitmap.getWidth() / 2;
                        if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        } else {
                            y = qCanvasHeight - coverBitmap.getHeight();
                        }
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    } else {
                        x = qCanvasWidth - coverBitmap.getWidth();
                        if (qCanvasHeight - point[1] >= coverBitmap.getHeight() / 2) {
                            y = point[1] - coverBitmap.getHeight() / 2;
                        } else {
                            y = qCanvasHeight - coverBitmap.getHeight();
                        }
                        bounds = new int[]{
                                (int) x,
                                (int) y,
                                (int) (x + coverBitmap.getWidth()),
                                (int) (y + coverBitmap.getHeight())
                        };
                    }
                    // Code 33 passes only left and top margins, so no right margin is computed.
                    params.setMargins((int) x, (int) y, 0, 0);
                    layoutParams = params;
                    return coverBitmap;
                } else return null;
            }
        } else {
            // Reached when the chapter has no usable cover; all three static fields keep their
            // earlier values.
            return null;
        }
    }
}
