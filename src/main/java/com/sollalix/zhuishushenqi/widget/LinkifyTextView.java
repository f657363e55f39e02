/*
 * Parses marked-up text into styled, clickable spans and shows the result, either at once or again
 * after all of the text's images have loaded. setLinkifyText picks one of two parsers and shows
 * its first result. When that parser found image tags, a callback counts load events and reapplies
 * the image spans once the count is reached. The parser and the counter are shared fields, so each
 * new call replaces a parser whose images may still be loading.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.zhuishushenqi.module.rich.view.PressableSpanMovementMethod;
import com.sollalix.zhuishushenqi.ui.InsideLinkTextView;
import com.sollalix.zhuishushenqi.ui.LinkClickMethod;
import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;

import java.util.ArrayList;

public class LinkifyTextView extends TextView {
    /**
     * Number of load callbacks received for the current parser; reset to 0 for each new text and
     * after the image spans are applied.
     */
    private int clickCount;
    private MarkupSpanParser parser;
    private String questionUser, answerUser;

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkifyText(final String text, boolean addHrefToTopic, boolean addImageToUrl) {
        setLinkifyText(text, addHrefToTopic, addImageToUrl, null, null, null, null);
    }

    /**
     * Must be called before setLinkifyText, since the names are read only when a MarkupSpanParser
     * is built.
     */
    public void setQuestionUserAndAnswerUser(String questionUser, String answerUser) {
        this.questionUser = questionUser;
        this.answerUser = answerUser;
    }

    public void setLinkifyText(final String text, boolean addHrefToTopic,
            boolean addImageToUrl,
            String topicTodreId, String urlTodreId, String clickUrl, String title) {
        clickCount = 0;
        if (addHrefToTopic) {
            parser = new InsideLinkTextView(getContext(), text, addImageToUrl);
        } else {
            parser = new MarkupSpanParser(getContext(), text,
                    addImageToUrl, questionUser, answerUser, topicTodreId, urlTodreId, clickUrl,
                    title);
        }
        ArrayList<MarkupSpanParser.ImageTag> imageTags = parser.imageTags;
        // Captures this call's parser so the callback can tell whether a later call has since
        // replaced the parser field.
        final MarkupSpanParser loadingParser = parser;
        if (imageTags != null && imageTags.size() > 0) {
            // 把前面解析的解析结果赋成系统返回给用户
            setText(parser.getText());
            setMovementMethod(new PressableSpanMovementMethod());
            setClickable(false);
            setFocusable(false);
            setLongClickable(false);
            // 所有图片加载完后重新应用图片并刷新文本
            parser.setListener(new MarkupSpanParser.LoadCallback() {

                @Override
                public void onLoaded(int count) {
                    // Callbacks from an older parser are dropped, so its images never overwrite
                    // newer text.
                    if (loadingParser != parser) {
                        return;
                    }
                    clickCount++;
                    // count is supplied by the parser; e.g. with count 3 the spans are applied on
                    // the third callback, and the counter then starts again from 0.
                    if (clickCount == count) {
                        parser.applyImageSpans(parser.imageTags);
                        setText(parser.getText());
                        setMovementMethod(new PressableSpanMovementMethod());
                        clickCount = 0;
                    }
                }
            });

        } else {
            // 把前面解析的解析结果赋成系统返回给用户
            setText(parser.getText());
            setMovementMethod(new PressableSpanMovementMethod());
            setClickable(false);
            setFocusable(false);
            setLongClickable(false);
            // Replaces the movement method set above with LinkClickMethod when images are added to
            // URLs.
            if (addImageToUrl)
                setMovementMethod(LinkClickMethod.getInstance());
        }
    }
}
