/*
 * Page styles a ReaderSettings holds; COVER is its default until the builder's value applies.
 */
package com.peltario.txtreader.lib.settings;

public enum PageStyle
{
  NONE, SLIDE, COVER, SIMULATION, AUTO_SCROLL, SCROLL_VERTICAL;

  private PageStyle()
  {
  }
}
