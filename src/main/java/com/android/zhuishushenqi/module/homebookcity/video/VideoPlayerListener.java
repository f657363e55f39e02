package com.android.zhuishushenqi.module.homebookcity.video;

import android.media.MediaPlayer;

import cn.jzvd.f;

public class VideoPlayerListener extends cn.jzvd.d {
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        // Work is posted to f_3. f.F() is checked again inside the Runnable because it may be null
        // by the time it runs.
        cn.jzvd.c.c().f_3.post(new Runnable() {
            public void run() {
                if (f.F() != null) {
                    if (what == 3) {
                        if (f.F().a == 1
                                || f.F().a == 2) {
                            f.F().A();
                        }

                    } else {
                        f.F().u(what, extra);
                    }
                }
            }
        });
        // Returns false for every info event, handled or not.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as the player is prepared, before either callback is posted.
        mediaPlayer.start();
        // This is a substring test on the lowercased string, so "mp3" or "wav" anywhere in it
        // matches, not only as an extension.
        if (a.c().toString().toLowerCase().contains("mp3")
                || a.c().toString().toLowerCase().contains("wav")) {
            cn.jzvd.c.c().f_3.post(new Runnable() {
                @Override
                public void run() {
                    if (f.F() != null) {
                        f.F().v();
                    }
                }
            });
        } else {
            cn.jzvd.c.c().f_3.post(new Runnable() {
                @Override
                public void run() {
                    if (f.F() != null) {
                        f.F().B();
                    }
                }
            });
        }
    }
}
