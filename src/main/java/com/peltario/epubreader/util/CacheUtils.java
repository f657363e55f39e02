/*
 * Clears the reader's on-disk caches on a background thread and reports heap usage as a fraction
 * of the VM's maximum heap.
 */
package com.peltario.epubreader.util;

import com.peltario.epubreader.view.TextLoader;

/**
 * 缓存相关工具类
 */
public class CacheUtils {

    /**
     * 清除所有缓存
     */
    public static void cleanAllCache() {
        // Returns at once; the deletion finishes later on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteDirectory(TextLoader.path); //删除缓存文件
                FileUtils.deleteDirectory(TextLoader.filePath+"/pagecache"); //删除page缓存
            }
        }).start();
    }

    public static double getBitmapMemoryUsage() {
        return getMemoryUsage();
    }

    public static double getMemoryUsage() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        double totalMemory = Runtime.getRuntime().totalMemory();
        // This is heap reserved so far, not heap in use, over the maximum: 64MB of 256MB gives
        // 0.25.
        return totalMemory / maxMemory;
    }

}
