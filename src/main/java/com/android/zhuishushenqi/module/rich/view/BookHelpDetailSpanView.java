/*
 * Renders a parsed rich-text answer as a vertical run of child views. Each book node becomes an
 * inflated book card with a cover, title, author line, reader count and a shelf button. Each
 * search node becomes a TextView with its link and search spans attached. Cards for books that can
 * be shelved are tagged with their book id, which lets updateShelfStatus find them later and
 * refresh the shelf button.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.richtext.node.BookHelpParser;
import com.android.zhuishushenqi.richtext.node.BookNode;
import com.android.zhuishushenqi.richtext.node.RichNode;
import com.android.zhuishushenqi.richtext.node.SearchNode;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqInsideLinkSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqSearchSpan;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;



public class BookHelpDetailSpanView extends ZssqRichTextView {

    public BookHelpDetailSpanView(Context context) {
        super(context);
    }

    public BookHelpDetailSpanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookHelpDetailSpanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches the shelf button between two states: an "on shelf" state with grey text and a "no
     * add" icon, and an "add to shelf" state with red text and an add icon. Both renderContent and
     * updateShelfStatus call it.
     */
    final void updateBookShelfButton(TextView tvAddToBookShelf, boolean isOnShelf) {
        if (isOnShelf) {
            tvAddToBookShelf.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_book_help_no_add_book, 0, 0);
            tvAddToBookShelf.setText("已在书架");
            tvAddToBookShelf.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            tvAddToBookShelf.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_book_help_add_book, 0, 0);
            tvAddToBookShelf.setText("加入书架");
            tvAddToBookShelf.setTextColor(Color.parseColor("#D82626"));
        }

    }

    @Override
    protected void renderContent(RichNode richNode) {
        // The cast assumes renderContent is given the BookHelpParser root; any other RichNode type
        // throws ClassCastException.
        BookHelpParser bookHelpParser = (BookHelpParser) richNode;
        for (RichNode node : bookHelpParser.nodes) {
            if (node instanceof BookNode) {
                BookNode bookNode = (BookNode) node;
                ZssqBookSpan zssqBookSpan = bookNode.span;
                BookHelpExpModel exposure = bookNode.model;
                // The inflater is created once and reused for every book card in this and later
                // renders.
                if (inflater == null) {
                    inflater = LayoutInflater.from(context);
                }
                View bookView = inflater.inflate(R.layout.answer_detail_book_new_view, null);
                CoverView cover = bookView.findViewById(R.id.cover);
                TextView title = bookView.findViewById(R.id.title);
                TextView author = bookView.findViewById(R.id.author);
                TextView followCount = bookView.findViewById(R.id.followcount);
                TextView tvAddToBookShelf = bookView.findViewById(R.id.tv_add_to_book_shelf);
                String bookId = zssqBookSpan.getBookId();
                // Looks up local shelf state for the book. The result is used only when the span
                // allows shelving.
                boolean isOnShelf = BookReadRecordHelper.getInstance().getOnShelf(bookId) != null;
                if (zssqBookSpan.isOnShelve()) {
                    updateBookShelfButton(tvAddToBookShelf, isOnShelf);
                    // The tag is the key updateShelfStatus matches on. Books that show "view
                    // details" are never tagged, so they never get refreshed.
                    bookView.setTag(bookId);
                } else {
                    tvAddToBookShelf.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.ic_book_help_book_detail, 0, 0);
                    tvAddToBookShelf.setText("查看详情");
                    tvAddToBookShelf.setTextColor(Color.parseColor("#D82626"));
                }
                // Without exposure data the button gets no click listener. The card itself still
                // responds to clicks through the listener set further down.
                if (exposure != null) {
                    tvAddToBookShelf.setOnClickListener(new BookSpanClickListener2(
                            this,
                            zssqBookSpan,
                            zssqBookSpan.isOnShelve(),
                            exposure.directPath,
                            tvAddToBookShelf,
                            exposure.answerId,
                            exposure.position));
                }
                // Each card is 84 dp tall with 12 dp above and below, converted to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) ToastUtil.dpToPx(84.0F));
                params.setMargins(0, (int) ToastUtil.dpToPx(12.0F), 0, (int) ToastUtil.dpToPx(12.0F));
                bookView.setLayoutParams(params);
                cover.setImageUrl(zssqBookSpan);
                title.setText(zssqBookSpan.getBookTitle());
                // The categories are appended only when both are present. For example, author "A",
                // major "X" and minor "Y" give "A · X · Y"; if either category is empty, the line
                // is just "A".
                if (!android.text.TextUtils.isEmpty(zssqBookSpan.getMinorCate()) &&
                        !android.text.TextUtils.isEmpty(zssqBookSpan.getMajorCate())) {
                    author.setText(
                            zssqBookSpan.getAuthor()
                                    .concat(app.util.AppUtils.newBuilder(" · ").append(zssqBookSpan.getMajorCate()).toString())
                                    .concat(app.util.AppUtils.newBuilder(" · ").append(zssqBookSpan.getMinorCate()).toString())
                    );
                } else {
                    author.setText(zssqBookSpan.getAuthor());
                }
                followCount.setText(
                        String.format("%s人在读", AppUtils.formatWanShort(zssqBookSpan.getLatelyFollower())));
                // A tap on the card body goes to BookSpanClickListener. The shelf button keeps its
                // own listener.
                bookView.setOnClickListener(new BookSpanClickListener(this, zssqBookSpan));
                addView(bookView);
            } else {
                // Text nodes share the styling fields of the base view: color, line spacing and
                // size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setTextColor(textColor);
                textView.setLineSpacing(lineSpacingAdd, lineSpacingMult);
                textView.setTextSize(textSize);
                textView.setLayoutParams(params);
                if (node instanceof SearchNode) {
                    SearchNode searchNode = (SearchNode) node;
                    // With no spans, plain text is set and no movement method is installed.
                    if (searchNode.insideLinkSpans.isEmpty() && searchNode.searchSpans.isEmpty()) {
                        textView.setText(node.text);
                        addView(textView);
                    } else {
                        SpannableString spannableString = new SpannableString(node.text);
                        for (ZssqInsideLinkSpan span : searchNode.insideLinkSpans) {
                            // Span indices come from the parser and must fall inside node.text,
                            // otherwise setSpan throws.
                            spannableString.setSpan(span, span.getStartIndex(), span.getEndIndex(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        for (ZssqSearchSpan span : searchNode.searchSpans) {
                            spannableString.setSpan(span, span.getStartIndex(), span.getEndIndex(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // The movement method makes the spans respond to taps; without it the
                        // spans would show but never react.
                        textView.setMovementMethod(new PostSpanMovementMethod());
                        textView.setText(spannableString);
                        addView(textView);
                    }
                }
            }
        }
    }

    /**
     * Walks the direct children only and refreshes the shelf button on every card whose tag equals
     * bookId. Plain text children are TextViews, not ViewGroups, so they are skipped.
     */
    public void updateShelfStatus(String bookId, boolean isOnShelf) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                Object tag = child.getTag();
                // TextUtils.equals tolerates a null tag, so untagged cards simply fail to match.
                if (android.text.TextUtils.equals((String) tag, bookId)) {
                    TextView tvAddToBookShelf = child.findViewById(R.id.tv_add_to_book_shelf);
                    if (tvAddToBookShelf != null) {
                        updateBookShelfButton(tvAddToBookShelf, isOnShelf);
                    }
                }
            }
        }
    }
}
