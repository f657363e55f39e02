package com.sollalix.zhuishushenqi.api.client;

import com.sollalix.zhuishushenqi.model.Toc;

/**
 * The chapter host in use, which moves on to the next one after that host answered with an error,
 * and the table of contents the reader has open.
 */
public class ApiClient {
    private static final String[] CHAPTER_HOSTS = {
            "http://chapter2.novelapp.example",
            "http://chapterup.novelapp.example"
    };

    private static ApiClient instance;

    private int chapterHostIndex;
    private Toc toc;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The chapter host in use; the same host serves every book, whatever key is given. */
    public String getHost(String key) {
        return getChapterUrl();
    }

    public synchronized String getChapterUrl() {
        return CHAPTER_HOSTS[chapterHostIndex];
    }

    /** A response code other than 2xx/3xx from the chapter host in use moves on to the next host. */
    public synchronized void onHostError(String code, String host) {
        if (code == null || host == null || code.startsWith("2") || code.startsWith("3")) {
            return;
        }
        if (getChapterUrl().contains("//" + host)) {
            chapterHostIndex = (chapterHostIndex + 1) % CHAPTER_HOSTS.length;
        }
    }

    public synchronized void setToc(Toc toc) {
        this.toc = toc;
    }
}
