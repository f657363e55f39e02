package com.peltario.epubreader.view;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.peltario.epubreader.epub.HtmlContent;
import com.peltario.epubreader.epub.HtmlLoader;
import com.peltario.epubreader.epub.element.BookElement;
import com.peltario.epubreader.epub.element.StyleElement;
import com.peltario.epubreader.image.ImageCallback;
import com.peltario.epubreader.util.MD5Utils;
import com.sdk.EpubReaderManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nl.siegmann.epublib.domain.Resource;

/**
 * Loads chapter documents of the open EPUB file into parsed HtmlContent (kept for the last few
 * documents), and keeps the sizes of the pictures they show. A chapter file of an online book is
 * encrypted with the chapter key: its documents are decrypted (AES/CBC, the key and IV the
 * CategoryFile carries) before parsing.
 */
public class TextLoader {
    /** Where EPUB files are unpacked, one folder per file (MD5 of its path). */
    public static String path;
    /** The engine's working folder. */
    public static String filePath;

    private static TextLoader instance;

    private final LruCache<String, HtmlContent> textCache = new LruCache<>(5);
    private final Map<String, Pair<Integer, Integer>> imageSizes = new HashMap<>();
    private final Map<String, Pair<Integer, Integer>> imageOriginalSizes = new HashMap<>();
    private final Map<String, InputStream> imageStreams = new HashMap<>();

    public static synchronized TextLoader getInstatnce() {
        if (instance == null) {
            instance = new TextLoader();
        }
        return instance;
    }

    private static String keyOf(Resource resource) {
        return BookViewManager.getInstance().mFilePath + "!" + resource.getHref();
    }

    public HtmlContent getCachedTextForResource(Resource resource) {
        if (resource == null) {
            return null;
        }
        return textCache.get(keyOf(resource));
    }

    public HtmlContent getText(Resource resource, boolean cancelled) throws IOException {
        if (resource == null) {
            throw new IOException("no chapter document");
        }
        HtmlContent cached = getCachedTextForResource(resource);
        if (cached != null || cancelled) {
            return cached;
        }
        byte[] data = decrypt(resource.getData());
        String encoding = resource.getInputEncoding();
        String html = new String(data, encoding != null && Charset.isSupported(encoding) ? encoding : "UTF-8");

        String bookDir = path + "/" + MD5Utils.stringToMD5(BookViewManager.getInstance().mFilePath);
        HtmlLoader loader = HtmlLoader.createHtmlNativeReader();
        loader.loadHtmlByString(html, new File(bookDir, resource.getHref()).getPath());
        HtmlContent content = loader.getHtmlContent();
        if (content.getMainStyleElement() == null) {
            throw new IOException("chapter document has no body: " + resource.getHref());
        }
        readImageSizes(content.getMainStyleElement());
        textCache.put(keyOf(resource), content);
        return content;
    }

    private byte[] decrypt(byte[] data) {
        EpubReaderManager.CategoryFile file = BookViewManager.getInstance().getCurrentCategoryFile();
        if (file == null || TextUtils.isEmpty(file.decKey) || TextUtils.isEmpty(file.decIv)) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(file.decKey.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(file.decIv.getBytes("UTF-8")));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IOException e) {
            // a document stored in the clear inside an online chapter file
            return data;
        }
    }

    /** Pictures are read from the unpacked file, so their sizes are known before pagination. */
    private void readImageSizes(StyleElement element) {
        List<BookElement> children = element.getChilidStyleList();
        if (children == null) {
            return;
        }
        for (BookElement child : children) {
            if (child instanceof StyleElement) {
                String tag = child.getStyle().getTag();
                String source = child.getStyle().getSource();
                if (("img".equals(tag) || "image".equals(tag)) && source != null
                        && getImageOriginalSize(source) == null) {
                    new ImageCallback(source).onLoadResource();
                    closeImageStream(source);
                }
                readImageSizes((StyleElement) child);
            }
        }
    }

    private synchronized void closeImageStream(String href) {
        InputStream stream = imageStreams.remove(href);
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing more to read from it
            }
        }
    }

    public synchronized void storeImageInputStram(String href, InputStream inputStream) {
        imageStreams.put(href, inputStream);
    }

    public synchronized void storeImageOriginalSize(String href, Pair<Integer, Integer> size) {
        imageOriginalSizes.put(href, size);
    }

    public synchronized Pair<Integer, Integer> getImageOriginalSize(String href) {
        return imageOriginalSizes.get(href);
    }

    /** The size a picture is shown at, after fitting it to the page. */
    public synchronized void storeImageSize(String href, Pair<Integer, Integer> size) {
        if (href != null && size != null) {
            imageSizes.put(href, size);
        }
    }

    public synchronized Pair<Integer, Integer> getImageSize(String href) {
        return imageSizes.get(href);
    }

    public synchronized void clear() {
        textCache.evictAll();
        imageSizes.clear();
        imageOriginalSizes.clear();
        for (String href : imageStreams.keySet().toArray(new String[0])) {
            closeImageStream(href);
        }
    }
}
