/*
 * Stores a chapter's list of integer page offsets as a JSON array in a file and reads it back,
 * using FileUtils for the disk access.
 */
package com.peltario.epubreader.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class ChapterCacheUtils {

    public static List<Integer> getPagerOffset(String filePath, String fileName) {
        String content = FileUtils.readFile(filePath, fileName);
        // Stays null when the file is missing or empty, is not a JSON array of ints, or holds an
        // empty array.
        List<Integer> offsets = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                if (jsonArray.length() > 0) {
                    offsets = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        offsets.add(jsonArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return offsets;
    }

    public static void savePagerOffset(List<Integer> list, String filePath, String fileName) {
        // A null or empty list writes nothing and leaves any existing file in place.
        if (list != null && !list.isEmpty()) {
            JSONArray offsetJsonArray = new JSONArray();
            for (Integer i : list) {
                offsetJsonArray.put((int) i);
            }
            //清一下目录下缓存
            FileUtils.deleteDirectory(filePath);
            FileUtils.saveStrToFile(NBSJSONArrayInstrumentation.toString(offsetJsonArray), filePath, fileName);
        }
    }

}
