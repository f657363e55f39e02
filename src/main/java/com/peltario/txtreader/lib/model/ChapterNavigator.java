/*
 * Tracks the chapter being read and finds its neighbours in one of two modes chosen by multiBlock.
 * In single-volume mode the neighbours are kept directly in prevChapter and nextChapter, and
 * setCurrentChapter shifts them according to the new chapter's openMode. In multi-volume mode the
 * neighbours are found by position in currentBlock's chapter list, and the search moves into the
 * adjacent VolumeBlock at either end. When findNextChapter or findPrevChapter crosses a block
 * boundary, it also changes currentBlock and has the parser read the new block, so they are not
 * pure lookups. setNextChapter, setPrevChapter and updatePages share one lock; the other methods
 * do not take it.
 */
package com.peltario.txtreader.lib.model;

import app.util.AppUtils;

import com.peltario.txtreader.lib.parser.ChapterParser;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.view.AbstractReaderView;

import java.util.ArrayList;
import java.util.List;

public class ChapterNavigator {

    /**
     * 表示文件中是否有多个卷
     */
    public boolean multiBlock = false;

    //单卷时使用前后两个章节
    public TxtChapter prevChapter;
    public TxtChapter currentChapter;
    public TxtChapter nextChapter;

    /**
     * Every block's chapters in block order, flattened into one list. It is built on the first
     * multi-block call to chapterList and after that is returned without being rebuilt.
     */
    private List<TxtChapter> chapterCache = null;
    /**
     * The chapter that was current before the latest single-volume setCurrentChapter call; qbook
     * neighbour setters fall back to it.
     */
    private TxtChapter lastChapter = null;
    /**
     * new String() creates a distinct object, so no interned literal elsewhere can be locked on by
     * accident.
     */
    private final String lock = new String();

    /**
     * Returns the chapter's position across all volumes. It gives -1 for null, for a chapter that
     * is absent, or in single-volume mode, where chapterList yields null.
     */
    public int indexOfChapter(TxtChapter chap) {
        if (chap == null)
            return -1;
        if (chapterCache != null)
            return chapterCache.indexOf(chap);

        List<TxtChapter> list = chapterList();
        if (list != null && !list.isEmpty())
            return list.indexOf(chap);

        return -1;
    }

    /**
     * Returns the block after currentBlock, or null when currentBlock is the last block.
     */
    public VolumeBlock findNextBlock() {
        if (currentBlock == null || blocks == null || blocks.isEmpty())
            return null;
        int index = this.blocks.indexOf(currentBlock);
        index++;
        VolumeBlock block = null;
        // If currentBlock is not in blocks, indexOf gives -1 and index becomes 0; the index > 0
        // test rejects that instead of returning the first block.
        if (index > 0 && index < blocks.size()) {
            block = blocks.get(index);
        }

        return block;
    }

    /**
     * Example: with chapters a, b, c in block one, current a gives b, and current c gives the
     * first chapter of block two.
     */
    public TxtChapter findNextChapter() {
        if (!multiBlock)
            return nextChapter;

        if (currentChapter == null || currentBlock == null || currentBlock.chapters == null)
            return null;

        TxtChapter result = null;
        int index = currentBlock.chapters.indexOf(currentChapter);

        if (index < 0 || index >= currentBlock.chapters.size())
            return result;

        // At the last chapter, currentBlock moves forward and the parser reads it, while
        // currentChapter is left as it is.
        if (index == currentBlock.chapters.size() - 1) {
            VolumeBlock nblock = findNextBlock();
            if (nblock == null || nblock.chapters == null || nblock.chapters.isEmpty())
                return null;
            currentBlock = nblock;
            if (parser != null) {
                currentBlockId = parser.readBlock(nblock);
            }
            return nblock.chapters.get(0);
        } else {
            index++;
        }

        if (index < 0 || index >= currentBlock.chapters.size())
            return result;

        result = currentBlock.chapters.get(index);
        return result;
    }

