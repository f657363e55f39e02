/*
 * Static helpers for text-to-speech voice files. They clear the per-user local voice record and
 * the speaker directory, check whether offline ".jet" files exist, and use Java serialization to
 * save and load ArrayLists as files in the speaker directory. Every failure is printed and
 * swallowed rather than thrown, so callers never see an exception from these methods.
 */
package com.sollalix.zhuishushenqi.reader.tts;

import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class VoiceStorage {
    /**
     * Overwrites the user's stored record with a fresh TtsVoiceModel, then deletes the speaker
     * directory. Both steps share one try, so a failed write also skips the deletion.
     */
    public static void clearLocalVoice() {
        try {
            FileCacheUtils.writeInternalObject(new TtsVoiceModel(), "local_voice_model_key_" + TtsStateManager.getUserId());
            FileCacheUtils.deleteRecursively(new File(CommonHelper.getTtsSpeakerPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasCommonVoices() {
        // The offline path and the file name are joined by plain concatenation, with no separator
        // added.
        return new File(CommonHelper.getTtsOfflinePath() + "common.jet").exists();
    }

    public static boolean hasVoiceFile(String name) {
        // For example, a name of "a" checks for the offline path followed by "a.jet".
        return new File(CommonHelper.getTtsOfflinePath() + name + ".jet").exists();
    }

    /**
     * Deserializes the named file from the speaker directory with an unchecked cast. On any
     * failure, such as a missing file or a class mismatch, it returns the empty list created up
     * front.
     */
    public static <E> ArrayList<E> loadVoiceList(String listName) {
        FileInputStream fis = null;
        ArrayList<E> list = new ArrayList();
        ObjectInputStream objectInputStream = null;
        try {
            File file = new File(CommonHelper.getTtsSpeakerPath(), listName);
            fis = new FileInputStream(file.toString());
            objectInputStream = new ObjectInputStream(fis);
            list = (ArrayList) objectInputStream.readObject();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // The file stream is closed on its own as well, which covers the case where the
            // ObjectInputStream constructor failed while reading the stream header.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Overwrites the named file in the speaker directory. If an element is not Serializable,
     * writeObject throws; the exception is printed, and the file is left truncated with only the
     * stream header.
     */
    public static <T> void saveVoiceList(ArrayList<T> array, String fileName) {
        FileOutputStream fos = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(CommonHelper.getTtsSpeakerPath(), fileName);
            fos = new FileOutputStream(file.toString());
            objectOutputStream = new ObjectOutputStream(fos);
            objectOutputStream.writeObject(array);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
