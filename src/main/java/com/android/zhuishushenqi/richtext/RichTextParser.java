/*
 * Turns post text with inline markup into plain text plus span positions, and writes editor
 * content back into markup. parse strips [[...]] inside-link tags down to their labels, records
 * where each label lands in the stripped text, then marks each 《...》 title in that text as a
 * search span. splitByTag cuts text into pieces around {{type:image...}} or {{type:book...}} tags,
 * and toPlainText emits editor items in that same tag form. The regex patterns live in static
 * fields, are compiled on first use and are shared by all calls.
 */
package com.android.zhuishushenqi.richtext;

import android.text.TextUtils;

import app.util.AppUtils;
import com.android.zhuishushenqi.richtext.click.InsideLinkClickAction;
import com.android.zhuishushenqi.richtext.click.SearchClickAction;
import com.android.zhuishushenqi.richtext.node.SearchNode;
import com.android.zhuishushenqi.module.rich.view.ZssqRichTextEditor;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.rich.BaseZssqPostSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqInsideLinkSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqSearchSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextParser {
   private static Pattern titlePattern;
   private static Pattern linkPattern;
   private static Pattern imagePattern;
   private static Pattern bookPattern;

   public static Matcher matchTitle(String con) {
      if (titlePattern == null) {
         // The match is reluctant, so "《A》与《B》" gives two matches, "《A》" and "《B》", rather than
         // one spanning both.
         titlePattern = Pattern.compile("《.+?》");
      }
      return matchWith(titlePattern, con);
   }


   public static Matcher matchBookTag(String con) {
      if (bookPattern == null) {
         bookPattern = Pattern.compile("\\{\\{type:book.+?\\}\\}");
      }
      return matchWith(bookPattern, con);
   }

   public static Matcher matchInsideLink(String con) {
      if (linkPattern == null) {
         // Also reluctant, so "[[a]] [[b]]" yields two separate tags.
         linkPattern = Pattern.compile("\\[\\[.+?\\]\\]");
      }
      return matchWith(linkPattern, con);
   }

   // 按模板标签{{type:image}}或{{type:book}}拆分内容
   public static ArrayList<String> splitByTag(String tag, String con) {
      Matcher matcher = null;
      // The tag is compared by exact string equality with the pattern source. Any other string,
      // even an equivalent regex, leaves matcher null and returns an empty list.
      if ("\\{\\{type:image.+?\\}\\}".equals(tag)) {
         if (imagePattern == null) {
            imagePattern = Pattern.compile("\\{\\{type:image.+?\\}\\}");
         }
         matcher = matchWith(imagePattern, con);
      }

      if ("\\{\\{type:book.+?\\}\\}".equals(tag)) {
         if (bookPattern == null) {
            bookPattern = Pattern.compile("\\{\\{type:book.+?\\}\\}");
         }
         matcher = matchWith(bookPattern, con);
      }

      ArrayList<String> items = new ArrayList<>();

      if (matcher == null) {
         return items;
      }

      int len = 0;
      // For "ab{{type:image,url:x}}cd" the tag spans 2..22, so the pieces are "ab", the tag, then
      // "cd" from the tail check below.
      while (matcher.find()) {
         String current = matcher.group();
         if (TextUtils.isEmpty(current)) {
            continue;
         }
         int start = matcher.start(0);
         int end = matcher.end(0);
         if (start == 0) {
            items.add(current);
         } else {
            // Skipping when len equals start means two adjacent tags produce no empty piece
            // between them.
            if (len < start) {
               items.add(con.substring(len, start));
            }
            items.add(current);
         }
         len = end;
      }

      // With no match the whole input comes back as one piece. For empty input the matcher scanned
      // "null", but the original con is what gets added.
      if (items.size() == 0) {
         items.add(con);
      } else if (len < con.length()) {
         items.add(con.substring(len));
      }
      return items;
   }

   public static Matcher matchWith(Pattern pattern, String content) {
      // None of the patterns in this class can match "null", so null or empty input yields a
      // matcher that finds nothing.
      content = TextUtils.isEmpty(content) ? "null" : content;
      return pattern.matcher(content);
   }

   public static String toPlainText(List<ZssqRichTextEditor.EditItem> mEditList) {
      StringBuilder stringBuilder = new StringBuilder();
      try {
         // Text wins over imagePath, which wins over bookSpan; an item with all three null adds
         // nothing. A null list throws inside the try and the method returns "".
         for (ZssqRichTextEditor.EditItem item : mEditList) {
            if (item.text != null) {
               stringBuilder.append(item.text);
            } else if (item.imagePath != null) {
               stringBuilder
                  .append("{{type:image,url:")
                  .append(item.imagePath)
                  .append("}}");
            } else if (item.bookSpan != null) {
               stringBuilder
                  .append("{{type:book,id:")
                  .append(item.bookSpan.getBookId())
                  .append("}}");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // trim applies to the joined result, so leading or trailing whitespace in the first or last
      // text item is dropped.
      return stringBuilder.toString().trim();
   }


   public static SearchNode parse(String content) {
      SearchNode node = new SearchNode();
      node.insideLinkSpans.clear();
      Matcher linkMatcher = matchInsideLink(content);
      int len = 0;

      // The matcher keeps scanning the original string even after content is reassigned, so start
      // and end are original positions. len holds the characters removed so far and converts them
      // to positions in the stripped text.
      while (linkMatcher.find()) {
         String current = linkMatcher.group(0);
         if (TextUtils.isEmpty(current)) {
            continue;
         }
         ZssqInsideLinkSpan insideLinkSpan = new ZssqInsideLinkSpan();

         // This check and the format check below throw IllegalArgumentException out of parse. A
         // malformed tag such as "[[abc]]" therefore fails the whole call.
         if (current == null || current.length() < 4) {
            throw new IllegalArgumentException(AppUtils.concatTwo(current, " must have length above 4"));
         }
         // Group 1 is the text up to the first colon, group 2 runs up to the next space, and group
         // 3 is the rest.
         String matchLinkRegex = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
         Matcher formatMatcher = Pattern.compile(matchLinkRegex).matcher(current);
         if (!formatMatcher.find()) {
            throw new IllegalArgumentException(AppUtils.concatTwo(current, " is in wrong format"));
         }
         InsideLink link = InsideLinkFactory.create(formatMatcher.group(1),
            formatMatcher.group(2),
            formatMatcher.group(3));
         insideLinkSpan.setInsideLink(link);
         int start = linkMatcher.start(0);
         int end = linkMatcher.end(0);
         // For "x[[book:1 Foo]]y" with label "Foo", start is 1, end is 15 and interval is 11. The
         // span becomes 1..4, which is where "Foo" sits in "xFooy".
         int interval = (end - start) - link.getLabel().length();
         insideLinkSpan.setStartIndex(start - len);
         len += interval;
         insideLinkSpan.setEndIndex(end - len);
         insideLinkSpan.setClickBehavior(new InsideLinkClickAction());
         node.insideLinkSpans.add(insideLinkSpan);
         // 去掉标签 [[...]]，只保留 label
         content = content.replace(current, link.getLabel());
      }

      node.searchSpans.clear();

      // Titles are matched on the stripped content, so their indices line up with node.text and
      // not with the input.
      Matcher titleMatcher = RichTextParser.matchTitle(content);
      int titleStart = 0;
      int titleEnd = 0;
      while (titleMatcher.find()) {
         String current = titleMatcher.group();
         if (TextUtils.isEmpty(current)) {
            continue;
         }
         BaseZssqPostSpan searchSpan = new ZssqSearchSpan();
         titleStart = titleMatcher.start(0);
         titleEnd = titleMatcher.end(0);
         searchSpan.setStartIndex(titleStart);
         searchSpan.setEndIndex(titleEnd);
         searchSpan.setContent(current);
         searchSpan.setClickBehavior(new SearchClickAction());
         node.searchSpans.add((ZssqSearchSpan) searchSpan);
      }
      node.text = content;
      return node;
   }
}
