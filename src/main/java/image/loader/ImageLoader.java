/*
 * Static entry point for image loading: getInstance fetches the Glide engine once, using
 * double-checked locking on a volatile field, and returns that cached engine on every later call.
 */
package image.loader;

import com.facebook.drawee.backends.pipeline.Fresco;

import image.glide.GlideImageEngine;

public class ImageLoader {
    private static volatile ImageEngine instance;

    public static ImageEngine getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = GlideImageEngine.getInstance();
                }
            }
        }
        return instance;
    }


    /**
     * Clears the Fresco caches, not the Glide engine returned above.
     */
    public static void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }
}
