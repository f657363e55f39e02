/*
 * Callback receiving a setting's string key with its old and new values.
 */
package com.peltario.txtreader.lib.settings;

public abstract interface SettingsListener
{
  public abstract void onSettingChanged(String key, Object oldValue, Object newValue);
}
