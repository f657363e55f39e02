/*
 * Fetches one page of the mode 6 chapter list on its own thread and stores it in the array slot it
 * shares with TocFetcher.loadToc.
 */
package com.sollalix.zhuishushenqi.reader;

import android.text.Html;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRow;

import java.io.IOException;

class TocPageTask implements Runnable
{
	final TocFetcher owner;
	final int pageIndex;
	/**
	 * Receives the total chapter count from loadToc, not the number of pages, and passes it to
	 * getSsTocPage.
	 */
	final int pageCount;
	final ChapterLink[][] links;
	
	TocPageTask(TocFetcher owner, int pageIndex, int pageCount, ChapterLink[][] links)
	{
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
		this.links = links;
	}
	
	@Override
	public void run()
	{
		SsTocRoot root = null;
		try
		{
			root = owner.apiFactory.getApiService().getSsTocPage(pageIndex, pageCount, owner.key);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// If the request fails, this slot stays null and loadToc skips it.
		if (root != null && root.getRows() != null)
		{
			SsTocRow[] rows = root.getRows();
			ChapterLink[] chapters = new ChapterLink[rows.length];
			for (int i = 0; i < rows.length; i++)
			{
				SsTocRow row = rows[i];
				ChapterLink chapter = new ChapterLink();
				// Chapter names arrive as HTML and are turned into plain text. The serial id
				// becomes the link.
				chapter.setTitle(String.valueOf(Html.fromHtml(row.getSerialname())));
				chapter.setLink(String.valueOf(row.getSerialid()));
				chapters[i] = chapter;
			}
			// pages are numbered from 1
			links[pageIndex - 1] = chapters;
		}
	}
}
