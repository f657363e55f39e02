package com.sollalix.zhuishushenqi.util.link;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;

/**
 * Reads one "[[type:value label]]" markup of a post text into an inside link.
 */
public class InsideLinkParser {

    public InsideLink parse(String markup) {
        return InsideLinkFactory.parse(markup);
    }
}
