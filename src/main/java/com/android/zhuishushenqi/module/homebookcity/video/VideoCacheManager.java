/*
 * Gives the whole process one HttpProxyCacheServer, built with the application context and capped
 * at 512 MiB. It is created on the first getInstance call and exposed through the public
 * videoCache field, which only the constructor assigns.
 */
package com.android.zhuishushenqi.module.homebookcity.video;

import app.info.AppInfoHolder;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager {

    private static VideoCacheManager instance;

    private VideoCacheManager(){
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(AppInfoHolder.getInstance().getContext());
        // The long literal keeps the product in long arithmetic: 512*1024*1024 is 536,870,912
        // bytes.
        builder.maxCacheSize(512L*1024*1024);
        videoCache = builder.build();
    }

    public static VideoCacheManager getInstance(){
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if(instance == null){
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public HttpProxyCacheServer videoCache;
}
