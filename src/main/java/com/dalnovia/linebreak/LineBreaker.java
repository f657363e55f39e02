package com.dalnovia.linebreak;

public final class LineBreaker
{
   static
   {
      System.loadLibrary("LineBreak-v2");
      init();
   }

   private final String locale;

   public LineBreaker(String locale)
   {
      this.locale = locale;
   }

   public void computeLineBreaks(String input, byte[] outputBreaks)
   {
      setLineBreaksForString(input, locale, outputBreaks);
   }

   private static native void init();
   private static native void setLineBreaksForCharArray(char[] cArr, int cOffset, int cLen, String locale, byte[] outputBreaks);
   private static native void setLineBreaksForString(String input, String locale, byte[] outputBreaks);
}