    /**
     * Returns the block before currentBlock, or null at the first block; an absent currentBlock
     * gives index -2, which fails the range check.
     */
    public VolumeBlock findPrevBlock() {
        if (currentBlock == null || blocks == null || blocks.isEmpty())
            return null;
        int index = this.blocks.indexOf(currentBlock);
        index--;
        VolumeBlock block = null;
        if (index >= 0 && index < blocks.size()) {
            block = blocks.get(index);
        }
        return block;
    }

    public TxtChapter findPrevChapter() {
        if (!multiBlock)
            return prevChapter;

        //下面的是多卷的情况
        if (currentChapter == null || currentBlock == null || currentBlock.chapters == null)
            return null;
        TxtChapter result = null;
        int index = currentBlock.chapters.indexOf(currentChapter);
        if (index < 0 || index >= currentBlock.chapters.size())
            return result;
        // This mirrors the next-chapter case: it moves currentBlock back, reads that block and
        // returns the element AppUtils.listItemPlus picks with -1.
        if (index == 0) {
            VolumeBlock nblock = findPrevBlock();
            if (nblock == null || nblock.chapters == null || nblock.chapters.isEmpty())
                return null;
            currentBlock = nblock;
            if (parser != null) {
                currentBlockId = parser.readBlock(nblock);
            }
            return AppUtils.listItemPlus(nblock.chapters, -1);
        } else {
            index--;
        }

        if (index < 0 || index >= currentBlock.chapters.size())
            return result;

        result = currentBlock.chapters.get(index);
        return result;
    }

    /**
     * Set when the neighbours of a chapter reached by a page turn must be prepared right away.
     */
    public boolean needPreload = false;
    /**
     * The block that holds currentChapter in multi-volume mode; the find methods and
     * setCurrentChapter move it.
     */
    public VolumeBlock currentBlock;
    public List<VolumeBlock> blocks;
    public ChapterParser parser;
    public OpenMode openMode;
    /**
     * The value the parser's readBlock returned for currentBlock; it stays stale when parser is
     * null.
     */
    public String currentBlockId;

    /**
     * Returns null in single-volume mode or when blocks is null. Blocks whose chapters list is
     * null are skipped; for example, blocks of 3 and 2 chapters give a list of 5.
     */
    public  List<TxtChapter> chapterList(){
        if (chapterCache != null) {
            return chapterCache;
        }
        if (multiBlock && blocks != null) {
            chapterCache = new ArrayList<TxtChapter>();
            for (VolumeBlock b : blocks) {
                if (b.chapters == null)
                    continue;
                for (TxtChapter c : b.chapters) {
                    chapterCache.add(c);
                }
            }
            return chapterCache;
        }
        return null;
    }

    /**
     * In single-volume mode this asks whether the next chapter is already paginated, not merely
     * set. In multi-volume mode it follows the same steps as findNextChapter without changing
     * currentBlock.
     */
    public boolean hasNextChapter() {
        if (!multiBlock) {
            return nextChapter != null && nextChapter.pages != null && !nextChapter.pages.isEmpty();
        }

        if (currentChapter == null || currentBlock == null || currentBlock.chapters == null)
            return false;

        int index = currentBlock.chapters.indexOf(currentChapter);
        if (index < 0 || index >= currentBlock.chapters.size())
            return false;

        if (index == currentBlock.chapters.size() - 1) {
            VolumeBlock nblock = findNextBlock();
            if (nblock == null || nblock.chapters == null || nblock.chapters.isEmpty())
                return false;
            else
                return true;
        } else {
            index++;
        }

        if (index >= 0 && index < currentBlock.chapters.size())
            return true;
        else
            return false;
    }

