/*
 * Cuts a text into TtsBlock chunks for speech and finds blocks by index or by elapsed time. split
 * runs two passes, first over the text before the reading offset and then from the offset on, so
 * one block always starts exactly at the offset; it stores that block's index and start time in
 * this instance for the two getters. Each block's start is the sum of earlier durations, which the
 * progress lookup relies on.
 */
package com.android.zhuishushenqi.module.audio.tts;

import android.text.TextUtils;

import cn.jzvd.Utils;

import java.util.ArrayList;
import java.util.List;

public class TtsBlockSplitter {

    private int mStartPlayIndex;
    private int mStartPlayProgress;

    public static TtsBlock getTtsBlockByIndex(List<TtsBlock> blocks, int index) {
        if (index < 0 || blocks == null || index >= blocks.size()) {
            return null;
        }

        return blocks.get(index);
    }

    /**
     * Linear scan over half-open ranges [start, start + duration): with 12000 ms blocks, 12000
     * hits the second block; a negative time or one at or past the total gives null.
     */
    public static TtsBlock getTtsBlockByProgress(List<TtsBlock> blocks, int progress) {
        if (blocks == null || blocks.isEmpty()) {
            return null;
        }

        int size = blocks.size();
        for (int i = 0; i < size; i++) {
            TtsBlock block = blocks.get(i);
            if (block != null) {
                int startProgress = block.getTtsProgress();
                int duration = block.getTtsDuration();
                if (progress >= startProgress && progress < startProgress + duration) {
                    return block;
                }
            }
        }

        return null;
    }

    public int getStartPlayIndex() {
        return mStartPlayIndex;
    }

    public int getStartPlayProgress() {
        return mStartPlayProgress;
    }

    public List<TtsBlock> split(String paras, int offset) {
        return split(paras, offset, TtsBlock.MAX_TEXT_LENGTH);
    }

    public List<TtsBlock> split(String paras, int offset, int maxLength) {

        if (TextUtils.isEmpty(paras)) {
            return null;
        }

        List<TtsBlock> blocks = new ArrayList<>();

        int paraLength = paras.length();

        // Offsets past the end are clamped to it; a negative offset skips the first pass, so
        // splitting starts at 0 with start index 0.
        offset = offset > paraLength ? paraLength : offset;

        int i = 0, j = 0;
        int startPlayIndex = 0;
        int startPlayProgress = 0;
        int index = 0;
        int progress = 0;

        while (offset > 0 && i < offset) {

            // Jump 50 characters, then step on until a block-end character is taken into the
            // block, the limit is hit, or the length exceeds maxLength; since the length test runs
            // before each step, a block can reach maxLength + 1.
            if (offset - i > TtsBlock.MIN_TEXT_LENGTH) {
                i = Math.min(i + TtsBlock.MIN_TEXT_LENGTH, offset);
                while (i < offset
                        && i - j <= maxLength
                        && !TtsBlockSplitter.isBlockEndChar(paras.charAt(i++))) ;
            } else {
                i = offset;
            }
            // 剩余文字不足最小文字单元且本段总长不超过上限时，全部并入一个文本块
            if (offset - i <= TtsBlock.MIN_TEXT_LENGTH && (offset - j <= maxLength)) {
                // For example, 120 characters cut at 80 leave 40, so with maxLength 300 the whole
                // 0 to 120 becomes one block.
                i = offset;
            }
            if (i > paraLength) {
                i = paraLength;
            }
            String blockPara = paras.substring(j, i);
            j = i;
            // Text that Utils.isBlank accepts gets no index or time, but j has already moved past
            // it.
            if (Utils.isBlank(blockPara)) {
                continue;
            }
            int duration = blockPara.length() * TtsBlock.ONE_WORD_PLAY_MILLIS;
            blocks.add(new TtsBlock(index, blockPara, duration, progress));
            progress += duration;
            index++;
        }

        // The next block built starts at the offset, so these are the index and time to resume
        // playback from.
        startPlayIndex = index;
        startPlayProgress = progress;

        while (i < paraLength) {

            if (paraLength - i > TtsBlock.MIN_TEXT_LENGTH) {
                i = Math.min(i + TtsBlock.MIN_TEXT_LENGTH, paraLength);
                while (i < paraLength
                        && i - j <= maxLength
                        && !TtsBlockSplitter.isBlockEndChar(paras.charAt(i++)));
            } else {
                i = paraLength;
            }
            // 剩余文字不足最小文字单元且本段总长不超过上限时，全部并入一个文本块
            if (paraLength - i <= TtsBlock.MIN_TEXT_LENGTH && (paraLength - j <= maxLength)) {
                i = paraLength;
            }
            String blockPara = paras.substring(j, i);
            j = i;
            if (Utils.isBlank(blockPara)) {
                continue;
            }

            int duration = blockPara.length() * TtsBlock.ONE_WORD_PLAY_MILLIS;
            blocks.add(new TtsBlock(index, blockPara, duration, progress));
            progress += duration;
            index++;
        }

        // Written only here, after both passes, so an empty input returning null leaves the
        // previous values.
        mStartPlayIndex = startPlayIndex;
        mStartPlayProgress = startPlayProgress;

        return blocks;
    }

    /**
     * Only full-width Chinese stop, comma, enumeration comma, colon, question and exclamation
     * marks end a block; ASCII punctuation does not.
     */
    private static boolean isBlockEndChar(char c) {
        return c == '。'
                || c == '，'
                || c == '、'
                || c == '：'
                || c == '？'
                || c == '！'
                ;
    }
}
