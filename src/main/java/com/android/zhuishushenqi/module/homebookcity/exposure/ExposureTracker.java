/*
 * Builds analytics records for the book city pages: click events, book and ad exposures, and
 * tracking extras put on intents. One shared instance holds the ad positions already reported for
 * each tab title, an offset applied to guess-like positions, and an optional source tag that
 * overrides guess-like section paths. Section paths are the tab title, the separator $_$, then a
 * section name. Exposure methods skip fragments showing cached data.
 */
package com.android.zhuishushenqi.module.homebookcity.exposure;

import android.content.Intent;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import app.info.AppInfoHolder;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExposureTracker {
   /**
    * Created lazily by getInstance and dropped by resetInstance. The next getInstance then starts
    * with an empty position map, zero offset and no source tag.
    */
   private static ExposureTracker instance;
   /**
    * Maps each tab title to the 1-based positions of ads already reported. trackAdvExposure sends
    * each ad slot once per tab until clearExposedPositions empties that tab's list.
    */
   private Map<String, List<Integer>> exposedPositions = new HashMap<>();
   /**
    * Subtracted from the raw position of a guess-like item without a span size. For example,
    * position 12 with offset 5 is reported as 7.
    */
   private int offset;
   /**
    * When non-null, replaces the section name in guess-like paths, both in exposure records and in
    * intent extras.
    */
   private String sourceTag;

   private ExposureTracker() {
   }

   public static void resetInstance() {
      instance = null;
   }

   public static ExposureTracker getInstance() {
      if(instance == null) {
         instance = new ExposureTracker();
      }

      return instance;
   }

   /**
    * Records an event with the item name, tab title and 1-based section and item indexes, so index
    * 0 is sent as 1.
    */
   public void trackItemExposure(BookCityNativeFragment fragment, String name, int sectionIndex, int itemIndex) {
      if(fragment != null) {
         HashMap params = AppUtils.newMap("param1", name);
         params.put("param2", fragment.getTabTitle());
         params.put("param3", String.valueOf(sectionIndex + 1));
         params.put("param4", String.valueOf(itemIndex + 1));
         AppInfoHolder.getInstance().getContext();
         String eventId = AppHelper.buildEventId();
         AppHelper.recordEventWithParams("B11", eventId, "B1", params);
      }
   }

   /**
    * Reports one book at a 1-based position. If this fragment and its owner are both visible, the
    * record goes straight to the shared exposure manager; otherwise it is kept on the fragment
    * instead. A null book or cached data sends nothing.
    */
   public void trackBookExposure(BookCityNativeFragment fragment, String sectionName, int position, String source, BookCityBookBean book) {
      if(fragment != null && book != null) {
         if(!fragment.isCachedData()) {
            StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
            // Appending a char array adds its characters, so tab Boys and section Hot give
            // Boys$_$Hot.
            char[] separator = new char[]{'$', '_', '$'};
            StringBuilder sectionPath = builder.append(separator).append(sectionName);
            BookExposureBean exposure = new BookExposureBean("1006", "B1", book.get_id(), book.getTitle(), sectionPath.toString(), source, position + 1);
            if(fragment.getUserVisibleHint() && fragment.getOwner() != null && fragment.getOwner().getUserVisibleHint()) {
               BookExposureManager manager = BookExposureManager.getInstance();
               manager.addExposure(exposure);
            } else {
               fragment.addExposureBean(exposure);
            }
         }
      }

   }

   /**
    * Does the same as trackBookExposure for a whole list. The path is built once, and visibility
    * is checked again for each book.
    */
   public void trackBookListExposure(BookCityNativeFragment fragment, String sectionName, String source, List<BookCityBookBean> books) {
      if(fragment != null && !Utils.isEmpty(books) && !fragment.isCachedData()) {
         StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
         char[] separator = new char[]{'$', '_', '$'};
         String sectionPath = builder.append(separator).append(sectionName).toString();
         int size = books.size();

         for(int index = 0; index < size; ++index) {
            BookCityBookBean book = books.get(index);
            // Null entries are skipped but still use up an index, so each book keeps the position
            // of its list slot.
            if(book != null) {
               BookExposureBean exposure = new BookExposureBean("1006", "B1", book.get_id(), book.getTitle(), sectionPath, source, index + 1);
               if(fragment.getUserVisibleHint() && fragment.getOwner() != null && fragment.getOwner().getUserVisibleHint()) {
                  BookExposureManager manager = BookExposureManager.getInstance();
                  manager.addExposure(exposure);
               } else {
                  fragment.addExposureBean(exposure);
               }
            }
         }
      }

   }

   /**
    * Sends the banner name and tab title only, with no positions and a null third argument.
    */
   public void trackBannerClick(BookCityNativeFragment fragment, String name) {
      if(fragment != null) {
         HashMap params = AppUtils.newMap("param1", name);
         params.put("param2", fragment.getTabTitle());
         AppInfoHolder.getInstance().getContext();
         String eventId = AppHelper.buildEventId();
         AppHelper.recordEventWithParams("B12", eventId, null, params);
      }
   }

   /**
    * Sends a guess-like item straight to the exposure manager, with no visibility check. An item
    * with a nonzero span size uses that span size as its position and its subtitle as its section.
    * Otherwise the raw position minus the offset is used, with a fixed section label. The position
    * is not shifted by one here.
    */
   public void trackGuessLikeExposure(BookCityNativeFragment fragment, String source, BookCityBookItem item, int position) {
      if(fragment != null) {
         if(!fragment.isCachedData()) {
            String sectionPath;
            if(item.getSpanSize() != 0) {
               position = item.getSpanSize();
               StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
               char[] separator = new char[]{'$', '_', '$'};
               sectionPath = builder.append(separator).append(item.getSubtitle()).toString();
            } else {
               position -= this.offset;
               StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
               char[] separator = new char[]{'$', '_', '$'};
               sectionPath = builder.append(separator).append("猜你喜欢").toString();
            }

            // A set source tag overrides whichever section path was chosen above.
            if(this.sourceTag != null) {
               StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
               char[] separator = new char[]{'$', '_', '$'};
               sectionPath = builder.append(separator).append(this.sourceTag).toString();
            }

            BookCityBookBean book = item.getBook();
            BookExposureBean exposure = new BookExposureBean("1006", "B1", book.get_id(), book.getTitle(), sectionPath, source, position);
            BookExposureManager manager = BookExposureManager.getInstance();
            manager.addExposure(exposure);
         }
      }

   }

   /**
    * Sends a page-level event carrying only the name; a null name is ignored.
    */
   public void trackPageEvent(String name) {
      if(name != null) {
         HashMap params = AppUtils.newMap("param1", name);
         AppUtils.reportEvent("B13", null, params);
      }
   }

   /**
    * Reports an ad once per tab and 1-based item position. The position is stored before the link
    * is checked, so an ad whose link is rejected is not tried again until the tab's list is
    * cleared. Every exception, including the format errors thrown below, is caught and printed.
    */
   public void trackAdvExposure(BookCityNativeFragment fragment, AdvBean adv, int sectionIndex, int itemIndex, String source) {
      try {
         if(fragment == null) {
            return;
         }

         if(fragment.getTabTitle() != null && !fragment.isCachedData()) {
            List<Integer> positions = this.exposedPositions.get(fragment.getTabTitle());
            if(!Utils.isEmpty(positions) && positions.contains(itemIndex + 1)) {
               return;
            }

            if(positions == null) {
               positions = new ArrayList<>();
               this.exposedPositions.put(fragment.getTabTitle(), positions);
            }

            positions.add(itemIndex + 1);
            String link = adv.getLink();
            // A null link, or one shorter than four characters, is rejected before matching.
            if(link == null || link.length() < 4) {
               StringBuilder builder = new StringBuilder();
               StringBuilder withLink = builder.append(link);
               StringBuilder withMessage = withLink.append(" must have length above 4");
               String message = withMessage.toString();
               throw new IllegalArgumentException(message);
            }

            // Inside links have the form [[type:key value]]
            Matcher matcher = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$").matcher(link);
            // For example, [[a:b c d]] yields type a, key b and value "c d": the key stops at the
            // first space and the value takes the rest.
            if(!matcher.find()) {
               StringBuilder builder = new StringBuilder();
               StringBuilder withLink = builder.append(link);
               StringBuilder withMessage = withLink.append(" is in wrong format");
               String message = withMessage.toString();
               throw new IllegalArgumentException(message);
            }

            InsideLink insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
            HashMap params = new HashMap();
            // Only the built link's value goes into the event, together with the tab title and the
            // 1-based section and item indexes.
            String linkValue = insideLink.getValue();
            params.put("param1", linkValue);
            params.put("param2", fragment.getTabTitle());
            params.put("param3", String.valueOf(sectionIndex + 1));
            String itemPosition = String.valueOf(itemIndex + 1);
            params.put("param4", itemPosition);
            AppInfoHolder.getInstance().getContext();
            String eventId = AppHelper.buildEventId();
            AppHelper.recordEventWithParams("B110", eventId, source, params);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Records the given value together with the constant 2 and the tab title.
    */
   public void trackF06Event(String value, BookCityNativeFragment fragment) {
      if(fragment != null) {
         String tabTitle = fragment.getTabTitle();
         AppHelper.recordEvent("f06", null, value, "2", tabTitle);
      }
   }

   /**
    * Forgets the reported ad positions for the fragment's tab so its ads are reported again. Tabs
    * without a title, or showing cached data, are ignored. The fragment must be non-null.
    */
   public void clearExposedPositions(BookCityNativeFragment fragment) {
      if(fragment.getTabTitle() == null || fragment.isCachedData()) {
         return;
      }

      List<Integer> positions = this.exposedPositions.get(fragment.getTabTitle());
      if(!Utils.isEmpty(positions)) {
         positions.clear();
      }
   }

   public int getOffset() {
      return this.offset;
   }

   /**
    * Joins a fixed prefix, the tab title and the title with $_$, or returns null without a
    * fragment. The result is returned, not stored as the source tag.
    */
   public String buildSourceTag(BookCityNativeFragment fragment, CharSequence title) {
      return fragment != null?AppUtils.newBuilder("书城$_$").append(fragment.getTabTitle()).append("$_$").append(title).toString():null;
   }

   public String getSourceTag() {
      return this.sourceTag;
   }

   /**
    * Puts tracking extras on the intent: a path made of the fixed prefix, tab title and title, the
    * 1-based position, and -1 for the other fields.
    */
   public void attachTrackToIntent(Intent intent, BookCityNativeFragment fragment, CharSequence title, int position) {
      if(fragment != null) {
         String sectionPath = AppUtils.newBuilder("书城$_$").append(fragment.getTabTitle()).append("$_$").append(title).toString();
         BookExposureManager manager = BookExposureManager.getInstance();
         String positionText = String.valueOf(position + 1);
         manager.putExposureExtras(intent, "B1", "-1", sectionPath, "-1", positionText, "-1");
      }
   }

   /**
    * Works like attachTrackToIntent, but the path is the tab title then the section name, with no
    * fixed prefix.
    */
   public void attachSectionTrackToIntent(Intent intent, BookCityNativeFragment fragment, String sectionName, int position) {
      if(fragment != null) {
         StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
         char[] separator = new char[]{'$', '_', '$'};
         String sectionPath = builder.append(separator).append(sectionName).toString();
         BookExposureManager manager = BookExposureManager.getInstance();
         String positionText = String.valueOf(position + 1);
         manager.putExposureExtras(intent, "B1", "-1", sectionPath, "-1", positionText, "-1");
      }
   }

   /**
    * Intent version of trackGuessLikeExposure. It uses the same span-size and offset rules and the
    * same source tag override, and writes the position unshifted.
    */
   public void attachGuessLikeTrackToIntent(Intent intent, BookCityNativeFragment fragment, BookCityBookItem item, int position) {
      if(fragment != null) {
         String sectionPath;
         if(item.getSpanSize() != 0) {
            position = item.getSpanSize();
            StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
            char[] separator = new char[]{'$', '_', '$'};
            sectionPath = builder.append(separator).append(item.getSubtitle()).toString();
         } else {
            position -= this.offset;
            StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
            char[] separator = new char[]{'$', '_', '$'};
            sectionPath = builder.append(separator).append("猜你喜欢").toString();
         }

         String trackPath;
         if(this.sourceTag != null) {
            StringBuilder builder = (new StringBuilder()).append(fragment.getTabTitle());
            char[] separator = new char[]{'$', '_', '$'};
            trackPath = builder.append(separator).append(this.sourceTag).toString();
         } else {
            trackPath = sectionPath;
         }

         BookExposureManager manager = BookExposureManager.getInstance();
         String positionText = String.valueOf(position);
         manager.putExposureExtras(intent, "B1", "-1", trackPath, "-1", positionText, "-1");
      }
   }

   public void setSourceTag(String sourceTag) {
      this.sourceTag = sourceTag;
   }

   /**
    * Both guess-like methods read this at call time.
    */
   public void setOffset(int offset) {
      this.offset = offset;
   }
}
