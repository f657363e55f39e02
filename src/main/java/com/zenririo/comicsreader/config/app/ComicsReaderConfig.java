package com.zenririo.comicsreader.config.app;

import android.content.ComponentCallbacks2;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * The image caches of the comics reader, which loads its pages through Fresco. Before Fresco has
 * been initialised there is nothing cached, so each call does nothing (and the size is 0).
 */
public class ComicsReaderConfig {

    public static void clearMemoryCaches() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public static void cleanDiskCaches() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearDiskCaches();
        }
    }

    public static void cleanCaches() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }

    /**
     * Bytes held by the disk caches of page images.
     */
    public static long getDiskCacheSize() {
        if (!Fresco.hasBeenInitialized()) {
            return 0L;
        }
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        long size = Math.max(0L, factory.getMainFileCache().getSize());
        size += Math.max(0L, factory.getSmallImageFileCache().getSize());
        return size;
    }

    /**
     * The system asks the app to give memory back: decoded pages are dropped once memory runs low
     * or the app's UI is hidden.
     */
    public static void TrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clearMemoryCaches();
        }
    }
}
