package com.android.zhuishushenqi.module.localbook.localfile;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts directories and names ending in .txt in any letter case. Paths containing the three
 * MineNoShenQi folders below are rejected, directories included. A null file gives false.
 */
public class TxtFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        if (file != null) {
            boolean accepted = file.isDirectory()
                    || (file.getName().length() > 0
                    && file.getName().toUpperCase(Locale.getDefault()).endsWith(".TXT"));
            // 排除 MineNoShenQi 下的特定目录
            if (file.getPath().contains("MineNoShenQi/SpecialHHM")
                    || file.getPath().contains("MineNoShenQi/SpecialYD")
                    || file.getPath().contains("MineNoShenQi/Wifi")) {
                accepted = false;
            }
            return accepted;
        }
        return false;
    }
}
