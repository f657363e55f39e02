package com.peltario.txtreader.lib.parser;

import com.dalnovia.linebreak.LineBreaker;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.VolumeBlock;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules a local .txt book rests on: chapters split by their titles, the file's encoding, line breaks. */
@RunWith(RobolectricTestRunner.class)
public class ChapterParserTest {

    private static List<TxtChapter> split(String text) {
        VolumeBlock block = new VolumeBlock();
        block.length = text.length();
        ChapterParser parser = new ChapterParser(RuntimeEnvironment.getApplication());
        parser.patternIndex = 0; // as parseBook starts a book
        return parser.splitChapters(new ChapterNavigator(), text, block, true, "UTF-8", text.length());
    }

    @Test
    public void splitsAtChapterTitles() {
        String text = "序言在此。\n第一章 灯塔\n河边的灯亮了。\n第二章 渡口\n摆渡人在等。\n";
        List<TxtChapter> chapters = split(text);
        assertEquals(3, chapters.size());
        assertEquals("第一章 灯塔", chapters.get(1).name);
        assertEquals("第二章 渡口", chapters.get(2).name);
        // each chapter's text starts after its title and runs to the next title
        assertEquals(text.indexOf("\n河边"), chapters.get(1).stringOffset);
        assertEquals("\n河边的灯亮了。\n".length(), chapters.get(1).stringLength);
        assertEquals(text.indexOf("\n摆渡人"), chapters.get(2).stringOffset);
    }

    @Test
    public void latinTitlesSplitAndAnIndentedTitleLineStaysInTheChapterText() {
        List<TxtChapter> latin = split("Chapter 1 Tide\nThe lamps came on.\nChapter 2 Ferry\nThe ferryman waited.\n");
        assertEquals(2, latin.size());
        assertEquals("Chapter 2 Ferry", latin.get(1).name);
        String text = "第一章 灯塔\n河边的灯亮了。\n\u3000\u3000第二章 旧题\n渡口。\n第三章 雨\n雨停了。\n";
        List<TxtChapter> chapters = split(text);
        assertEquals(2, chapters.size());
        // the first chapter runs from its title to the next title taken, over the indented line
        assertEquals(text.indexOf("第三章") - chapters.get(0).stringOffset, chapters.get(0).stringLength);
    }

    @Test
    public void textWithoutTitlesIsOneChapter() {
        List<TxtChapter> chapters = split("只有一段文字，没有任何标题。\n");
        assertEquals(1, chapters.size());
        assertFalse(chapters.get(0).drawChapterName);
    }

    @Test
    public void emptyTextHasNoChapters() {
        assertEquals(null, split(""));
    }

    @Test
    public void detectsTheEncodingOfAFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String text = "第一章 灯塔\n河边的灯一盏一盏亮了起来，摆渡人在雾里等了一夜，天亮的时候雨还没有停。\n";
        File gbk = new File(dir, "gbk.txt");
        Files.write(gbk.toPath(), text.getBytes("GBK"));
        File utf8 = new File(dir, "utf8.txt");
        Files.write(utf8.toPath(), text.getBytes("UTF-8"));
        assertEquals("GB18030", CommonUtils.detectFileEncoding(gbk.getPath()));
        assertEquals("UTF-8", CommonUtils.detectFileEncoding(utf8.getPath()));
    }

    @Test
    public void detectingTheEncodingLeavesTheFileClosed() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getCacheDir(), "closed.txt");
        Files.write(book.toPath(), "第一章 灯塔\n河边的灯亮了。\n".getBytes("UTF-8"));
        CommonUtils.detectFileEncoding(book.getPath());
        File[] fds = new File("/proc/self/fd").listFiles();
        for (File fd : fds) {
            assertFalse(book.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
    }

    @Test
    public void lineBreaksFollowTheUnicodeRules() {
        String text = "Hello world\nnext 灯塔";
        byte[] breaks = new byte[text.length()];
        new LineBreaker("en").setLineBreaks(text, breaks);
        assertEquals(1, breaks[5]); // after "Hello ": a line may end here
        assertEquals(2, breaks[2]); // inside a word: it may not
        assertEquals(0, breaks[11]); // after the newline: it must
        assertEquals(1, breaks[16]); // between two CJK characters: it may
        assertEquals(0, breaks[text.length() - 1]); // the end of the text
        String emoji = "a\uD83D\uDE00b";
        byte[] eb = new byte[emoji.length()];
        new LineBreaker("").setLineBreaks(emoji, eb);
        assertEquals(3, eb[1]); // first half of a surrogate pair
    }
}
