/*
 * One immutable chunk of text-to-speech text, with its position in the list, its estimated length
 * in milliseconds and its start time on a shared timeline.
 */
package com.android.zhuishushenqi.module.audio.tts;

public class TtsBlock {

    /*
     * TTS文本块内每个文字平均播放毫秒数
     */
    public static final int ONE_WORD_PLAY_MILLIS = 200;

    /*
     * TTS文本块分块文字最小单元
     */
    public static final int MIN_TEXT_LENGTH = 50;

    /*
     * TTS文本块分块最大文字限制，其中最小单元长度不可超过
     */
    public static final int MAX_TEXT_LENGTH = 300;


    private final int mTtsIndex;
    private final String mTtsText;
    /**
     * As TtsBlockSplitter fills it, the sum of all earlier durations: blocks of 60 and 40
     * characters start at 0 and 12000.
     */
    private final int mTtsStartProgress;
    private final int mTtsDuration;

    public TtsBlock(int index, String text, int duration, int startProgress) {
        mTtsIndex = index;
        mTtsText = text;
        mTtsStartProgress = startProgress;
        mTtsDuration = duration;
    }

    public int getTtsDuration() {
        return mTtsDuration;
    }

    public int getTtsIndex() {
        return mTtsIndex;
    }

    public int getTtsProgress() {
        return mTtsStartProgress;
    }

    public String getTtsText() {
        return mTtsText;
    }

}
