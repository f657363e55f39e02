/*
 * Splits text on book tags into child nodes. Each tag becomes a BookNode numbered from 1, and
 * every other piece goes to RichTextParser.parse. nodes is cleared on each parse.
 */
package com.android.zhuishushenqi.richtext.node;

import com.android.zhuishushenqi.richtext.RichTextParser;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;

import java.util.ArrayList;

public class BookHelpParser extends RichNode {
    private BookHelpExpModel model;

    public ArrayList<RichNode> nodes = new ArrayList<>();

    public BookHelpParser setModel(BookHelpExpModel bookHelpExpModel) {
        this.model = bookHelpExpModel;
        return this;
    }

    public BookHelpParser parse(String text) {
        nodes.clear();
        this.text = text;
        int index = 1;
        // The pattern matches {{type:book, at least one more character, then the first }} after
        // it.
        for(String part : RichTextParser.splitByTag("\\{\\{type:book.+?\\}\\}", text)) {
            if (part.contains("{{type:book")) {
                // setModel must run first, because a null model throws here. The position is set
                // before bookNode.parse because the BookHelpClickAction created there copies it,
                // so each book keeps its own index. The shared model is left holding the last
                // index.
                model.position = String.valueOf(index);
                BookNode bookNode = new BookNode();
                bookNode.model = this.model;
                bookNode.setIndex(index);
                bookNode.parse(part);
                nodes.add(bookNode);
                index++;
            } else {
                nodes.add(RichTextParser.parse(part));
            }
        }
        return this;
    }
}
