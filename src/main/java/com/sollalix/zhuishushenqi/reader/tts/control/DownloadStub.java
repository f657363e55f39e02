/*
 * Turns a text into sentence ranges and queues each one on the platform speech engine as its own
 * utterance with id "s" plus its index. The engine starts asynchronously: until its init callback
 * reports success, speak only stores the text, and the callback then applies language, voice and
 * rate and starts from the current sentence. Engine progress callbacks are moved to the main
 * looper, where a start moves current and tells the listener, and the end of the last sentence
 * clears the text and reports completion. Speed and voice changes, like resume, requeue speech
 * from the current sentence.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The speech session of read-aloud, on the platform's text-to-speech engine. A text is spoken
 * sentence by sentence; the listener hears which sentence is being spoken (its start and end in
 * the text) and when the whole text is done. Pausing stops the engine and keeps the sentence, so
 * resuming speaks it again from its start.
 */
public class DownloadStub {

    public interface SpeakListener {
        void onSentenceStart(int start, int end);

        void onTextDone();
    }

    /**
     * The end character stays inside the sentence it closes.
     */
    private static final String SENTENCE_ENDS = "。！？!?；;…\n";

    private final TextToSpeech engine;
    private final SpeakListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays false if the engine fails to start, so speak never reaches the engine in that case.
     */
    private boolean ready;
    private String text;
    /**
     * Each entry is {start, end}, a half-open range into text.
     */
    private List<int[]> sentences = new ArrayList<int[]>();
    /**
     * Index of the sentence last reported as started; resume, speed and voice changes restart
     * speech here.
     */
    private int current;
    private boolean paused;
    /**
     * Rate and voice name are kept even before the engine is ready so onInit can apply them.
     */
    private float rate = 1f;
    private String voiceName;

    public DownloadStub(Context context, SpeakListener listener) {
        this.listener = listener;
        engine = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Init can finish after speak was called; a text that is still pending and not
                // paused is played from current.
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    engine.setLanguage(Locale.CHINA);
                    applyVoice();
                    engine.setSpeechRate(rate);
                    if (text != null && !paused) {
                        speakFrom(current);
                    }
                }
            }
        });
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                // Posting to the main looper puts every read and write of the fields on one
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSentenceStarted(utteranceId);
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSentenceDone(utteranceId);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                // An error counts as completion, so a failing last sentence still ends the text.
                onDone(utteranceId);
            }
        });
    }

    /** Splits a text after each sentence end (。！？!?；;… and line breaks); blank pieces are left out. */
    static List<int[]> splitSentences(String text) {
        List<int[]> result = new ArrayList<int[]>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            // The last character also closes a piece, so text without a final mark is kept; "你好。
            // \n再见" gives [0,3] and [5,7], the blank " \n" being dropped.
            if (SENTENCE_ENDS.indexOf(text.charAt(i)) >= 0 || i == text.length() - 1) {
                int end = i + 1;
                if (!TextUtils.isEmpty(text.substring(start, end).trim())) {
                    result.add(new int[]{start, end});
                }
                // Start advances even past a dropped blank piece, so it never merges into the next
                // sentence.
                start = end;
            }
        }
        return result;
    }

    /** Speaks a new text from its first sentence, replacing whatever was being spoken. */
    public void speak(String text) {
        // Null is treated as empty text.
        this.text = text != null ? text : "";
        this.sentences = splitSentences(this.text);
        this.current = 0;
        this.paused = false;
        // With nothing to speak, the engine is stopped and completion is reported at once.
        if (sentences.isEmpty()) {
            engine.stop();
            if (listener != null) {
                listener.onTextDone();
            }
            return;
        }
        // If not ready yet, onInit starts speech later from current, which is 0 here.
        if (ready) {
            speakFrom(0);
        }
    }

    private void speakFrom(int index) {
        engine.stop();
        for (int i = index; i < sentences.size(); i++) {
            int[] sentence = sentences.get(i);
            // The first utterance flushes the engine queue and the rest append; the id suffix is
            // the sentence index read back by indexOf.
            engine.speak(text.substring(sentence[0], sentence[1]), i == index ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    null, "s" + i);
        }
    }

    /**
     * Returns -1 for a null id or one whose tail is not a number.
     */
    private int indexOf(String utteranceId) {
        try {
            return Integer.parseInt(utteranceId.substring(1));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void onSentenceStarted(String utteranceId) {
        int index = indexOf(utteranceId);
        // Ignores callbacks while paused and ids that fall outside the current sentence list.
        if (paused || index < 0 || index >= sentences.size()) {
            return;
        }
        current = index;
        if (listener != null) {
            listener.onSentenceStart(sentences.get(index)[0], sentences.get(index)[1]);
        }
    }

    private void onSentenceDone(String utteranceId) {
        int index = indexOf(utteranceId);
        // Only the last sentence's completion ends the text; others just let the queue continue.
        if (paused || index != sentences.size() - 1) {
            return;
        }
        // Clearing text stops resume, speed and voice changes from restarting the finished text.
        text = null;
        if (listener != null) {
            listener.onTextDone();
        }
    }

    public void pause() {
        paused = true;
        // current is kept, so resume replays this sentence from its start.
        engine.stop();
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        // Does nothing after the text finished or stop ran, since text is then null.
        if (ready && text != null && !sentences.isEmpty()) {
            speakFrom(current);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /** level is the speed bar's position (0..100): 0.5x at the left, 1x in the middle, 2x at the right. */
    public void setSpeed(int level) {
        int clamped = Math.max(0, Math.min(100, level));
        // Level 0 gives 0.5, 25 gives 0.75, 50 gives 1.0, 75 gives 1.5 and 100 gives 2.0;
        // out-of-range levels are clamped first.
        rate = clamped <= 50 ? 0.5f + clamped / 100f : 1f + (clamped - 50) / 50f;
        if (ready) {
            engine.setSpeechRate(rate);
            // Speech is requeued so it continues under the new rate from the current sentence's
            // start.
            if (!paused && text != null && !sentences.isEmpty()) {
                speakFrom(current);
            }
        }
    }

    /** Uses the engine's voice of that name when it has one; otherwise the engine's default. */
    public void setVoice(String name) {
        voiceName = name;
        if (ready) {
            applyVoice();
            if (!paused && text != null && !sentences.isEmpty()) {
                speakFrom(current);
            }
        }
    }

    private void applyVoice() {
        // With no name or no voice list the engine's voice is left as is; an unknown name also
        // changes nothing.
        if (voiceName == null || engine.getVoices() == null) {
            return;
        }
        for (Voice voice : engine.getVoices()) {
            if (voiceName.equals(voice.getName())) {
                engine.setVoice(voice);
                return;
            }
        }
    }

    public void stop() {
        // The paused flag is not reset, so a later resume finds no text and does nothing.
        text = null;
        sentences = new ArrayList<int[]>();
        engine.stop();
    }

    public void shutdown() {
        // The engine cannot be used after this; a new instance is needed to speak again.
        stop();
        engine.shutdown();
    }
}
