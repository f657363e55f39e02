/*
 * Reads files from the EPUB archive at fileName and hands them to callbacks registered by path.
 * Each file's target path inside the book's cache folder is compared with the registered hrefs; an
 * image that was already extracted there is given to its ImageCallback as a URI instead of a
 * stream. Callbacks have to be registered before load, and load removes them all when it ends,
 * even if it fails.
 */
package com.peltario.epubreader.epub;

import android.text.TextUtils;
import android.util.Log;

import com.peltario.epubreader.image.ImageCallback;
import com.peltario.epubreader.util.FileUtils;
import com.peltario.epubreader.util.MD5Utils;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResourceLoader {

    public interface ResourceCallback {
        void onLoadResource(String href, InputStream is);
    }

    private String fileName;
    /**
     * Each holder pairs a decoded href with one callback; several callbacks may share an href.
     */
    private List<Holder> callbacks = new ArrayList<>();
    private long time =0;
    public ResourceLoader(String fileName) {
        this.fileName = fileName;
    }

    private class Holder {
        String href;
        ResourceCallback callback;
    }

    /**
     * A callback matches when the full target path ends with its href, so images/a.png matches
     * .../OEBPS/images/a.png. Unless pages are being calculated, names ending in .xml, .xhtml,
     * .html, .opt, .css or .ncx get no callbacks.
     */
    private List<ResourceCallback> findCallbacksFor(String href) {
        List<ResourceCallback> result = new ArrayList<>();
        if (!TextUtils.isEmpty(href) && callbacks.size() > 0) {
            String name = href.toLowerCase();
            if (!isCalculatePage&&(TextUtils.equals(name,"mimetype")||name.endsWith(".xml")||
                    name.endsWith(".xhtml")||name.endsWith(".html")||name.endsWith(".opt")||name.endsWith(".css")
                    ||name.endsWith(".ncx")))
                return result;
            for (Holder h : callbacks) {
                if (href.endsWith(h.href))
                    result.add(h.callback);
            }
        }
        return result;
    }

    public void clear() {
        callbacks.clear();
    }

    private boolean isCalculatePage=false;
    private boolean isImage=false;
    /**
     * Only isCalculatePage affects the result. When it is true, every matching callback gets a
     * stream from the archive, images included. The archive is closed in the finally block, so
     * each stream has to be read inside onLoadResource.
     */
    public void load(boolean firstOption,boolean secondOption,boolean isCalculatePage) throws IOException {
        this.isCalculatePage = isCalculatePage;
        // 提取内部资源
        ZipFile zip = null;
        try {
            zip = new ZipFile(fileName);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry z = e.nextElement();
                if (z.isDirectory())
                    continue;
                String zipHref = z.getName();
                // The folder is named after the MD5 of the open book's path, so each book has its
                // own cache folder.
                String cacheDir = TextLoader.path+"/" + MD5Utils.stringToMD5(BookViewManager.getInstance().mFilePath);
                String imageHref = cacheDir + "/" + zipHref;
                // Entry names that would resolve outside the cache folder, such as names with ../,
                // are skipped.
                if (!isInsideDir(new File(cacheDir), new File(imageHref)))
                    continue;
                List<ResourceCallback> cbs = findCallbacksFor(imageHref);
                if (!cbs.isEmpty()) {
                    for (ResourceCallback cb : cbs) {
                        if (cb != null) {
                            InputStream is;
                            if (cb instanceof ImageCallback) {
                                File file = new File(imageHref);
                                if (isCalculatePage||!file.exists()) {
                                    Log.d("ResourceTrace","分页==============++++=========");
                                    is = zip.getInputStream(z);
                                }else{
                                    ((ImageCallback) cb).setBitmapUri(FileUtils.getUri(imageHref));
                                    continue;
                                }
                            }else{
                                is = zip.getInputStream(z);
                            }
                            cb.onLoadResource(zipHref, is);
                        }
                    }
                }
            }
        } finally {
            if (zip != null)
                zip.close();
            callbacks.clear();
        }
    }

    /**
     * A separator is added before the prefix check, so /cache/abc does not count as inside
     * /cache/ab.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * The href is percent-decoded (a%20b.png becomes a b.png) so it can match the plain entry
     * names in the archive. The platform charset is used when supported, otherwise UTF-8.
     */
    public void registerCallback(String href, ResourceCallback callback) {
        Holder holder = new Holder();
        String charsetName = Charset.defaultCharset().name();
        if (!Charset.isSupported(charsetName))
            charsetName = "UTF-8";
        try {
            holder.href = URLDecoder.decode(href, charsetName);
            holder.callback = callback;
            callbacks.add(holder);
        } catch (UnsupportedEncodingException e) {
            // should never happen
            throw new AssertionError(e);
        }
    }

}
