package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zhuishushenqi.R;

/**
 * A post of the book-help block ("extraBookHelpId") with its comments; the same screen as a post.
 */
public class BookHelpActivity extends PostDetailActivity {

    public static Intent createIntent(Context context, String helpId) {
        Intent intent = new Intent(context, BookHelpActivity.class);
        intent.putExtra("extraBookHelpId", helpId);
        return intent;
    }

    @Override
    protected String readPostId(Intent intent) {
        return intent.getStringExtra("extraBookHelpId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("书荒互助");
        footerView.setOnClickListener(new BookHelpLoadingClickListener(this, (TextView) footerView.findViewById(R.id.tv_loading)));
    }

    /** Loads the next page of comments. */
    static void reloadData(BookHelpActivity activity) {
        loadData(activity, false);
    }
}
