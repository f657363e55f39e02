/*
 * Parses one book tag into a ZssqBookSpan. The raw tag becomes the span content and a
 * BookHelpClickAction built from the model becomes its click behaviour. Each comma-separated
 * key:value segment fills the matching span field. When a model is set, an exposure for the book
 * and its index is recorded. Any failure is printed, and parse still returns this node with a
 * partly filled span.
 */
package com.android.zhuishushenqi.richtext.node;

import com.android.zhuishushenqi.richtext.click.BookHelpClickAction;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;

import analytics.AnalyticsRecordManager;

public class BookNode extends RichNode {
    public ZssqBookSpan span;
    public BookHelpExpModel model;
    /**
     * 1-based position among the book tags, set through setIndex before parse and sent with the
     * exposure record.
     */
    private int index;

    public BookNode setIndex(int index) {
        this.index = index;
        return this;
    }

    public BookNode parse(String text) {
        try {
            span = new ZssqBookSpan();
            span.setContent(text);
            span.setClickBehavior(new BookHelpClickAction(this.model));

            // Values cannot contain commas, since the tag is split on them. Most branches read
            // only split(":")[1], so any text after a second colon in a value is dropped.
            String[] infoList = text.split(",");
            for (String info : infoList) {
                // Segments are tested in this order and the first match wins, so any segment
                // containing id: is read as the book id. Branches with no length check throw on a
                // segment with nothing after the colon, and the catch then ends the loop.
                if (info.contains("id:")) {
                    span.setBookId(info.split(":")[1]);
                } else if (info.contains("title:")) {
                    span.setBookTitle(info.split(":")[1]);
                } else if (info.contains("author")) {
                    span.setAuthor(info.split(":")[1]);
                } else if (info.contains("cover:")) {
                    // Takes everything after the first colon so a value containing colons
                    // survives, e.g. cover:a:b gives a:b, where split would give only a.
                    String cover = info.substring(info.indexOf(":") + 1, info.length());
                    span.setCover(cover);
                } else if (info.contains("latelyFollower:")) {
                    // A non-numeric value throws NumberFormatException, caught below, which skips
                    // the remaining segments and the exposure record.
                    span.setLatelyFollower(Integer.parseInt(info.split(":")[1]));
                } else if (info.contains("wordCount:")) {
                    span.setWordCount(Integer.parseInt(info.split(":")[1]));
                } else if (info.contains("retentionRatio:")) {
                    // A segment holding the tag's closing }} loses its last two characters, e.g.
                    // retentionRatio:45.5}} gives 45.5.
                    if (info.contains("}")) {
                        String ratio = info.split(":")[1];
                        span.setRetentionRatio(Double.parseDouble(ratio.substring(0, ratio.length() - 2)));
                    } else {
                        span.setRetentionRatio(Double.parseDouble(info.split(":")[1]));
                    }
                } else if (info.contains("allowMonthly:")) {
                    if (info.split(":").length > 1) {
                        span.setAllowMonthly(Boolean.parseBoolean(info.split(":")[1]));
                    }
                } else if (info.contains("allowFree:")) {
                    if (info.split(":").length > 1) {
                        span.setAllowFree(Boolean.parseBoolean(info.split(":")[1]));
                    }
                } else if (info.contains("isSerial:")) {
                    if (info.split(":").length > 1) {
                        if (info.contains("}")) {
                            String serial = info.split(":")[1].substring(0, info.split(":")[1].length() - 2);
                            span.setSerial(Boolean.parseBoolean(serial));
                        } else {
                            span.setSerial(Boolean.parseBoolean(info.split(":")[1]));
                        }
                    }
                } else if (info.contains("superscript:")) {
                    if (info.split(":").length > 1) {
                        span.setSuperscript(info.split(":")[1]);
                    }
                } else if (info.contains("contentType:")) {
                    if (info.split(":").length > 1) {
                        span.setContentType(info.split(":")[1]);
                    }
                } else if (info.contains("onShelve:")) {
                    if (info.split(":").length > 1) {
                        String onShelve = info.split(":")[1];
                        if (onShelve.contains("}")) {
                            span.setOnShelve(Boolean.parseBoolean(onShelve.substring(0, onShelve.length() - 2)));
                        } else {
                            span.setOnShelve(Boolean.parseBoolean(onShelve));
                        }
                    }
                } else if (info.contains("majorCateV2:")) {
                    if (info.split(":").length > 1) {
                        span.setMajorCateV2(info.split(":")[1]);
                    }
                } else if (info.contains("minorCateV2:")) {
                    if (info.split(":").length > 1) {
                        span.setMinorCateV2(info.split(":")[1]);
                    }
                }
            }

            // The exposure is recorded only when a model exists; contextHashCode is narrowed to
            // int for the call.
            if (model != null) {
                AnalyticsRecordManager.recordBookExposure((int) this.model.contextHashCode, this.span.getBookId(), this.span.getBookTitle(), this.model.directPath, index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
