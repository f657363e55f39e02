/*
 * Lazily created singleton preference store for float-layer data; it supplies the name
 * zssq_floatlayer_settings to its FloatLayerPrefs base class.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

public class FloatLayerSettings extends FloatLayerPrefs {
    private static FloatLayerSettings instance;


    public static FloatLayerSettings getInstance() {
        if (instance == null) {
            instance = new FloatLayerSettings();
        }
        return instance;
    }

   private FloatLayerSettings() {

   }

    public String getPrefsName() {
        return "zssq_floatlayer_settings";
    }

}
