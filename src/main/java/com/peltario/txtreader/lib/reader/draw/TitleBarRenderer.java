/*
 * Draws the one-line title at the top of a reader page and, when the settings ask for it, the view
 * from CoinManager.bindProgressView at the right end of that line. drawTitle picks the book name
 * on blank pages, sets the baseline from getTitleBarOffset and the font metrics, narrows the free
 * width by the drawn view plus a gap, and shortens the text with "..." to fit. Settings are reread
 * on every call, so changes show on the next draw.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.zhuishushenqi.module.reader.gold.CoinManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.settings.ReaderSettings;

import com.sollalix.zhuishushenqi.util.LogUtil;

public class TitleBarRenderer
{
  private Context context = null;
  /**
   * Bounds of the view drawn by the latest drawTitle, in canvas pixels with 2dp extra at the
   * bottom; null when none was drawn.
   */
  private Rect goldRect = null;
  private PageRenderer reader = null;
  private ReaderSettings settings = null;

  public TitleBarRenderer(Context context, PageRenderer reader, ReaderSettings settings)
  {
    new Paint(Paint.ANTI_ALIAS_FLAG);
    new Paint(Paint.ANTI_ALIAS_FLAG);
    this.context = context;
    this.reader = reader;
    this.settings = settings;
    CommonUtils.dpToPx(context, 48.0F);
    CommonUtils.dpToPx(context, 6.0F);
    CommonUtils.dpToPx(context, 1.0F);
  }

  /**
   * Returns null without drawing when canvas is null or title is empty; otherwise returns a
   * two-element array holding goldRect, which may be null, and then null. The caller's paint sets
   * the text size, so widths and baseline follow it.
   */
  public Rect[] drawTitle(Canvas canvas, Paint paint, String title, ReaderManager readerManager, TxtPage page) {

      if (canvas != null && !TextUtils.isEmpty(title)) {
          String text;
          // Blank pages show the book name instead of the title when the book has a non-empty one.
          if (page != null && page.isBlank && readerManager != null && readerManager.book != null && !TextUtils.isEmpty(readerManager.book.bookName))
          {
              text = readerManager.book.bookName;
          }
          else
          {
              text = title;
          }
          if (this.settings.isTitleBarTask() && readerManager != null && readerManager.callback != null)
          {
              ReaderNewActivity activity = (ReaderNewActivity)readerManager.callback;
              LogUtil.debug("reader_dev","loadTitleBarTaskView");
          }
          int sideMargin = CommonUtils.dpToPx(this.context, this.settings.sideMargin);
          int halfTextHeight = CommonUtils.getFontHeight(CommonUtils.spToPx(this.context, this.settings.topTitleTextSize)) / 2;
          int textCenterY = halfTextHeight + getTitleBarOffset(false);
          Paint.FontMetrics fontMetrics = paint.getFontMetrics();
          // Centers the glyph box on textCenterY: with top -30 and bottom 8 the baseline sits 19 -
          // 8 = 11 px below the center.
          float baseline = textCenterY + (0.5F * (fontMetrics.bottom - fontMetrics.top)) - fontMetrics.bottom;

          // Cleared first so a draw without the view leaves no stale bounds for hit tests.
          this.goldRect = null;
          if (this.settings.isTitleBarButton() && readerManager != null && readerManager.callback != null)
          {
              // The callback must be a ReaderNewActivity here, or this cast throws.
              ReaderNewActivity activity = (ReaderNewActivity)readerManager.callback;
              View view = CoinManager.getInstance().bindProgressView(activity.getReaderStyle());
              if (view != null)
              {
                  view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                  // Measured and laid out by hand at its natural size because it is drawn straight
                  // onto the canvas and needs a size before draw.
                  view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                  int viewWidth = view.getMeasuredWidth();
                  int viewHeight = view.getMeasuredHeight();
                  view.layout(0, 0, viewWidth, viewHeight);
                  int pageWidth = reader.getViewWidth();
                  int top = getTitleBarOffset(false);
                  int margin = CommonUtils.dpToPx(context, settings.sideMargin);
                  int padding = CommonUtils.dpToPx(context, 2.0F);
                  // the gold view sits at the right end of the title bar
                  canvas.save();
                  canvas.translate(pageWidth - margin - viewWidth, top);
                  view.draw(canvas);
                  canvas.restore();
                  this.goldRect = new Rect(pageWidth - margin - viewWidth, top, pageWidth - margin, viewHeight + top + padding);
              }
          }
          int goldWidth = (this.goldRect == null) ? 0 : this.goldRect.width();

          int textWidth = (int)paint.measureText(text);
          // For example a 1080 px view with 40 px margins and a 200 px gold rect, plus a 10 px
          // gap, leaves 790 px.
          int availableWidth = this.reader.getViewWidth() - sideMargin * 2 - goldWidth
                  - (goldWidth > 0 ? CommonUtils.dpToPx(this.context, 5.0F) : 0);
          if (textWidth > availableWidth) {
              if ((!TextUtils.isEmpty(text)) && (availableWidth >= 0)) {
                  int ellipsisWidth = (int)paint.measureText("...");
                  // The first candidate already drops the last character; an empty prefix gives
                  // just "..." when the ellipsis fits, otherwise end reaches -1 and the text is
                  // drawn unchanged.
                  int end = text.length() - 1;
                  // shorten the title until it fits together with the ellipsis
                  while (end >= 0) {
                      if ((int)paint.measureText(text.substring(0, end)) <= availableWidth - ellipsisWidth) {
                          break;
                      }
                      end--;
                  }
                  if (end != -1) {
                      text = text.substring(0, end) + "...";
                  }
              } else {
                  // Negative free width drops the title entirely.
                  text = "";
              }
          }
          paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(text, sideMargin, baseline, paint);

          return new Rect[] { goldRect, null };
    }
    return null;
  }

  public int getTitleBarOffset(boolean reduced)
  {
    int offset = CommonUtils.dpToPx(this.context, this.settings.topTitleMarginTop);
    if (reduced)
      offset = (int)(2.0F * offset / 3.0F);
    return offset;
  }
}
