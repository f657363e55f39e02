/*
 * Rewrites text so that each book tag becomes the book title in 《 》 marks, and collects one
 * ZssqBookSpan per tag in bookSpans in tag order. parse finds tags with
 * RichTextParser.matchBookTag, numbers the qualifying ones from 1 in the model's position, and
 * hands each to parseBookSpan. parseBookSpan fills the span from the comma-separated key:value
 * segments and returns the title used in the replacement.
 */
package com.android.zhuishushenqi.richtext.node;

import android.text.TextUtils;

import com.android.zhuishushenqi.richtext.click.BookHelpClickAction;
import com.android.zhuishushenqi.richtext.RichTextParser;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class BookSpanParser extends RichNode {
    private BookHelpExpModel model;

    /**
     * Cleared at the start of each parse. A span is added only after its whole tag has been read,
     * so a tag that throws adds nothing.
     */
    public ArrayList<ZssqBookSpan> bookSpans = new ArrayList<>();

    public BookSpanParser setModel(BookHelpExpModel bookHelpExpModel) {
        this.model = bookHelpExpModel;
        return this;
    }

    public BookSpanParser parse(String text) {
        try {
            bookSpans.clear();
            this.text = text;

            // Matching runs over the original argument, not this.text, so replacing tags does not
            // shift or hide later matches.
            Matcher matcher = RichTextParser.matchBookTag(text);
            int index = 1;
            while (matcher.find()) {
                String group = matcher.group();
                // Only tags containing both type:book and title: are numbered and replaced; all
                // others stay in the text as they are.
                if (!TextUtils.isEmpty(group) && group.contains("type:book") && group.contains("title:")) {
                    // Set before parseBookSpan builds its BookHelpClickAction, which copies the
                    // position. A null model throws here; this tag and every later one are then
                    // left unreplaced.
                    model.position = String.valueOf(index);
                    String bookTitle = parseBookSpan(group);
                    // String.replace swaps every identical copy of this tag for the same 《title》.
                    this.text = this.text.replace(group, "《" + bookTitle + "》");
                    index++;
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, but spans and replacements made before it are kept.
            e.printStackTrace();
        }
        return this;
    }

    private String parseBookSpan(String group) {
        ZssqBookSpan zssqBookSpan = new ZssqBookSpan();
        zssqBookSpan.setContent(group);
        zssqBookSpan.setClickBehavior(new BookHelpClickAction(model));

        // Filled from the title: segment. If no segment reaches the title branch, the replacement
        // is an empty 《》.
        String bookTitle = "";

        String[] infoList = group.split(",");
        for (String info : infoList) {
            // The first matching branch wins, so any segment containing id: is read as the book
            // id. A segment with nothing after its colon throws in the branches that do not check
            // the length.
            if (info.contains("id:")) {
                zssqBookSpan.setBookId(info.split(":")[1]);
            } else if (info.contains("title:")) {
                bookTitle = info.split(":")[1];
                zssqBookSpan.setBookTitle(info.split(":")[1]);
            } else if (info.contains("author")) {
                zssqBookSpan.setAuthor(info.split(":")[1]);
            } else if (info.contains("cover:")) {
                // Keeps every colon after the first, e.g. cover:a:b gives a:b rather than a.
                zssqBookSpan.setCover(info.substring(info.indexOf(":") + 1, info.length()));
            } else if (info.contains("latelyFollower:")) {
                zssqBookSpan.setLatelyFollower(Integer.parseInt(info.split(":")[1]));
            } else if (info.contains("wordCount:")) {
                zssqBookSpan.setWordCount(Integer.parseInt(info.split(":")[1]));
            } else if (info.contains("retentionRatio:")) {
                // A segment holding the tag's closing }} loses its last two characters, e.g.
                // retentionRatio:45.5}} gives 45.5.
                if (info.contains("}")) {
                    String ratio = info.split(":")[1];
                    zssqBookSpan.setRetentionRatio(Double.parseDouble(ratio.substring(0, ratio.length() - 2)));
                } else {
                    zssqBookSpan.setRetentionRatio(Double.parseDouble(info.split(":")[1]));
                }
            } else if (info.contains("onShelve:")) {
                if (info.split(":").length > 1) {
                    String onShelve = info.split(":")[1];
                    if (onShelve.contains("}")) {
                        zssqBookSpan.setOnShelve(Boolean.parseBoolean(onShelve.substring(0, onShelve.length() - 2)));
                    } else {
                        zssqBookSpan.setOnShelve(Boolean.parseBoolean(onShelve));
                    }
                }
            } else if (info.contains("majorCateV2:")) {
                if (info.split(":").length > 1) {
                    zssqBookSpan.setMajorCateV2(info.split(":")[1]);
                }
            } else if (info.contains("minorCateV2:")) {
                if (info.split(":").length > 1) {
                    zssqBookSpan.setMinorCateV2(info.split(":")[1]);
                }
            }
        }

        bookSpans.add(zssqBookSpan);

        return bookTitle;
    }
}
