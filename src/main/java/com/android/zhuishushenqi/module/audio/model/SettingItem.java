package com.android.zhuishushenqi.module.audio.model;

public class SettingItem {
    public SettingItem.AudioPlayerSettingsBean AudioPlayerSettings;
    private boolean itemSelected;
    private String itemText;

    public SettingItem(String itemText) {
        this.itemText = itemText;
    }

    public String getItemText() {
        return itemText;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public static class AudioPlayerSettingsBean {
        private SettingItem.AudioPlayerSettingsBean.InstanceBean instance;

        public SettingItem.AudioPlayerSettingsBean.InstanceBean getInstance() {
            return instance;
        }

        public static class InstanceBean {

            public float getFloat(String p0, float p1) {
                return 0f;
            }
        }
    }
}