    /**
     * This mirrors hasNextChapter: it checks prevChapter's pages in single-volume mode and peeks
     * at the earlier block without switching to it.
     */
    public boolean hasPrevChapter() {
        if (!multiBlock) {
            return prevChapter != null && prevChapter.pages != null && !prevChapter.pages.isEmpty();
        }

        if (currentChapter == null || currentBlock == null || currentBlock.chapters == null)
            return false;

        int index = currentBlock.chapters.indexOf(currentChapter);
        if (index < 0 || index >= currentBlock.chapters.size())
            return false;

        if (index == 0) {
            VolumeBlock nblock = findPrevBlock();
            if (nblock == null || nblock.chapters == null || nblock.chapters.isEmpty())
                return false;
            else
                return true;
        } else {
            index--;
        }

        if (index >= 0 && index < currentBlock.chapters.size())
            return true;
        else
            return false;
    }

    /**
     * A qbook chapter is accepted only if its chapterIndex is exactly one above the current one.
     * For example, with current 5, next 6 is kept but next 8 is replaced by lastChapter.
     */
    public void setNextChapter(TxtChapter next) {
        synchronized (lock) {
            if (next != null && next.isQBook) {  // qbook
                if (currentChapter != null) {
                    if (currentChapter.chapterIndex + 1 == next.chapterIndex) {
                        this.nextChapter = next;
                    } else {
                        this.nextChapter = lastChapter;
                    }
                } else {
                    this.nextChapter = next;
                }
            } else {
                this.nextChapter = next;
            }
        }
    }

    /**
     * Same rule as setNextChapter, but the chapterIndex must be exactly one below the current
     * chapter's.
     */
    public void setPrevChapter(TxtChapter prev) {
        synchronized (lock) {
            if (prev.isQBook) {
                if (currentChapter != null) {
                    if (currentChapter.chapterIndex - 1 == prev.chapterIndex) {
                        this.prevChapter = prev;
                    } else {
                        this.prevChapter = lastChapter;
                    }
                } else {
                    this.prevChapter = prev;
                }
            } else {
                this.prevChapter = prev;
            }
        }
    }

    /**
     * Recomputes both neighbours' pages from the view under the lock. The single-volume
     * hasNextChapter and hasPrevChapter calls test these pages.
     */
    public void updatePages(AbstractReaderView readerView) {
        synchronized (lock) {
            if (readerView == null) {
                return;
            }
            if (nextChapter != null) {
                nextChapter.pages = readerView.getChapterPages(nextChapter);
            }
            if (prevChapter != null) {
                prevChapter.pages = readerView.getChapterPages(prevChapter);
            }
        }
    }

    /**
     * In multi-volume mode this finds the first block that contains the chapter, makes it current
     * and reads it; if no block holds it, nothing changes. In single-volume mode it shifts the
     * neighbours.
     */
    public void setCurrentChapter(TxtChapter currentChapter) {
        if (multiBlock) {
            if (currentChapter == null || blocks == null)
                return;
            List<TxtChapter> cs = null;
            for (VolumeBlock b : blocks) {
                cs = b.chapters;
                if (cs != null && cs.indexOf(currentChapter) >= 0) {
                    this.currentChapter = currentChapter;
                    this.currentBlock = b;
                    if (parser != null) {
                        currentBlockId = parser.readBlock(b);
                    }
                    break;
                }
            }
        } else {
            if (currentChapter != null) {
                // Moving forward: the old current chapter becomes prev, and next is cleared until
                // setNextChapter supplies it.
                if (currentChapter.openMode == OpenMode.NEXT) {  // 下一章
                    lastChapter = this.currentChapter;
                    this.currentChapter = currentChapter;
                    this.prevChapter = lastChapter;
                    this.nextChapter = null;
                } else if (currentChapter.openMode == OpenMode.PREV) {
                    lastChapter = this.currentChapter;
                    this.currentChapter = currentChapter;
                    this.nextChapter = lastChapter;
                    this.prevChapter = null;
                } else {
                    // Any other open mode replaces only the current chapter and keeps both
                    // neighbours.
                    lastChapter = this.currentChapter;
                    this.currentChapter = currentChapter;
                }
            }
        }

    }
}
