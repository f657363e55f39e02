package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-word chips. The words shown are also written to the hot-word cache file, off the UI thread.
 */
public class NewAutoFlowView extends AutoFlowView {

    ArrayList<Word> hotWords = new ArrayList<>();

    public NewAutoFlowView(Context context) {
        super(context);
    }

    public NewAutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHotWords(List<Word> words) {
        hotWords = words == null ? new ArrayList<Word>() : new ArrayList<>(words);
        setWords(hotWords);
        new Thread(new CopySearchHotWordsTask(this)).start();
    }
}
