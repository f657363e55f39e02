/*
 * Abstract base for an item laid out on a page: chapter offsets, page coordinates, box sizes,
 * text, style and display flags. Subclasses compute width and height through the paint context.
 * BLAndroidPaintContext reads the coordinates, height, style, text and flags when it draws.
 */
package net.nightwhistler.htmlspanner.ui;

import com.peltario.epubreader.epub.StyleConfigure;

public abstract class BLElement {

	// 在本章节的位置、起点和终点位置
	public int start;
	public int end;

	// 在本页中的位置，起点和终点坐标
	public int xStart;
	public int xEnd;

	public int yStart;
	public int yEnd;

	// 宽和高
	public int width = -1;
	/**
	 * -1 until a size is assigned.
	 */
	public int height = -1;

	//关于marginLeft, marginTop, marginBottom, paddingBottom和paddingTop
	// 由于元素viewNode的特殊性,也就是图片还是文字,它的对应到设备上的值可能是不一样的,所以要在特定的元素中对它进行定义和设置
	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;

	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int padddingBottom;

	// 字体的尺寸
	public int fontSize;
	public int descent; // 在文字中是有意义的，在图片中是为0,也就是说具体在某个元素中有意义的，在共同的父类中是无用的
	public int textIndent;// 处理段头和行首的格式
	// 元素的文本
	public String text;

	public boolean withHyperLink = false;
	public String linkHref;

	// 该元素所遵循的样式规则
	public StyleConfigure style;
    public StyleConfigure pStyle;
	
	//该元素最大允许显示的宽度
	public int maxWidth;
	/**
	 * Only offsets, text and style are set here; coordinates, margins and flags keep their
	 * defaults until layout fills them.
	 */
	public BLElement(int start, int end, String text, StyleConfigure style) {

		// 在本章节中的位置
		this.start = start;
		this.end = end;

		this.text = text;
		this.style = style;
	}

	/**
	 * Read by drawTextElement: sub and superscript shrink and shift the text, and a mark takes
	 * priority over underline.
	 */
	public boolean isSubScription = false;
	public boolean isSupScription = false;
	public boolean isUnderLine = false;
	public boolean isMarked = false;

	public String footNote;

	public boolean withPrefix = false;

	public abstract int getWidth(BLAndroidPaintContext pc);

	public abstract int getHeight(BLAndroidPaintContext pc);

}
