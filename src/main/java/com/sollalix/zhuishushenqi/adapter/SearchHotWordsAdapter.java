/*
 * Fills each hot-search row with a 1-based rank number and the word. It then shows either a "new"
 * image, a soaring count, or neither, depending on the bean's flags.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

public class SearchHotWordsAdapter extends BaseItemAdapter {
	public SearchHotWordsAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_search_hot_words);
	}

	@Override
	protected int[] getViewIds() {
		// Positions 0–3 are the indexes bindView uses for the rank, the word, the soaring count
		// and the new marker.
		return new int[] { R.id.tv_search_number, R.id.tv_search_key_word,
				R.id.tv_search_up, R.id.tv_search_new };
	}

	@Override
	protected void bindView(int position, Object item) {
		SearchHotWords.SearchHotWordsBean hotWordsBean = (SearchHotWords.SearchHotWordsBean) item;
		try {
			// The rank is position plus one, so position 0 shows "1".
			findView(0, TextView.class).setText((position + 1) + "");
			findView(1, TextView.class).setText(hotWordsBean.getWord());
			// Only the first three ranks (positions 0, 1 and 2) get fake-bold numbers.
			if (position == 0)
				findView(0, TextView.class).getPaint().setFakeBoldText(true);
			else if (position == 1)
				findView(0, TextView.class).getPaint().setFakeBoldText(true);
			else if (position == 2)
				findView(0, TextView.class).getPaint().setFakeBoldText(true);

			// The new flag wins over soaring: a new word hides the count even when soaring is
			// positive. When the word is not new, a soaring value of 0 or below hides both
			// markers.
			if (1 == hotWordsBean.getIsNew()) {
				findView(3, ImageView.class).setVisibility(View.VISIBLE);
				findView(2, TextView.class).setVisibility(View.GONE);
			} else {
				if(hotWordsBean.getSoaring()>0){
					findView(2, TextView.class).setVisibility(View.VISIBLE);
					findView(3, ImageView.class).setVisibility(View.GONE);
					findView(2, TextView.class).setText(hotWordsBean.getSoaring()+"");
				}else{
					findView(3, ImageView.class).setVisibility(View.GONE);
					findView(2, TextView.class).setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
