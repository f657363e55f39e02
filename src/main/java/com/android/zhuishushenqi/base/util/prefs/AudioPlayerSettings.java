package com.android.zhuishushenqi.base.util.prefs;

import app.prefs.PrefsBase;

/**
 * Preference file of the audio-book player (play speed and the like).
 */
public class AudioPlayerSettings extends PrefsBase {
    private static AudioPlayerSettings instance;

    private AudioPlayerSettings(String name) {
        super(name);
    }

    public static AudioPlayerSettings getInstance() {
        if (instance == null) {
            instance = new AudioPlayerSettings("audio_player_settings");
        }
        return instance;
    }
}
