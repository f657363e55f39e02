/*
 * Two font-type values kept in ReaderSettings, SIMPLIFIED by default.
 */
package com.peltario.txtreader.lib.settings;

public enum FontType
{
  TRADITIONAL, SIMPLIFIED;

  private FontType()
  {
  }
}
