/*
 * Holds the style rules for one element tag in a map keyed by property kind, together with layout
 * numbers such as margins, padding, border widths and a span range that other code fills in. Rules
 * come in through the put methods, which turn an integer property id into a kind. Width and height
 * can also come from the raw otherProperty string through handleOtherProperty.
 * makeRealStyleConfigure copies the inheritable rules from a parent, and generateBorderValueIfNeed
 * builds a Border from whatever the map holds at the moment it is called. The typed getters look
 * up one kind and return null when it has no rule.
 */
package com.peltario.epubreader.epub;

import android.text.TextUtils;

import com.peltario.epubreader.epub.StyleRule.StylePropertyKind;
import com.peltario.epubreader.epub.value.AlignValue;
import com.peltario.epubreader.epub.value.BGRepeatValue;
import com.peltario.epubreader.epub.value.BorderStyleValue;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.epub.value.DecorationValue;
import com.peltario.epubreader.epub.value.DisplayValue;
import com.peltario.epubreader.epub.value.FontStyleValue;
import com.peltario.epubreader.epub.value.FontWeightValue;
import com.peltario.epubreader.epub.value.SizeValue;
import com.peltario.epubreader.epub.value.StringValue;
import com.peltario.epubreader.epub.value.WhiteSpaceValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;

public class StyleConfigure {
	//保存子视图在父视图的x轴位移
	public int xOffset;
	//保存span的起始位置
	public int start = -1;
	//保存span的结束位置
	public int end = -1;

	public BodyTaghandler.BodyStyle bodyStyle;
	private String tag;
	private String id;
	private String otherProperty;
	private String source;
	private String href;
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	/**
	 * At most one rule per kind; each put for a kind replaces the earlier rule for that kind.
	 */
	private HashMap<StyleRule.StylePropertyKind,StyleRule> styleRules;
	/**
	 * Set by putStyleIntRule when a border side style gets a non-zero value; no shown code sets it
	 * back to false.
	 */
	private boolean needGenerateBorderWrapper = false;
	private Border border;
	/**
	 * Taken from the static counter, so each instance gets the next number, starting at 1; equals
	 * compares only this value.
	 */
	private int styleId;
	private static int tempId = 0;

	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int borderRightWidth;
	public int borderLeftWidth;
	public int borderTopWidth;
	public int borderBottomWidth;
	public int width;

	public StyleConfigure(String tag) {
		super();
		this.tag = tag;
		styleRules = new HashMap<StyleRule.StylePropertyKind, StyleRule>();
		// Pre-increment makes the first instance's id 1 and the second's 2.
		styleId = ++tempId;
	}


	// box, background, border and layout properties are not inherited from the parent
	private boolean canInherit(StylePropertyKind kind) {
		// Any kind not listed here reaches default and is inherited by makeRealStyleConfigure.
		switch (kind) {
			case FLOAT:
			case VERTICAL_ALIGN:
			case TEXT_DECORATION:
			case DISPLAY:
			case WHITE_SPACE:
			case PADDING_TOP:
			case PADDING_LEFT:
			case PADDING_RIGHT:
			case PADDING_BOTTOM:
			case MARGIN_TOP:
			case MARGIN_LEFT:
			case MARGIN_RIGHT:
			case MARGIN_BOTTOM:
			case BACKGROUND_COLOR:
			case BACKGROUND_IMAGE:
			case BACKGROUND_SIZE:
			case BACKGROUND_REPEAT:
			case BACKGROUND_POSITION:
			case BACKGROUND_CLIP:
			case BACKGROUND_ORIGIN:
			case BORDER_TOP_WIDTH:
			case BORDER_LEFT_WIDTH:
			case BORDER_BOTTOM_WIDTH:
			case BORDER_RIGHT_WIDTH:
			case BORDER_TOP_STYLE:
			case BORDER_LEFT_STYLE:
			case BORDER_BOTTOM_STYLE:
			case BORDER_RIGHT_STYLE:
			case BORDER_TOP_COLOR:
			case BORDER_LEFT_COLOR:
			case BORDER_BOTTOM_COLOR:
			case BORDER_RIGHT_COLOR:
			case BORDER_RADIUS:
			case BORDER_IMAGE_SOURCE:
			case BORDER_IMAGE_SLICE:
			case BORDER_IMAGE_WIDTH:
			case BORDER_IMAGE_OUTSET:
			case BORDER_IMAGE_REPEAT:
			case OUTLINE_COLOR:
			case OUTLINE_STYLE:
			case OUTLINE_WIDTH:
			case OUTLINE_OFFSET:
				return false;
			default:
				return true;
		}
		
	}

