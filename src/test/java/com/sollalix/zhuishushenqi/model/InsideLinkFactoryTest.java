package com.sollalix.zhuishushenqi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InsideLinkFactoryTest {

    @Test
    public void markupGivesTypeValueAndLabel() {
        InsideLink link = InsideLinkFactory.parse("[[book:5a1b2c 三体 全集]]");
        assertSame(InsideLinkType.BOOK, link.getType());
        assertEquals("5a1b2c", link.getValue());
        assertEquals("三体 全集", link.getLabel());
    }

    @Test
    public void typeNamesAreMatchedIgnoringCase() {
        assertSame(InsideLinkType.BOOK_HELP_HOME, InsideLinkFactory.create("Book-Help-Home", "x", "书荒").getType());
        assertSame(InsideLinkType.LINK, InsideLinkFactory.create("link", "https://a.example/", null).getType());
    }

    @Test
    public void unknownTypeAndBadMarkup() {
        assertNull(InsideLinkFactory.create("spaceship", "1", "x").getType());
        assertNull(InsideLinkFactory.parse("book:1 label"));
        assertNull(InsideLinkFactory.parse(null));
    }
}
