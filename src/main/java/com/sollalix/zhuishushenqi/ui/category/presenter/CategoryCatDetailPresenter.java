package com.sollalix.zhuishushenqi.ui.category.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.category.filter.CategoryFilterState;
import com.sollalix.zhuishushenqi.ui.category.model.CategoryQuery;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Books of one major category. Filter types: 1 sub-categories, 3 price, 4 serial state,
 * 5 update time, 6 word count, 7 sort. Pages of PAGE_SIZE books.
 */
public class CategoryCatDetailPresenter extends BasePresenter<CategoryListView> {

    static final int PAGE_SIZE = 20;

    CategoryRetrofitHelper retrofitHelper;
    CategoryFilterState filterState;
    private String alias;
    private int start;

    public void loadCategoryDetail(String alias, boolean picture, String gender, String title,
                                   String sortTitle, String positionId) {
        this.alias = alias;
        filterState.setGender(gender);
        filterState.setCategoryKey(title);
        filterState.setBookType(picture ? "picture" : null);
        filterState.loadFilters(picture, sortTitle);
        for (int type = 3; type <= 7; type++) {
            view.showFilterConditions(type, filtersOf(filterState, type));
        }
        view.onPageLoaded(4);
        loadData(true, false);
    }

    /** Sub-categories of the major category, shown as filter type 1. */
    public void loadCategoryCats(String gender, String title) {
        // the helper sends its second argument as "major"
        addDisposable(retrofitHelper.getCategoryCatsData(gender, title, CategoryHomePresenter.PACKAGE_NAME)
                .subscribe(bean -> {
                    if (bean.getMins() == null || bean.getMins().isEmpty()) {
                        return;
                    }
                    List<FilterCondition> list = new ArrayList<>();
                    list.add(new FilterCondition(FilterCondition.State.SELECTED, "\u5168\u90e8", true));
                    for (String name : bean.getMins()) {
                        list.add(new FilterCondition(FilterCondition.State.CANSELECTED, name));
                    }
                    filterState.setTagFilters(list);
                    view.showFilterConditions(1, list);
                }, throwable -> {
                }));
    }

    /** Retry after an error: sub-categories and the first page again. */
    public void loadData(String gender, String title) {
        loadCategoryCats(gender, title);
        loadData(true, false);
    }

    public void refreshList(boolean reset, boolean pulled) {
        loadData(reset, pulled);
    }

    /** reset: from the first page; pulled: started by pull-to-refresh. */
    public void loadData(final boolean reset, final boolean pulled) {
        if (reset) {
            start = 0;
        }
        // CategoryRetrofitHelper hands the query's getters on by position: title -> alias,
        // author -> packageName, cover -> sort, state -> cat, sort -> isserial, wordCount -> price,
        // updateTime -> updated, serialStatus -> wordCount, tag -> token, category -> isnew.
        CategoryQuery query = new CategoryQuery();
        query.setTitle(alias != null ? alias : filterState.getCategoryKey());
        query.setAuthor(CategoryHomePresenter.PACKAGE_NAME);
        query.setCover(selectedNames(filterState.getSortFilters()));
        query.setState(selectedNames(filterState.getTagFilters()));
        query.setSort(selectedNames(filterState.getStateFilters()));
        query.setWordCount(selectedNames(filterState.getPriceFilters()));
        query.setUpdateTime(selectedNames(filterState.getUpdateTimeFilters()));
        query.setSerialStatus(selectedNames(filterState.getWordCountFilters()));
        query.setStart(start);
        query.setLimit(PAGE_SIZE);
        addDisposable(retrofitHelper.getCategoryDetailBooksData(query)
                .subscribe(model -> onBooks(model, reset, pulled), throwable -> onFailed(reset, pulled)));
    }

    private void onBooks(CategoryDetailModel model, boolean reset, boolean pulled) {
        List<CategoryDetailModel.BooksBean> books = model.getBooks() != null ? model.getBooks()
                : Collections.<CategoryDetailModel.BooksBean>emptyList();
        start += books.size();
        if (pulled) {
            view.showEmpty();
        }
        if (reset) {
            view.showBooks(books, false);
            view.onPageLoaded(books.isEmpty() ? 1 : 2);
        } else {
            view.showBooks(books, true);
        }
        // 1: no more pages, 2: page loaded
        view.onSortChanged(books.size() < PAGE_SIZE ? 1 : 2);
    }

    private void onFailed(boolean reset, boolean pulled) {
        if (pulled) {
            view.showEmpty();
        }
        if (reset) {
            view.onPageLoaded(3);
        } else {
            view.onSortChanged(3);
        }
    }

    static List<FilterCondition> filtersOf(CategoryFilterState state, int type) {
        switch (type) {
            case 1:
            case 2:
                return state.getTagFilters();
            case 3:
                return state.getPriceFilters();
            case 4:
                return state.getStateFilters();
            case 5:
                return state.getUpdateTimeFilters();
            case 6:
                return state.getWordCountFilters();
            case 7:
                return state.getSortFilters();
            default:
                return null;
        }
    }

    /** Single choice: true when the selection changed. */
    public boolean applySortFilter(int position, int type) {
        return selectSingle(filtersOf(filterState, type), position);
    }

    /** Up to three choices besides "all" (position 0); message is shown when a fourth is picked. */
    public boolean applyMultiFilter(int position, int type, String message) {
        int result = selectMulti(filtersOf(filterState, type), position);
        if (result < 0) {
            view.showMessage(message);
        }
        return result > 0;
    }

    /** 1: selection changed, 0: unchanged, -1: a fourth choice was refused. */
    static int selectMulti(List<FilterCondition> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return 0;
        }
        if (position == 0) {
            return selectSingle(list, 0) ? 1 : 0;
        }
        FilterCondition picked = list.get(position);
        if (picked.getState() == FilterCondition.State.SELECTED) {
            picked.setState(FilterCondition.State.CANSELECTED);
        } else {
            int selected = 0;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getState() == FilterCondition.State.SELECTED) {
                    selected++;
                }
            }
            if (selected >= 3) {
                return -1;
            }
            picked.setState(FilterCondition.State.SELECTED);
        }
        boolean any = false;
        for (int i = 1; i < list.size(); i++) {
            any |= list.get(i).getState() == FilterCondition.State.SELECTED;
        }
        list.get(0).setState(any ? FilterCondition.State.CANSELECTED : FilterCondition.State.SELECTED);
        return 1;
    }

    static boolean selectSingle(List<FilterCondition> list, int position) {
        if (list == null || position < 0 || position >= list.size()
                || list.get(position).getState() == FilterCondition.State.SELECTED) {
            return false;
        }
        for (FilterCondition condition : list) {
            condition.setState(FilterCondition.State.CANSELECTED);
        }
        list.get(position).setState(FilterCondition.State.SELECTED);
        return true;
    }

    /** Names of the selected entries joined by commas; null when nothing or only "all" is selected. */
    static String selectedNames(List<FilterCondition> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (FilterCondition condition : list) {
            if (condition.getState() == FilterCondition.State.SELECTED && !condition.isEnabled()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(condition.getName());
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }
}
