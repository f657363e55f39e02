/*
 * Records an image's stream and natural pixel size in TextLoader, then turns that size into a
 * display size that fits the current BookView. One of the onLoadResource methods must run for a
 * href before getImageSize, because getImageSize reads the stored size back. It scales the image
 * to the requested width, then calculateSize shrinks the result to fit the view's width and height
 * inside its margins.
 */
package com.peltario.epubreader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.peltario.epubreader.epub.ResourceLoader;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@NBSInstrumented
public class ImageCallback implements ResourceLoader.ResourceCallback {
    /**
     * Key under which the stream and size are stored in TextLoader. The no-argument loader also
     * opens it as a file path.
     */
    public String storedHref;
    private int realWidth;

    public ImageCallback(String storedHref) {
        this.storedHref = storedHref;
    }

    /*
     * Scales the size down to fit inside the book view's content area,
     * keeping the aspect ratio.
     */
    private Pair<Integer, Integer> calculateSize(int width, int height) {

        Pair<Integer, Integer> pair = new Pair<Integer, Integer>(width, height);
        BookView bookView = BookViewManager.getInstance().mBookView;

        int maxHeight = bookView.getHeight() - 2*bookView.verticalMargin;
        int maxWidth = bookView.getWidth() - 2*bookView.horizontalMargin;
        
        // Only oversized images change; anything within both limits is returned as given.
        if (width > maxWidth || height > maxHeight) {
            float scale = (float) width / height;
            
            // First try the width that fills the full height, held in newHeight for now. Example
            // with view content 600x800 and image 1200x900: scale is 1.333 and the candidate 1066
            // exceeds 600, so the size becomes 600 by 450, then 599x449 after the one-pixel trim.
            int newHeight = (int) (maxHeight * scale);
            int newWidth = 0;
            if (newHeight > maxWidth) {
                newHeight = (int) (maxWidth * (1/scale));
                newWidth = maxWidth;
            } else {
                newWidth = newHeight;
                newHeight = maxHeight;
            }
            
            if (newWidth > 0 || newHeight > 0) {
                newWidth -= 1;
                newHeight -= 1;
                pair = new Pair<Integer, Integer>(newWidth, newHeight);
            }
        }
        return pair;
    }

    /*
     * Size for the requested width, fitted to the book view.
     */
    private Pair<Integer, Integer> getImageWidth(int width, int height, int reqSize) {

        Pair<Integer, Integer> pair = null;

        if (reqSize <= 0) {
            reqSize = width;
        }

        int reqWidth = reqSize;
        // Height follows the aspect ratio with integer division: 400x300 asked at 200 gives
        // 200x150, which then passes through calculateSize.
        int reqHeight = reqWidth * height / width;
        pair = calculateSize(reqWidth, reqHeight);

        int newWidth = pair.first;
        int newHeight = pair.second;
        // Both branches return the pair that calculateSize produced.
        if (newHeight == height && newWidth == width) {
            // keep original width and height;
            pair = new Pair<Integer, Integer>(width, height);
        } else {
            width = newWidth;
            height = newHeight;
            pair = new Pair<Integer, Integer>(width, height);
        }

        return pair;
    }
    
    /**
     * Returns null when anything throws, such as when the lookup returns no size for this href and
     * reading its fields fails.
     */
    public Pair<Integer, Integer>  getImageSize(int widthSize) {
        try {
            Pair<Integer, Integer> region = TextLoader.getInstatnce()
                    .getImageOriginalSize(storedHref);
            return getImageWidth(region.first, region.second, widthSize);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLoadResource(String resourceName, InputStream is) {
        if (!TextUtils.isEmpty(storedHref)) {
            TextLoader.getInstatnce().storeImageInputStram(storedHref, is);

            // inJustDecodeBounds makes the decode fill only outWidth and outHeight without
            // building a bitmap, so only the size is read.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeStream(is, null, opts);
            TextLoader.getInstatnce().storeImageOriginalSize(
                    storedHref, new Pair<Integer, Integer>(opts.outWidth,
                            opts.outHeight));
        }
    }

    public void onLoadResource() {
        if (TextUtils.isEmpty(storedHref)) {
            return;
        }
        String realPath = storedHref;
        File file = new File(realPath);
        // A missing file stores nothing.
        if (file.exists()) {
            try {
                FileInputStream is = new FileInputStream(file); 
                TextLoader.getInstatnce().storeImageInputStram(storedHref, is);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeStream(is, null, opts);
                TextLoader.getInstatnce().storeImageOriginalSize(
                        storedHref, new Pair<Integer, Integer>(opts.outWidth,
                                opts.outHeight));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void setBitmapUri(Uri uri) {
    }

}
