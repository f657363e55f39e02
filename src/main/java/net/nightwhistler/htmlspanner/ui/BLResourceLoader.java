/*
 * Opens the zip archive at mFileName, walks its entries and gives each matching entry to callbacks
 * registered by href suffix. Callbacks must be registered before load, which clears them
 * afterwards, so each registration serves one pass. Image callbacks whose file already exists in
 * the cache get a file URI instead of a stream.
 */
package net.nightwhistler.htmlspanner.ui;

import android.text.TextUtils;

import com.peltario.epubreader.epub.ResourceLoader;
import com.peltario.epubreader.image.ImageCallback;
import com.peltario.epubreader.util.FileUtils;
import com.peltario.epubreader.util.MD5Utils;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BLResourceLoader {
    private String mFileName;//附件名
    private List<Holder> callbacks = new ArrayList<Holder>();

    public BLResourceLoader(String fileName) {
        this.mFileName = fileName;
    }

    /** The callback receives the entry whose name ends with href when load() runs. */
    public void registerCallback(String href, ResourceLoader.ResourceCallback callback) {
        Holder holder = new Holder();
        holder.href = href;
        holder.callback = callback;
        // Duplicate hrefs are kept, and each callback is invoked.
        callbacks.add(holder);
    }

    private List<ResourceLoader.ResourceCallback> findCallbacksFor(String resourceHref) {
        List<ResourceLoader.ResourceCallback> result = new ArrayList<ResourceLoader.ResourceCallback>();

        if(!TextUtils.isEmpty(resourceHref) && callbacks.size() > 0) {
            String suffix = resourceHref.toLowerCase();

            // Names, lowercased, equal to mimetype or ending in .xml, .xhtml, .html, .opt, .css or
            // .ncx never reach callbacks.
            if(!TextUtils.equals(suffix,"mimetype") && !suffix.endsWith(".xml") && !suffix.endsWith(".xhtml")
                    && !suffix.endsWith(".html") && !suffix.endsWith(".opt")
                    && !suffix.endsWith(".css") && !suffix.endsWith(".ncx")) {
                for (Holder holder : this.callbacks) {
                    // The suffix test uses the original-case name, so "OEBPS/img/a.png" matches
                    // "img/a.png" and "a.png" but not "A.PNG".
                    if(resourceHref.endsWith(holder.href)) {
                        result.add(holder.callback);
                    }
                }
            }
        }

        return result;
    }

    public void load() throws IOException {
        ZipFile file = null;

        try {
            file = new ZipFile(mFileName);
            Enumeration<? extends ZipEntry> e = file.entries();

            while(e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                if(entry.isDirectory()) {
                    continue;
                }

                String name = entry.getName();
                List<ResourceLoader.ResourceCallback> callbacks = this.findCallbacksFor(name);
                if(callbacks.isEmpty()) {
                    continue;
                }

                for (ResourceLoader.ResourceCallback callback : callbacks) {
                    if(callback != null) {
                        InputStream inputStream = null;
                        if(callback instanceof ImageCallback){
                            // Cache path is TextLoader.path, then the MD5 of the open book's file
                            // path, then the entry name.
                            String path = TextLoader.path +
                                    "/" + MD5Utils.stringToMD5(BookViewManager.getInstance().mFilePath)
                                    + "/" + name;
                            File imgFile = new File(path);
                            if(imgFile.exists()){
                                ((ImageCallback) callback).setBitmapUri(FileUtils.getUri(path));
                                // An existing cached file skips the zip stream entirely.
                                continue;
                            }else {
                                inputStream = file.getInputStream(entry);
                            }
                        }else{
                            inputStream = file.getInputStream(entry);
                        }
                        // The stream passes to the callback and load does not close it. The
                        // archive closes in the finally block, so the callback must read it before
                        // returning.
                        callback.onLoadResource(name, inputStream);
                    }
                }
            }
        } finally {
            // Runs even when reading throws; the cleared list means a second load without new
            // registrations delivers nothing.
            if(file != null) {
                file.close();
            }
            this.callbacks.clear();
        }
    }

    private class Holder {
        String href;
        ResourceLoader.ResourceCallback callback;
    }

    public interface ResourceCallback {
        void onLoadResource(String href, InputStream inputStream);
    }
}
