package com.dalnovia.linebreak;

import android.icu.text.BreakIterator;
import android.icu.util.ULocale;

import java.util.Arrays;

/**
 * Line breaking by the Unicode line-breaking rules (UAX #14). The native library this class once
 * loaded ("LineBreak-v2") is not shipped; the platform's ICU line break iterator does the work in
 * its place, with the same output: one code per UTF-16 unit of the input, telling whether a line
 * may end after that unit.
 */
public final class LineBreaker
{
   /** A line must end after this character (a hard line break, or the end of the text). */
   private static final byte MUSTBREAK = 0;
   /** A line may end after this character. */
   private static final byte ALLOWBREAK = 1;
   /** A line must not end after this character. */
   private static final byte NOBREAK = 2;
   /** This unit is the first half of a surrogate pair. */
   private static final byte INSIDEACHAR = 3;

   /** ICU rule status range of a hard (mandatory) line break: [100, 200). */
   private static final int RULE_STATUS_HARD = 100;
   private static final int RULE_STATUS_HARD_LIMIT = 200;

   private final String locale;

   public LineBreaker(String locale)
   {
      this.locale = locale;
   }

   public void setLineBreaks(String input, byte[] outputBreaks)
   {
      setLineBreaksForString(input, locale, outputBreaks);
   }

   private static void setLineBreaksForString(String input, String locale, byte[] outputBreaks)
   {
      int length = Math.min(input.length(), outputBreaks.length);
      if (length == 0) {
         return;
      }
      Arrays.fill(outputBreaks, 0, length, NOBREAK);
      for (int i = 0; i + 1 < length; i++) {
         if (Character.isHighSurrogate(input.charAt(i)) && Character.isLowSurrogate(input.charAt(i + 1))) {
            outputBreaks[i] = INSIDEACHAR;
         }
      }
      BreakIterator iterator = BreakIterator.getLineInstance(
            locale != null && locale.length() > 0 ? new ULocale(locale) : ULocale.getDefault());
      iterator.setText(input);
      for (int end = iterator.next(); end != BreakIterator.DONE && end <= length; end = iterator.next()) {
         int status = iterator.getRuleStatus();
         outputBreaks[end - 1] = status >= RULE_STATUS_HARD && status < RULE_STATUS_HARD_LIMIT ? MUSTBREAK : ALLOWBREAK;
      }
      outputBreaks[length - 1] = MUSTBREAK;
   }
}
