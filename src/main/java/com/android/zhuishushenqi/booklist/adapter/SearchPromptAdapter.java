/*
 * Lists keyword suggestions as single text rows, putting each KeywordsBean's text into the
 * search_prompt_list_item view.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot.KeywordsBean;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

public class SearchPromptAdapter extends BaseItemAdapter {
    public SearchPromptAdapter(Activity activity, int layoutResId) {
        super(activity.getLayoutInflater(), layoutResId);
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.search_prompt_list_item};
    }

    @Override
    protected void bindView(int position, Object item) {
        KeywordsBean keywordsBean = (KeywordsBean) item;
        // A null item is skipped, and its row's text is not set.
        if (keywordsBean != null) {
            findView(0, TextView.class).setText(keywordsBean.getText());
        }
    }
}
