/*
 * Debug-only timer keyed by a name: startTiming stores the current time in milliseconds, and
 * endTiming logs the elapsed time and removes the entry. In non-debug builds both return at once,
 * and nothing is recorded.
 */
package com.android.zhuishushenqi.base;

import java.util.HashMap;
import java.util.Map;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * 方法耗时统计 主要统计方法的耗时
 */
public class MethodTimeCounter {

    private Map<String,Long> startTimes = new HashMap<>();

    private static MethodTimeCounter instance;

    /**
     * synchronized on the class, so concurrent first calls build just one instance.
     */
    public synchronized static MethodTimeCounter getInstance(){
        if (instance == null)instance = new MethodTimeCounter();
        return instance;
    }

    public void startTiming(String methodName){
        if (!AppInfoHolder.getInstance().isDebug())return;
        // Starting the same name twice overwrites the earlier start time.
        startTimes.put(methodName,System.currentTimeMillis());
    }

    public void endTiming(String methodName){

        if (!AppInfoHolder.getInstance().isDebug())return;

        // An end with no matching start, or a second end for one start, logs nothing; e.g. a start
        // at 1000 and an end at 1250 logs 250.
        if(startTimes.containsKey(methodName)){
            long startTime = startTimes.get(methodName);
            LogUtil.debug("MethodTimeCounter " + methodName + " durationTime",String.valueOf(System.currentTimeMillis()-startTime));
            startTimes.remove(methodName);
        }
    }

}
