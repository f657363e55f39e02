/*
 * One laid-out line of a page: its elements in addText order, plus geometry and alignment data.
 * BLAndroidPaintContext reads baseLine and decent to place underlines and the bottom of background
 * fills. drawTextElement and drawBackground write baseLine while drawing, so it changes during
 * painting.
 */
package net.nightwhistler.htmlspanner.ui;

import com.peltario.epubreader.epub.StyleRuleValue;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BLTextLine {

	// 自己特定的属性
	public List<BLElement> textList = new ArrayList<BLElement>();
	public int start;
	public int end;

	// 所在的X，Y，宽和长
	public int startX;
	public int endX;
	public int y; // y is determined and valued in computing so it is the real beginning

	public int width;

	// 该行的显示在页面中位置.也就是绘制也面中的位置，即X,Y,Y+H, X+W
	public int yStart;
	public int yEnd;
	/**
	 * 0 means not yet computed, and drawBackground computes it then. drawTextElement raises it to
	 * the largest baseline among the line's words.
	 */
	public float baseLine;

	public int decent;

	public boolean isFirstLine = false;
	public boolean isEndLine = false;

	public int vsSpaceBefore;
	public int vsSpaceAfter;

	public boolean isFloatLine = false;

	public int paddingLeft;
	public int paddingRight;
	public int marginLeft;
	public int marginRight;
	public int maxWidth; // 这行的实际最大宽度
	// 水平对齐方式.该行中的文字是居左、居右还是居中
	public StyleRuleValue textAlignment;
	//首行缩进
	public int textIndent;
	//该行里面的空格数，用于实现自动两端对齐
	public int blankCount;
	public void addText(BLElement element) {
		textList.add(element);
	}

	public void clearTextList() {
		textList.clear();
	}

	public List<BLElement> getElementList() {

		return textList;
	}

	public boolean isEmpty() {
		// True for a null or empty list.
		return (textList == null || textList.size() <= 0) ? true : false;
	}

	// 对于打印有意义
	@Override
	public String toString() {

		// Joins only the text of BLTextWord elements with no separator, so words "ab" and "cd"
		// give "abcd"; other elements add nothing.
		String text = "";

		for (int i = 0; i < textList.size(); i++) {

			BLElement element = null;
			if (textList.get(i) instanceof BLTextWord) {
				element = (BLTextWord) textList.get(i);
				text = AppUtils.newBuilder(text).append(element.text).toString();
			}
		}

		return text;
	}
}
