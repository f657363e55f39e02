/*
 * Feeds a RecyclerView with TxtPage items for vertical reading, choosing a holder layout from each
 * page's pagerType and filling it in onBindViewHolder. The page list is the shared state:
 * insertItems, appendItems, clearItems and setItems change it, and each calls notifyDataSetChanged
 * so every row rebinds. Text pages take colours, font, size and line spacing from ReaderSettings,
 * and may also show a title, a chapter image and an ad container placed at the page's bounds.
 * Cover pages show book metadata or full-width cover bitmaps. Holder choice for BOOK_COVER and
 * QPAGE_COVER reads the first page's chapter, so pages must be loaded before those views are
 * created.
 */
package com.peltario.txtreader.lib.view.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.cover.ChapterImageLayout;
import com.peltario.txtreader.lib.cover.CoverPositioner;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.FontLoader;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.settings.FontType;
import com.peltario.txtreader.lib.settings.PagerType;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.Theme;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.widget.JustifyTextView;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Pages shown, one per adapter position; getItem, getItemCount and onBindViewHolder treat a
     * null list as empty and out-of-range positions as missing pages.
     */
    private List<TxtPage> chapters;
    private ReaderSettings settings;
    private Context context;
    /**
     * Offset added to the scroll target in insertItems; it stays 0 until setHeaderCount is called.
     */
    private int headerCount;
    /**
     * Read once in the constructor; screenWidth sizes chapter images and full-width cover
     * backgrounds, whose height is derived from it at a 16:9 ratio.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Cast to VerticalPageView when binding titled text pages and covers (after an instanceof
     * check), and in insertItems without one, so insertItems needs it to be that type.
     */
    private AbstractReaderView view;
    /**
     * Supplies the callback, cast to ReaderNewActivity for ad surfaces, discussion rows and cover
     * resources, and the book whose metadata the cover shows.
     */
    private ReaderManager readerContext;

    public PageAdapter(ReaderSettings settings, Context context, AbstractReaderView view, ReaderManager readerContext) {
        this.settings = settings;
        this.context = context;
        this.view = view;
        this.readerContext = readerContext;
        chapters = new ArrayList<>();
        screenWidth = CommonUtils.getScreenWidth(context);
        screenHeight = CommonUtils.getScreenHeight(context);
    }

    /**
     * Inserts pages before position, rebinds everything, then scrolls to newItems.size() +
     * headerCount. With position 0, three new pages and headerCount 0, the page that was first
     * moves to index 3 and the list scrolls there, so the page in view stays in view.
     */
    public void insertItems(@IntRange(from = 0) int position, @NonNull List<TxtPage> newItems) {
        this.chapters.addAll(position, newItems);
        // Notifying before the scroll keeps the adapter's count in step with the list when the
        // scroll target is resolved.
        notifyDataSetChanged();
        ((VerticalPageView) view).recyclerView.scrollToPosition(newItems.size() + headerCount);
    }

    /**
     * Adds pages at the end without scrolling, so the current reading position is kept.
     */
    public void appendItems(@NonNull List<TxtPage> newItems) {
        this.chapters.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * The null check is needed because setItems may store a null list.
     */
    public void clearItems() {
        if (chapters != null) {
            chapters.clear();
            notifyDataSetChanged();
        }
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Returns null instead of throwing for a null or empty list or any position outside 0..size-1;
     * getItemViewType relies on this to fall back to the text type.
     */
    public TxtPage getItem(int position) {
        return chapters != null && !chapters.isEmpty() && position >= 0 && position < chapters.size() ? chapters.get(position) : null;
    }

    /**
     * Title offset for a blank page: the top of the first element's bounds. It returns 0 when the
     * page is not blank, has no elements list, or the first element has no bounds. Example: a
     * first element whose bounds have top 120 gives 120.
     */
    public int getAdTop(TxtPage page) {
        if (page != null && page.isBlank) {
            List<PageElement> elements = page.elements;
            if (elements != null) {
                Rect rect = elements.get(0).bounds;
                if (rect != null) {
                    return rect.top;
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return chapters != null && !chapters.isEmpty() ? chapters.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        TxtPage page = getItem(position);
        // The view type is the int code of the page's PagerType, which onCreateViewHolder maps
        // back to a holder class; a position with no page is treated as a text page.
        return page != null ? page.pagerType.type : PagerType.PAGE_TEXT.type;
    }

    /**
     * Stores the caller's list object itself, so later insertItems and appendItems calls change
     * that same list; a null list reads as empty.
     */
    public void setItems(List<TxtPage> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    /**
     * Cover view with two alternative blocks, hasImage and noImage; onBindViewHolder makes one of
     * them visible, depending on whether the chapter has a coverBitmap.
     */
    class CoverHolder extends RecyclerView.ViewHolder {
        FrameLayout coverLayout;
        View hasImage, noImage;
        ImageView qCoverChapter;

        public CoverHolder(View itemView) {
            super(itemView);
            hasImage = itemView.findViewById(R.id.has_image);
            noImage = itemView.findViewById(R.id.no_image);
            coverLayout = (FrameLayout) itemView.findViewById(R.id.cover_layout);
            qCoverChapter = (ImageView) itemView.findViewById(R.id.q_cover_chapter);
        }
    }

    /**
     * Uses the same cover layout but hides coverLayout and shows jpCoverLayout, which receives the
     * chapter's cover bitmap as a full-width background with nightLayer over it.
     */
    class QCoverHolder extends RecyclerView.ViewHolder {
        FrameLayout coverLayout;
        RelativeLayout jpCoverLayout;
        ImageView qCoverChapter;
        FrameLayout nightLayer;

        public QCoverHolder(View itemView) {
            super(itemView);
            jpCoverLayout = (RelativeLayout) itemView.findViewById(R.id.jp_cover_layout);
            nightLayer = itemView.findViewById(R.id.night_layer);
            coverLayout = (FrameLayout) itemView.findViewById(R.id.cover_layout);
            qCoverChapter = (ImageView) itemView.findViewById(R.id.q_cover_chapter);
            coverLayout.setVisibility(View.GONE);
            jpCoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like QCoverHolder, but it shows jpBookCoverLayout, and its night overlay is the
     * night_book_layer view.
     */
    class BookCoverHolder extends RecyclerView.ViewHolder {
        FrameLayout nightLayer;
        FrameLayout coverLayout;
        RelativeLayout jpBookCoverLayout;

        public BookCoverHolder(View itemView) {
            super(itemView);
            jpBookCoverLayout = itemView.findViewById(R.id.jp_book_cover_layout);
            nightLayer = itemView.findViewById(R.id.night_book_layer);
            coverLayout = (FrameLayout) itemView.findViewById(R.id.cover_layout);
            coverLayout.setVisibility(View.GONE);
            jpBookCoverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views for one text page: the justified body, a title shown only on blank pages, a chapter
     * image used for title pages of isQBook chapters, and the ad container.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        ImageView chapterImage;
        JustifyTextView content;
        TextView title;
        RelativeLayout adContainer;

        public TextHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.ctv_content);
            adContainer = view.findViewById(R.id.adview);
            chapterImage = view.findViewById(R.id.chapter_img);
        }
    }

    class DiscussHolder extends RecyclerView.ViewHolder {
        public DiscussHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        protected EmptyHolder() {
            super(null);
        }
    }

    /**
     * Sizes the ad container to exactly the page's bounds and offsets it by their left and top
     * margins. Bounds (20, 300, 700, 660) give a 680 by 360 box, 20 px from the left and 300 px
     * down. Nothing happens when the manager, its callback, the page or its bounds is missing.
     */
    public void bindAd(TxtPage page, ViewGroup adContainer) {
        if (readerContext == null || readerContext.callback == null || page == null || page.bounds == null)
            return;
        ((ReaderNewActivity) readerContext.callback).showVideoSurface(adContainer, page);
        // Layout params are applied only when a container was passed; the video surface call above
        // is made in either case.
        if (adContainer != null) {
            Log.d("zhjunliu", "ad width==============" + page.bounds.width()
                    + ", ad height================" + page.bounds.height());
            // A new params object replaces whatever size and margins the container had from its
            // layout file or an earlier bind.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    page.bounds.width(), page.bounds.height());
            params.setMargins(
                    page.bounds.left, page.bounds.top,
                    0, 0);
            adContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same guards as getItem; when no page exists for the position, the holder is left exactly
        // as it was.
        TxtPage page = chapters == null || chapters.size() == 0 ?
                null :
                (position >= 0 && position < chapters.size() ?
                        chapters.get(position) : null);
        if (page == null) return;
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            // The night theme forces grey body text and ignores the configured colour; otherwise
            // settings.textColor is used, or black when it is empty.
            if (settings.getTheme() == Theme.NIGHT_LIGHT) {
                textHolder.content.setTextColor(Color.parseColor("#666666"));
            } else {
                if (!TextUtils.isEmpty(settings.textColor)) {
                    textHolder.content.setTextColor(Color.parseColor(settings.textColor));
                } else {
                    textHolder.content.setTextColor(Color.parseColor("#000000"));
                }
            }
            // All text-page binding, including content, title and ad, happens only when page.title
            // is non-empty; pages without one keep whatever a recycled holder last showed.
            if (!TextUtils.isEmpty(page.title)) {
                // Each bind of a titled page refreshes the host view's discussion area and bottom
                // ad.
                if (view != null && view instanceof VerticalPageView) {
                    ((VerticalPageView) view).updateDiscuss(page);
                    ((VerticalPageView) view).updateBottomAd();
                }
                TextView content = textHolder.content;
                // The bottom margin is the line space converted from dp. The height is pinned to
                // the bottom of the last precomputed row, so a last row ending at 1480 gives a
                // 1480 px tall view. With no rows, the previous height stays.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content
                        .getLayoutParams();
                params.setMargins(0, 0, 0,
                        CommonUtils.dpToPx(context, settings.getLineSpace()));
                List<PageRow> rows = page.rows;
                if (rows != null && !rows.isEmpty()) {
                    params.height = rows.get(rows.size() - 1).bounds.bottom;
                }
                content.setLayoutParams(params);
                // The body text comes from page.title, while page.text goes to the separate title
                // view further down.
                String text = page.title;
                // When the TRADITIONAL font type is selected, the text is passed through
                // CommonUtils.convertText before display.
                if (settings.getFontType() == FontType.TRADITIONAL) {
                    text = CommonUtils.convertText(text.toString());
                }
                TxtChapter chapter = page.chapter;
                // Only isQBook chapters touch the chapter image: title pages show a bitmap from
                // ChapterImageLayout, and other pages hide it. For other chapters, the image's
                // visibility is left unchanged.
                if (chapter != null && chapter.isQBook) {
                    ImageView chapterImage = textHolder.chapterImage;
                    if (page.isTitlePage) {
                        if (chapterImage != null) {
                            chapterImage.setVisibility(View.VISIBLE);
                            TxtPage targetPage = page;
                            Bitmap bitmap = ChapterImageLayout.layoutChapterImage(
                                    targetPage, screenWidth, settings, context);
                            // Read from a static field on ChapterImageLayout straight after the
                            // layout call, and used only together with a bitmap that is present
                            // and not recycled.
                            RelativeLayout.LayoutParams params1 = ChapterImageLayout.layoutParams;
                            if (bitmap != null && !bitmap.isRecycled() && params1 != null) {
                                chapterImage.setLayoutParams(params1);
                                // If allocating the drawable runs out of memory, the old
                                // background stays and the bind goes on.
                                try {
                                    chapterImage.setBackground(new BitmapDrawable(bitmap));
                                } catch (OutOfMemoryError ignored) {
                                }
                            }
                        }
                    } else {
                        chapterImage.setVisibility(View.GONE);
                    }
                }
                // The same typeface is applied to both the title and the body below, without the
                // second flag.
                FontLoader font = settings.typeface;
                // without element bounds the title layout is skipped, the content is still bound
                titleBlock:
                if (textHolder.title != null) {
                    TextView titleTv = textHolder.title;
                    // Only blank pages show the title view. Its top margin comes from getAdTop,
                    // and its side margins from settings.sideMargin converted from dp.
                    if (page.isBlank) {
                        int margion = CommonUtils.dpToPx(context, settings.sideMargin);
                        titleTv.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTv
                                .getLayoutParams();
                        TxtChapter chapter1 = page.chapter;
                        if (chapter1 != null && chapter1.isQBook) {
                            // isQBook chapters without a chapter image use the plain side margin.
                            // With one, the left margin is computed from the elements' widths
                            // measured against page.pageIndex.
                            if (!chapter1.drawChapterImg) {
                                titleParams.setMargins(margion, getAdTop(page), margion, 0);
                            } else {
                                List<PageElement> elements = page.elements;
                                if (elements == null) break titleBlock;
                                // Totals the widths of all elements, so elements 100 and 60 wide
                                // give 160; a negative total is clamped to 0.
                                int sumWidth = 0;
                                for (PageElement element : elements) {
                                    sumWidth += element.bounds.right - element.bounds.left;
                                }
                                if (sumWidth < 0) {
                                    sumWidth = 0;
                                }
                                // For each element, a temporary contentBounds picks a left edge.
                                // If the total width reaches pageIndex, the first element's left
                                // is used. Otherwise qImagePosition decides: with pageIndex 1000
                                // and sumWidth 160, value 13 gives 840 and values 121 to 123 give
                                // 500 - 80 = 420.
                                int left = page.elements.get(0).bounds.left;
                                for (PageElement element : page.elements) {
                                    element.contentBounds = new Rect();
                                    if (sumWidth >= page.pageIndex) {
                                        element.contentBounds.left = left;
                                        element.contentBounds.right = left + element.bounds.right - element.bounds.left;
                                    } else {
                                        if (page.chapter.qImagePosition == 13) {// 右对齐
                                            element.contentBounds.left = page.pageIndex - sumWidth;
                                        } else if (page.chapter.qImagePosition == 121 || page.chapter.qImagePosition == 122 || page.chapter.qImagePosition == 123) {// 居中
                                            element.contentBounds.left = (page.pageIndex / 2 - sumWidth / 2);
                                        } else {
                                            element.contentBounds.left = left;
                                        }
                                    }
                                    // contentBounds.right is set only in the first branch and
                                    // stays 0 from new Rect() in the others; once right reaches
                                    // pageIndex, left falls back to the first element's left.
                                    if (element.contentBounds.right >= page.pageIndex) {
                                        element.contentBounds.left = left;
                                    }
                                    // Margins are set on every pass, so the last element's left
                                    // edge is the one kept; contentBounds is cleared again, so no
                                    // element keeps it after the bind.
                                    titleParams.setMargins(element.contentBounds.left, getAdTop(page), margion, 0);
                                    element.contentBounds = null;
                                }
                            }
                        } else {
                            titleParams.setMargins(margion, getAdTop(page), margion, 0);
                        }
                        titleTv.setLayoutParams(titleParams);
                        titleTv.setText(page.text);
                        // setTextSize without a unit uses sp, so the title is 10 sp larger than
                        // the body.
                        titleTv.setTextSize(settings.getFontSize() + 10);
                        // In the day theme, the title colour is chosen in this order: the
                        // chapter's qTitleColor for isQBook chapters, then settings.titleColor,
                        // then black. Every other theme uses grey.
                        if (settings.getTheme() == Theme.DAY_LIGHT) {
                            TxtChapter chapter2 = page.chapter;
                            if (chapter2 != null && chapter2.isQBook && !TextUtils.isEmpty(chapter2.qTitleColor)) {
                                titleTv.setTextColor(Color.parseColor(page.chapter.qTitleColor));
                            } else {
                                if (!TextUtils.isEmpty(settings.titleColor)) {
                                    titleTv.setTextColor(Color.parseColor(settings.titleColor));
                                } else {
                                    titleTv.setTextColor(Color.parseColor("#000000"));
                                }
                            }
                        } else {
                            titleTv.setTextColor(Color.parseColor("#666666"));
                        }
                        if (font != null) {
                            font.applyTo(titleTv, false);
                        }
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                }
                // The page is handed to JustifyTextView before the text is set. Line spacing adds
                // the line space converted from sp, with a multiplier of 1.
                textHolder.content.setTextPage(page);
                textHolder.content.setTextSize(settings.getFontSize());
                textHolder.content.setLineSpacing(CommonUtils.spToPx(context,
                        settings.getLineSpace()), 1);
                if (font != null) {
                    font.applyTo(textHolder.content, false);
                }
                textHolder.content.setText(text);
                // The ad container appears only on pages that carry bounds, and bindAd then sizes
                // and positions it.
                if (page.bounds != null) {
                    textHolder.adContainer.setVisibility(View.VISIBLE);
                    bindAd(page, textHolder.adContainer);
                } else {
                    textHolder.adContainer.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof DiscussHolder) {
            // Discussion rows are filled entirely by the activity callback for the current book,
            // always with 0 as the last argument; readerContext and its callback must be set.
            DiscussHolder textHolder = (DiscussHolder) holder;
            ((ReaderNewActivity) readerContext.callback).bindChapterView(textHolder.itemView, readerContext.book, 0);
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder textHolder = (EmptyHolder) holder;
            // The holder's root view acts as the ad container when the page has bounds; otherwise
            // the whole row is hidden.
            if (page.bounds != null) {
                bindAd(page, (ViewGroup) textHolder.itemView);
            } else {
                textHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof CoverHolder) {
            // The cover shows book metadata, so nothing is bound when no book is loaded.
            if (readerContext.book == null) {
                return;
            }
            // Binding a cover also hides the host view's button layout.
            if (view != null && view instanceof VerticalPageView)
                ((VerticalPageView) view).hideButtonLayout();
            // Black is used when no colour is configured. Otherwise settings.textColor must hold a
            // value Color.parseColor accepts, or it throws IllegalArgumentException.
            int textColor = TextUtils.isEmpty(settings.textColor) ? Color.parseColor("#000000")
                    : Color.parseColor(settings.textColor);
            CoverHolder coverHolder = (CoverHolder) holder;
            // Clears any chapter image left by a recycled holder.
            coverHolder.qCoverChapter.setImageBitmap(null);
            TxtChapter c = page.chapter;
            if (c != null) {
                TextView title = null;
                TextView author = null;
                TextView publisher = null;
                TextView line3 = null;
                ImageView line = null;
                // A cover bitmap selects the hasImage block, otherwise the noImage block. Both
                // blocks use the same child ids, so the text set below always lands in the visible
                // block.
                if (c.coverBitmap != null) {
                    coverHolder.hasImage.setVisibility(View.VISIBLE);
                    coverHolder.noImage.setVisibility(View.GONE);
                    title = coverHolder.hasImage.findViewById(R.id.bookName);
                    author = coverHolder.hasImage.findViewById(R.id.author);
                    publisher = coverHolder.hasImage.findViewById(R.id.publish);
                    line3 = coverHolder.hasImage.findViewById(R.id.toast);
                    line = coverHolder.hasImage.findViewById(R.id.line);
                    ((ImageView) coverHolder.hasImage.findViewById(R.id.book_cover)).setImageBitmap(page.chapter.coverBitmap);
                } else {
                    coverHolder.hasImage.setVisibility(View.GONE);
                    coverHolder.noImage.setVisibility(View.VISIBLE);
                    title = coverHolder.noImage.findViewById(R.id.bookName);
                    author = coverHolder.noImage.findViewById(R.id.author);
                    publisher = coverHolder.noImage.findViewById(R.id.publish);
                    line3 = coverHolder.noImage.findViewById(R.id.toast);
                    line = coverHolder.noImage.findViewById(R.id.line);
                    ((ImageView) coverHolder.hasImage.findViewById(R.id.book_cover)).setImageBitmap(null);
                }
                // Resource ids from the activity. The first is the coverLayout background with 13
                // dp side margins, and a second, if present, is the image for the line view. With
                // an empty array, the layout keeps its background and margins.
                int[] reses = ((ReaderNewActivity) readerContext.callback).getCoverResIds();
                if (reses.length != 0) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverHolder.coverLayout.getLayoutParams();
                    if (params != null) {
                        int margion = CommonUtils.dpToPx(context, 13.0F);
                        params.setMargins(margion, 0, margion, 0);
                        coverHolder.coverLayout.setLayoutParams(params);
                    }
                    coverHolder.coverLayout.setBackgroundResource(reses[0]);
                    if (reses.length > 1) line.setImageResource(reses[1]);
                }
                // Name, author and publisher come from the book, not the chapter; all four texts,
                // including the toast line, share the text colour chosen above.
                title.setText(readerContext.book.bookName);
                author.setText(readerContext.book.author);
                publisher.setText(readerContext.book.publisher);
                title.setTextColor(textColor);
                author.setTextColor(textColor);
                publisher.setTextColor(textColor);
                line3.setTextColor(textColor);
            }
        } else if (holder instanceof QCoverHolder) {
            QCoverHolder coverHolder = (QCoverHolder) holder;
            TxtChapter c = page.chapter;
            if (c != null) {
                // The cover height follows a 16:9 ratio of the screen width, so a width of 1080
                // gives 1920.
                int h = screenWidth * 16 / 9;
                Bitmap cover = c.cover;
                if (cover != null && !cover.isRecycled()) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, h);
                    params.setMargins(0, 0, 0, 0);
                    coverHolder.jpCoverLayout.setLayoutParams(params);
                    try {
                        coverHolder.jpCoverLayout.setBackground(new BitmapDrawable(page.chapter.cover));
                        // The night overlay is shown only in the night theme and is otherwise
                        // invisible, which still keeps its space.
                        if (settings.getTheme() == Theme.NIGHT_LIGHT) {
                            coverHolder.nightLayer.setVisibility(View.VISIBLE);
                        } else {
                            coverHolder.nightLayer.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e3) {
                    }
                }
                // Height left for the positioned cover is the current screen height minus 40 dp
                // and the top title block, whose two margins and text size are summed and
                // converted as dp.
                int sideM = CommonUtils.dpToPx(context, 40.0f);
                Context context = this.context;
                ReaderSettings readerSetting = this.settings;
                int offsetY = CommonUtils.dpToPx(context, readerSetting.topTitleMarginBottom + readerSetting.topTitleMarginTop + readerSetting.topTitleTextSize);
                TxtPage txtPage = page;
                Bitmap bitmap = CoverPositioner.placeCover(txtPage, screenWidth, CommonUtils.getScreenHeight(context) - sideM - offsetY);
                // Like ChapterImageLayout, CoverPositioner hands back its params through a static
                // field read right after placeCover.
                RelativeLayout.LayoutParams params1 = CoverPositioner.layoutParams;
                if (bitmap != null && !bitmap.isRecycled() && params1 != null) {
                    coverHolder.qCoverChapter.setLayoutParams(params1);
                    try {
                        coverHolder.qCoverChapter.setBackground(new BitmapDrawable(bitmap));
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        } else if (holder instanceof BookCoverHolder) {
            // Same sizing and night handling as the chapter cover, but it uses the chapter's
            // bookCover and places no separate image.
            BookCoverHolder coverHolder = (BookCoverHolder) holder;
            TxtChapter c = page.chapter;
            if (c != null) {
                int h = screenWidth * 16 / 9;
                Bitmap cover = c.bookCover;
                if (cover != null && !cover.isRecycled()) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, h);
                    params.setMargins(0, 0, 0, 0);
                    coverHolder.jpBookCoverLayout.setLayoutParams(params);
                    try {
                        coverHolder.jpBookCoverLayout.setBackground(new BitmapDrawable(page.chapter.bookCover));
                        if (settings.getTheme() == Theme.NIGHT_LIGHT) {
                            coverHolder.nightLayer.setVisibility(View.VISIBLE);
                        } else {
                            coverHolder.nightLayer.setVisibility(View.INVISIBLE);
                        }
                    } catch (OutOfMemoryError ignored) {

                    }
                }
            }
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Text rows are inflated without a parent and given MATCH_PARENT width and WRAP_CONTENT
        // height. With a reader view and a callback, an ad banner layout is built and added into
        // the adview container.
        if (type == PagerType.PAGE_TEXT.type) {
            ViewGroup adBannerLayout = null;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_vertical, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (this.view != null) {
                if (readerContext != null && readerContext.callback != null) {
                    ReaderNewActivity realContext = ((ReaderNewActivity) readerContext.callback);
                    adBannerLayout = CommonUtils.inflateSizedLayout(cn.jzvd.Utils.getReaderCallback().getReaderState(), this.context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // With a reader view present, the params are replaced by FrameLayout params of the
                // same sizes.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (adBannerLayout != null) {
                    ((ViewGroup) view.findViewById(R.id.adview)).addView(adBannerLayout);
                }
            }
            return new TextHolder(view);
        } else if (type == PagerType.PAGE_VIEW.type) {
            // The discussion row layout comes from a different R class than the other layouts.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zhuishushenqi.R.layout.chapter_discuss, parent, false);
            return new DiscussHolder(view);
        } else if (type == PagerType.BOOK_COVER.type) {
            // The holder class depends on the first page's chapter being isQBook, so the list must
            // be non-empty and its first page must have a chapter. All cover variants inflate the
            // same layout and differ only in which blocks their holder shows.
            if (chapters.get(0).chapter.isQBook) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
                return new BookCoverHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
                return new CoverHolder(view);
            }
        } else if (type == PagerType.QPAGE_COVER.type) {
            if (chapters.get(0).chapter.isQBook) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
                return new QCoverHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
                return new CoverHolder(view);
            }
        } else if (type == PagerType.PAGE_COVER.type) {
            // PAGE_COVER and any unknown type both produce a plain CoverHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
            return new CoverHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_layout_vertical, parent, false);
            return new CoverHolder(view);
        }
    }
}
