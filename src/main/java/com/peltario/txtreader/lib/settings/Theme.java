/*
 * Day or night theme stored in ReaderSettings, changed through setTheme.
 */
package com.peltario.txtreader.lib.settings;

public enum Theme
{
  DAY_LIGHT, NIGHT_LIGHT;

  private Theme()
  {
  }
}
