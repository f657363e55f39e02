/*
 * Rewrites the text's inside-link markup into plain labels that carry clickable InsideLinkSpan
 * spans, then hands the result to the parent class's markup pass. applyMarkup first records every
 * match with its parsed link and its offsets in the original text. It then shifts those offsets to
 * where each label lands once the markup is stripped. Only after that does it rebuild the text and
 * attach the spans.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.sollalix.zhuishushenqi.linkspan.InsideLinkSpan;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.util.link.InsideLinkParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsideLinkTextView extends MarkupSpanParser
{
	/**
	 * Created anew on each applyMarkup call.
	 */
	private InsideLinkParser linkParser;

	public InsideLinkTextView(Context context, String content,
			boolean flag)
	{
		super(context, content, flag);
	}

	// Replaces [[link label]] markup with its label and spans the label with an inside link.
	@Override
	protected void applyMarkup()
	{
		this.linkParser = new InsideLinkParser();
		ArrayList linkRanges = new ArrayList();
		Matcher matcher = Pattern.compile("\\[\\[.+?\\]\\]").matcher(this.text
				.toString());
		int removed = 0;
		// Offsets recorded here refer to the original text; the loop below rewrites them before
		// any span is set.
		while (matcher.find())
		{
			LinkRange linkRange = new LinkRange();
			linkRange.setLink(this.linkParser.parse(matcher.group(0)));
			linkRange.setStart(matcher.start(0));
			linkRange.setEnd(matcher.end(0));
			linkRanges.add(linkRange);
		}
		Iterator iterator = linkRanges.iterator();
		while (iterator.hasNext())
		{
			LinkRange linkRange = (LinkRange) iterator.next();
			// removed is the total number of characters dropped by earlier matches: start shifts
			// by that amount, and end shifts by that amount plus this match's own markup. For
			// "ab[[x y]]cd" with label "y", the match is 2..9 and markupLength is 7-1=6, so start
			// stays 2 and end becomes 3. The offsets fit only if getLabel() has the same length as
			// the text the replaceAll below keeps.
			int markupLength = linkRange.getEnd() - linkRange.getStart()
					- linkRange.getLink().getLabel().length();
			linkRange.setStart(linkRange.getStart() - removed);
			removed += markupLength;
			linkRange.setEnd(linkRange.getEnd() - removed);
		}
		// Stripping happens before spans are set because the new SpannableString starts with no
		// spans.
		this.text = new SpannableString(this.text.toString().replaceAll(
				"\\[\\[.+? (.+?)\\]\\]", "$1"));
		if (linkRanges.size() > 0)
			for (Iterator spanIterator = linkRanges.iterator(); spanIterator
					.hasNext();)
			{
				LinkRange spanRange = (LinkRange) spanIterator.next();
				this.text.setSpan(new InsideLinkSpan(this.context, spanRange
						.getLink()), spanRange.getStart(), spanRange.getEnd(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		// Runs after the link spans exist, so the parent's markup works on the stripped text.
		super.applyMarkup();
	}

	/**
	 * Holds one parsed link and its range; start and end are positions in the original text until
	 * the adjustment loop rewrites them.
	 */
	private class LinkRange
	{
		private InsideLink link;
		private int start;
		private int end;

		LinkRange()
		{
		}

		public int getStart()
		{
			return this.start;
		}

		public InsideLink getLink()
		{
			return this.link;
		}

		public int getEnd()
		{
			return this.end;
		}

		public void setStart(int start)
		{
			this.start = start;
		}

		public void setLink(InsideLink link)
		{
			this.link = link;
		}

		public void setEnd(int end)
		{
			this.end = end;
		}
	}
}
