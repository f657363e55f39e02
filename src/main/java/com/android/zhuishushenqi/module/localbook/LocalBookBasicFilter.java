/*
 * File filter for the book scan. Directories pass unless isNotMediaDir rejects them, and text
 * files must pass isBookCandidate with the stored minimum size. Other files must be zip files
 * within the fixed size range and must pass hasMatchingSiblingDir. The minimum size is read from
 * preferences once, when the filter is created.
 */
package com.android.zhuishushenqi.module.localbook;

import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.io.File;
import java.io.FileFilter;

class LocalBookBasicFilter implements FileFilter {

    long minSize = SessionPrefs.getInstance()
            .getLong("KEY_CONDITION_SORT_SIZE", LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize());

    @Override
    public boolean accept(final File file) {
        boolean result;
        if (file.isFile()) {
            if (BookFileUtils.isTxtFile(file)) {
                result = BookFileUtils.isBookCandidate(file, minSize);
            } else {
                result = (BookFileUtils.isOtherBookFormat(file) || BookFileUtils.isZipFile(file))
                        && BookFileUtils.isSizeInRange(file)
                        && BookFileUtils.hasMatchingSiblingDir(file);
            }
        } else {
            result = BookFileUtils.isNotMediaDir(file);
        }
        return result;
    }
}
