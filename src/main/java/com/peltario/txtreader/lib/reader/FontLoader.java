/*
 * Resolves a Typeface once, at construction, and applies it to text views. A null path gives
 * Typeface.DEFAULT. Otherwise the font is loaded from the app's assets or from a file path, and a
 * missing file or any exception during loading falls back to the default.
 */
package com.peltario.txtreader.lib.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.io.File;

public class FontLoader {
    private Typeface typeface;
    private Context context;

    public FontLoader(Context context, String localPath, boolean fromAssets) {
        this.context = context;
        try {
            if (localPath == null) {
                typeface = Typeface.DEFAULT;
            } else {
                if (fromAssets) {
                    typeface = Typeface.createFromAsset(context.getAssets(), localPath);
                } else {
                    File file = new File(localPath);
                    if (file.exists()) {
                        typeface = Typeface.createFromFile(localPath);
                    } else {
                        typeface = Typeface.DEFAULT;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("readerlog", "加载字体出错====================");
            typeface = Typeface.DEFAULT;
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Fake bold is set on the view's Paint, so it thickens the strokes of whatever typeface is
     * applied.
     */
    public void applyTo(TextView targetView, boolean fakeBold) {
        targetView.setTypeface(typeface);
        targetView.getPaint().setFakeBoldText(fakeBold);
    }
}
