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
     * Filled lazily and shared by all instances. The int constructor indexes into it by ordinal.
     */
    private static SizeUnit[] kinds;
    private double size;
    private SizeUnit unit;

    /**
     * paramInt is a SizeUnit ordinal. A value out of range falls back to the first unit,
     * SIZE_UNIT_PIXEL.
     */
    public SizeValue(double paramDouble, int paramInt) {
        super("");
        this.size = paramDouble;
        this.unit = generateSizeUnit(paramInt);
    }
    
    public SizeValue(double paramDouble, SizeUnit paramSizeUnit) {
        super("");
        this.unit = paramSizeUnit;
        this.size = paramDouble;
    }

    /**
     * An empty or null string returns early, leaving unit null and size 0. Text that cannot be
     * parsed throws NumberFormatException, because nothing catches it here.
     */
    public SizeValue(String paramString) {
        super(paramString);
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        
        double parsedSize = 0;
        this.unit = SizeUnit.SIZE_UNIT_PERCENT;
        
        if (paramString.equals("0")) {
            parsedSize = 0;
        } else if (paramString.endsWith("%")) {
            String sizeStr = paramString.substring(0,
                    paramString.lastIndexOf("%"));
            // A percentage is stored as a fraction: "50%" gives 0.5.
            parsedSize = Float.valueOf(sizeStr) / 100;
            Log.e("Text", "---------------size value-----" + parsedSize);
        } else if (paramString.endsWith("em")) {
            this.unit = SizeUnit.SIZE_UNIT_EM_100;
            String sizeStr = paramString.substring(0,
                    paramString.lastIndexOf("em"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (paramString.endsWith("px")) {
            this.unit = SizeUnit.SIZE_UNIT_PIXEL;
            String sizeStr = paramString.substring(0,
                    paramString.lastIndexOf("px"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (paramString.endsWith("pt")) {
            this.unit = SizeUnit.SIZE_UNIT_POINT;
            String sizeStr = paramString.substring(0,
                    paramString.lastIndexOf("pt"));
            parsedSize = Float.valueOf(sizeStr);
        } else if (paramString.equals("auto")) {
            this.unit = SizeUnit.SIZE_AUTO;
        } else if (paramString.endsWith("normal")) {
            parsedSize = 100;
        } else if (paramString.endsWith("cm")) {
            this.unit = SizeUnit.SIZE_UNIT_CM;
            parsedSize = Float.valueOf(paramString.substring(0,
                    paramString.lastIndexOf("cm")));
        } else {
            this.unit = SizeUnit.SIZE_UNIT_NONE;
            // A bare number is scaled by 100 with no unit: "1.5" gives 150.
            parsedSize = Float.valueOf(paramString) * 100;
        }

        size = parsedSize;
    }
    
    private SizeUnit generateSizeUnit(int paramInt) {
        if (kinds == null) {
            kinds = SizeUnit.values();
        }
        if (paramInt > kinds.length - 1 || paramInt < 0) {
            return kinds[0];
        }
        return kinds[paramInt];
    }

    /**
     * paramString must not be null. This returns null for text that cannot be parsed and for a
     * bare number equal to zero. The string "0" still gives 0 percent.
     */
    public static SizeValue generateSizeValue(String paramString) {
        double parsedSize = 0;
        SizeUnit unit = SizeUnit.SIZE_UNIT_PERCENT;
        
        try {
            // Keywords map to multiples of em, for example "small" gives 0.8 em.
            if (paramString.equals("xx-small")) {
                parsedSize = 0.6;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("x-small")) {
                parsedSize = 0.7;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("small")) {
                parsedSize = 0.8;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("medium")) {
                parsedSize = 1;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if ("large".equals(paramString)) {
                parsedSize = 1.2;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("x-large")) {
                parsedSize = 1.4;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("xx-large")) {
                parsedSize = 1.7;
                unit = SizeUnit.SIZE_UNIT_EM_100;
            } else if (paramString.equals("larger")) {
                // "larger" and "smaller" become 120 and 80 percent.
                parsedSize = 120;
            } else if (paramString.equals("smaller")) {
                parsedSize = 80;
            } else if (paramString.equals("0")) {
                parsedSize = 0;
            } else if (paramString.endsWith("%")) {
                String number = paramString.substring(0,
                        paramString.lastIndexOf("%"));
                // Unlike the string constructor, a percentage stays as written: "50%" gives 50.
                parsedSize = Float.valueOf(number);
            } else if (paramString.endsWith("em")) {
                unit = SizeUnit.SIZE_UNIT_EM_100;
                String number = paramString.substring(0,
                        paramString.lastIndexOf("em"));
                parsedSize = Float.valueOf(number);
            } else if (paramString.endsWith("px")) {
                unit = SizeUnit.SIZE_UNIT_PIXEL;
                String number = paramString.substring(0,
                        paramString.lastIndexOf("px"));
                parsedSize = Float.valueOf(number);
            } else if (paramString.endsWith("pt")) {
                unit = SizeUnit.SIZE_UNIT_POINT;
                String number = paramString.substring(0,
                        paramString.lastIndexOf("pt"));
                parsedSize = Float.valueOf(number);
            } else if (paramString.equals("auto")) {
                unit = SizeUnit.SIZE_AUTO;
            } else if (paramString.endsWith("normal")) {
                parsedSize = 100;
            } else if (paramString.endsWith("cm")) {
                unit = SizeUnit.SIZE_UNIT_CM;
                String number = paramString.substring(0,
                        paramString.lastIndexOf("cm"));
                parsedSize = Float.valueOf(number);
            } else {
                unit = SizeUnit.SIZE_UNIT_NONE;
                // A bare number is kept unscaled: "1.5" gives 1.5 with SIZE_UNIT_NONE.
                parsedSize = Float.valueOf(paramString);
                
                if (parsedSize == 0) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }

        return new SizeValue(parsedSize, unit);
    }

    @Override
    public boolean equals(Object paramObject) {

        if (paramObject == null) {
            return false;
        }
        if (paramObject instanceof SizeValue) {
            SizeValue localSizeValue = (SizeValue) paramObject;
            // Doubles are compared exactly, so 0.5 em and 50% are not equal.
            return (localSizeValue.size == this.size)
                    && (localSizeValue.unit == unit);
        }

        return false;
    }
    
    public float getSize() {
        return (float) this.size;
    }

    public SizeUnit getUnit() {
        return this.unit;
    }

    /**
     * The int constructor depends on this order. Reordering or inserting units changes what stored
     * ints mean.
     */
    public enum SizeUnit {
        SIZE_UNIT_PIXEL, SIZE_UNIT_POINT, SIZE_UNIT_EM_100, SIZE_UNIT_REM_100, SIZE_UNIT_EX_100, SIZE_UNIT_PERCENT, SIZE_UNIT_NONE, SIZE_AUTO, SIZE_UNIT_CM
    }

}
