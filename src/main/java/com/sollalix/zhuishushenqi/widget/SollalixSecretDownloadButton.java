/*
 * Download button that adds nothing to AbsDownloadButton; it only provides the two-argument
 * constructor used when inflating from XML.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SollalixSecretDownloadButton extends AbsDownloadButton {

    public SollalixSecretDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
