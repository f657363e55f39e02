/*
 * Splits a text file into byte blocks, decodes each with the detected charset, and cuts the
 * decoded text into chapters using the first chapter-title pattern that matches. parseBook drives
 * the work: it reads the file block by block into one shared buffer and records each block's byte
 * position and character offset. It then calls splitChapters for local books and picks the block
 * that holds the bookmark. readBlock and readBlockFrom later re-read a single block through the
 * same buffer, so they and parseBook are synchronized. Chapter offsets from splitChapters are
 * relative to their block's decoded text.
 */
package com.peltario.txtreader.lib.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltario.txtreader.lib.cover.MemoryHelper;
import com.peltario.txtreader.lib.cover.ReaderTextUtils;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.VolumeBlock;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChapterParser
{
  private Book book;
  private RandomAccessFile file;
  /**
   * Scratch space for raw bytes shared by parseBook and both block readers.
   */
  private byte[] buffer = new byte[529408];
  /**
   * Index into ReaderTextUtils.CHAPTER_PATTERNS where the pattern search resumes; parseBook resets
   * it to 0 and pattern to null for each book.
   */
  public int patternIndex = -1;
  public Pattern pattern = null;

  private Context context = null;

  /**
   * Head of the file as decoded by parseBook; its re-encoded bytes are passed to
   * readUntilSignature when a block is extended.
   */
  private String fileHeadText = null;
  private byte[] fileHeadBytes = null;

  public ChapterParser(Context context) {
    this.context = context;
  }

  /**
   * Returns the chapters for one decoded block, or null for empty text. Each chapter's
   * stringOffset is the position just after its title, and its length runs to the next title, so
   * titles are not part of chapter bodies. Example: a block of length 1000 with titles at 0–10 and
   * 400–412 gives chapters (10, 390) and (412, 588). With isFirst set, text before the first title
   * becomes a header chapter; otherwise it is moved to the previous block's last chapter.
   */
  public List<TxtChapter> splitChapters(ChapterNavigator document, String text, VolumeBlock block, boolean isFirst, String encoding, long fileLength) {
    if (!TextUtils.isEmpty(text)) {
      List<TxtChapter> chapters = new ArrayList<>();
      Matcher matcher = null;
      // Patterns are tried in order from patternIndex, and the first that finds a match is cached
      // and reused for every later block. Flag 8 is Pattern.MULTILINE.
      if (this.pattern == null) {
        for (int i = this.patternIndex; i < ReaderTextUtils.CHAPTER_PATTERNS.length; i++) {
          this.patternIndex = i;
          Pattern pattern = Pattern.compile(ReaderTextUtils.CHAPTER_PATTERNS[i], 8);
          Matcher candidate = pattern.matcher(text);
          if (candidate.find()) {
            this.pattern = pattern;
            matcher = candidate;
            break;
          }
        }
      }
      else matcher = this.pattern.matcher(text);

      // No pattern has matched so far, so the whole block becomes one unnamed chapter.
      if (matcher == null) {
        TxtChapter chapter = new TxtChapter();
        chapter.stringOffset = 0L;
        chapter.stringLength = block.length;
        chapter.mBlock = block;
        chapter.charset = encoding;
        chapter.drawChapterName = false;
        chapters.add(chapter);
        block.chapters = chapters;
        return chapters;
      }

      // find(0) resets the matcher; it fails only when a cached pattern has no match in this
      // block, which leads to the single virtual chapter below.
      if (matcher.find(0))
      { long blockLength = block.length;
        int start = 0;
        int prevEnd = 0;
        int index = 0;
        boolean firstMatch = true;
        // start moves to each match's end, so matches never overlap and the loop stops at the text
        // end or after the last title.
        while (start < text.length()&&matcher.find(start)) {
          int match = matcher.start();
          start = matcher.end();
          String title = matcher.group();
          // A title whose first two characters are blank is not taken as a chapter
          boolean blankTitle = false;
          if (!TextUtils.isEmpty(title)) {
            // Example: a title with two leading spaces is skipped, while one with a single leading
            // space is kept; character 12288 also counts as blank.
            for (int x = 0; (x < title.length()) && (title.charAt(x) <= ' ' || title.charAt(x) == 12288); ) {
              if (++x > 1) {
                blankTitle = true;
                break;
              }
            }
          }
          if (!blankTitle) {
            // The previous chapter ends where this title starts: length = match - prevEnd. Header
            // chapters keep the length they were given.
            if ((index > 0) && (!chapters.isEmpty())) {
              TxtChapter lastChapter = chapters.get(chapters.size() - 1);
              if (!lastChapter.isHeader)
                lastChapter.stringLength = (match - prevEnd);
            }

            // Only in the first block of the file is the leading text kept as its own header
            // chapter, at offset 0 with length match.
            if ((isFirst) && (match > 0)) {
              TxtChapter headerChapter = new TxtChapter();
              headerChapter.isHeader = true;
              headerChapter.stringOffset = 0L;
              headerChapter.stringLength = match;
              headerChapter.mBlock = block;
              headerChapter.charset = encoding;
              headerChapter.drawChapterName = false;
              chapters.add(headerChapter);

              index++;
            }
            else if ((firstMatch) && (match > 0)) {
              // Text before the first title belongs to the last chapter of the previous block
              try {
                // The moved prefix shifts both counters of both blocks: characters (mm) for length
                // and offset, and bytes in the file encoding (nn) for index and count. Example: a
                // 50-character prefix of 150 bytes raises this block's index by 150 and its offset
                // by 50.
                List<VolumeBlock> blocks = document.blocks;
                if ((blocks != null) && (!blocks.isEmpty())) {
                  int blockIndex = blocks.indexOf(block) - 1;
                  if ((blockIndex >= 0) && (blockIndex < blocks.size())) {
                    VolumeBlock volumeBlock = blocks.get(blockIndex);
                    if ((volumeBlock.chapters != null) && (!volumeBlock.chapters.isEmpty()))
                    { TxtChapter chapter = volumeBlock.chapters.get(volumeBlock.chapters.size() - 1);
                      String prefix;
                      if ((!TextUtils.isEmpty(text)) && (match > 0))
                        prefix = text.substring(0, match);
                      else
                        prefix = null;

                      int mm = prefix.length();
                      int nn = prefix.getBytes(encoding).length;
                      chapter.stringLength += mm;
                      volumeBlock.count += nn;
                      volumeBlock.length += mm;
                      block.index += nn;
                      block.count -= nn;
                      block.offset += mm;
                      block.length -= mm;
                      // The trimmed text now starts with the title at 0, so the recursive call
                      // moves no prefix again.
                      return splitChapters(document, text.substring(mm, text.length()), block, false, encoding, fileLength);
                    }
                  }
                }
              } catch (Exception e) {

                // A failed encoding or lookup falls through, and the chapter is added as usual.
                e.printStackTrace();
              }
            }

            TxtChapter txtChapter=new TxtChapter();
            txtChapter.charset=encoding;
            txtChapter.mBlock = block;
            txtChapter.name = title;
            txtChapter.drawChapterName=false;
            // The body starts after the title; its length is set when the next title or the block
            // end is reached.
            txtChapter.stringOffset = (start);


            chapters.add(txtChapter);
            index++;
            isFirst = false;
            firstMatch = false;
          }
          // Blank titles do not move prevEnd, so their text stays inside the preceding chapter.
          if (!blankTitle)
            prevEnd = start;
        }
        if (!chapters.isEmpty()) {
          TxtChapter tailChapter = chapters.get(chapters.size() - 1);
          if (!tailChapter.isHeader)
            tailChapter.stringLength = (blockLength - tailChapter.stringOffset);
        }
        else
       {
          // Every match was a blank title, so the block becomes one chapter.
          TxtChapter chapter = new TxtChapter();
          chapter.stringOffset = 0L;
          chapter.stringLength = block.length;
          chapter.mBlock = block;
          chapter.charset =encoding;
          chapter.drawChapterName = false;
          chapters.add(chapter);
          block.chapters = chapters;
        }
        return chapters;
      }

      Log.d("readerlog123","分虚拟章节======================");
      TxtChapter virtualChapter = new TxtChapter();
      virtualChapter.stringOffset = 0L;
      virtualChapter.stringLength = block.length;
      virtualChapter.mBlock = block;
      virtualChapter.charset = encoding;
      virtualChapter.drawChapterName = false;
      chapters.add(virtualChapter);
      block.chapters = chapters;
      return chapters;
    }

    return null;
  }

  /**
   * Opens the book file on first use, then decodes block.count bytes from byte position
   * block.index using the charset name stored in block.title. Returns null on any failure.
   */
  public synchronized String readBlock(VolumeBlock block) {
    try {
      if (this.file == null) {
        this.file = new RandomAccessFile(new File(this.book.filePath), "r");
      }
      this.file.seek(block.index);
      this.file.read(this.buffer, 0, block.count);
      return new String(this.buffer, 0, block.count, block.title);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Same as readBlock but on an already open file; a null block gives null.
   */
  public synchronized String readBlockFrom(RandomAccessFile rf, VolumeBlock block) {
    try {
      if (block != null) {
        rf.seek(block.index);
        rf.read(this.buffer, 0, block.count);
        return new String(this.buffer, 0, block.count, block.title);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  public synchronized ChapterNavigator parseBook(Book book) {
    long startTime = System.currentTimeMillis();
    try {
      // Per-book state is cleared so that a reused parser searches the title patterns again from
      // the start.
      this.patternIndex = 0;
      this.pattern = null;
      this.fileHeadBytes = null;
      this.fileHeadText = null;
      this.file = null;
      boolean isFirstBlock = true;
      this.book = book;
      File bookFile = new File(book.filePath);
      this.file = new RandomAccessFile(bookFile, "r");
      long realfileLength = bookFile.length();
      // The first block's bytes are read here; the loop reads again only once a block is listed.
      int count = this.file.read(this.buffer, 0, 262144);
      String codeString = CommonUtils.detectFileEncoding(book.filePath);
      this.fileHeadText = ReaderTextUtils.decodeText(this.buffer, codeString, 262144);
      // The decoded head is re-encoded so readUntilSignature gets bytes in the file's charset.
      this.fileHeadBytes = this.fileHeadText.getBytes(codeString);
      long offset = 0L;

      ChapterNavigator document = new ChapterNavigator();
      document.multiBlock = book.isLocal;
      document.parser = this;
      document.blocks = new ArrayList<>();

      byte[] buffer = this.buffer;
      int lengthCount = 0;

      while (true) {
        if (document.blocks.size() != 0)
        {count = this.file.read(buffer, 0, 262144);}
        if (count <= 0) {
          break;
        }
        // A full read that does not reach the file end is extended by the count readUntilSignature
        // returns, so a block can exceed 262144 bytes.
        if ((count >= 262144) && (lengthCount + count < realfileLength)) {
          count += CommonUtils.readUntilSignature(this.fileHeadBytes, this.file, this.buffer, count);
        }
        MemoryHelper.trimIfLowMemory(this.context);
        String blockString = new String(buffer, 0, count, codeString);
        long mm = blockString.length();
        // index and count locate the block in the file in bytes, while offset and length locate
        // its text in the whole book in characters. Example: a first block of 262150 bytes that
        // decodes to 100000 characters makes the second block start at index 262150, offset
        // 100000.
        VolumeBlock tempBlock = new VolumeBlock();
        tempBlock.title = codeString;
        tempBlock.index = lengthCount;
        tempBlock.count = count;
        tempBlock.offset = (int)offset;
        tempBlock.length = mm;
        lengthCount += count;
        offset += mm;
        if (document.blocks.indexOf(tempBlock) < 0) {
          document.blocks.add(tempBlock);
        }

        if (book.isLocal) {
          List<TxtChapter> txtChapters = splitChapters(document, blockString, tempBlock, isFirstBlock, codeString, realfileLength);

          if ((txtChapters != null) && (!txtChapters.isEmpty())) {
            tempBlock.chapters = txtChapters;

            // A block split into one unnamed chapter is named by the number of blocks so far, for
            // example "3" for the third block.
            if ((txtChapters.size() == 1) && (TextUtils.isEmpty(txtChapters.get(0).name))) {
              txtChapters.get(0).name = ("" + document.blocks.size());
            }
          }

          if (isFirstBlock)
            isFirstBlock = false;
        }
        else
        {
          // Non-local books get one chapter per block, with an offset in whole-book characters
          // rather than relative to the block.
          List<TxtChapter> readerChapters = new ArrayList<>();
          TxtChapter chapter = new TxtChapter();
          chapter.stringOffset = tempBlock.offset;
          chapter.stringLength = tempBlock.length;
          chapter.mBlock = tempBlock;
          chapter.charset = codeString;
          chapter.drawChapterName = false;
          readerChapters.add(chapter);
          tempBlock.chapters = readerChapters;
        }

        // Blocks arrive in rising offset order, so the last one at or before the bookmark wins:
        // with offsets 0, 100000 and 200000, a bookmark at 150000 selects the second block.
        if (book.bookMark.stringOffset >= tempBlock.offset) {
          document.currentBlock=(tempBlock);
        }

      }

      if ((book.bookMark != null) && (book.bookMark.isPercentage))
      {
        // Converts a percentage into a character offset over the whole text: progress 25 of 400000
        // characters gives 100000.
        book.bookMark.progressOffset = ((long)(book.bookMark.progress / 100.0F * offset));
      }

      // The current block's text is decoded here; it is null when no block was chosen.
      document.currentBlockId = (readBlockFrom(this.file, document.currentBlock));

      Log.d("readerlog", "time=====加载TxtChapter=========" + (System.currentTimeMillis() - startTime));

      return document;
    }catch (Exception ex){
      ex.printStackTrace();
    }

    // Any read or decode failure yields null.
    return null;
  }
}
