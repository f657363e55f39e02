package com.sollalix.zhuishushenqi.ui.category.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.model.category.CategoryTagsBean;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.category.filter.CategoryFilterState;
import com.sollalix.zhuishushenqi.ui.category.model.CategorySearchQuery;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryDetailView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Books of one tag. Filter types: 2 tags, 3 price, 4 serial state, 5 update time, 6 word count,
 * 7 sort; picking another tag (type 2) switches the tag the books are searched by.
 */
public class CategoryTagDetailPresenter extends BasePresenter<CategoryDetailView> {

    CategoryRetrofitHelper retrofitHelper;
    CategoryFilterState filterState;
    private String tag;
    private String positionId;
    private int offset;

    public void initParams(String tag, String positionId) {
        this.tag = tag;
        this.positionId = positionId;
    }

    /** Filters, the tag list and the first page. */
    public void loadData() {
        filterState.loadFilters(false, null);
        for (int type = 3; type <= 7; type++) {
            view.showFilterConditions(type, CategoryCatDetailPresenter.filtersOf(filterState, type));
        }
        loadTags();
        view.onPageLoaded(4);
        requestBooks(true, false);
    }

    public void reload() {
        view.onPageLoaded(4);
        loadData();
    }

    public void loadData(boolean reset, boolean pulled) {
        requestBooks(reset, pulled);
    }

    private void loadTags() {
        addDisposable(retrofitHelper.getCategoryTags(CategoryHomePresenter.PACKAGE_NAME).subscribe(bean -> {
            if (bean.getTags() == null || bean.getTags().isEmpty()) {
                return;
            }
            List<FilterCondition> list = new ArrayList<>();
            for (CategoryTagsBean.TagsBean item : bean.getTags()) {
                list.add(new FilterCondition(item.getName().equals(tag) ? FilterCondition.State.SELECTED
                        : FilterCondition.State.CANSELECTED, item.getName()));
            }
            filterState.setTagFilters(list);
            view.showFilterConditions(2, list);
        }, throwable -> {
        }));
    }

    public boolean selectCat(int position, int type) {
        List<FilterCondition> list = filterState.getTagFilters();
        if (!CategoryCatDetailPresenter.selectSingle(list, position)) {
            return false;
        }
        tag = list.get(position).getName();
        return true;
    }

    public boolean selectFilter(int position, int type) {
        return CategoryCatDetailPresenter.selectSingle(CategoryCatDetailPresenter.filtersOf(filterState, type), position);
    }

    public boolean selectMultiFilter(int position, int type, String message) {
        int result = CategoryCatDetailPresenter.selectMulti(CategoryCatDetailPresenter.filtersOf(filterState, type), position);
        if (result < 0) {
            view.showMessage(message);
        }
        return result > 0;
    }

    /** reset: from the first page; pulled: started by pull-to-refresh. */
    public void requestBooks(final boolean reset, final boolean pulled) {
        if (reset) {
            offset = 0;
        }
        // CategoryRetrofitHelper hands the query's getters on by position: author -> query,
        // name -> packageName, cover -> price, lastUpdate -> updated, type -> wordCount,
        // offset -> start, size -> limit, tag -> token.
        CategorySearchQuery query = new CategorySearchQuery();
        query.setAuthor(tag);
        query.setName(CategoryHomePresenter.PACKAGE_NAME);
        query.setSort(CategoryCatDetailPresenter.selectedNames(filterState.getSortFilters()));
        query.setCover(CategoryCatDetailPresenter.selectedNames(filterState.getPriceFilters()));
        query.setStatus(CategoryCatDetailPresenter.selectedNames(filterState.getStateFilters()));
        query.setLastUpdate(CategoryCatDetailPresenter.selectedNames(filterState.getUpdateTimeFilters()));
        query.setType(CategoryCatDetailPresenter.selectedNames(filterState.getWordCountFilters()));
        query.setOffset(offset);
        query.setSize(CategoryCatDetailPresenter.PAGE_SIZE);
        addDisposable(retrofitHelper.getTagDetailBooks(query).subscribe(model -> {
            List<CategoryDetailModel.BooksBean> books = model.getBooks() != null ? model.getBooks()
                    : Collections.<CategoryDetailModel.BooksBean>emptyList();
            offset += books.size();
            if (pulled) {
                view.showEmpty();
            }
            view.showBooks(books, !reset);
            if (reset) {
                view.onPageLoaded(books.isEmpty() ? 1 : 2);
            }
            view.onSortChanged(books.size() < CategoryCatDetailPresenter.PAGE_SIZE ? 1 : 2);
        }, throwable -> {
            if (pulled) {
                view.showEmpty();
            }
            if (reset) {
                view.onPageLoaded(3);
            } else {
                view.onSortChanged(3);
            }
        }));
    }
}
