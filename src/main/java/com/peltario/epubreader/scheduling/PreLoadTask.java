/*
 * Warms TextLoader's cache with the spine's next resource so the following chapter is ready. It
 * does nothing when the spine is null or that resource is already cached.
 */
package com.peltario.epubreader.scheduling;

import nl.siegmann.epublib.domain.Resource;

import com.peltario.epubreader.epub.PageTurnerSpine;
import com.peltario.epubreader.view.TextLoader;

/**
 * 预加载文件内容
 * <p/>
 */
public class PreLoadTask extends QueueableAsyncTask<Void, Void, Void> {

    private PageTurnerSpine spine;
    private TextLoader textLoader;

    public PreLoadTask(PageTurnerSpine pageTurnerSpine, TextLoader textLoader) {
        this.spine = pageTurnerSpine;
        this.textLoader = textLoader;
    }


    @Override
    public Void doInBackground(Void... params) {
        if (spine == null)
            return null;
        Resource nextResource;

        try {
            // If looking up the next resource or its cache entry throws, the preload gives up
            // after printing the trace.
            nextResource = spine.getNextResource();

            if (textLoader.getCachedTextForResource(nextResource) != null)
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The loaded content is discarded; the call is made only so the loader holds the text
            // for later.
            textLoader.getText(nextResource, isCancelled());
        }catch (Exception | OutOfMemoryError e){
            // preloading is best-effort; failures are ignored
        }

        return null;
    }
}
