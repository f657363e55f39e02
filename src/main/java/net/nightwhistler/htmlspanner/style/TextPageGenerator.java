/*
 * Lays out a parsed book chapter as positioned characters on pages. setSpannableStringBuilder or
 * pageDivided starts a pass: an optional reset through initializeResouces, then applySpanStyle,
 * which walks the StyleElement tree depth-first in applyStyleConfigure. Each text run is appended
 * to the shared static SpannableStringBuilder and placed by locateTextOnScreen, which measures
 * each character, breaks lines and, in paged mode, starts a new page through needToSwitchPage once
 * the running y passes the page bottom. Lines closed by a break are aligned by textJustified and
 * added to the current page, or to the single scroll page in scroll mode. The running y, the open
 * line, the pending box insets and the float state are instance fields shared by these methods, so
 * a pass must walk the tree in document order, and isPageCalculating blocks a nested pass. Block
 * backgrounds and borders are gathered into lists for drawing.
 */
package net.nightwhistler.htmlspanner.style;



import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dalnovia.linebreak.LineBreaker;
import com.peltario.epubreader.DensityUtil;
import com.peltario.epubreader.epub.Border;
import com.peltario.epubreader.epub.HtmlContent;
import com.peltario.epubreader.epub.StyleConfigure;
import com.peltario.epubreader.epub.StyleRule.StylePropertyKind;
import com.peltario.epubreader.epub.StyleRuleValue;
import com.peltario.epubreader.epub.element.BookElement;
import com.peltario.epubreader.epub.element.StyleElement;
import com.peltario.epubreader.epub.element.TextElement;
import com.peltario.epubreader.epub.value.AlignValue;
import com.peltario.epubreader.epub.value.AlignValue.AlignType;
import com.peltario.epubreader.epub.value.DecorationValue;
import com.peltario.epubreader.epub.value.DecorationValue.DecorationType;
import com.peltario.epubreader.epub.value.FontStyleValue;
import com.peltario.epubreader.epub.value.FontWeightValue;
import com.peltario.epubreader.epub.value.SizeValue;
import com.peltario.epubreader.epub.value.SizeValue.SizeUnit;
import com.peltario.epubreader.image.ImageCallback;
import com.peltario.epubreader.util.StringMeasureUtil;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;
import com.peltario.epubreader.view.TextLoader;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;
import net.nightwhistler.htmlspanner.spans.BodyTaghandler.BodyStyle;
import net.nightwhistler.htmlspanner.style.RectManager.Rectangle;
import net.nightwhistler.htmlspanner.ui.BLAndroidPaintContext;
import net.nightwhistler.htmlspanner.ui.BLElement;
import net.nightwhistler.htmlspanner.ui.BLTextImage;
import net.nightwhistler.htmlspanner.ui.BLTextLine;
import net.nightwhistler.htmlspanner.ui.BLTextPage;
import net.nightwhistler.htmlspanner.ui.BLTextView;
import net.nightwhistler.htmlspanner.ui.BLTextWord;

/**
 * 分页引擎
 */
@NBSInstrumented
public class TextPageGenerator {
	/** 分割后文本分页结果 */
    private List <BLTextPage> mTextPageList = new ArrayList<BLTextPage>();
    
    private List <BLTextPage> mLastTextPageList = new ArrayList<BLTextPage>();

	/**
	 * Set while applySpanStyle runs its layout so that a second call made during the same pass
	 * returns early instead of interleaving with the shared layout fields.
	 */
	public boolean isPageCalculating = false;
    
    /**
     * Accumulated milliseconds spent in the character loop and in whole locateTextOnScreen calls;
     * pageDivided only logs them, and initializeResouces does not reset them.
     */
    private int divideTime = -1;
    private int styleParseTime = -1;
    
	/**
	 * Line currently being filled; it is replaced by a fresh BLTextLine each time a line is
	 * closed, and the one still open when the tree ends is added by applySpanStyle.
	 */
	public BLTextLine blTextLine = new BLTextLine();
    
	/** spannable形式的中间文本based by Html */
    public static SpannableStringBuilder mSpannableStringBuilder;
    /** 设备上下文 */
	private Context mContext;
	/** 分页正文行距 */
	private int lineSpacing;
	/** 单页高度 */
	private int mPageHeight;
	/** 单页宽度 */
	private int mPageWidth;
	/** 阅读页面默认距离上下左右边界的距离 */
	private int mVerticalMargin,mHorizenMargin;
	/** 长文本默认字体 */
	private int mBaseFontsize;
	/** 长文本默认行距 */
	private int mBaseLineSpacing;
	/** BLAndroidPaintContext  */
	private BLAndroidPaintContext mBlAndroidPaintContext;
	
	/**
	 * Running vertical position in pixels for the whole pass, starting at the top margin;
	 * applyStyleConfigure hands it to locateTextOnScreen and stores the value it returns.
	 */
	private int y;
	/** 主StyleElement对象 */
	private StyleElement mainElement;
	
	/**
	 * One byte per character of the text run being laid out; locateTextOnScreen only tests whether
	 * the entry before a character equals 2.
	 */
	private byte[] mBreakers;
	private BLTextPage mPreviousPage = new BLTextPage();
	/**
	 * Horizontal limit and bottom edge taken from the float elements on the current page;
	 * dealWithNormalLineBreak ends a line at floatXOffset while the line's y is not below
	 * floatYOffset, and both are set back to 0 on every page switch.
	 */
	public int floatXOffset = 0;
	public int floatYOffset = 0;
	
	/**
	 * Right limit for lines that sit beside a floated div, copied from the FloatBlock's xEnd; 0
	 * means no limit, so initializeBLTextLine ends lines at the page's right edge.
	 */
	private int floatX;
	
    /**
     * Absolute x in pixels where the next element starts, including the horizontal margin; 0 tells
     * initializeBLTextLine to recompute it from the line start.
     */
    int newWidth = 0;
    /**
     * Tallest element height seen on the open line, and the font descent from the latest
     * measurement; both feed the line's height and the step to the next line.
     */
    int newHeight = 0;
    int newDescent = 0;
    /**
     * True while the next line is the first line of a block, which makes it take the text indent
     * and the pending top spacing.
     */
    boolean isFirstLine = false;
    BLElement lastElement = null;
    boolean lineBreak = true;
    
    /**
     * Elements of float-styled text on the current page; isInteractRectangle tests new characters
     * against them and needToSwitchPage clears the list.
     */
    private List <BLElement> mFloatElementList = new ArrayList<BLElement>();
    /**
     * Block configurations that have a border, added after their children, so nested boxes come
     * before the boxes that contain them.
     */
    private List <StyleConfigure> borderMap = new ArrayList<StyleConfigure >();
    private Map<String, Pair<Integer, Integer>> floatMap = new HashMap<String, Pair<Integer, Integer>>();
    
    /**
     * Box values pending for the next text run; locateTextOnScreen copies each from the run's
     * style only while it is 0, and it or dealWithSymbolBreakLine clears them so they apply to one
     * run.
     */
    private int lastMarginTop;
    private int lastMarginLeft;
    private int lastMarginRight;
    private int lastMarginBottom;
    
    private int lastPaddingTop;
    private int lastPaddingLeft;
    private int lastPaddingRight;
    private int lastPaddingBottom;
    private int lastTextIndent;
    
    
    private int lastBorderBottom;
    private int lastBordergRight;
    private int lastBorderTop;
    private int lastBorderLeft;
    private int lastBorderWidth;
    
    /**
     * Block configurations with a background colour or image, collected in the same
     * child-before-parent order as borderMap.
     */
    private List <StyleConfigure> backgroundList = new ArrayList<StyleConfigure >();
    
    protected BLTextPage mCurrentPage = new BLTextPage();
    private BLTextPage mNextPage = new BLTextPage();
    /**
     * Page being filled in paged mode; needToSwitchPage closes it at a text offset and opens the
     * next one at the same offset.
     */
    private BLTextPage mPage = new BLTextPage();
    /** 浮动属性 */
    private FloatBlock floatBlock;
    /**
     * In scroll mode every line goes onto this one page and no page switch happens.
     */
    private BLTextPage mScrollPage = new BLTextPage();
    /**
     * May be null, in which case isScrollAnimationProvider reports paged mode; textJustified and
     * updatePageSize call it directly, so it must be set before they run.
     */
    private BLTextView mBlTextView;
    
    private static final int DEFAULT_MARGINE_BOTTOM = 25;
	/**
	 * Created on the first getBreakers call with the system language and then reused for every
	 * text run.
	 */
	private LineBreaker mLineBreaker;
	
    /**
     * The page is the drawable area minus the view's margins on both sides, for example drawWidth
     * 1080 with a horizontal margin of 40 gives mPageWidth 1000.
     */
    public TextPageGenerator(BookView bookView, BLAndroidPaintContext paintContext, int drawWidth, int drawHeight) {
		mContext = bookView.getContext();
		mVerticalMargin = bookView.verticalMargin;
		mHorizenMargin = bookView.horizontalMargin;
		int screenWidth = DensityUtil.getScreenWidth(mContext);
		int screenHeight = DensityUtil.getScreenHeight(mContext);
		mPageHeight = drawHeight - mVerticalMargin * 2;
		mPageWidth = drawWidth - mHorizenMargin * 2;
		// A non-positive width, for example before the view has a size, falls back to the screen
		// size, with the status bar also taken off the height.
		if(mPageWidth <= 0){
			mPageHeight = screenHeight  - DensityUtil.getStatusBarHeight(mContext) - mVerticalMargin * 2;
			mPageWidth = screenWidth - mHorizenMargin * 2;
		}
		mBaseFontsize = bookView.textSize;
		mBaseLineSpacing =  bookView.getLineSpacing();
		mBlAndroidPaintContext = paintContext;
		// The builder is static, so creating a generator replaces the text that any earlier
		// instance exposed through it.
		mSpannableStringBuilder = new SpannableStringBuilder();
    }
	
