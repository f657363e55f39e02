package com.sollalix.zhuishushenqi.reader.page.link;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewOptionActivity;

/**
 * Opens the reader's option screen for a book, the way the reader's setting panel does.
 */
public class ReaderSettingsLauncher {

    public static void launch(Activity activity, String bookId) {
        activity.startActivity(new Intent(activity, ReaderNewOptionActivity.class).putExtra("bookId", bookId));
    }
}
