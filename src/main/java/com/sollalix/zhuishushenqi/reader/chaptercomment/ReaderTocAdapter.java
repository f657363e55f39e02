/*
 * Lists a book's chapters in the reader's table of contents. Each row is labelled with its chapter
 * number and title, the current chapter is highlighted, and lock, cache and not-readable icons are
 * shown. When the list is sorted in reverse, bindItem and TocItemClickListener both turn the row
 * position into the chapter index with chapterCount - 1 - pos. readerStyle supplies the theme
 * (startIndex), the highlighted index (endIndex), the links checked for the cache icon (lines) and
 * the complete flag.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderTocDialog;
import com.sollalix.zhuishushenqi.reader.txtreader.model.PageLines;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.zhuishushenqi.R;

import java.util.List;

public class ReaderTocAdapter extends BaseLoadMoreAdapter {
    ReaderTocDialog tocDialog;
    DialogInterface.OnClickListener itemClickListener;
    PageLines readerStyle;

    private int normalTextColor;
    private int highlightTextColor;

    /**
     * The style's startIndex is used as a theme resource id, both to resolve the two text colors
     * here and to wrap the inflation context in createItem.
     */
    public ReaderTocAdapter(ReaderTocDialog tocDialog, List<ChapterLink> chapters, PageLines style, DialogInterface.OnClickListener onClickListener) {
        super(chapters);
        this.tocDialog = tocDialog;
        normalTextColor = ToastUtil.getThemeColor(tocDialog.getActivity(), R.attr.dialog_text_color, style.startIndex);
        highlightTextColor = ToastUtil.getThemeColor(tocDialog.getActivity(), R.attr.dialog_text_color_highlight, style.startIndex);
        this.readerStyle = style;
        this.itemClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        // Inflating through a ContextThemeWrapper gives the row the reader theme's attributes.
        View view = LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), readerStyle.startIndex))
                .inflate(R.layout.new_txt_list_item_toc, parent, false);
        TocViewHolder viewHolder = new TocViewHolder(view);
        viewHolder.titleView = (TextView)CommonHelper.findViewCached(view, R.id.tv_title_2);
        viewHolder.cacheIconView = (ImageView)CommonHelper.findViewCached(view, R.id.iv_chapter_cache_2);
        viewHolder.readableIconView = (ImageView)CommonHelper.findViewCached(view, R.id.iv_readable_2);
        viewHolder.itemLayout = (RelativeLayout)CommonHelper.findViewCached(view, R.id.rl_item);
        viewHolder.lockIconView = (ImageView)CommonHelper.findViewCached(view, R.id.iv_chapter_lock_2);
        return viewHolder;
    }

    static class TocViewHolder extends BasicViewHolder {
        private TextView titleView;
        private ImageView cacheIconView;
        private ImageView readableIconView;
        private RelativeLayout itemLayout;
        private ImageView lockIconView;

        public TocViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A chapter is readable when it is not VIP or all VIP chapters are open. Otherwise it must be
     * among the bought chapters, keyed by the 1-based number, so index 4 looks up key 5. Any
     * exception while reading that map counts as readable.
     */
    private boolean isChapterReadable(ChapterLink chapterLink, int position) {
        if (!chapterLink.isVip() || ReaderManager.getInstance().isAllVipReadable()) {
            return true;
        }
        try {
            return ReaderManager.getInstance().getBoughtChapters().containsKey(position + 1);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int pos) {
        TocViewHolder tocHolder = (TocViewHolder) holder;
        // 倒序目录时换算为实际章节序号
        int position = ReaderManager.getInstance().getChapterCount() - 1 - pos;
        ChapterLink chapter = (ChapterLink) getItems().get(pos);
        // In normal order the row position is the chapter index.
        if (!ReaderSettingsController.isTocSortDown()) {
            position = pos;
        }
        try {
            tocHolder.titleView.setText(position + 1 + ". " + chapter.getTitle());
            tocHolder.titleView.setTextColor(position == readerStyle.endIndex ? highlightTextColor : normalTextColor);
            if (chapter.isLock()) {
                tocHolder.lockIconView.setVisibility(View.VISIBLE);
                tocHolder.cacheIconView.setVisibility(View.GONE);
                tocHolder.readableIconView.setVisibility(View.GONE);
            } else {
                tocHolder.lockIconView.setVisibility(View.GONE);
                // The cache icon is only updated for rows that are not highlighted; the
                // highlighted row keeps whatever it had.
                if (position != readerStyle.endIndex) {
                    String link = AppHelper.urlEncode(chapter.getLink());
                    // Links longer than 256 characters are cut to their first 255 before the
                    // lookup, so a 300-character link is compared by its first 255.
                    if (link.length() > 256) {
                        link = link.substring(0, 255);
                    }
                    if (readerStyle.lines.contains(link) && isChapterReadable(chapter, position)) {
                        tocHolder.cacheIconView.setVisibility(View.VISIBLE);
                    } else {
                        tocHolder.cacheIconView.setVisibility(View.GONE);
                    }
                }
                // With complete set, the not-readable icon is hidden for every unlocked chapter.
                // Otherwise an unreadable chapter that is not highlighted is drawn in gray
                // 0xff999999.
                if (readerStyle.complete) {
                    tocHolder.readableIconView.setVisibility(View.GONE);
                    tocHolder.titleView.setTextColor(position == readerStyle.endIndex ? highlightTextColor : normalTextColor);
                } else if (!isChapterReadable(chapter, position)) {
                    tocHolder.readableIconView.setVisibility(View.VISIBLE);
                    tocHolder.titleView.setTextColor(position == readerStyle.endIndex ? highlightTextColor : 0xff999999);
                } else {
                    tocHolder.readableIconView.setVisibility(View.GONE);
                    tocHolder.titleView.setTextColor(position == readerStyle.endIndex ? highlightTextColor : normalTextColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw row position is passed; TocItemClickListener applies the reverse mapping itself.
        tocHolder.itemLayout.setOnClickListener(new TocItemClickListener(this, pos));
    }
}