	@Override
	public boolean equals(Object o) {
        if (o == null)
            return false;
        // Identity rests on styleId alone, so two configures with identical rules and tag are
        // still unequal unless they share an id.
        if (o instanceof StyleConfigure) {
            if (styleId == ((StyleConfigure) o).getStyleId())
                return true;
            return false;
        } else {
            return false;
        }
    }

	public void generateBorderValueIfNeed() {
		// border stays null until this runs with the flag set; calling it again rebuilds from the
		// current map, so rules put later are only reflected after another call.
		if (needGenerateBorderWrapper)
			border = Border.generateBorder(styleRules);
	}

	public AlignValue getAlignValue(StylePropertyKind key) {
		// Each typed getter follows this pattern: null when the kind has no rule, otherwise the
		// matching accessor of the stored StyleRule.
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getAlignValue();
	}

	public BGRepeatValue getBGRepeatValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getBGRepeatValue();
	}

	public Border getBorder() {
		return border;
	}

	public BorderStyleValue getBorderStyleValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getBorderStyleValue();
	}

	public ColorValue getColorValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getColorValue();
	}

	public DecorationValue getDecorationValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getDecorationValue();
	}

	public DisplayValue getDisplayValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getDisplayValue();
	}

	public int getEnd() {
	    return end;
    }

	public FontStyleValue getFontStyleValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getFontStyleValue();
	}

	public FontWeightValue getFontWeightValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getFontWeightValue();
	}

	public String getHref() {
		return href;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setOtherProperty(String otherProperty) {
		this.otherProperty = otherProperty;
	}

	public String getOtherProperty() {
		return otherProperty;
	}

	public SizeValue getSizeValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getSizeValue();
	}

	public String getSource() {
		return source;
	}

	public int getStart() {
	    return start;
    }

	public StringValue getStringValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getStringValue();
	}

	public int getStyleId() {
		return styleId;
	}

	/**
	 * Returns the live map, not a copy, the same as getStyleRules; changes made by the caller
	 * change this configure.
	 */
	public HashMap<StylePropertyKind, StyleRule> getStyleRuleList() {
		return styleRules;
	}

	public HashMap<StylePropertyKind, StyleRule> getStyleRules() {
		return styleRules;
	}

	public String getTag() {
		return tag;
	}

	public WhiteSpaceValue getWhiteSpaceValue(StylePropertyKind key) {
		StyleRule style = styleRules.get(key);
		if (style == null)
			return null;
		return style.getWhiteSpaceValue();
	}

	//属性解析处理
	public void handleOtherProperty() {
		// A null or empty string adds no rules.
		if(TextUtils.isEmpty(otherProperty)) {
			return;
		}
		
		// For "height:20px;width:50%" the split gives "height:20px" and "width:50%", and each then
		// splits on ':' into a name and a value. Entries whose split does not give exactly two
		// parts are skipped, so a value that itself holds a colon is ignored. Names are matched
		// ignoring case but are not trimmed, so " width" does not match.
		String[] properties = otherProperty.split(";");
		for(int i=0;i<properties.length;i++) {
			String property = properties[i];
			String[] ps = property.split(":");
			if(ps.length==2) {
				if(ps[0].equalsIgnoreCase("height")) {
					SizeValue value = SizeValue.generateSizeValue(ps[1]);
					// A null result means the text did not parse as a size; any rule already
					// stored for the kind is kept.
					if(value==null) {
						continue;
					}
					// Replaces any HEIGHT rule put earlier through putStyleSizeRule or another
					// route.
					styleRules.put(StylePropertyKind.HEIGHT, new StyleRule(StylePropertyKind.HEIGHT,value));
		        }else if(ps[0].equalsIgnoreCase("width")) {
		        	SizeValue value = SizeValue.generateSizeValue(ps[1]);
					if(value==null) {
						continue;
					}
		        	styleRules.put(StylePropertyKind.WIDTH, new StyleRule(StylePropertyKind.WIDTH,value));
		        }
			}
		}
	}

	/**
	 * A null parent leaves the rules unchanged.
	 */
	public void makeRealStyleConfigure(StyleConfigure parent) {
		if (parent == null)
			return;
		Set<Entry<StylePropertyKind,StyleRule>> set = parent.getStyleRules().entrySet();
		Iterator<Entry<StylePropertyKind, StyleRule>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<StylePropertyKind, StyleRule> item = iterator.next();
			StylePropertyKind kind = item.getKey();
			if (!canInherit(kind))
				continue;
			// The child keeps its own rule unless it has none or its rule reports isInherit(). In
			// either of those cases the parent's StyleRule object itself is stored, so parent and
			// child then share one instance.
			StyleRule child = styleRules.get(kind);
			if (child == null) {
				styleRules.put(kind, item.getValue());
			} else if (child.isInherit()) {
				styleRules.put(kind, item.getValue());
			}
		}
	}

	public void putStyleAlignRule(int propertyId,int alignValue,String conflictValue) {
		// Each put method maps the integer id to a kind through StyleRule and replaces any rule
		// already stored for that kind.
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		styleRules.put(key, new StyleRule(key,alignValue,conflictValue));
	}
		
	public void putStyleColorRule(int propertyId,int colorValue,boolean is) {
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		styleRules.put(key, new StyleRule(key,colorValue,is));
	}
	
	public void putStyleInheritRule(int propertyId) {
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		// Stores a rule built from the kind alone; makeRealStyleConfigure replaces a stored rule
		// with the parent's when its isInherit() is true.
		styleRules.put(key, new StyleRule(key));
	}
	
	public void putStyleIntRule(int propertyId,int intValue) {
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		styleRules.put(key, new StyleRule(key,intValue));
		// Only a border side style can set the flag, and only while it is still false. For
		// example, top style 2 sets it to true, and a later left style 0 does not clear it,
		// because the check is skipped once the flag is true.
		if ((!needGenerateBorderWrapper)
				&& ((key == StylePropertyKind.BORDER_BOTTOM_STYLE)
						|| (key == StylePropertyKind.BORDER_TOP_STYLE)
						|| (key == StylePropertyKind.BORDER_LEFT_STYLE)
						|| (key == StylePropertyKind.BORDER_RIGHT_STYLE))) {
			needGenerateBorderWrapper = (intValue != 0);
		}
	}
	
	/**
	 * The value and the unit code are passed to StyleRule unchanged.
	 */
	public void putStyleSizeRule(int propertyId,double floatValue,int unitValue) {
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		styleRules.put(key, new StyleRule(key,floatValue,unitValue));
	}
	
	public void putStyleStringRule(int propertyId,String stringValue) {
		StylePropertyKind key = StyleRule.getStylePropertyKindFromInteger(propertyId);
		styleRules.put(key, new StyleRule(key,stringValue));
	}

	/**
	 * Replaces the whole map with the given one, which is then used directly, not copied.
	 */
	public void setStyleRuleList(HashMap<StylePropertyKind,StyleRule> styleRuleList) {
		this.styleRules = styleRuleList;
	}
}
