package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.category.widget.SpecifiedFlowLayout;
import com.zhuishushenqi.R;

import java.io.Serializable;
import java.util.List;

/**
 * Words laid out as chips that wrap into rows; tapping a chip reports its index and word.
 */
public class AutoFlowView extends SpecifiedFlowLayout {

    private WordClickListener wordClickListener;

    public AutoFlowView(Context context) {
        super(context);
    }

    public AutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWordClickListener(WordClickListener listener) {
        this.wordClickListener = listener;
    }

    /** Replaces the chips with one per word, in order. */
    public void setWords(List<Word> words) {
        removeAllViews();
        if (words == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < words.size(); i++) {
            final int index = i;
            final Word word = words.get(i);
            TextView chip = (TextView) inflater.inflate(R.layout.auto_flow_word_item, this, false);
            chip.setText(word.content);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wordClickListener != null) {
                        wordClickListener.onWordClick(index, word, v);
                    }
                }
            });
            addView(chip);
        }
    }

    public static class Word implements Serializable {
        public String content;

        public Word(String content) {
            this.content = content;
        }
    }

    public interface WordClickListener {
        void onWordClick(int index, Word word, View view);
    }
}
