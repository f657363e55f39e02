package com.peltario.epubreader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@NBSInstrumented
public class BitmapUtils {

    /**
     * 计算bitmap大小
     */
    public static Pair<Integer, Integer> calculateSize(int srcWidth, int srcHeight) {
        BookView mBookView = BookViewManager.getInstance().mBookView;
        int height = mBookView.getHeight() - 2 * mBookView.verticalMargin + mBookView.lineSpacing;
        int width = mBookView.getWidth() - 2 * mBookView.horizontalMargin;
        // An image that already fits is returned unchanged.
        if (srcWidth > width || srcHeight > height) {
            float ratio = srcWidth / (float) srcHeight;
            // 先按可用高度缩放，超出可用宽度时再按宽度缩放
            int targetHeight = height - 1;
            // Worked case: an area of 1000x1500 and a 2000x1000 source give ratio 2, height 1499
            // and width 2998. That width exceeds 999, so the result becomes 999x499. One pixel is
            // taken off each limit before fitting.
            int targetWidth = (int) (targetHeight * ratio);
            width--;
            if (targetWidth > width) {
                targetHeight = (int) (1 / ratio * width);
                targetWidth = width;
            }
            // If both computed sides are zero or less, the source size is returned instead.
            if (targetWidth > 0 || targetHeight > 0) {
                return new Pair<>(targetWidth, targetHeight);
            }
        }
        return new Pair<>(srcWidth, srcHeight);
    }

    /**
     * 根据分辩率压缩图片
     */
    public static Bitmap compressByResolution(String filePath, int targetWidth, int targetHeight) {
        Bitmap bitmap;
        try {
            //获得图片的宽高
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions.
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
            int bmpWidth = opts.outWidth;
            int bmpHeight = opts.outHeight;

            //缩放到指定大小的
            float radioX = (float) targetWidth / bmpWidth;
            float radioY = (float) targetHeight / bmpHeight;
            // The smaller factor keeps the whole image inside the target box, e.g. a 1000x2000
            // image into 500x500 uses 0.25 and yields 250x500.
            float radio = radioX < radioY ? radioX : radioY;
            Matrix matrix = new Matrix();
            matrix.postScale(radio, radio);
            Bitmap nbmp = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
            bitmap = Bitmap.createBitmap(nbmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 从流中读取bitmap尺寸并计算显示大小
     */
    public static Pair<Integer, Integer> getBitmapSize(InputStream in) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Only the bounds are decoded, so no pixel memory is allocated for the image.
        NBSBitmapFactoryInstrumentation.decodeStream(in, null, opts);
        return calculateSize(opts.outWidth, opts.outHeight);
    }

    /**
     * 将bitmap保存成filePath路径的文件
     */
    public static Uri saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // Any existing file is removed first, so the JPEG replaces it.
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 100; the JPEG format keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The Uri is built before the finally block flushes and closes the stream.
            return Uri.parse("file://" + filePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 将bitmap保存成指定目录下的文件
     */
    public static Uri saveBitmap(Bitmap bitmap, String parentFilePath, String filePath) {
        File folderFile = new File(parentFilePath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        // Creates the parent folder when it is absent, then delegates to the single-path overload.
        return saveBitmap(bitmap, parentFilePath + "/" + filePath);
    }

    /**
     * 将输入流保存成指定目录下的文件
     */
    public static Uri saveBitmap(InputStream in, String parentFilePath,
                                 String filePath) {
        File folderFile = new File(parentFilePath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(parentFilePath + "/" + filePath);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1KB chunks until the end of the stream. Only the output stream is closed
            // here, so the caller keeps ownership of in.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Uri.parse("file://" + parentFilePath + "/" + filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
