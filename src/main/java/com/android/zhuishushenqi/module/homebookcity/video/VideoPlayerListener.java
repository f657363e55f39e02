/*
 * A JZMediaSystem backend that posts MediaPlayer callbacks to the main-thread handler and forwards
 * them to whichever Jzvd is current when the posted work runs. An info code of 3 becomes
 * onStatePlaying, and only while that view is in state 1 or 2. Other info codes go to onInfo.
 * After prepare, playback starts right away. mp3 and wav URLs get onPrepared and every other URL
 * gets onStatePrepared, which is where CustomBookVideoView restores the seek position and volume.
 */
package com.android.zhuishushenqi.module.homebookcity.video;

import android.media.MediaPlayer;

import cn.jzvd.Utils;

public class VideoPlayerListener extends cn.jzvd.JZMediaSystem {
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        // Work is posted to mainThreadHandler. Utils.getCurrentJzvd() is checked again inside the Runnable because it may be null
        // by the time it runs.
        cn.jzvd.JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            public void run() {
                if (Utils.getCurrentJzvd() != null) {
                    if (what == 3) {
                        if (Utils.getCurrentJzvd().currentState == 1
                                || Utils.getCurrentJzvd().currentState == 2) {
                            Utils.getCurrentJzvd().onStatePlaying();
                        }

                    } else {
                        Utils.getCurrentJzvd().onInfo(what, extra);
                    }
                }
            }
        });
        // The return is false for every info code, whether or not it was forwarded.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts on the callback thread before any view is told about it.
        mediaPlayer.start();
        // The test is a case-insensitive substring match anywhere in the URL. For example,
        // ".../Track.MP3?x=1" takes the onPrepared branch, and so does any URL with "mp3" in a
        // path segment.
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")
                || jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wav")) {
            cn.jzvd.JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Utils.getCurrentJzvd() != null) {
                        Utils.getCurrentJzvd().onPrepared();
                    }
                }
            });
        } else {
            cn.jzvd.JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Utils.getCurrentJzvd() != null) {
                        Utils.getCurrentJzvd().onStatePrepared();
                    }
                }
            });
        }
    }
}
