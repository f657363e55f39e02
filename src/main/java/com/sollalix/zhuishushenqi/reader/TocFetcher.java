/*
 * Loads a book's table of contents and single chapter bodies through ApiService, choosing the
 * request by readMode. Modes 3, 5, 6, 7 and 8 have their own toc paths, modes 3, 6, 7 and 8 have
 * their own chapter paths, and other modes use the plain source-id endpoints. A caller builds an
 * instance from a BookInfo, a BookReadRecord or only a mode, sets ids and keys with the setters,
 * then calls loadToc before fetchChapterRoot. loadToc can store state that later chapter calls
 * read: the sogou md and the enSource of the returned Toc. Key and md are also copied into
 * GlobalStrings, so another instance whose fields are null picks them up. Caught request failures
 * print a stack trace and give null, so callers must check for a null Toc or ChapterRoot.
 */
package com.sollalix.zhuishushenqi.reader;

import com.android.zhuishushenqi.model.db.dbhelper.SourceRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.SourceRecord;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocItem;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocResult;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocChapter;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocRoot;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.GlobalStrings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TocFetcher
{
	/**
	 * Package-visible so TocPageTask can reach the API service through its owner.
	 */
	ApiServiceHolder apiFactory = ApiServiceHolder.getInstance();
	private String bookId;
	private String host;

	/**
	 * Passed unchanged to getToc and getMixTocRoot.
	 */
	private boolean isLe;
	private boolean isSs;

	private String enSource;
	private int readMode;
	private String sourceId;
	private String title;
	/**
	 * Set only by the BookReadRecord constructor, in milliseconds, and sent with getToc; it stays
	 * 0 for the other constructors.
	 */
	private long updated;

	/**
	 * Package-visible because TocPageTask reads it. Its meaning depends on the mode: mode 3 splits
	 * it into a colon pair, and modes 6, 7 and 8 send it as the source key for toc and chapter
	 * requests.
	 */
	String key;
	/**
	 * Comes from setKeys or from the sogou toc response, and is sent with each mode 7 chapter
	 * request.
	 */
	private String md;

	/**
	 * Stamps the current host and sourceId onto the Toc, so set them before any toc path that ends
	 * here.
	 */
	private Toc buildToc(ChapterLink[] chapterLinks)
	{
		Toc toc = new Toc();
		toc.setChapters(chapterLinks);
		toc.setHost(this.host);
		toc.set_id(this.sourceId);
		return toc;
	}

	/**
	 * Carries only title and id, and is used just to fill the report targets.
	 */
	private BookInfo buildBookInfo()
	{
		BookInfo bookInfo = new BookInfo();
		bookInfo.setTitle(this.title);
		bookInfo.setId(this.bookId);
		return bookInfo;
	}

	/**
	 * Default chapter request, keyed by bookId, the link's order, enSource and sourceId. Any
	 * exception is printed and null is returned.
	 */
	private ChapterRoot fetchChapter(ChapterLink chapterLink, String url)
	{
		ChapterRoot chapterRoot = null;
		try
		{
			ApiService apiService = apiFactory.getApiService();
			ReportTarget[] targets = new ReportTarget[1];
			HttpReportTarget target = new HttpReportTarget();
			target.withBookInfo(buildBookInfo());
			target.withSuccessFlag(readMode == 9);
			// The report target gets the chapter order as its url text and the chapter title as
			// its body.
			target.withUrlAndBody("" + chapterLink.getOrder(), chapterLink.getTitle());
			targets[0] = target;
			chapterRoot = apiService.getChapter(bookId, chapterLink.getOrder(),
					enSource, sourceId, url, targets);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return chapterRoot;
	}

	/**
	 * Returns null both when the request fails and when the reply has no chapters. A null reply
	 * throws inside the try and also ends as null.
	 */
	private Toc fetchToc()
	{
		Toc toc = null;
		try
		{
			ApiService apiService = apiFactory.getApiService();
			ReportTarget[] targets = new ReportTarget[1];
			HttpReportTarget target = new HttpReportTarget();
			target.withBookInfo(buildBookInfo());
			targets[0] = target;
			toc = apiService.getToc(sourceId, isLe, isSs, updated, targets);
			if (toc.getChapters() != null)
			{
				return toc;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public String getEnSource()
	{
		return this.enSource;
	}

	/**
	 * Also publishes md to GlobalStrings.third for instances that never call setKeys.
	 */
	public void setKeys(String key, String md)
	{
		this.key = key;
		this.md = md;
		GlobalStrings.third = md;
	}

	/**
	 * Overwrites any key set by setKeys and publishes it to GlobalStrings.second.
	 */
	public void setSource(String sourceId, String host, String key)
	{
		this.sourceId = sourceId;
		this.host = host;
		this.key = key;
		GlobalStrings.second = this.key;
	}

	/**
	 * Only mode 8 uses chapterOrder; the other modes take the order or index from chapterLink
	 * itself.
	 */
	public ChapterRoot fetchChapterRoot(ChapterLink chapterLink, int chapterOrder)
	{
		ChapterRoot chapterRoot;
		if (this.host == null)
		{
			this.host = null;
		}
		// Falls back to the values the last setSource or setKeys call stored globally.
		if (this.key == null)
		{
			this.key = GlobalStrings.second;
		}
		if (this.md == null)
		{
			this.md = GlobalStrings.third;
		}
		// 3: easou source
		if (this.readMode == 3)
		{
			chapterRoot = null;
			// The easou index comes from the sort value that loadToc attached in mode 3.
			int order = chapterLink.getEasouIndex();
			String curl = chapterLink.getTitle();
			String ict = chapterLink.getLink();
			
			try {
				// The key must split into two parts. When splitColonPair returns null no request
				// is made and the result stays null.
				String[] split = AppUtils.splitColonPair(this.key);
				if(split != null){
					ApiService apiService = apiFactory.getApiService();
					ReportTarget[] targets = new ReportTarget[1];
					HttpReportTarget target = new HttpReportTarget();
					target.withBookInfo(buildBookInfo());
					target.withSuccessFlag(readMode == 9);
					target.withUrlAndBody("" + chapterLink.getOrder(), chapterLink.getTitle());
					targets[0] = target;
					chapterRoot = apiService.getEsChapter(split[0], split[1], order, curl, ict, targets);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			// 7: sogou source
			if (this.readMode == 7)
			{
				// md is whatever loadToc read from the sogou toc, setKeys supplied or
				// GlobalStrings held.
				String md = this.md;
				String url1 = chapterLink.getLink();
				try
				{
					ApiService apiService = apiFactory.getApiService();
					ReportTarget[] targets = new ReportTarget[1];
					HttpReportTarget target = new HttpReportTarget();
					target.withBookInfo(buildBookInfo());
					target.withSuccessFlag(readMode == 9);
					target.withUrlAndBody("" + chapterLink.getOrder(), chapterLink.getTitle());
					targets[0] = target;
					chapterRoot = apiService.getSgChapter(url1, md, targets);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					chapterRoot = null;
				}
			}
			else
			{
				// 6: chapter ids taken from the part of the link before "_"
				if (this.readMode == 6)
				{
					// For example, a link "1024_abc" gives "1024", so order 1024. Only IOException
					// is caught here, unlike the other branches.
					String linkStr = chapterLink.getLink();
					String orders = linkStr;
					int order;
					if (linkStr != null)
					{
						String[] links = linkStr.split("_");
						if (links.length > 0)
						{
							orders = links[0];
						}
					}
					order = AppUtils.parseIntSafe(orders);
					
					try
					{
						ApiService apiService = apiFactory.getApiService();
						ReportTarget[] targets = new ReportTarget[1];
						HttpReportTarget target = new HttpReportTarget();
						target.withBookInfo(buildBookInfo());
						target.withSuccessFlag(readMode == 9);
						target.withUrlAndBody("" + chapterLink.getOrder(), chapterLink.getTitle());
						targets[0] = target;
						chapterRoot = apiService.getSsChapter(this.key, order, targets);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						chapterRoot = null;
					}
				}
				// 8: leidian source
				else if (this.readMode == 8)
				{
					String leidianTk = chapterLink.getLeidianTk();
					try
					{
						ApiService apiService = apiFactory.getApiService();
						ReportTarget[] targets = new ReportTarget[1];
						HttpReportTarget target = new HttpReportTarget();
						target.withBookInfo(buildBookInfo());
						target.withSuccessFlag(readMode == 9);
						target.withUrlAndBody("" + chapterLink.getOrder(), chapterLink.getTitle());
						targets[0] = target;
						// Needs the tk that loadToc attached to every mode 8 link.
						chapterRoot = apiService.getLdChapter(this.key, chapterOrder, leidianTk, targets);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						chapterRoot = null;
					}
				}
				else
				{
					// Every other mode, including 9 and 10, uses the default request.
					chapterRoot = fetchChapter(chapterLink, chapterLink.getLink());
				}
			}
		}
		// Retries once when there is no result or a chapter came back without a body. Modes 3, 6,
		// 7 and 8 are excluded, so their result is returned as is.
		if (chapterRoot == null || (chapterRoot.getChapter() != null && chapterRoot.getChapter().getBody() == null))
		{
			if (this.readMode != 6 && this.readMode != 7
					&& this.readMode != 8 && this.readMode != 3)
			{
				try
				{
					chapterRoot = fetchChapter(chapterLink, chapterLink.getLink());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return chapterRoot;
	}

	/**
	 * Returns null when no path produces a Toc. The early returns in modes 6 and 8 happen only
	 * while toc is still null.
	 */
	public Toc loadToc()
	{
		Toc toc = null;
		if (this.readMode == 0)
		{
			toc = fetchToc();
		}
		else if (this.readMode == 5)
		{
			// The mixed toc is requested by bookId, then its id is replaced with this sourceId.
			MixTocRoot mixTocRoot = null;
			try
			{
				ApiService apiService = apiFactory.getApiService();
				String str = this.bookId;
				boolean isLe = this.isLe;
				boolean isSs = this.isSs;
				ReportTarget[] targets = new ReportTarget[1];
				HttpReportTarget target = new HttpReportTarget();
				target.withBookInfo(buildBookInfo());
				target.withSuccessFlag(this.readMode == 9);
				targets[0] = target;
				mixTocRoot = apiService.getMixTocRoot(str, isLe, isSs, targets);
				if (mixTocRoot != null)
				{
					if (mixTocRoot.getMixToc() != null)
					{
						mixTocRoot.getMixToc().set_id(this.sourceId);
						toc = mixTocRoot.getMixToc();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mixTocRoot = null;
			}
		}
		else if (this.readMode == 3)
		{
			EsTocRoot esTocRoot = null;
			try
			{
				ApiService apiService = apiFactory.getApiService();
				ReportTarget[] targets = new ReportTarget[1];
				HttpReportTarget target = new HttpReportTarget();
				target.withBookInfo(buildBookInfo());
				targets[0] = target;
				esTocRoot = apiService.getEsToc(this.key, targets);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				esTocRoot = null;
			}
			if (esTocRoot != null)
			{
				// A null item leaves a null slot in the array. An empty items array yields no Toc.
				if (esTocRoot.getItems() != null)
				{
					EsTocItem[] esTocItems = esTocRoot.getItems();
					ChapterLink[] chapterLinks = new ChapterLink[esTocItems.length];
					for (int i = 0; i < esTocItems.length; i++)
					{
						EsTocItem esTocItem = esTocItems[i];
						if (esTocItem != null)
						{
							ChapterLink chapterLink = new ChapterLink();
							chapterLink.setTitle(esTocItem.getChapter_name());
							chapterLink.setLink(esTocItem.getCurl());
							chapterLink.setEasouIndex(esTocItem.getSort());
							chapterLinks[i] = chapterLink;
						}
					}
					if (chapterLinks.length > 0)
						toc = buildToc(chapterLinks);
				}
			}
		}
		else if (this.readMode == 7)
		{
			SgTocRoot sgTocRoot = null;
			try
			{
				ApiService apiService = apiFactory.getApiService();
				String str = this.key;
				ReportTarget[] targets = new ReportTarget[1];
				HttpReportTarget target = new HttpReportTarget();
				target.withBookInfo(buildBookInfo());
				targets[0] = target;
				sgTocRoot = apiService.getSgToc(str, targets);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sgTocRoot = null;
			}
			if (sgTocRoot != null)
			{
				if (sgTocRoot.getChapter() != null && sgTocRoot.getBook() != null)
				{
					// Keeps the md from the response for later mode 7 chapter requests.
					this.md = sgTocRoot.getBook().getMd();
					SgTocChapter[] sgTocChapter = sgTocRoot.getChapter();
					ChapterLink[] chapterLinks = new ChapterLink[sgTocChapter.length];
					for (int i = 0; i < sgTocChapter.length; i++)
					{
						SgTocChapter sgTocChapter2 = sgTocChapter[i];
						if (sgTocChapter2 != null)
						{
							chapterLinks[i] = new ChapterLink();
							chapterLinks[i].setTitle(sgTocChapter2.getName());
							chapterLinks[i].setLink(sgTocChapter2.getUrl());
						}
					}
					if (chapterLinks.length > 0)
					{
						toc = buildToc(chapterLinks);
						String str = this.bookId;
						String str2 = this.key;
						String str3 = this.md;
						// Stores md per bookId under "sogou": creates a record if none exists,
						// otherwise saves only when the stored md differs.
						if (str3 != null)
						{
							SourceRecord sourceRecord = SourceRecordHelper.getInstance().get(str, "sogou");
							if (sourceRecord == null)
							{
								SourceRecordHelper.getInstance().create(str, "sogou", str2, str3);
							}
							else if (!str3.equals(sourceRecord.getSogouMd()))
							{
								sourceRecord.setSogouMd(str3);
								SourceRecordHelper.getInstance().save(sourceRecord);
							}
						}
					}
				}
			}
		}
		else if(this.readMode == 8){
			LdTocRoot ldTocRoot = null;
			try
			{
				ApiService apiService = apiFactory.getApiService();
				String str = this.key;
				ReportTarget[] targets = new ReportTarget[1];
				HttpReportTarget target = new HttpReportTarget();
				target.withBookInfo(buildBookInfo());
				targets[0] = target;
				ldTocRoot = apiService.getLdToc(str, targets);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ldTocRoot = null;
			}
			if (ldTocRoot != null)
			{
				if (ldTocRoot.getResult() != null)
				{
					String tk = null;
					try
					{
						String tocText = apiFactory.getApiService().getLdTocText(this.key);
						// The tk is the hex value after "tk:" in the raw toc text. Without it no
						// Toc is built, because every mode 8 chapter request needs it.
						Matcher matcher = Pattern.compile("tk:'([0-9a-f]+)'").matcher(tocText);
						if (matcher.find())
						{
							tk = matcher.group(1);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						tk = null;
					}
					LdTocResult[] ldTocResult;
					if (tk == null)
						return toc;
					ldTocResult = ldTocRoot.getResult();
					ChapterLink[] chapterLinks = new ChapterLink[ldTocResult.length];
					for (int i = 0; i < ldTocResult.length; i++)
					{
						LdTocResult ldTocResult2 = ldTocResult[i];
						if (ldTocResult2 != null)
						{
							chapterLinks[i] = new ChapterLink();
							chapterLinks[i].setTitle(ldTocResult2.getTitle());
							chapterLinks[i].setLink(ldTocResult2.getSrc());
							chapterLinks[i].setLeidianTk(tk);
						}
					}
					if (chapterLinks.length > 0)
						toc = buildToc(chapterLinks);
				}
			}
		}
		else if(this.readMode == 6){
			int total = 0;
			try
			{
				ApiService apiService = apiFactory.getApiService();
				String str = this.key;
				total = apiService.getSsChapterCount(str);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				total = 0;
			}
			// A zero count, including one caused by a failed request, gives no Toc.
			if (total == 0)
				return toc;
			// the chapter list is loaded in pages of 200, one thread per page
			int page = 0, limit = 200;
			if (total != 0)
			{
				// For example, 450 chapters give 450 / 200 = 2 with remainder 50, so 3 pages. 400
				// gives exactly 2, and 200 or fewer gives 1.
				if (total > limit)
				{
					page = total / limit;
					if (total % limit > 0)
					{
						page++;
					}
				}
				else
				{
					page = 1;
				}
			}
			// One slot per page. Each task writes only slot pageIndex - 1, and the joins below
			// finish before any slot is read.
			ChapterLink[][] chapterLinks = new ChapterLink[page][];
			ArrayList<Thread> pageThreads = new ArrayList<Thread>();

			for (int i = 1; i <= page; i++)
			{
				Thread thread = new Thread(new TocPageTask(this, i, total, chapterLinks));
				thread.start();
				pageThreads.add(thread);
			}

			for (Thread tmp : pageThreads)
			{
				try
				{
					tmp.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			List<ChapterLink> allChapters = new ArrayList<ChapterLink>();

			// A page whose fetch failed leaves its slot null and is skipped, so the result holds
			// only the pages that arrived. A null entry inside a page discards all chapters, and
			// no Toc is built.
			boolean bErr = false;
			for (int i = 0; i < chapterLinks.length && !bErr; ++i)
			{
				ChapterLink[] chapters = chapterLinks[i];
				if (chapters == null)
				{
					continue;
				}
				for (ChapterLink chapterLink : chapters)
				{
					if (chapterLink == null)
					{
						bErr = true;
						allChapters.clear();
						break;
					}

					allChapters.add(chapterLink);
				}
			}

			if (!bErr)
			{
				int size = allChapters.size();
				if (size > 0)
				{
					toc = buildToc(allChapters.toArray(new ChapterLink[size]));
				}
			}
		}  
		else if (this.readMode == 9 || this.readMode == 10)
		{
			toc = fetchToc();
		}
		else
		{
			toc = fetchToc();
		}
		// Keeps the Toc's enSource for the default chapter request in fetchChapter.
		if (toc != null)
		{
			this.enSource = toc.getEnSource();
		}
		return toc;
	}

	public void setBookId(String bookId)
	{
		this.bookId = bookId;
	}

	public void setEnSource(String enSource)
	{
		this.enSource = enSource;
	}

	public void setReadMode(int readMode)
	{
		this.readMode = readMode;
	}

	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	/**
	 * Needs a non-null BookInfo; updated stays 0 with this constructor.
	 */
	public TocFetcher(BookInfo bookInfo, int readMode){
		this.readMode = readMode;
		this.bookId = bookInfo.getId();
		this.title = bookInfo.getTitle();
		this.isLe = bookInfo.is_le();
		this.isSs = bookInfo.is_ss();
	}

	/**
	 * getUpdated must be non-null, because its time is read here.
	 */
	public TocFetcher(BookReadRecord bookReadRecord){
		this.readMode = bookReadRecord.getReadMode();
		this.bookId = bookReadRecord.getBookId();
		this.title = bookReadRecord.getTitle();
		this.isLe = bookReadRecord.is_le();
		this.isSs = bookReadRecord.is_ss();
		bookReadRecord.is_mm();
		this.updated = bookReadRecord.getUpdated().getTime();
	}
	
	/**
	 * Only the mode is set; ids, title and keys must come from the setters.
	 */
	public TocFetcher(int readMode){
		super();
		this.readMode = readMode;
	}
	
	
}