	/** 处理img元素对齐方式 */
	private void alighImageElement(BLTextLine blTextLine, AlignType alignType){
    	// Shifts the line's first element, taken to be an image, by the free space between its
    	// right edge and the line end: half of it for centre or no alignment, all of it for right,
    	// none for left or justify. Example: line endX 1000 and image xEnd 600 gives a centre
    	// shift of 200. A first element that is not an image fails the cast, and the exception is
    	// caught and printed.
    	try {
    		BLElement blElement = blTextLine.getElementList().get(0);
    		BLTextImage blTextImage = (BLTextImage)blElement;
    		int blankWidth = blTextLine.endX - blTextImage.xEnd;
    		if(alignType == null || alignType == AlignType.ALIGN_TYPE_CENTER){
    			// 居中情况
    			blTextImage.xStart += blankWidth / 2;
    			blTextImage.xEnd += blankWidth / 2; 
    		}else if(alignType == AlignValue.AlignType.ALIGN_TYPE_JUSTIFY
					|| alignType == AlignValue.AlignType.ALIGN_TYPE_LEFT){
				return;
			}else if(alignType == AlignValue.AlignType.ALIGN_TYPE_RIGHT){
				// 居右情况
				blTextImage.xStart += blankWidth;
				blTextImage.xEnd += blankWidth;
			}   				  	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 居中文本左右两端补偿值 */
	private void alignCenterText(BLTextLine blTextLine, List<BLElement> blElementList, AlignType alignType) {
		// Finds the last element that is not a newline or one of the two marker characters, then
		// shifts every element by the gap between that element's right edge and the line end. If
		// all elements are such characters, the scan stops at index 0 and that element is used.
		int elementCount = blElementList.size();
		BLElement blElement = null;
		// 获取需补偿的最后一个文本单元
		for (int i = elementCount - 1; i >= 0; i--) {
			blElement = blElementList.get(i);
			if (!"\n".equalsIgnoreCase(blElement.text) && !"\ufffe".equalsIgnoreCase(blElement.text) && !"\ufffd".equalsIgnoreCase(blElement.text)) {
				break;
			} 
		}
		
		// 首个文本单元X轴坐标补偿起始值
		int startX = blElementList.get(0).xStart;
		// 末尾文本单元X轴坐标补偿结束值
		int endX = blElement.xEnd;
		// 统计右侧需向左挪动的空白总宽度(补偿宽度)
		int rightMoveWidth = blTextLine.endX - endX;
		
		// Left, justify and no alignment leave the positions unchanged; this method is also
		// reached for lines containing a newline, which may have any of these.
		if (alignType == AlignType.ALIGN_TYPE_LEFT) {
		}else if (alignType == AlignType.ALIGN_TYPE_RIGHT) {
			for (int i = 0; i < elementCount; i++) {
				// 将计算的元素X轴补偿相关坐标进行补偿
				blElement = blElementList.get(i);
				blElement.xStart += rightMoveWidth;
				blElement.xEnd += rightMoveWidth;
			}
		}else if (alignType == AlignType.ALIGN_TYPE_CENTER) {
			
			int textIndent = blTextLine.textIndent;
			int waitMoveWidth = rightMoveWidth;
			if(blTextLine.isFirstLine){
				waitMoveWidth -= textIndent;
			}
			// 将计算的元素X轴补偿相关坐标进行补偿
			for (int i = 0; i < elementCount; i++) {
				blElement = blElementList.get(i);
				blElement.xStart += waitMoveWidth / 2;
				blElement.xEnd += waitMoveWidth / 2;
			}
		}
	}
	
	
	
	/**
	 * Runs one layout pass over mainElement from the top margin, then closes the pass by adding
	 * the still-open line and, in paged mode, the last page.
	 */
	private void applySpanStyle(){
		
		y = mVerticalMargin;
	    // For the first book index, a cover page holding a single newline is added before the
	    // text, and text pages start after that character.
	    if(BookViewManager.getInstance().getIndex() == 0){
			mPage.isCoverPage = true;
			mSpannableStringBuilder.append("\n");
			mPage.end =  mSpannableStringBuilder.length();
			mTextPageList.add(mPage);
			mPage = new BLTextPage();
			mPage.start =  mSpannableStringBuilder.length();
		}
	    if(isPageCalculating){
			return;
		}else{
			isPageCalculating = true;
		}
   
		/* 属性渲染开始 */
	    applyStyleConfigure(mainElement);
	    
		// The line still open when the tree ends was never closed by a break, so it is added here
		// without alignment.
		if(blTextLine != null)
		{
			BLTextPage targetPage = isScrollAnimationProvider()?mScrollPage:mPage;
			targetPage.addLine(blTextLine);
		}
		
		/*处理最后一页不满页的情况*/
		if(mTextPageList != null&& !isScrollAnimationProvider())
		{
			mPage.end = mSpannableStringBuilder.length();
			
			mTextPageList.add(mPage);
		}
		isPageCalculating = false;
	}
	
	/**
	 * Depth-first walk over the children of styleElement. Text children are appended to the
	 * builder and laid out at y; element children get their box values resolved against
	 * styleElement, their top spacing added to y, their own children laid out by recursion, and
	 * their bottom spacing added. A null element or null child list adds nothing.
	 */
	private void applyStyleConfigure(StyleElement styleElement) {
		if(styleElement == null){
			return;
		}
		List<BookElement> styleElements = styleElement.getChilidStyleList();
		if(styleElements == null){
			return;
		}
		
		for(BookElement bookElement:styleElements){
			if (bookElement instanceof TextElement) {
				String rawText = ((TextElement)bookElement).getText();
				// start and end are the run's offsets in the builder, and the breaker bytes are
				// computed from the same raw text, so index i in locateTextOnScreen matches offset
				// start + i.
				int start = mSpannableStringBuilder.length();
				mSpannableStringBuilder.append(rawText);
				int end = mSpannableStringBuilder.length();
				mBreakers = getBreakers(mContext, rawText);
				y = locateTextOnScreen(start, end, rawText, bookElement, y);
			}else{
				// Only element children that have a child list are handled; any other non-text
				// child is skipped.
				if(bookElement.getChilidStyleList() != null){
					StyleElement style = (StyleElement)bookElement;
					// Converts the child's CSS lengths to pixels and stores them on its
					// configuration, since everything below reads the integer fields.
					updateMarginStyle(styleElement, style);
					// For an image, the size for the configured width is looked up and stored
					// under the image source so the layout can measure it.
					if(bookElement.getStyle().getTag().equalsIgnoreCase("img") ||  bookElement.getStyle().getTag().equalsIgnoreCase("image")){
						int width = bookElement.getStyle().width;
						String key = bookElement.getStyle().getSource();
						ImageCallback imageCallback = new ImageCallback(key);
						Pair<Integer, Integer> size = imageCallback.getImageSize(width);							
						TextLoader.getInstatnce().storeImageSize(key, size);
					}
					StyleConfigure configure = bookElement.getStyle();
					StyleConfigure previousConfigure = null;
					StyleConfigure nextConfigure = null;
					// Neighbouring elements are resolved too, because their margins decide the
					// shared gap above and below this element.
					BookElement nextElement = bookElement.getNextElement();
					BookElement previousElement = bookElement.getPreviousElement();
					if(nextElement != null && nextElement instanceof StyleElement){
						updateMarginStyle(styleElement,(StyleElement)nextElement);
						nextConfigure = nextElement.getStyle();
					}
					if(previousElement != null && previousElement instanceof StyleElement){
						updateMarginStyle(styleElement,(StyleElement)previousElement);
						previousConfigure = previousElement.getStyle();
					}
					
					// A background image gets a body style built from the element; when that style
					// has a file path, the file is decoded into a bitmap kept on it.
					if(configure.getStringValue(StylePropertyKind.BACKGROUND_IMAGE) != null){
						BodyTaghandler tagHandler = new BodyTaghandler(style);
						BodyStyle bgStyle = tagHandler.getBodyStyle();
						configure.bodyStyle = bgStyle;
						if(bgStyle != null && bgStyle.backgroundUrl != null){
							bgStyle.newBitmap = NBSBitmapFactoryInstrumentation.decodeFile(bgStyle.backgroundUrl);
						}
					}
					// A box that draws a background or border records its horizontal extent from
					// its margins and the parent's padding, and its start offset in the text. In
					// paged mode, if its top and bottom margins alone would cross the page bottom,
					// a new page starts and y restarts below the top margin.
					if(configure.getColorValue(StylePropertyKind.BACKGROUND_COLOR) != null || configure.getBorder() != null || configure.getStringValue(StylePropertyKind.BACKGROUND_IMAGE) != null){
						configure.startX = mHorizenMargin + configure.marginLeft + styleElement.getStyle().paddingLeft;
						configure.endX = mPageWidth + mHorizenMargin - configure.marginRight - styleElement.getStyle().paddingRight;
						configure.start = mSpannableStringBuilder.length();
						if(!isScrollAnimationProvider() && needToSwitchPage(y + configure.marginTop + configure.marginBottom, mSpannableStringBuilder.length())){
							y = mVerticalMargin + configure.marginTop + configure.marginBottom;
							if(floatBlock != null){
								floatBlock.yStart = y;
							}
							blTextLine.vsSpaceBefore = lineSpacing + newDescent;
						}
					}
					
					//浮动处理
					if(configure.getAlignValue(StylePropertyKind.FLOAT) != null && configure.getTag().equalsIgnoreCase("div")){
						AlignType alignType = (configure.getAlignValue(StylePropertyKind.FLOAT)).getAlignType();
						if(alignType == AlignType.ALIGN_TYPE_LEFT){
							configure.xOffset = configure.marginLeft + configure.paddingLeft;
						}else if(alignType == AlignType.ALIGN_TYPE_RIGHT){
                            configure.xOffset = mPageWidth - configure.marginRight - configure.paddingRight - configure.width;
						}
					}
					// An offset at or beyond the page width is dropped to 0, which
					// initializeBLTextLine treats as no offset.
					if(configure.xOffset >= mPageWidth){
						configure.xOffset = 0;
					}
					
					//浮动块处理
					if(configure.getAlignValue(StylePropertyKind.FLOAT) != null && configure.getTag().equalsIgnoreCase("div")){
						if(configure.width != 0){
							floatBlock = new FloatBlock();
							floatBlock.xStart = mHorizenMargin;
							floatBlock.xEnd = configure.xOffset;
							floatBlock.yStart = y;
							floatBlock.startPage = mTextPageList.size();
						}
					}
	
					
					// Between two element siblings, each adds half of the larger of the touching
					// margins, so the pair adds that margin once: a previous bottom of 20 and a
					// top of 30 add 15 each. A first child of a div that begins with a text block
					// takes the larger of its own and the div's top margin. If the previous
					// sibling has no child list, nothing is added.
					if((isBlockTag(configure.getTag()))){
						if( previousConfigure != null){
							if(previousElement.getChilidStyleList() != null){
								y += Math.max(configure.marginTop, previousConfigure.marginBottom) / 2;
							}
						}else if(isNeedMarginFileter(style) && style.isFirstElement() && isBlockTag(bookElement.getStyle().getTag())){
							y += Math.max(configure.marginTop, styleElement.getStyle().marginTop);
						}else{
						   y += configure.marginTop;
						}
					}
					if(configure.getColorValue(StylePropertyKind.BACKGROUND_COLOR) != null || configure.getBorder() != null || configure.getStringValue(StylePropertyKind.BACKGROUND_IMAGE) != null){
						// The box top is recorded after its top margin, raised by the current
						// descent.
						configure.startY = y - newDescent;
					}
					// Top padding and border come before the children and bottom padding and
					// border after them, so they sit inside the box.
					if(isBlockTag(configure.getTag())){
						y += configure.paddingTop;
						y += configure.borderTopWidth;
					}
					applyStyleConfigure(style);
					if(isBlockTag(configure.getTag())){
						y += configure.paddingBottom;
						y += configure.borderBottomWidth;
					}
					
					if(configure.getColorValue(StylePropertyKind.BACKGROUND_COLOR) != null || configure.getBorder() != null || configure.getStringValue(StylePropertyKind.BACKGROUND_IMAGE) != null){
						// The box bottom backs off the trailing line spacing, and end closes the
						// text range that started at configure.start.
						configure.endY = y - lineSpacing;
						configure.end = mSpannableStringBuilder.length();
					}
					
					// Mirror of the top margin step for the bottom margin, applied only to block
					// tags that do not float.
					if(isBlockTag(configure.getTag()) && (configure.getAlignValue(StylePropertyKind.FLOAT) == null)){						
						if( nextConfigure != null){							
							y += Math.max(configure.marginBottom, nextConfigure.marginTop) / 2;													
						}else
							if(isNeedMarginFileter(style) && style.isLastElement() && isBlockTag(bookElement.getStyle().getTag())){
								y += Math.max(configure.marginBottom, styleElement.getStyle().marginBottom);
							}else{
								y += configure.marginBottom;
							}
					}	
					// When a floated div ends, its bottom and the page count are recorded, floatX
					// takes its xEnd, and y moves back to the block's yStart so the following
					// content starts level with the float.
					if(configure.getAlignValue(StylePropertyKind.FLOAT) != null && configure.getTag().equalsIgnoreCase("div")){
						if(floatBlock != null){
							floatBlock.yEnd = y - lineSpacing - newDescent;
							floatBlock.endPage = mTextPageList.size();
							floatX = floatBlock.xEnd;
							if(!(mTextPageList.size() > floatBlock.endPage)){
								y = floatBlock.yStart;
							}
						}
					}
					
					if((configure.getColorValue(StylePropertyKind.BACKGROUND_COLOR) != null || configure.getStringValue(StylePropertyKind.BACKGROUND_IMAGE) != null) && isBlockTag(configure.getTag())){
						backgroundList.add(configure);
					}
					if(configure.getBorder() != null && isBlockTag(configure.getTag())){
						borderMap.add(configure);
					}
				}
			}
		}
	}
	
	/**
	 * Justifies a line that contains blanks by spreading the free width over them. Trailing blanks
	 * are skipped and taken off blankCount; a line of only blanks is left as it is. If the line
	 * did not end in a blank, room for a hyphen is reserved and the last element is given one.
	 */
	private void dealWithBlankNoEmptyLine(BLTextLine blTextLine) {
		List<BLElement> blElementList = blTextLine.getElementList();
		
		int elementCount = blElementList.size();
		
		BLElement blElement = null;
		boolean endLineHasBlank = false;
		
		int lastIndex = elementCount - 1;
		// 从行尾跳过空白元素，全为空白时blElement为null
		for (int i = lastIndex; i >= 0; i--) {
			blElement = blElementList.get(i);
			
			if (com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(blElement.text)) {
				if (lastIndex == i) {
					endLineHasBlank = true;
				}
				blTextLine.blankCount--;
				blElement = null;
			} else {
				break;
			}
		}
		
		if (blElement != null) {
			int width = StringMeasureUtil.getStringWidth("-", blElement.fontSize);
			
			int endX = blElement.xEnd;
			int limitX = blTextLine.endX;
			// Free width is the line end minus the last non-blank element's right edge, less a
			// hyphen width when the line does not end in a blank; no free width or no inner blanks
			// leaves the line unchanged.
			int offset = endLineHasBlank ? limitX - endX : limitX - width - endX;

			if (offset <= 0) {
				return;
			}
			
			int blankCount = blTextLine.blankCount;
			if (blankCount == 0) {
				return;
			}
			
			// The blank at position k (counting from 0) moves by width2wei + 1 for each blank up
			// to spaceMod and by width2wei for each after it; offset 20 over 5 blanks gives step 4
			// and mod 0, so the blanks move by 5, 9, 13, 17 and 21.
			int width2wei = offset / blankCount;
			int spaceMod = offset % blankCount;
			
			int offsett = 0;
			int currentBlank = 0;
			for (int i = 0; i < elementCount; i++) {
				blElement = blElementList.get(i);
				//首个元素不处理
				if (i==0) {
					// The first element keeps its position as the line's left anchor.
					continue;
				}
				
				if (i < lastIndex) {
					if (com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(blElement.text)) {
						int start = blElement.xStart;
						
						offsett = width2wei + 1;
						
						if (currentBlank <= spaceMod) {
							blElement.xStart = start + offsett*(currentBlank+1);
						} else {
							blElement.xStart = start + (spaceMod+1)*offsett + (currentBlank-spaceMod)*width2wei;
						}
						
						blElement.xEnd = blElement.xStart + blElement.width;
						
						currentBlank ++;
					} else {
						// Non-blank elements are packed right after the element before them, so
						// they follow the blanks that were moved.
						BLElement textWord = blElementList.get(i - 1);
						blElement.xStart = textWord.xEnd;
						blElement.xEnd = blElement.xStart + blElement.width;
					}
				} else { 
					// The last element is pinned to the line end, either as it is when the line
					// ends in a blank, or with its text rebuilt with "-" after it, marked
					// withPrefix, and its start moved left by the hyphen width.
					if (endLineHasBlank) {
						blElement.xStart = blTextLine.endX - blElement.width;
                        blElement.xEnd = blTextLine.endX;	
					} else {
						String tmpStr = blElement.text;
						
						StringBuilder sb = new StringBuilder();
						blElement.text = AppUtils.appendTwoStrings(sb, tmpStr, "-");
						
						blElement.xStart = blTextLine.endX - blElement.width - width;
						blElement.xEnd = blTextLine.endX;
						blElement.withPrefix = true;		
					}
				}
			}
		}
	}
	
	/**
	 * Handles text whose style floats: a right float is pinned to the end of the open line, the
	 * pending margins and padding are copied onto the element, and it joins mFloatElementList. The
	 * float offsets are then recomputed from the whole list and the line is flagged as a float
	 * line. Nothing changes when the style has no float value.
	 */
	private void dealWithFloatAttribute(BLElement blElement,
			StyleConfigure blCurrentConfigure, int wordWidth,
			StyleConfigure style) {
		AlignValue alignValue = null;
		
		if (blCurrentConfigure.getAlignValue(StylePropertyKind.FLOAT) instanceof AlignValue) {
			alignValue = blCurrentConfigure.getAlignValue(StylePropertyKind.FLOAT);
		}
		
		if (alignValue != null && alignValue.getAlignType() != null) {
			if (alignValue.getAlignType() == AlignType.ALIGN_TYPE_LEFT) {
				
			} else if (alignValue.getAlignType() == AlignType.ALIGN_TYPE_RIGHT) {
				blElement.xStart = blTextLine.endX - wordWidth;
				blElement.xEnd = blTextLine.endX;
			}
			
			blElement.marginLeft = lastMarginLeft;
			blElement.marginRight = lastMarginRight;
			blElement.marginBottom = lastMarginBottom;
			blElement.marginTop = lastMarginTop;
			
			blElement.paddingLeft = lastPaddingLeft;
			blElement.paddingTop = lastPaddingTop;
			blElement.padddingBottom = lastPaddingBottom;
			blElement.paddingRight = lastPaddingRight;
			
			mFloatElementList.add(blElement);
			
			int length = mFloatElementList.size();
			// For right floats, floatXOffset is taken from an element's xStart minus its left
			// margin and padding whenever it is unset or left of that xStart; floatYOffset becomes
			// the largest yEnd in the list.
			for (int i = 0; i < length; i++) {
				BLElement floatElement = mFloatElementList.get(i);
				
				int xStart = floatElement.xStart;
				int yEnd = floatElement.yEnd;
				
				if (alignValue instanceof AlignValue) {
					if (alignValue.getAlignType() == AlignType.ALIGN_TYPE_RIGHT 
							&& (floatXOffset == 0 || floatXOffset < xStart)) {
						floatXOffset = xStart - floatElement.marginLeft - floatElement.paddingLeft;
					}
				}
				
				if (floatYOffset == 0 || floatYOffset < yEnd) {
					floatYOffset = yEnd;
				}
			}
			
			blTextLine.isFloatLine = true;
		}
	}
	
	/**
	 * Closes the open line when the next character overflows it, fills in its spacing, insets and
	 * alignment, aligns it and adds it to the page. It returns the next line's top: y2 200, height
	 * 40, descent 8 and spacing 12 give 260.
	 */
	private int dealWithNormalLineBreak(int y2, StyleConfigure blCurrentConfigure, int index) {
		// The float block ends, and floatX is freed, once the next line's bottom would pass the
		// float's yEnd.
		if(floatBlock != null){
			if(floatX != 0){
				if(y2 + lineSpacing + newDescent + newHeight > floatBlock.yEnd){
					floatX = 0;
					floatBlock = null;
				}
			}
		}
		
        // A line at or above floatYOffset ends at floatXOffset; when no float is set that value is
        // 0 and the line keeps its own end.
        int endX = y2 > floatYOffset ? blTextLine.endX : floatXOffset;
        if(endX == 0){
        	endX = blTextLine.endX;
        }
        blTextLine.endX = endX;
        
		blTextLine.vsSpaceBefore = isFirstLine?lastPaddingTop + lineSpacing:lineSpacing;
        int newTop = y2 + newHeight + newDescent + lineSpacing;
        blTextLine.vsSpaceAfter = newDescent + lineSpacing;
        blTextLine.width = newWidth;
        blTextLine.decent = newDescent;
        blTextLine.textIndent = lastTextIndent;
        blTextLine.marginLeft = lastMarginLeft;
        blTextLine.marginRight = lastMarginRight;
        blTextLine.paddingLeft = lastPaddingLeft;
        blTextLine.paddingRight = lastPaddingRight;
        blTextLine.textAlignment = blCurrentConfigure.getAlignValue(StylePropertyKind.TEXT_ALIGN);
        blTextLine.y = newTop;
        blTextLine.end = index;                    
        textJustified(blTextLine);
        
        //将对象添加到集合中
        BLTextPage targetPage = isScrollAnimationProvider()?mScrollPage:mPage;
        targetPage.addLine(blTextLine);
        
        return newTop;
	}
	
	/**
	 * Closes the open line at a newline, which ends the block: the box's bottom spacing is added,
	 * isFirstLine is set for the next line, and all pending box values and line metrics are
	 * cleared. Example: y2 300, height 40, descent 8, spacing 12 and margin bottom 20 return 380;
	 * an empty line adds only the box bottoms, and a float line adds nothing.
	 */
	private int dealWithSymbolBreakLine(int y2, int index) {
		if(floatBlock != null){
			if(floatX != 0){
				if(y2 + lineSpacing + newDescent + newHeight > floatBlock.yEnd){
					floatX = 0;
					floatBlock = null;
				}
			}
		} 
       
		blTextLine.vsSpaceBefore = isFirstLine?lastBorderWidth + lastPaddingTop + lineSpacing:lineSpacing;
		blTextLine.vsSpaceAfter = lastPaddingBottom + lastBorderWidth + lineSpacing + newDescent;
        blTextLine.decent = newDescent;
        blTextLine.isFirstLine = isFirstLine;
        blTextLine.textIndent = lastTextIndent;
        blTextLine.marginLeft = lastMarginLeft;
        blTextLine.marginRight = lastMarginRight;
        blTextLine.paddingLeft = lastPaddingLeft;
        blTextLine.paddingRight = lastPaddingRight;
        blTextLine.y = y2;
        blTextLine.end = index;
        
        textJustified(blTextLine);
        BLTextPage targetPage = isScrollAnimationProvider()?mScrollPage:mPage;
        targetPage.addLine(blTextLine);
        isFirstLine = true;
        int nextY = 0;
        if(!blTextLine.isFloatLine){
        	if(newHeight != 0){
        		nextY = newHeight + newDescent + lineSpacing;
       	    }
        	nextY += lastMarginBottom + lastPaddingBottom + lastBorderWidth; 
        }
        
        nextY += y2;
        
        lastMarginBottom = 0;
        lastMarginTop = 0;
        lastPaddingTop = 0;
        lastPaddingBottom = 0;
        lastMarginRight = 0;
        lastMarginLeft = 0;
        lastPaddingLeft = 0;
        lastPaddingRight = 0;
        lastBordergRight = 0;
        lastBorderLeft = 0;
        lastBorderTop = 0;
        lastBorderBottom = 0;
        lastTextIndent = 0;
        lastBorderWidth = 0;
        newHeight = 0;
        newWidth = 0;
        return nextY;
	}
	
	/**
	 * Places a character carried to the new line at the current x and at top. If it would pass the
	 * page bottom it is moved to the top margin plus descent, and its bottom also takes the
	 * descent when it is not the tallest element on the line. The page itself is not switched
	 * here.
	 */
	private void dealwithBreakElement(BLElement nextElement, int top) {
		nextElement.xStart = newWidth;
		nextElement.xEnd = newWidth + nextElement.width;
		if(nextElement.height + top > mPageHeight + mVerticalMargin && !isScrollAnimationProvider()){
			 nextElement.yStart = mVerticalMargin + newDescent;
			 nextElement.yEnd = nextElement.yStart + nextElement.height;
			 if(newHeight != nextElement.height)
				 nextElement.yEnd += newDescent;
		}else{
			nextElement.yStart = top;
			nextElement.yEnd = top + nextElement.height + lastBorderBottom;
			if(newHeight != nextElement.height)
				nextElement.yEnd += newDescent;
			if(nextElement.yEnd > mPageHeight + mVerticalMargin){
				 nextElement.yStart = mVerticalMargin + newDescent;
				 nextElement.yEnd = nextElement.yStart + nextElement.height;
				 if(newHeight != nextElement.height)
					 nextElement.yEnd += newDescent; 
			}
		}	
	}
	
	/** 获取元素高度 */
	private int geElementHeight(BLElement blElement,BLAndroidPaintContext blAndroidPaintContext) {
		// 元素为空时直接返回0高度
		if(blElement == null){
			return 0;
		}
		
		// Measured with the paint settings that updateTextPaintWithCssStyle applied for the
		// current run.
		return blElement.getHeight(blAndroidPaintContext);
	}
	
	/** 获取元素宽度 */
	private int getElementWidth(BLElement blElement,BLAndroidPaintContext blAndroidPaintContext) {
		// 元素为空时直接返回0宽度
		if(blElement == null){
			return 0;
		}
		
		
		// Measured with the same paint settings as the height, so a run's style must be applied
		// before its first measurement.
		return blElement.getWidth(blAndroidPaintContext);
	}
	
	/**
	 * Converts a CSS font size to pixels relative to basePxValue. px, pt and cm go to device
	 * pixels (pt and cm first by the usual 4/3 and 96/2.54 ratios) and are then scaled by
	 * basePxValue over dip2px of 20, so the reader's text size still scales them. em multiplies
	 * the base and percent scales it. Missing values, non-positive px or em, and other units
	 * return the base.
	 */
	private int getFontSizePxValue(StyleRuleValue styleRule,Context context, int basePxValue){
		SizeValue sizeValue;
		int sizePxValue = 0;
		float fontSize = basePxValue;
		try {
			if(styleRule!=null&&styleRule instanceof SizeValue){
				sizeValue = (SizeValue)styleRule;
				if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PIXEL){
					if(sizeValue.getSize() > 0){
						sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize());
						fontSize = getTextSizeRate(mContext, basePxValue) * sizePxValue;
					}else{
						return basePxValue;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_POINT){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*1.3333334f);
					fontSize = getTextSizeRate(mContext, basePxValue) * sizePxValue;
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_CM){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*37.795277f);
					fontSize = getTextSizeRate(mContext, basePxValue) * sizePxValue;
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_EM_100){
					if(sizeValue.getSize() > 0){
						fontSize = basePxValue * sizeValue.getSize();
					}else{
						return basePxValue;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT){
					fontSize = sizeValue.getSize()/100.00f * basePxValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)fontSize;
	}
	
	/** 获取系统默认语言 */
	
	public static String getLanguage(Context context){
		// Language code of the configured locale, used to set up the line breaker.
		String language = "";
		Locale systemLocale = context.getResources().getConfiguration().locale;
		language = systemLocale.getLanguage();
		return language;
	}

	/**
	 * Converts a CSS line-height into extra space between lines, relative to basePxValue. Absolute
	 * units are scaled by basePxValue over dip2px of 10, em uses size minus one (2em with base 30
	 * gives 30), and percent above 100 has 100 taken off first (150% gives half the base). Missing
	 * or non-positive values give 0, which the caller replaces with the base spacing.
	 */
	private int getLineSpacingPxValue(StyleRuleValue styleRule,Context context, int basePxValue){
		SizeValue sizeValue;
		int sizePxValue = 0;
		float lineHeight = 0;
		try {
			if(styleRule!=null&&styleRule instanceof SizeValue){
				sizeValue = (SizeValue)styleRule;
				if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PIXEL){
					if(sizeValue.getSize() > 0){
						sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize());
						lineHeight = getLineSpacingRate(context, basePxValue) * sizePxValue;
					}else{
						return 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_POINT){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*1.3333334f);
					lineHeight = getLineSpacingRate(context, basePxValue) * sizePxValue;
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_CM){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*37.795277f);
					lineHeight = getLineSpacingRate(context, basePxValue) * sizePxValue;
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_EM_100){
					if(sizeValue.getSize() > 0){
						lineHeight = basePxValue * (sizeValue.getSize()-1);
					}else{
						return 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT){
					float percent = sizeValue.getSize()/100.00f;
					if(percent>1){						
						percent -= 1;
					}
					lineHeight = percent * basePxValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)lineHeight;
	}
	
	private float getLineSpacingRate(Context context, int basePxValue){
		// Ratio of the reader's base spacing to dip2px of 10, so absolute line heights follow the
		// reader's spacing setting.
		return basePxValue / (float)DensityUtil.dip2px(context, 10.00f);
	}
	
	/** 单页阅读模式获取总页数*/
	private int getPageTotalNumber(){
		// Counts pages in paged mode only; scroll mode keeps its lines on mScrollPage.
		int size = 0;
		if(mTextPageList == null){
			return size;
		}else{
			size = mTextPageList.size();
		}
		return size;
	}
	
	private float getTextSizeRate(Context context, int basePxValue){
		// Ratio of the reader's base font size to dip2px of 20, used to scale absolute font sizes.
		return basePxValue / (float)DensityUtil.dip2px(context, 20.00f);
	}
	
	/**
	 * Sets the open line's start and end x and the x of the next element. A span takes its insets
	 * from its grandparent's style instead of the values passed in. A nonzero style offset places
	 * the line at the margin plus that offset; otherwise a first line adds the indent, for example
	 * margin 40, left 20 and indent 60 give startX 120. newWidth is kept if already nonzero so a
	 * run continuing a line keeps its place, and floatX, when set, limits the end.
	 */
	private void initializeBLTextLine(BookElement bookElement, int left, int right) {
		int x = bookElement.getStyle().xOffset;
		if("span".equalsIgnoreCase(bookElement.getStyle().getTag())){
			StyleElement styleElement = bookElement.getParent();
			if(styleElement != null){
				styleElement = styleElement.getParent();
			}
			if(styleElement != null && styleElement.getStyle() != null){
				left = styleElement.getStyle().paddingLeft +  styleElement.getStyle().marginLeft + styleElement.getStyle().borderLeftWidth;
				right = styleElement.getStyle().paddingRight +  styleElement.getStyle().marginRight + styleElement.getStyle().borderRightWidth;
			}
		}
        if(x == 0){
        	if(isFirstLine){
        		newWidth = newWidth != 0?newWidth:mHorizenMargin + left + lastTextIndent;
        		blTextLine.startX = lastTextIndent + mHorizenMargin + left;
        		blTextLine.endX = (floatX != 0?floatX:mPageWidth - right + mHorizenMargin);
        	}else{
        		newWidth = newWidth != 0?newWidth:mHorizenMargin + left;
        		blTextLine.startX = mHorizenMargin + left;
        		blTextLine.endX = (floatX != 0?floatX:mPageWidth - right + mHorizenMargin);
        	}
		}else{
			newWidth = mHorizenMargin + x;
			blTextLine.startX = mHorizenMargin + x;
        	blTextLine.endX = (floatX != 0?floatX:mPageWidth - right + mHorizenMargin);
		}
	}
	
	
	/**
	 * Clears the results and per-pass state of an earlier pass so pageDivided can lay out again
	 * from an empty builder, empty pages and a fresh first line.
	 */
	private void initializeResouces()
	{
		if(mFloatElementList != null)
		{
			mFloatElementList.clear();
		}
		
		if(mPage != null){
			mPage.reset();
		}
		
		if(mScrollPage != null){
			mScrollPage.reset();
		}
		
		if(mTextPageList != null)
		{
			mTextPageList.clear();
		}
		
		if(borderMap != null){
			borderMap.clear();
		}
		
		if(backgroundList!= null){
			backgroundList.clear();
		}
		
		if(blTextLine!= null){
			blTextLine.clearTextList();
		}
		
		mSpannableStringBuilder = new SpannableStringBuilder();
		blTextLine = new BLTextLine();
		floatXOffset = 0;
		floatYOffset = 0;
		isFirstLine = true;
		newWidth = 0;
	    newHeight = 0;
	    lastMarginBottom = 0;
	    lastMarginTop = 0;
	    lastMarginRight = 0;
	    lastMarginLeft = 0;
	    
	    lastPaddingBottom = 0;
	    lastPaddingTop = 0;
	    lastPaddingLeft = 0;
	    lastPaddingRight = 0;
	    lastTextIndent = 0;
	    
	    // The view is asked to release its resources, since its pages are about to be rebuilt.
	    if(mBlTextView != null){
	    	mBlTextView.releaseResouce();
	    }
	 }
	
	public static boolean isChinese(char strChar){
		// Tests the CJK Unified Ideographs range U+4E00 to U+9FA5; such characters share one
		// measured width within a run.
		if(strChar >= 0x4e00 && strChar <=0x9fa5){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isEmpty(List<BookElement> bookElements) {
		return bookElements == null || bookElements.size() <= 0;
	}
	
	public static boolean isEnglishLetter(char strChar){
		// ASCII letters only.
		if(('a' <= strChar && 'z' >= strChar) || ('A' <= strChar && 'Z' >= strChar)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns the first float element on the page whose box, widened by its margins, padding and
	 * indent, overlaps the element's rectangle, or null when none does.
	 */
	private BLElement isInteractRectangle(BLElement blElement) {
		Iterator iterator = mFloatElementList.iterator();
		while (iterator.hasNext()) {
			BLElement blElementFloat = (BLElement)iterator.next();
			Rectangle rectangle1 = new Rectangle(blElementFloat.xStart - blElementFloat.marginLeft - blElementFloat.paddingLeft - blElementFloat.textIndent, blElementFloat.yStart, blElementFloat.xEnd + blElementFloat.marginRight + blElementFloat.paddingRight, blElementFloat.yEnd);
			Rectangle rectangle2 = new Rectangle(blElement.xStart, blElement.yStart, blElement.xEnd, blElement.yEnd);
			boolean isIntersect = RectManager.isRectIntersect(rectangle2, rectangle1);
			if(isIntersect){
      	      return blElementFloat;
			}
		}
		return null;
	}
	
	/** 是否为滚动模式*/
	private boolean isScrollAnimationProvider() {
		// Without a view, layout runs in paged mode.
		return mBlTextView != null?mBlTextView.isScrollAnimationProvider():false;
	}
	
	/**
	 * Lays out one text run character by character from top and returns the y after it. The
	 * character at index i has text offset start + i. Pending box values are taken from the run's
	 * style only where still 0, combined into the left and right insets of each line, and cleared
	 * on return. text must not be empty, since the loop reads its first character before any
	 * length check.
	 */
	private int locateTextOnScreen(int start, int end, String text, BookElement bookElement, int top){
		if(bookElement == null || bookElement.getStyle() == null){
			return top;
		}
		
		StyleConfigure style = bookElement.getStyle();
		long divideTimeStart = System.currentTimeMillis();		
		int fontSize = mBaseFontsize;
		
		// 获取元素字体大小
		fontSize = getFontSizePxValue(style.getSizeValue(StylePropertyKind.FONT_SIZE), mContext, mBaseFontsize);
		int tempMarginLeft = bookElement.getStyle().marginLeft;
		int tempMarginRight = bookElement.getStyle().marginRight;
		int tempPaddingLeft = bookElement.getStyle().paddingLeft;
		int tempPaddingRight = bookElement.getStyle().paddingRight;
		
		
		int tempBorderLeft = bookElement.getStyle().borderLeftWidth;
		int tempBorderRight = bookElement.getStyle().borderRightWidth;
	
		// 左右加上边框的宽度
		if(lastBorderLeft == 0){
		   lastBorderLeft = tempBorderLeft;
		}
		if(lastBordergRight == 0){
		   lastBordergRight= tempBorderRight;
		}
		
		// 左右加上margin的宽度
		if(lastMarginLeft == 0){
		   lastMarginLeft = tempMarginLeft;
		}
		if(lastMarginRight== 0){
		   lastMarginRight= tempMarginRight;
		}
		
		// 左右加上padding的宽度
		if(lastPaddingLeft == 0){
		   lastPaddingLeft = tempPaddingLeft;
		}
		if(lastPaddingRight== 0){
		   lastPaddingRight = tempPaddingRight;
		}
		// text-indent is resolved against the base font size for floats and against the run's own
		// size otherwise; image runs do not set the indent.
		int textIndent = getMarginPxValue(bookElement.getStyle().getSizeValue(StylePropertyKind.TEXT_INDENT),mContext,bookElement.getStyle().getAlignValue(StylePropertyKind.FLOAT) != null?mBaseFontsize:fontSize);
		if(lastTextIndent == 0){
    	  if(!"img".equalsIgnoreCase(bookElement.getStyle().getTag())){
			  lastTextIndent = textIndent;
    	  }
		}
		// The open line's start offset is only set from a first line when the run is longer than
		// one character and is not a lone newline.
		if(isFirstLine && (end-start!=1) && !text.equalsIgnoreCase("\n")){
			blTextLine.start = start;
		}
	
	
		int elementLeft = lastBorderLeft + lastPaddingLeft + lastMarginLeft;
		int elementRight = lastBordergRight + lastPaddingRight + lastMarginRight;
		
		initializeBLTextLine(bookElement, elementLeft, elementRight);
		
		// A span moves the x right by its left inset here and by its right inset after the loop,
		// so the following text resumes after the span's box.
		if(bookElement.getStyle().getTag().equalsIgnoreCase("span")){
			newWidth += elementLeft; 
		}
		int wordWidth = 0;
		lineSpacing = 0;
		
		AlignValue floatAlign = bookElement.getStyle().getAlignValue(StylePropertyKind.FLOAT);
				
		// The first line of a block starts below the pending top margin, padding and border.
		if(isFirstLine){
			top = top + lastMarginTop + lastPaddingTop + lastBorderWidth; 
		}
		// 元素超链接
		String linkHref = bookElement.getStyle().getHref();
		// 元素footNote
        String footNote = bookElement.getStyle().getHref();
        // 下标
        boolean isSubScription = false;
        // 上标
        boolean isSupScription = false;
        if (style.getAlignValue(StylePropertyKind.VERTICAL_ALIGN) != null) {
			// 竖直方向上的对齐方式
			AlignValue alignValue = style.getAlignValue(StylePropertyKind.VERTICAL_ALIGN);
			AlignType alignType = alignValue.getAlignType();
			if (alignType == AlignType.ALIGN_TYPE_VERTICAL_SUB) {
				isSubScription = true;
				isSupScription = false;
			} else if (alignType == AlignType.ALIGN_TYPE_VERTICAL_SUPER){
				isSupScription = true;
				isSubScription = false;
			}
		}
        // The run's line-height gives the spacing used by every line it closes; 0 falls back to
        // the base spacing.
        int lineSpacingTemp = getLineSpacingPxValue(style.getSizeValue(StylePropertyKind.LINE_HEIGHT), mContext,mBaseLineSpacing);
		lineSpacing = lineSpacingTemp != 0 ? lineSpacingTemp: mBaseLineSpacing;
		
		// 更新CssStyle配置
		updateTextPaintWithCssStyle(style,fontSize);
		// CSS height of the run, used as the height of U+FFFD elements.
		int height = getMarginPxValue(style.getSizeValue(StylePropertyKind.HEIGHT), mContext,fontSize);
		
	    char currentChar;
	    BLElement blElement = null;
	    int wordLength = text.length();
	   
	    boolean characterBreak = false;
	    long dividierTimeEndForLocate = System.currentTimeMillis();
	    // 中文字符宽度缓存
	    int elementWidth = -1;
	    // 元素高度缓存
	    int elementHeight = -1;
	    // i advances only when a character is placed (or skipped as unmeasurable); after a line
	    // break the same character is tried again on the new line, and a carried element that hits
	    // a float steps i back by one.
	    for(int i = 0;;){
	    	currentChar = text.charAt(i);
	    	// Tested on the breaker entry of the previous character, so it is never set for the
	    	// first character of a run.
	    	characterBreak = i > 0 && mBreakers[i-1] == 2;
	    	// A br run is one forced break: its first character is added, the line is aligned and
	    	// added to the page, y moves down by the line height, and the loop ends.
	    	if(style.getTag().equalsIgnoreCase("br")){
					lineBreak = true;
					newWidth = 0;
					blElement = new BLTextWord(start + i, start + i + 1,String.valueOf(currentChar), style); 
					blTextLine.addText(blElement);
					textJustified(blTextLine);
					BLTextPage targetPage = isScrollAnimationProvider()?mScrollPage:mPage;
					targetPage.addLine(blTextLine);
					top = top + newHeight + newDescent + lineSpacing;
					blTextLine = new BLTextLine();
					blTextLine.isFirstLine = isFirstLine;
					blTextLine.start = start + i + 1;
					newHeight = 0;
					break;
				}
				// Floats stop at a newline. Otherwise a newline element spans to the line end and
				// dealWithSymbolBreakLine closes the block, and laying out ends at this first
				// newline of the run.
				if('\n' == currentChar){
					if(style.getAlignValue(StylePropertyKind.FLOAT) != null){
						break;
					}
					lineBreak = true;
					blElement = new BLTextWord(start + i, start + i + 1,String.valueOf(currentChar), style);
					blElement.xStart = newWidth;
					blElement.xEnd = blTextLine.endX;
					blTextLine.addText(blElement);
					blElement.yStart = top;
					blElement.descent = newDescent;
					blElement.yEnd = top + newHeight;
					top = dealWithSymbolBreakLine(top, start + i + 1);
					blTextLine.isEndLine = true;
					blTextLine = new BLTextLine();
					blTextLine.isFirstLine = isFirstLine;
					blTextLine.start = start + i + 1;
					break;
				}
                blTextLine.textAlignment = style.getAlignValue(StylePropertyKind.TEXT_ALIGN);  
				String text2draw = String.valueOf(currentChar);
				// U+FFFC, the object replacement character, becomes an image element; every other
				// character becomes a word element.
				if('\ufffc' == currentChar){
					blElement = new BLTextImage(start + i, start + i + 1,text2draw, style);
				}else{
					blElement = new BLTextWord(start + i, start + i + 1,text2draw, style);
				}
				blElement.style = style;
				//超链接处理
				blElement.linkHref = linkHref;
				blElement.withHyperLink = !TextUtils.isEmpty(linkHref);
				// 下划线处理
				DecorationValue decorationValue = style.getDecorationValue(StylePropertyKind.TEXT_DECORATION);					
            	if(decorationValue!=null &&DecorationType.DECORATION_TYPE_UNDERLINE == decorationValue.getType()){
            		blElement.isUnderLine = true;
            	}

	            // footNote特殊处理
	            blElement.footNote = footNote;
	            blElement.fontSize = fontSize;
	            blElement.isSubScription = isSubScription;
	            blElement.isSupScription = isSupScription;
	            
	            blElement.xStart = newWidth;
				blElement.yStart = top;
				if(isChinese(currentChar)){
					if(elementWidth == -1){
					  elementWidth = getElementWidth(blElement,mBlAndroidPaintContext);
					}
					wordWidth = elementWidth;
				}else{
					 wordWidth = getElementWidth(blElement,mBlAndroidPaintContext);
				}
				if(elementHeight == -1){
					elementHeight = geElementHeight(blElement,mBlAndroidPaintContext);
				}
				if(elementHeight == 0 || wordWidth == 0){
					if(blElement instanceof BLTextImage){
					}
				}
				// Characters that measure zero wide or high are not placed; i moves past them
				// below.
				if(elementHeight != 0 && wordWidth != 0){
				//设置空格高度
				if('\ufffd' == currentChar){
					elementHeight = height == 0?1:height; 
					newWidth -= lastTextIndent;
					wordWidth = -1;
				}
				boolean isImage = blElement instanceof BLTextImage;
				//设置图片宽度
				if(isImage){
					if(wordWidth >= blTextLine.endX - newWidth){
						int originalWidth = wordWidth;
						wordWidth = blTextLine.endX - newWidth;
						if(wordWidth != 0){
							elementHeight = elementHeight * wordWidth / originalWidth;
							TextLoader.getInstatnce().storeImageSize(style.getSource(), new Pair<Integer, Integer>(wordWidth,elementHeight));
						}
					}
				}
				//更新行高，宽
				newDescent = mBlAndroidPaintContext.getDescentInternal();
				newHeight = Math.max(newHeight, elementHeight);
				newWidth += wordWidth;
				blElement.width = wordWidth;
				blElement.height = elementHeight;					
	            //换行判断
				BLTextView targetView = mBlTextView;
				 /*处理溢出的情况*/
				if(targetView!= null&&!targetView.isScrollAnimationProvider()&&needToSwitchPage(top + newHeight,start + i)){
			        top = mVerticalMargin + newDescent;
			        if(floatBlock != null){
			          floatBlock.yStart = top;
			        }
			        blTextLine.vsSpaceBefore = lineSpacing + newDescent;
			        blElement.yStart = top;
			        blTextLine.yEnd = top + newHeight + newDescent;
				}
				//添加元素
				if('\ufffd' == currentChar){
					blElement.xStart = blTextLine.startX - lastTextIndent;
		            blElement.xEnd = blTextLine.endX;
		            blElement.yEnd = top + height;
		            newHeight = elementHeight;
		            
				}else{
					blElement.xEnd = newWidth;
					blElement.yEnd = top + newHeight;
				}      
				blTextLine.yStart = blElement.yStart;
				blTextLine.yEnd = Math.max(blTextLine.yEnd, blElement.yEnd);
				
				// If the element overlaps a float, it is not added and the same character is tried
				// again. When x is left of the float's right edge by less than one character
				// width, x becomes that edge minus the width; otherwise x keeps the width just
				// added, and on the first character of a first line the indent is added too.
				BLElement element = isInteractRectangle(blElement);
				if(element != null){
					int left = element.xEnd;
					if(newWidth < left && left - newWidth < wordWidth){
						newWidth = left;
						newWidth -= wordWidth;
					}else if(isFirstLine && i==0){
						newWidth += lastTextIndent;
					}
					
				}else{
					blElement.descent = newDescent;
					// Overflow closes the line at this character's offset and starts a new one.
					// When the breaker entry allows it and the line is not empty, the previous
					// element is taken off and carried over with this character.
					if(newWidth > blTextLine.endX){
						 /*判断是否为符号不换行情况*/
	                    BLElement nextElement = null;
						if(characterBreak && !blTextLine.isEmpty()){ 
	                    	 nextElement = blTextLine.getElementList().remove(blTextLine.getElementList().size()-1);
	                     }
						 int index = start + i;
						 top = dealWithNormalLineBreak(top, style, index);
						 isFirstLine = false;
						 blTextLine = new BLTextLine();
                         blTextLine.isFirstLine = isFirstLine;
                         blTextLine.start = index + 1;
                         newWidth = 0;
                         initializeBLTextLine(bookElement, elementLeft, elementRight);
						 /*处理断行情况*/
                         boolean retryBreakElement = false;
						 // A carried element that now overlaps a float is not added; i steps back
						 // so it is laid out again.
						 if(characterBreak && nextElement != null){
      						  dealwithBreakElement(nextElement, top);
      						  BLElement element2 = isInteractRectangle(nextElement); 
      						  if(element2 != null){
      							   // 与浮动元素相交时回退重新排版
      							   i--;
      							   retryBreakElement = true;
      						  }else{
      							   blTextLine.addText(nextElement);
      							   newWidth += nextElement.width;
      						  }
						 }else{
				    		  // Line height restarts only when nothing was carried over, since a
				    		  // carried element keeps its height.
				    		  newHeight = 0;
						 }
						 // For an image, the new line is aligned and then replaced by an empty
						 // line with the same horizontal bounds, with x at its startX.
						 if(!retryBreakElement && isImage){
	     						 textJustified(blTextLine);
	     						 int startX = blTextLine.startX;
	     						 int endX = blTextLine.endX;
	     						 blTextLine = new BLTextLine();
	     						 blTextLine.startX = startX;
	     						 blTextLine.endX = endX;
	     						 newWidth = startX;
	     					}
					}else{
						 /*将blElement向行中添加*/
						 blTextLine.addText(blElement);
						 if(com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(blElement.text)){
							 ++blTextLine.blankCount; 
						 }
						 if(i == 0){
							 blElement.textIndent = lastTextIndent;
						 }
						 ++i;
						 /*处理浮动属性*/
						 dealWithFloatAttribute(blElement, style, wordWidth, style);
					} 
				}
			}else{
				i++;
			}	
			if(i >= wordLength){
				break;
			}
	    }
	    long dividierTimeEnd = System.currentTimeMillis();
	    // A float run becomes one float line that is closed here regardless of width; the next
	    // line starts at offset end and is not a first line.
	    if(style.getAlignValue(StylePropertyKind.FLOAT) != null){
		    blTextLine.isFloatLine = true;
	        blTextLine.isFirstLine = true;
			blTextLine.y = top;
			blTextLine.endX = end;
			blTextLine.vsSpaceBefore = isFirstLine?lastBorderWidth + lastPaddingTop + lineSpacing:lineSpacing;
			blTextLine.vsSpaceAfter = lineSpacing + lastPaddingBottom + lastBorderWidth + newDescent;
			textJustified(blTextLine);
		    //新建行
		    BLTextPage targetPage = isScrollAnimationProvider()?mScrollPage:mPage;
			targetPage.addLine(blTextLine);
			newHeight = 0;
			newWidth = 0;
			blTextLine = new BLTextLine();
			blTextLine.isFirstLine = false;
			blTextLine.start = end;
	    }
	    divideTime += (dividierTimeEnd - dividierTimeEndForLocate);
        lastElement = blElement;
	    long styleParseTimeStart = System.currentTimeMillis();	    
	    styleParseTime += styleParseTimeStart - divideTimeStart;
	    
	    // 还原newWidth值
	    if(bookElement.getStyle().getTag().equalsIgnoreCase("span")){
			newWidth += elementRight; 
		}

	    // Pending box values apply to one run only.
	    lastMarginTop = 0;
	    lastMarginBottom = 0;
	    lastPaddingTop = 0;
	    lastPaddingBottom = 0;
	    lastMarginLeft = 0;
	    lastMarginRight = 0;
	    lastPaddingLeft = 0;
	    lastPaddingRight = 0;
	    lastTextIndent = 0;
	    lastBorderTop = 0;
	    lastBorderBottom = 0;
	    lastBordergRight = 0; 
	    lastBorderLeft = 0;
	    
		return top;
	}
	
	/**
	 * If top lies below the page bottom (top margin plus page height, for example 30 + 1800 =
	 * 1830), the current page is closed at offset start and a new page opens there, with float
	 * offsets and float elements cleared. A float block is also ended once its bottom is passed.
	 * Returns true so the caller restarts y at the top.
	 */
	private boolean needToSwitchPage(int top,int start){
		/*处理溢出的情况*/
		if(top > mVerticalMargin + mPageHeight ){
			if(floatBlock != null && top + lineSpacing + newDescent + newHeight > floatBlock.yEnd && floatBlock.yEnd != 0){
				floatX = 0;
				floatBlock = null;
			}
			mPage.end = start;
			mTextPageList.add(mPage);
			floatXOffset = 0;
			floatYOffset = 0;
			mFloatElementList.clear();
			mPage = new BLTextPage();
			mPage.start = start;
			
			return true;
			
		}else{
			
			return false;
		}
	}
	
	/** 段落对齐*/
	private void textJustified(BLTextLine blTextLine) {
		// Aligns a closed line with at least two elements that is not a float line. Image lines
		// use alighImageElement; right or centre alignment, or a line containing a newline or
		// marker character, uses alignCenterText; otherwise the line is justified, by its blanks
		// when it has any and by the gaps between characters when not.
		if(blTextLine == null){
			return;
		}
		
		List<BLElement> blElementList = blTextLine.getElementList();
		if(blElementList == null){
			return;
		}
		
		//先判断是否满足图片对齐 和文本居中对齐，若满足，则执行之，跳过两端对齐
		
		// 当前行中元素不为空时计算元素X轴坐标补偿相关值(元素数量大于等于2时)
		if (blElementList.size() >= 2 && !blTextLine.isFloatLine) {
			AlignType alignType = null;
			
			StyleRuleValue alignRuleValue = blTextLine.textAlignment;
			if (alignRuleValue instanceof AlignValue) {
				alignType = ((AlignValue)blTextLine.textAlignment).getAlignType();	
			}
			
			// Requires mBlTextView to be set.
			if (mBlTextView.isImageElementLine(blTextLine)) {
				//处理img对齐
				alighImageElement(blTextLine,alignType);
			}else {
				if((alignType != null && alignType != AlignType.ALIGN_TYPE_LEFT && alignType != AlignValue.AlignType.ALIGN_TYPE_JUSTIFY)
						|| blTextLine.toString().contains("\n")|| blTextLine.toString().contains("\ufffe")
						 || blTextLine.toString().contains("\ufffd")){
					//处理center对齐
					alignCenterText(blTextLine,blElementList,alignType);
				}else {
					int elementCount = blElementList.size();
					int lastIndex = elementCount - 1;
					
					BLElement blElement = null;
					
					int endX = blElementList.get(lastIndex).xEnd;
					int limitX = blTextLine.endX;
					int offset = limitX - endX;
					// 有空格时由空格分担补偿宽度
					if (blTextLine.blankCount > 0) {
						dealWithBlankNoEmptyLine(blTextLine);
					} else {
						// Without blanks the free width is shared over the gaps between elements:
						// 10 px over 5 elements gives offt 2 and mod 2, reduced to 1 by the step
						// below, and the last element is pinned to the line end, a move of 10.
						if (offset <= 0) {
							return;
						}
						int offt = offset / (lastIndex);
						int mod = offset%(lastIndex);
						if(mod > 1){
							mod--;
						}
						for (int i = 0; i < elementCount; i++) {
							blElement = blElementList.get(i);
							if(i == 0){
								blElement.xEnd = blElement.xEnd + offt + 1;
							}else if(i < lastIndex){
								int start = blElement.xStart;
								if(i <= mod){
									blElement.xStart = start + (offt+1)*i;
									blElement.xEnd = blElement.xEnd + (i+1)*(offt+1);
								}else{
									blElement.xStart = start + (mod+1)*(offt+1) + (i-1-mod)*offt;
									blElement.xEnd = blElement.xEnd + (mod + 1)*(offt+1) + (i-mod)*offt;
								}
							}else{
								blElement.xStart = blTextLine.endX - (blElement.xEnd - blElement.xStart);
								blElement.xEnd = blTextLine.endX;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resolves a child's CSS margins, padding and borders to pixels, with percentages taken from
	 * the parent's content width, and fills any zero margin or padding of the parent from the
	 * parent's own CSS. Vertical values replace the child's fields. Horizontal values of non-span
	 * children add the parent's, so insets count from the page edge: parent margin-left 40 and
	 * child 10px give dip2px(10) + 40. The child's values are recomputed from CSS on each call
	 * rather than added to the previous result.
	 */
	private void updateMarginStyle(StyleElement parentElement,StyleElement styleElement){
		
		StyleConfigure parentConfigure = parentElement.getStyle();
		StyleConfigure configure = styleElement.getStyle();
		int textWidth = mPageWidth - parentConfigure.marginLeft - parentConfigure.marginRight - parentConfigure.paddingLeft - parentConfigure.paddingRight;
	    int newMarginTop = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.MARGIN_TOP),mContext,mBaseFontsize,textWidth);
	    int newMarginLeft = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.MARGIN_LEFT),mContext,mBaseFontsize,textWidth);
	    int newMarginRight = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.MARGIN_RIGHT),mContext,mBaseFontsize,textWidth);
	    int newMarginBottom = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.MARGIN_BOTTOM),mContext,mBaseFontsize,textWidth);
	    int newPaddingTop = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.PADDING_TOP),mContext,mBaseFontsize,textWidth);
	    int newPaddingLeft = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.PADDING_LEFT),mContext,mBaseFontsize,textWidth);
	    int newPaddingRight = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.PADDING_RIGHT),mContext,mBaseFontsize,textWidth);
	    int newPaddingBottom = getMarginPxValueNew(configure.getSizeValue(StylePropertyKind.PADDING_BOTTOM),mContext,mBaseFontsize,textWidth);
	    if(parentConfigure.marginTop == 0){
	    	parentConfigure.marginTop = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.MARGIN_TOP),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.marginRight == 0){
	    	parentConfigure.marginRight = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.MARGIN_RIGHT),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.marginBottom == 0){
	    	parentConfigure.marginBottom = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.MARGIN_BOTTOM),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.marginLeft == 0){
	    	parentConfigure.marginLeft = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.MARGIN_LEFT),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.paddingTop == 0){
	    	parentConfigure.paddingTop = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.PADDING_TOP),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.paddingRight == 0){
	    	parentConfigure.paddingRight = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.PADDING_RIGHT),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.paddingBottom == 0){
	    	parentConfigure.paddingBottom = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.PADDING_BOTTOM),mContext,mBaseFontsize);
	    }
	    if(parentConfigure.paddingLeft == 0){
	    	parentConfigure.paddingLeft = getMarginPxValue(parentConfigure.getSizeValue(StylePropertyKind.PADDING_LEFT),mContext,mBaseFontsize);
	    }
	    int newBorderTopWidth = 0;
	    int newBorderBottomWidth = 0;
	    int newBorderLeftWidth = 0;
	    int newBorderRightWidth = 0;
	    if(configure.getBorder() != null ){
	    	Border border = configure.getBorder();
	      if(border.bottom!= null){
	    	newBorderBottomWidth = getBorderPxValue(border.bottom.width, mContext,mBaseFontsize);
	      }
	      if(border.left != null){
	    	newBorderLeftWidth = getBorderPxValue(border.left.width, mContext,mBaseFontsize);
	        }
	      if(border.right != null){
	    	newBorderRightWidth = getBorderPxValue(border.right.width, mContext,mBaseFontsize);
	      }
	      if(border.top != null){
	    	newBorderTopWidth = getBorderPxValue(border.top.width, mContext,mBaseFontsize);
	      }
	    }
	    configure.paddingTop = newPaddingTop;
	    configure.paddingBottom = newPaddingBottom;
	    configure.marginTop = newMarginTop;
	    configure.marginBottom = newMarginBottom;
	    
	    configure.borderTopWidth = newBorderTopWidth;
	    configure.borderBottomWidth = newBorderBottomWidth;
	    
	    if(!configure.getTag().equalsIgnoreCase("span")){
		    configure.marginLeft = newMarginLeft + parentConfigure.marginLeft;
		    configure.marginRight = newMarginRight + parentConfigure.marginRight;
		    configure.paddingRight = newPaddingRight + parentConfigure.paddingRight;
		    configure.paddingLeft = newPaddingLeft + parentConfigure.paddingLeft;
			configure.borderLeftWidth = newBorderLeftWidth + parentConfigure.borderLeftWidth;
			configure.borderRightWidth = newBorderRightWidth + parentConfigure.borderRightWidth;		
	    }else{
	    	configure.marginLeft = newMarginLeft;
		    configure.marginRight = newMarginRight;
		    configure.paddingRight = newPaddingRight;
		    configure.paddingLeft = newPaddingLeft;
			configure.borderLeftWidth = newBorderLeftWidth;
			configure.borderRightWidth = newBorderRightWidth;
	    }
		// Width and xOffset are resolved after the margins.
		updateWidthStyle(parentConfigure,configure);
	}
	
	private void updateMarginStyleSingle(StyleConfigure configure){
	    int newMarginTop = getMarginPxValue(configure.getSizeValue(StylePropertyKind.MARGIN_TOP),mContext,mBaseFontsize);
	    int newMarginLeft = getMarginPxValue(configure.getSizeValue(StylePropertyKind.MARGIN_LEFT),mContext,mBaseFontsize);
	    int newMarginRight = getMarginPxValue(configure.getSizeValue(StylePropertyKind.MARGIN_RIGHT),mContext,mBaseFontsize);
	    int newMarginBottom = getMarginPxValue(configure.getSizeValue(StylePropertyKind.MARGIN_BOTTOM),mContext,mBaseFontsize);
	    int newPaddingTop = getMarginPxValue(configure.getSizeValue(StylePropertyKind.PADDING_TOP),mContext,mBaseFontsize);
	    int newPaddingLeft = getMarginPxValue(configure.getSizeValue(StylePropertyKind.PADDING_LEFT),mContext,mBaseFontsize);
	    int newPaddingRight = getMarginPxValue(configure.getSizeValue(StylePropertyKind.PADDING_RIGHT),mContext,mBaseFontsize);
	    int newPaddingBottom = getMarginPxValue(configure.getSizeValue(StylePropertyKind.PADDING_BOTTOM),mContext,mBaseFontsize);
	    
	    configure.paddingTop = newPaddingTop;
	    configure.marginTop = newMarginTop;
	    configure.paddingBottom = newPaddingBottom;
	    configure.marginBottom = newMarginBottom;
	    configure.marginLeft = newMarginLeft;
	    configure.marginRight = newMarginRight;
	    configure.paddingRight = newPaddingRight;
		configure.paddingLeft = newPaddingLeft;
	}
	
	/**
	 * Pushes a run's font style, size, weight and decoration into the paint context; weights above
	 * 400 count as bold.
	 */
	private void updateTextPaint(StyleRuleValue styleFontStyleValue,int fontSize,StyleRuleValue styleFontWeightValue,StyleRuleValue styleDecorationValue,StyleRuleValue styleFontFamilyValue){
		boolean isItalic = false;
		if(styleFontStyleValue != null && styleFontStyleValue instanceof FontStyleValue){
			isItalic = ((FontStyleValue)styleFontStyleValue).getFontStyle() == FontStyleValue.FontStyle.FONT_STYLE_ITALIC;
		}
		Boolean isBold = false;
	    if(styleFontWeightValue != null && styleFontWeightValue instanceof FontWeightValue){
			FontWeightValue fontWeight = (FontWeightValue)styleFontWeightValue;
			isBold = fontWeight.getWeight() > 400;
		}
		Boolean isUnderLine = false;
		Boolean isStrikeThru = false;
		if(styleDecorationValue != null && styleDecorationValue instanceof DecorationValue){
			DecorationValue decorationValue = (DecorationValue)styleDecorationValue;
			isUnderLine = decorationValue.getType() == DecorationType.DECORATION_TYPE_UNDERLINE;
			isStrikeThru = decorationValue.getType() == DecorationType.DECORATION_TYPE_LINE_THROUGH;
		}
	    mBlAndroidPaintContext.updateTextaint(isBold,isItalic, fontSize,isUnderLine,isStrikeThru, null);
	}
	
	/**
	 * A percentage width takes that share of the parent's resolved CSS width when the parent has
	 * one; any other width is converted directly, and a missing width copies the parent's pixel
	 * width. The float offset is always inherited from the parent.
	 */
	private void updateWidthStyle(StyleConfigure parentConfigure,StyleConfigure configure){
		SizeValue parentSizeValue = parentConfigure.getSizeValue(StylePropertyKind.WIDTH);
		SizeValue sizeValue = configure.getSizeValue(StylePropertyKind.WIDTH);
		if(sizeValue != null){
			if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT && parentSizeValue!= null){
				configure.width = (int)(sizeValue.getSize() * getMarginPxValue(parentSizeValue, mContext,mBaseFontsize)/100.0f);
			}else{
				configure.width = getMarginPxValue(sizeValue,mContext,mBaseFontsize);
			}
		}else{
			configure.width = parentConfigure.width;
		}
		configure.xOffset = parentConfigure.xOffset;
	}
	
	private void updateWidthStyleSingle(StyleConfigure parentConfigure,StyleConfigure configure){
		SizeValue sizeValue = configure.getSizeValue(StylePropertyKind.WIDTH);
		if(parentConfigure.width != 0){
			if(sizeValue != null && sizeValue.getUnit() != SizeUnit.SIZE_UNIT_PERCENT){
				configure.width = getMarginPxValue(sizeValue,mContext,mBaseFontsize);
			}else{
				configure.width = parentConfigure.width;
				configure.xOffset = parentConfigure.xOffset;
			}
		}else{
			updateWidthStyle(parentConfigure, configure);
		}
	}
	
	public List<StyleConfigure> getBackgroundList() {
		return backgroundList;
	}

	public List<StyleConfigure> getBorderList() {
		return borderMap;
	}
	
	/**
	 * Converts a border width to pixels. px and unitless values are used as plain pixels, pt and
	 * cm through dip2px, em as a multiple of basePxValue, and percent as a share of the book
	 * view's width without its margins. Results above twice the page width become 0; em results
	 * return before that cap.
	 */
	public int getBorderPxValue(StyleRuleValue styleRule,Context context, int basePxValue){
		SizeValue sizeValue = null;
		int sizePxValue = 0;
		try {
			if(styleRule!=null&&styleRule instanceof SizeValue){
				sizeValue = (SizeValue)styleRule;
				if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PIXEL || sizeValue.getUnit() == SizeUnit.SIZE_UNIT_NONE){
					if(sizeValue.getSize() > 0){
						sizePxValue = (int)sizeValue.getSize();
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_POINT){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*1.3333334f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_CM){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*37.795277f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_EM_100){
					if(sizeValue.getSize() > 0){
						return (int)(basePxValue * sizeValue.getSize());
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT){
					sizePxValue = (int)(sizeValue.getSize()/100.00f * (BookViewManager.getInstance().mBookView.getWidth() - BookViewManager.getInstance().mBookView.horizontalMargin * 2));					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(sizePxValue > mPageWidth * 2){
			sizePxValue = 0;
		}
		return sizePxValue;
	}
	/**
	 * 获取字符串每一个位置允许的断行信息
	 * */
	public byte[] getBreakers(Context context, String source) {
		// Returns null when the context is null or the text is empty; otherwise one byte per
		// character, filled by the line breaker for the system language.
		byte[] result = null;
		if (context != null && !TextUtils.isEmpty(source)) {
			if (mLineBreaker == null) {
				mLineBreaker = new LineBreaker(TextPageGenerator.getLanguage(mContext));
			}
			
			LineBreaker lineBreaker = mLineBreaker;
			result = new byte[source.length()];
			lineBreaker.setLineBreaks(source, result);
		}
		
		return result;
	}
	
	/**
	 * Converts a margin, padding, width or indent value to pixels. px and unitless values go
	 * through dip2px, em multiplies basePxValue and returns before the cap, percent is a share of
	 * the book view's width without its margins, and missing or other values give 0. Results above
	 * twice the page width become 0.
	 */
	public int getMarginPxValue(StyleRuleValue styleRule,Context context, int basePxValue){
		SizeValue sizeValue = null;
		int sizePxValue = 0;
		try {
			if(styleRule!=null&&styleRule instanceof SizeValue){
				sizeValue = (SizeValue)styleRule;
				if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PIXEL || sizeValue.getUnit() == SizeUnit.SIZE_UNIT_NONE){
					if(sizeValue.getSize() > 0){
						sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize());
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_POINT){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*1.3333334f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_CM){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*37.795277f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_EM_100){
					if(sizeValue.getSize() > 0){
						return (int)(basePxValue * sizeValue.getSize());
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT){
					sizePxValue = (int)(sizeValue.getSize()/100.00f * (BookViewManager.getInstance().mBookView.getWidth() - BookViewManager.getInstance().mBookView.horizontalMargin * 2));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(sizePxValue > mPageWidth * 2){
			sizePxValue = 0;
		}
		return sizePxValue;
	}
	
	/**
	 * Same conversion as getMarginPxValue, except percentages are a share of percentWidth, for
	 * example 10% of 900 gives 90, and unitless values give 0.
	 */
	public int getMarginPxValueNew(StyleRuleValue styleRule,Context context, int basePxValue,int percentWidth){
		SizeValue sizeValue = null;
		int sizePxValue = 0;
		try {
			if(styleRule!=null&&styleRule instanceof SizeValue){
				sizeValue = (SizeValue)styleRule;
				if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PIXEL){
					if(sizeValue.getSize() > 0){
						sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize());
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_POINT){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*1.3333334f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_CM){
					sizePxValue = DensityUtil.dip2px(context, sizeValue.getSize()*37.795277f);
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_EM_100){
					if(sizeValue.getSize() > 0){
						return (int)(basePxValue * sizeValue.getSize());
					}else{
						sizePxValue = 0;
					}
				}else if(sizeValue.getUnit() == SizeUnit.SIZE_UNIT_PERCENT){
					sizePxValue = (int)(sizeValue.getSize()/100.00f * percentWidth);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(sizePxValue > mPageWidth * 2){
			sizePxValue = 0;
		}
		return sizePxValue;
	}
	
	public String getModelText() {
		return mSpannableStringBuilder != null?mSpannableStringBuilder.toString():"";
	}

	public BLTextPage getScrollTextPage() {
		return mScrollPage;
	}

	/**
	 * Returns null when there are no pages or pageIndex is past the last page.
	 */
	public BLTextPage getTextPage(int pageIndex) {
		if (mTextPageList != null && mTextPageList.size() > 0
				&& pageIndex < mTextPageList.size()) {
			return mTextPageList.get(pageIndex);
		}
		return null;
	}
	
	public List<BLTextPage> getTextPageList() {
		return mTextPageList;
	}
	
	/**
	 * Tags that take vertical margins, padding and borders in applyStyleConfigure; "img" is
	 * matched in any case, the others exactly.
	 */
	public boolean isBlockTag(String tag){
		return tag.equals("p") || tag.equals("h1") || tag.equalsIgnoreCase("img")|| tag.equals("h2") || tag.equals("h3") 
				|| tag.equals("h4") || tag.equals("h5")  || tag.equals("h6") || tag.equals("pre") || tag.equals("div");
	}
	
	/**
	 * True for a div whose first child is a text block; its first and last children then take the
	 * larger of their own and the div's top or bottom margin.
	 */
	public boolean isNeedMarginFileter(StyleElement style){
		
		if((style != null) && style.getChilidStyleList() != null && (style.getStyle().getTag().equalsIgnoreCase("div")) && (isTextBlockTag(style.getChilidStyleList().get(0).getStyle().getTag()))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Same tags as isBlockTag except div.
	 */
	public boolean isTextBlockTag(String tag){
		return tag.equals("p") || tag.equals("h1") || tag.equalsIgnoreCase("img")|| tag.equals("h2") || tag.equals("h3") 
				|| tag.equals("h4") || tag.equals("h5")  || tag.equals("h6") || tag.equals("pre");
	}
	
	/** 分页计算 */
	public void pageDivided(boolean reset){
		// Without reset, the new pass appends its pages and text to those of the previous pass.
		if(reset)
			initializeResouces();
		applySpanStyle();
		
		Log.e("Text", new StringBuilder("-------do--while---divide--time----").append(divideTime).toString());
		Log.e("Text", new StringBuilder("-------locate on screen time----").append(styleParseTime).toString());
	}
	
	public void setBLTextView(BLTextView blTextView) {
		mBlTextView = blTextView;
	}
	
	/** 正文文本渲染(耗时操作) */
	public void setSpannableStringBuilder(HtmlContent htmlContent,boolean init){
		// The main element becomes the root for the layout pass, which runs immediately on the
		// calling thread.
		mainElement = htmlContent.getMainStyleElement();
		if (mainElement != null && mainElement.getStyle() != null) {
			boolean isBodyTag = "body".equalsIgnoreCase(mainElement.getStyle().getTag());
		}
		pageDivided(init);
	}
	
	/** 更新长文本行距 */
	public void updateLineSpacing(int lineSpacing) {
		// Takes effect on the next layout pass.
		mBaseLineSpacing = lineSpacing;
	}
	
	/** 更新页面宽高 */
	public void updatePageSize(int drawWidth, int drawHeight) {
		
		// Same size computation as the constructor; the new size is used on the next pass and
		// passed on to the paint context and the view, which must be set.
		int screenWidth = DensityUtil.getScreenWidth(mContext);
		int screenHeight = DensityUtil.getScreenHeight(mContext);
		mPageHeight = drawHeight - mVerticalMargin * 2;
		mPageWidth = drawWidth - mHorizenMargin * 2;
		if(mPageWidth <= 0){
			mPageHeight = screenHeight  - DensityUtil.getStatusBarHeight(mContext) - mVerticalMargin * 2;
			mPageWidth = screenWidth - mHorizenMargin * 2;
		}
		
		mBlAndroidPaintContext.updatePageSize(drawWidth, drawHeight);
		mBlTextView.updatePageSize(drawWidth, drawHeight);
	}
	
	/** 根据Css样式更新TextPaint */
	public void updateTextPaintWithCssStyle(StyleConfigure configure,int fontSize){
		 updateTextPaint(configure.getFontStyleValue(StylePropertyKind.FONT_STYLE), fontSize, configure.getFontWeightValue(StylePropertyKind.FONT_WEIGHT),configure.getDecorationValue(StylePropertyKind.TEXT_DECORATION), null);
	}
	
	/** 更新长文本默认字体 */
	public void updateTextSize(int textSize) {
		// Takes effect on the next layout pass, as the base for font, em and margin sizes.
		mBaseFontsize = textSize;
	}
	
	
	public static class BorderRectEntity {
		public int startx;
		public int starty;
		public int endx;
		public int endy;
		public int depth;
		public int start;
		public int end;
		public int identityNo;
		public StyleConfigure style;
	}
	
	/**
	 * Region of a floated div: xStart is the horizontal margin, xEnd the div's offset that becomes
	 * floatX, yStart and yEnd its vertical span, and startPage and endPage the page counts when it
	 * began and ended.
	 */
	public static class FloatBlock{     
		public int xStart;
		public int xEnd;
		
		public int yStart;	
		public int yEnd;	
		
		public int width;
	    public int height;
	    
	    public int startPage;
	    public int endPage;
	}
	
}
