/*
 * Holds a tag and the source position and path, filled either from a Bundle or from an Intent.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.content.Intent;
import android.os.Bundle;

public class TagArgs extends PostSourceArgs {
    private String tag;

    public TagArgs(Bundle extras) {
        if (extras != null) {
            tag = extras.getString("key_tag");
            extras.getString("extra_post_source_module");
            positionId = extras.getString("extra_post_source_position_id");
            directPath = extras.getString("extra_post_source_direct_path");
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns 0 only for the tag "all"; any other value, and the null tag left by the Intent
     * constructor, gives 1.
     */
    public int getSortType() {
        return "all".equals(tag) ? 0 : 1;
    }


    /**
     * Reads only the position id and direct path.
     */
    public TagArgs(Intent intent) {

        if (intent != null) {
            intent.getStringExtra("extra_post_source_module");
            positionId = intent.getStringExtra("extra_post_source_position_id");
            directPath = intent.getStringExtra("extra_post_source_direct_path");
        }
    }

}
