package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zhuishushenqi.R;

/**
 * A topic of the girls' channel ("extraGirlTopicId") with its comments; the same screen as a post.
 */
public class GirlTopicActivity extends PostDetailActivity {

    @Override
    protected String readPostId(Intent intent) {
        return intent.getStringExtra("extraGirlTopicId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("女生话题");
        footerView.setOnClickListener(new GirlTopicLoadingClickListener(this, (TextView) footerView.findViewById(R.id.tv_loading)));
    }
}
