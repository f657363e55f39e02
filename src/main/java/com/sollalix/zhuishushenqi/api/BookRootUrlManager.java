/*
 * Holds the base URL for book-source requests, chosen from the three hosts fixed in urlList, and
 * stores the URL string itself under "booklib_root_url_key". getRootUrl returns the stored URL, or
 * on first use picks one at random and stores it. switchRootUrl moves to the next host, stores it
 * and notifies ApiService. isUrlHealthy reports whether a code not starting with 2 or 3 came from
 * a listed host.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//书源地址root地址管理
public class BookRootUrlManager {
    private static String rootUrl = "http://b.novelapp.example";

    public static List<String> urlList = new ArrayList<String>();

    static {
        urlList.add("http://b.novelapp.example");
        urlList.add("http://b01.novelapp.example");
        urlList.add("http://b02.novelapp.example");
    }

    private static int urlIndex;

    public static String getRootUrl() {
        // Reads null by default, and a blank or missing value triggers a random pick that is
        // stored for later calls.
        String tempUrl = ToastUtil.getString(AppInfoHolder.getInstance().getContext(),"booklib_root_url_key",null);
        if (!AppUtils.isBlank(tempUrl)){
            rootUrl = tempUrl;
        }else{
            int index = new Random().nextInt(urlList.size());
            rootUrl = urlList.get(index);
            if(rootUrl==null){
                rootUrl = "http://b.novelapp.example";
            }
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(),"booklib_root_url_key",rootUrl);
        }

        return rootUrl;
    }


    /**
     * url是否健康
     *
     * @param errorCode
     * @param url
     * @return true表示不健康，false表示健康
     */
    public static boolean isUrlHealthy(String errorCode, String url) {
        // A null url counts as healthy. Otherwise, as in the API manager, url must be a substring
        // of a listed root.
        if (url == null) return false;

        boolean bookUrl = false;
        for (String apiUrl : urlList) {//url是否属于api的域名
            if (apiUrl.contains(url)) {
                bookUrl = true;
                break;
            }
        }

        if (bookUrl && !errorCode.startsWith("2") && !errorCode.startsWith("3")) {//如果属于api的域名 并且 失败了，才认为是不健康
            return true;
        }

        return false;
    }

    /**
     * 切换 rootUrl 顺序
     */
    public static synchronized void switchRootUrl() {
        // urlIndex is not read back from storage, so it starts at 0 after a restart. At 0 it
        // advances only if rootUrl is the first host. For example, if rootUrl is the second host
        // and urlIndex is 0, the index stays 0 and the first host is selected. From the first host
        // the order is 0, 1, 2, 0.
        try {
            if (urlList.size() > 0) {
                if (urlIndex == 0) {
                    if ("http://b.novelapp.example".equals(rootUrl)) {
                        urlIndex++;
                    }
                } else if (urlIndex < urlList.size() - 1) {
                    urlIndex++;
                } else {
                    urlIndex = 0;
                }
            }

            rootUrl = urlList.size() > 0 ? urlList.get(urlIndex) : "http://b.novelapp.example";
        } catch (Exception e) {
            urlIndex = 0;
            rootUrl = "http://b.novelapp.example";
        } finally {
            // Runs even after an exception, so the stored URL and ApiService stay in step with
            // rootUrl.
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(),"booklib_root_url_key",rootUrl);
            ApiService.onBookRootUrlChanged();
        }
    }
}
