/*
 * Static UI helpers: dp-to-pixel conversion, localized read-count text, throttles for repeated
 * calls and clicks, in-place array reversal and a throttled click listener. The call throttle and
 * the click throttle keep separate static timestamps. Each timestamp is shared by every caller in
 * the process.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

public class UiUtils {
   private static long lastCheckTime;
   private static long lastClickTime = -1L;

   public static float dpToPx(float dp, Context context) {
      // The scale is densityDpi / 160; at 480 dpi, 10 dp gives 30 px.
      return (float)context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
   }

   /**
    * Zero gives "" rather than a formatted zero, and any failure also returns "". The count is
    * cast to int before formatting, so values above Integer.MAX_VALUE wrap.
    */
   public static String formatReadCount(long readCount) {
      if(readCount == 0L) {
         return "";
      } else {
         try {
            Context context = AppInfoHolder.getInstance().getContext();
            Object[] formatArgs = new Object[1];
            String count = SystemUtils.AppUtils.formatCountUnits((int) readCount);
            formatArgs[0] = count;
            return context.getString(R.string.read_count, formatArgs);
         } catch (Exception e) {
            e.printStackTrace();
            return "";
         }
      }
   }

   /**
    * Works like formatReadCount but uses the read_count_without_point string resource.
    */
   public static String formatReadCountWithoutPoint(long readCount) {
      if(readCount == 0L) {
         return "";
      } else {
         try {
            Context context = AppInfoHolder.getInstance().getContext();
            Object[] formatArgs = new Object[1];
            String count = SystemUtils.AppUtils.formatCountUnits((int) readCount);
            formatArgs[0] = count;
            return context.getString(R.string.read_count_without_point, formatArgs);
         } catch (Exception e) {
            e.printStackTrace();
            return "";
         }
      }
   }

   /**
    * Uses a 500 ms window, and rejected calls do not move it. With calls at 0, 300 and 600 ms
    * after an accepted one, the 300 ms call is rejected and the 600 ms call passes.
    */
   public static boolean isRepeatedCall() {
      long now = System.currentTimeMillis();
      if(now - lastCheckTime < 500L) {
         return true;
      } else {
         lastCheckTime = now;
         return false;
      }
   }

   /**
    * Swaps pairs from both ends toward the middle. In an odd-length array the middle element stays
    * put, and null is ignored.
    */
   public static void reverseArray(Object[] array) {
      if(array != null) {
         int length = array.length;
         int low = 0;

         for(int high = Math.min(array.length, length) - 1; high > low; --high, ++low) {
            Object temp = array[high];
            array[high] = array[low];
            array[low] = temp;
         }

      }
   }

   public static void setSafeClickListener(final View view, final View.OnClickListener listener) {
      if(view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View clicked) {
               NBSActionInstrumentation.onClickEventEnter(clicked, this);
               long now = System.currentTimeMillis();
               // Runs the listener when more than 400 ms have passed since the last click on any
               // view wrapped here, or when the clock has moved backwards.
               if(now - UiUtils.lastClickTime > 400L || now <= UiUtils.lastClickTime) {
                  // Passes the wrapped view, not the clicked argument.
                  listener.onClick(view);
               }

               // Updated even for suppressed clicks. Taps at 1000, 1300 and 1600 run only the
               // first, because each later tap is 300 ms after the previous one.
               UiUtils.lastClickTime = now;
               SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
               NBSActionInstrumentation.onClickEventExit();
            }
         });
      }

   }
}
