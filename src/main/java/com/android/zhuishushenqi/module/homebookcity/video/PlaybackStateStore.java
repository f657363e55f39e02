/*
 * Keeps two in-memory maps for the whole process, each keyed by URL: one holds whether sound is on
 * and the other the saved playback position. There is no persistence, so both are lost when the
 * process ends. When a URL has no value, the getters return 0 for the position and false for the
 * sound flag.
 */
package com.android.zhuishushenqi.module.homebookcity.video;

import java.util.HashMap;

public class PlaybackStateStore {

    private static PlaybackStateStore instance = null;

    private PlaybackStateStore(){
        soundStates = new HashMap<>();
        progressMap = new HashMap<>();
    }

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static PlaybackStateStore getInstance(){
        if(instance == null){
            synchronized (PlaybackStateStore.class){
                if(instance == null){
                    instance = new PlaybackStateStore();
                }
            }
        }
        return instance;
    }

    private HashMap<String,Boolean> soundStates;

    private HashMap<String,Long> progressMap;

    public void setSoundOn(String url,boolean isOn){
        // HashMap accepts a null key, so a null url is stored like any other key.
        soundStates.put(url,isOn);
    }

    public void saveProgress(String url,long pos){
        // A null url is ignored, so callers may pass a srcUrl that was never set.
        if(url == null) return;
        progressMap.put(url,pos);
    }

    public long getProgress(String url){
        // Returns 0 for a null url and for any url it has no value for. CustomBookVideoView treats
        // 0 as "do not seek".
        if(url == null) return 0;
        Long pos = progressMap.get(url);
        if(pos == null){
            return 0;
        }
        return pos;
    }

    public boolean isSoundOn(String url){
        Boolean soundOn = soundStates.get(url);
        if(soundOn == null){
            return false;
        }
        return soundOn;
    }
}
