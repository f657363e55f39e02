/*
 * Holds a CSS-style length as a number plus a SizeUnit, built from an amount and a unit, from a
 * unit ordinal, or parsed from text. The two parsers scale differently: the string constructor
 * turns percentages into fractions and bare numbers into hundredths. generateSizeValue keeps
 * percentages as written, maps font-size keywords to em multiples, and reports bad input as null
 * instead of throwing. Equality compares number and unit.
 */
package com.peltario.epubreader.epub.value;

import android.text.TextUtils;
import android.util.Log;

import com.peltario.epubreader.epub.StyleRuleValue;

/**
 * 
 * Size定义，包含单位和大小
 * 
 */
public class SizeValue extends StyleRuleValue {

    public static final String TAG = "SizeValue";
    /**
     * Cached copy of SizeUnit.values(), filled on first use by generateSizeUnit and shared by all
     * instances.
     */
    private static SizeUnit[] kinds;
    private double size;
    private SizeUnit unit;

    /**
     * unitOrdinal is a SizeUnit ordinal. A value out of range falls back to the first unit,
     * SIZE_UNIT_PIXEL.
     */
    public SizeValue(double amount, int unitOrdinal) {
        super("");
        this.size = amount;
        this.unit = generateSizeUnit(unitOrdinal);
    }
    
    public SizeValue(double amount, SizeUnit sizeUnit) {
        super("");
        this.unit = sizeUnit;
        this.size = amount;
    }

    /**
     * Null or empty text returns at once, leaving size 0 and unit null. Otherwise the suffix picks
     * the unit and the prefix is parsed. A prefix that is not a number throws
     * NumberFormatException to the caller.
     */
    public SizeValue(String value) {
        super(value);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        
        double parsedSize = 0;
        this.unit = SizeUnit.SIZE_UNIT_PERCENT;
        
        if (value.equals("0")) {
            parsedSize = 0;
        } else if (value.endsWith("%")) {
            String sizeStr = value.substring(0,
                    value.lastIndexOf("%"));
            parsedSize = Float.valueOf(sizeStr) / 100;
            Log.e("Text", "---------------size value-----" + parsedSize);
        } else if (value.endsWith("em")) {
            this.unit = SizeUnit.SIZE_UNIT_EM_100;
            String sizeStr = value.substring(0,
                    value.lastIndexOf("em"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (value.endsWith("px")) {
            this.unit = SizeUnit.SIZE_UNIT_PIXEL;
            String sizeStr = value.substring(0,
                    value.lastIndexOf("px"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (value.endsWith("pt")) {
            this.unit = SizeUnit.SIZE_UNIT_POINT;
            String sizeStr = value.substring(0,
                    value.lastIndexOf("pt"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (value.equals("auto")) {
            this.unit = SizeUnit.SIZE_AUTO;
        } else if (value.endsWith("normal")) {
            parsedSize = 100;
        } else if (value.endsWith("cm")) {
            this.unit = SizeUnit.SIZE_UNIT_CM;
            parsedSize = Float.valueOf(value.substring(0,
                    value.lastIndexOf("cm")));
        } else {
            this.unit = SizeUnit.SIZE_UNIT_NONE;
            parsedSize = Float.valueOf(value) * 100;
        }

        size = parsedSize;
    }
    
    private SizeUnit generateSizeUnit(int ordinal) {
        if (kinds == null) {
            kinds = SizeUnit.values();
        }
        if (ordinal > kinds.length - 1 || ordinal < 0) {
            return kinds[0];
        }
        return kinds[ordinal];
    }

    /**
     * value must not be null. This returns null for text that cannot be parsed and for a
     * bare number equal to zero. The string "0" still gives 0 percent.
     */
    public static SizeValue generateSizeValue(String value) {
        double parsedSize = 0;
        SizeUnit unit = SizeUnit.SIZE_UNIT_PERCENT;
        
        try {
            // Absolute size keywords become em multiples, from 0.6 for xx-small up to 1.7 for
            // xx-large, with medium as 1.
            if (value.equals("xx-small")) {
                parsedSize = 0.6;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("x-small")) {
                parsedSize = 0.7;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("small")) {
                parsedSize = 0.8;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("medium")) {
                parsedSize = 1;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if ("large".equals(value)) {
                parsedSize = 1.2;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("x-large")) {
                parsedSize = 1.4;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("xx-large")) {
                parsedSize = 1.7;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (value.equals("larger")) {
                parsedSize = 120;
            } else if (value.equals("smaller")) {
                parsedSize = 80;
            } else if (value.equals("0")) {
                parsedSize = 0;
            } else if (value.endsWith("%")) {
                String number = value.substring(0,
                        value.lastIndexOf("%"));
                parsedSize = Float.valueOf(number);
            } else if (value.endsWith("em")) {
                unit = SizeUnit.SIZE_UNIT_EM_100;
                String number = value.substring(0,
                        value.lastIndexOf("em"));
                parsedSize = Float.valueOf(number);
            } else if (value.endsWith("px")) {
                unit = SizeUnit.SIZE_UNIT_PIXEL;
                String number = value.substring(0,
                        value.lastIndexOf("px"));
                parsedSize = Float.valueOf(number);
            } else if (value.endsWith("pt")) {
                unit = SizeUnit.SIZE_UNIT_POINT;
                String number = value.substring(0,
                        value.lastIndexOf("pt"));
                parsedSize = Float.valueOf(number);
            } else if (value.equals("auto")) {
                unit = SizeUnit.SIZE_AUTO;
            } else if (value.endsWith("normal")) {
                parsedSize = 100;
            } else if (value.endsWith("cm")) {
                unit = SizeUnit.SIZE_UNIT_CM;
                String number = value.substring(0,
                        value.lastIndexOf("cm"));
                parsedSize = Float.valueOf(number);
            } else {
                unit = SizeUnit.SIZE_UNIT_NONE;
                parsedSize = Float.valueOf(value);
                
                if (parsedSize == 0) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }

        return new SizeValue(parsedSize, unit);
    }

    /**
     * Two values are equal only when both the numeric amount and the unit match exactly.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj instanceof SizeValue) {
            SizeValue other = (SizeValue) obj;
            return (other.size == this.size)
                    && (other.unit == unit);
        }

        return false;
    }
    
    /**
     * The amount is kept as a double and narrowed to float here.
     */
    public float getSize() {
        return (float) this.size;
    }

    public SizeUnit getUnit() {
        return this.unit;
    }

    /**
     * Order matters, since the int constructor looks units up by their position here.
     */
    public enum SizeUnit {
        SIZE_UNIT_PIXEL, SIZE_UNIT_POINT, SIZE_UNIT_EM_100, SIZE_UNIT_REM_100, SIZE_UNIT_EX_100, SIZE_UNIT_PERCENT, SIZE_UNIT_NONE, SIZE_AUTO, SIZE_UNIT_CM
    }

}
