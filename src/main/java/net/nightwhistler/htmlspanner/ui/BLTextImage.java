package net.nightwhistler.htmlspanner.ui;

import android.graphics.Bitmap;
import android.util.Pair;

import com.peltario.epubreader.epub.StyleConfigure;
import com.peltario.epubreader.image.BitmapCacheUtils;
import com.peltario.epubreader.util.BitmapUtils;
import com.peltario.epubreader.view.FastBitmapDrawable;
import com.peltario.epubreader.view.TextLoader;

/**
 * A picture laid out on a line. Its size is the one TextLoader keeps for its source (fitted to
 * the page); the picture is decoded at that size when the page is drawn and kept in a cache.
 */
public class BLTextImage extends BLElement {
    private static final BitmapCacheUtils sBitmapCache = new BitmapCacheUtils();

    public BLTextImage(int start, int end, String text, StyleConfigure style) {
        super(start, end, text, style);
    }

    private Pair<Integer, Integer> size() {
        if (style == null || style.getSource() == null) {
            return null;
        }
        Pair<Integer, Integer> size = TextLoader.getInstatnce().getImageSize(style.getSource());
        return size != null ? size : TextLoader.getInstatnce().getImageOriginalSize(style.getSource());
    }

    @Override
    public int getWidth(BLAndroidPaintContext pc) {
        Pair<Integer, Integer> size = size();
        return size != null && size.first != null && size.first > 0 ? size.first : 0;
    }

    @Override
    public int getHeight(BLAndroidPaintContext pc) {
        Pair<Integer, Integer> size = size();
        return size != null && size.second != null && size.second > 0 ? size.second : 0;
    }

    public Bitmap getSrcBitmap() {
        if (style == null || style.getSource() == null || width <= 0 || height <= 0) {
            return null;
        }
        String key = style.getSource() + "@" + width + "x" + height;
        FastBitmapDrawable cached = sBitmapCache.getBitmap(key);
        if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
            return cached.getBitmap();
        }
        Bitmap bitmap = BitmapUtils.compressByResolution(style.getSource(), width, height);
        if (bitmap != null) {
            sBitmapCache.addBitmap(key, new FastBitmapDrawable(bitmap));
        }
        return bitmap;
    }
}
