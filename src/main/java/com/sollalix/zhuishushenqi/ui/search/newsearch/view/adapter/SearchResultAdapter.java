/*
 * A multi-type search result list that maps each view type code to its own layout and view holder.
 * Binding is delegated to the holders: each bind gives the holder this adapter and the result
 * fragment, then calls its bindData with the item and layout position. The keyword and source are
 * held here so that holders can read them back through the adapter reference they receive. Any
 * code without its own case falls back to the plain book item.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.booklist.SearchResultFragment;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchAllBookShelfBookViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchBookShelfBookViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchBookViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchRecommendBookViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchRecommendRankViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchResultViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchSceneRecommendBookViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchSuggestViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchTitleViewHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.UnreachableBookViewHolder;
import com.zhuishushenqi.R;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultEntity, BaseViewHolder> {

    /**
     * Fragment passed to every holder on bind so that holders can call back into it.
     */
    private SearchResultFragment listener;

    private String keyword;
    /**
     * Plain int with no default set here; it stays 0 until setSource is called.
     */
    private int source;
    private Context context;

    /**
     * The base class is given null, so it starts with an empty data list; the data argument is not
     * stored, so items must be supplied through the base adapter's data methods.
     */
    public SearchResultAdapter(Context context, SearchResultFragment listener, List<SearchResultEntity> data) {
        super(null);
        this.listener = listener;
        this.context = context;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSource() {
        return source;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultEntity searchResultEntity) {
        // The cast holds because onCreateDefViewHolder returns only SearchResultViewHolder
        // subclasses.
        SearchResultViewHolder viewHolder = (SearchResultViewHolder) baseViewHolder;
        // With no item or no context, the row is left as it was and bindData is not called.
        if (viewHolder == null || searchResultEntity == null || context == null) {
            return;
        }
        // Adapter and listener are set again on every bind before bindData, so a recycled holder
        // always reads the current adapter state.
        viewHolder.setAdapter(this);
        viewHolder.setListener(listener);
        // The layout position is passed, not the adapter position.
        viewHolder.bindData(context, searchResultEntity, viewHolder.getLayoutPosition());
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        SearchResultViewHolder viewHolder;
        Context context = this.context;
        switch (viewType) {
            case 10:
                View bookView = LayoutInflater.from(context).inflate(R.layout.layout_search_book_item,
                        parent, false);
                viewHolder = new SearchBookViewHolder(bookView);
                break;
            case 19:
                View sceneRecoView = LayoutInflater.from(context).inflate(R.layout.search_scene_recommend_book_item,
                        parent, false);
                viewHolder = new SearchSceneRecommendBookViewHolder(sceneRecoView);
                break;
            // Codes 11 and 13 inflate the same layout but use different holders, and both holders
            // also take the context.
            case 11:
                View recommendBook = LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_content, parent, false);
                viewHolder = new SearchRecommendBookViewHolder(context, recommendBook);
                break;
            case 13:
                View rankView = LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_content, parent, false);
                viewHolder = new SearchRecommendRankViewHolder(context, rankView);
                break;
            case 16:
                viewHolder = new SearchBookShelfBookViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_book_shelf_item, parent, false));
                break;
            case 17:
                viewHolder = new SearchAllBookShelfBookViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_all_book_shelf_item, parent, false));
                break;
            case 15:
                viewHolder = new SearchSuggestViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_suggest_item, parent, false));
                break;
            case 14:
                viewHolder = new SearchTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_title_item, parent, false));
                break;
            case 18:
                viewHolder = new UnreachableBookViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_unreachable_book_item, parent, false));
                break;
            // Unlisted codes, such as 12, get the plain book layout with a SearchBookViewHolder,
            // the same as code 10.
            default:
                View def = LayoutInflater.from(context).inflate(R.layout.layout_search_book_item,
                        parent, false);
                viewHolder = new SearchBookViewHolder(def);
                break;
        }

        return viewHolder;
    }

}
