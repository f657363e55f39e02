/*
 * Picks and rotates the base URL for API requests from urlList, storing the chosen index as an int
 * under "new_root_url_key". getRootUrl reads that index and takes the matching entry, or a random
 * one when that entry is blank, and passes the result through the code-debug converter. It then
 * forces https or http depending on debug state and a switch. switchRootUrl advances the index
 * cyclically, stores it and notifies ApiService. isUrlHealthy reports whether a failing code came
 * from a listed host. urlList starts empty, so until it is filled getRootUrl keeps the current
 * rootUrl.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApiHostManager {

    public static String rootUrl = "http://api.novelapp.example";

    public static List<String> urlList = new ArrayList<String>();

    private static int urlIndex;

    public static String getRootUrl() {
        // The index defaults to 0. If it is at or past the end of the list, no entry is chosen and
        // the previous rootUrl stays.
        int index =  ToastUtil.getInt(AppInfoHolder.getInstance().getContext(),"new_root_url_key",0);
        if (urlList.size() > 0 && index < urlList.size()) {
            String tempUrl = urlList.get(index);
            if (!AppUtils.isBlank(tempUrl)){
                rootUrl = tempUrl;
            }else{
                // Random pick over the whole list, for example 0 to 2 for three entries. Its index
                // is stored only when the picked entry is non-null.
                index = new Random().nextInt(urlList.size());
                rootUrl = urlList.get(index);
                if(rootUrl==null){
                    rootUrl = "http://api.novelapp.example";
                }else{
                    ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"new_root_url_key",index);
                }
            }
        }

        rootUrl = CodeDebugConfig.getInstance().convertUrl(rootUrl);
        if (!(AppInfoHolder.getInstance().isDebug()) && !CodeDebugConfig.getInstance().isDebugEnabled() && AppConstants.isSwitchOn(AppInfoHolder.getInstance().getContext(), "root_url_https_switch")) {
            if (!rootUrl.startsWith("https")) {
                return rootUrl.replaceFirst("http", "https");
            }
        } else if (rootUrl.startsWith("https")) {
            return rootUrl.replaceFirst("https", "http");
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
        // A null url counts as healthy.
        if (url == null) return false;

        boolean bookUrl = false;
        for (String apiUrl : urlList) {//url是否属于api的域名
            // The listed root must contain url, so url has to be a substring of an entry, such as
            // its host. A longer full request URL never matches.
            if (apiUrl.contains(url)) {
                bookUrl = true;
                break;
            }
        }

        // Returns true only for a listed host whose code does not start with "2" or "3": "404"
        // gives true and "200" gives false. errorCode must be non-null.
        return bookUrl && !errorCode.startsWith("2") && !errorCode.startsWith("3");
    }

    /**
     * 切换 rootUrl 顺序
     */
    public static synchronized void switchRootUrl() {
        // The index steps 0, 1, …, size-1 and back to 0; with three entries it goes 0, 1, 2, 0.
        // Any exception resets it to index 0 and the default host, and the finally block stores
        // the index and notifies ApiService even then.
        try {
            if (urlList.size() > 0) {
                if (urlIndex == 0) {
                    ++urlIndex;
                } else if (urlIndex < urlList.size() - 1) {
                    ++urlIndex;
                } else {
                    urlIndex = 0;
                }
            }

            rootUrl = urlList.size() > 0 ? urlList.get(urlIndex) : "http://api.novelapp.example";
        } catch (Exception e) {
            urlIndex = 0;
            rootUrl = "http://api.novelapp.example";
        } finally {
            ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"new_root_url_key",urlIndex);
            ApiService.onRootUrlChanged();
        }
    }
}
