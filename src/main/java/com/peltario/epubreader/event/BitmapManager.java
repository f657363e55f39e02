package com.peltario.epubreader.event;

import android.graphics.Bitmap;

import com.peltario.epubreader.view.BookView;

/**
 * Keeps rendered bitmaps of the pages around the current one, so page turns draw cached images
 * instead of laying text out on every frame.
 */
public class BitmapManager {
    private static final int SIZE = 3;

    private final BookView mBookView;
    private final Bitmap[] myBitmaps = new Bitmap[SIZE];
    private final BLViewEnums.PageIndex[] myIndexes = new BLViewEnums.PageIndex[SIZE];
    private int myWidth;
    private int myHeight;

    public BitmapManager(BookView bookView) {
        mBookView = bookView;
    }

    /** A new size drops every cached page. */
    public void setSize(int width, int height) {
        if (myWidth != width || myHeight != height) {
            myWidth = width;
            myHeight = height;
            releaseBitmap();
        }
    }

    public Bitmap getBitmap(BLViewEnums.PageIndex index) {
        for (int i = 0; i < SIZE; ++i) {
            if (index == myIndexes[i] && myBitmaps[i] != null) {
                return myBitmaps[i];
            }
        }
        int slot = freeSlot();
        myIndexes[slot] = index;
        if (myBitmaps[slot] == null) {
            myBitmaps[slot] = Bitmap.createBitmap(Math.max(myWidth, 1), Math.max(myHeight, 1), Bitmap.Config.RGB_565);
        }
        mBookView.drawOnBitmap(myBitmaps[slot], index);
        return myBitmaps[slot];
    }

    /** Prefers an empty slot, then any slot that does not hold the current page. */
    private int freeSlot() {
        for (int i = 0; i < SIZE; ++i) {
            if (myIndexes[i] == null) {
                return i;
            }
        }
        for (int i = 0; i < SIZE; ++i) {
            if (myIndexes[i] != BLViewEnums.PageIndex.current) {
                return i;
            }
        }
        return 0;
    }

    /** After a page turn the cached pages move one place: the next page becomes the current one. */
    public void shift(boolean forward) {
        for (int i = 0; i < SIZE; ++i) {
            if (myIndexes[i] == null) {
                continue;
            }
            myIndexes[i] = forward ? myIndexes[i].getPrevious() : myIndexes[i].getNext();
        }
    }

    public void reset() {
        for (int i = 0; i < SIZE; ++i) {
            myIndexes[i] = null;
        }
    }

    public void releaseBitmap() {
        for (int i = 0; i < SIZE; ++i) {
            if (myBitmaps[i] != null && !myBitmaps[i].isRecycled()) {
                myBitmaps[i].recycle();
            }
            myBitmaps[i] = null;
            myIndexes[i] = null;
        }
    }
}
