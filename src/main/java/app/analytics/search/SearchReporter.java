/*
 * Builds an AnalyticsContext of search event properties and returns it to the caller.
 * buildDetailedSearchEvent is the one place where all twelve keys are written. buildSearchEvent
 * reaches it with an empty sort type and null filter lists. buildSearchEventFromFilters first
 * derives a keyword-source label from three flags and collects the selected filter keywords from a
 * SearchDataHolder, then calls it. The class keeps no state, so calls are independent and may come
 * in any order.
 */
package app.analytics.search;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchDataHolder;

import analytics.AnalyticsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索相关数据统计工具类
 * 包含所有搜索相关的统计属性构建方法
 */
public class SearchReporter {
    
    /**
     * 构建基础搜索事件属性（无筛选条件）
     * 
     * @param fromHotList 关键词来源
     * @param isNamePredicate 是否预测搜索
     * @param keyword 搜索关键词
     * @param isHasSearchResult 是否有搜索结果
     * @param searchResultId 搜索结果数量
     * @param searchType 搜索类型
     */
    public static AnalyticsContext buildSearchEvent(String fromHotList, boolean isNamePredicate, String keyword,
                                                   boolean isHasSearchResult, int searchResultId, String searchType) {
        // The empty sortType matches no sort code, so search_sort_type is written as an empty
        // label, and all five filter keys receive null lists.
        return buildDetailedSearchEvent(fromHotList, isNamePredicate, keyword, isHasSearchResult,
                searchResultId, searchType, "", null, null, null, null, null);
    }
    
    /**
     * 构建详细搜索事件属性（包含筛选条件）
     * 
     * @param fromHotList 关键词来源
     * @param isNamePredicate 是否预测搜索
     * @param keyword 搜索关键词
     * @param isHasSearchResult 是否有搜索结果
     * @param searchResultId 搜索结果数量
     * @param searchType 搜索类型
     * @param sortType 排序类型
     * @param acategoryList 书籍分类筛选
     * @param bookTypeList 标签筛选
     * @param finishedList 是否完结
     * @param paymentList 价格筛选
     * @param wocalist 字数
     */
    public static AnalyticsContext buildDetailedSearchEvent(
            String fromHotList,
            boolean isNamePredicate,
            String keyword,
            boolean isHasSearchResult,
            int searchResultId,
            String searchType,
            String sortType,
            List<String> acategoryList,
            List<String> bookTypeList,
            List<String> finishedList,
            List<String> paymentList,
            List<String> wocalist) {
        
        // Each call creates its own context, and the keys go into it in a fixed order, so no
        // values carry over between events.
        AnalyticsContext context = AnalyticsContext.create();
        // 1. 关键词来源
        context.putString("keyword_source", fromHotList);
        // 2. 是否预测搜索
        context.putBoolean("is_predicate_search", isNamePredicate);
        // 3. 搜索关键词
        context.putString("keyword", keyword);
        // 4. 是否有搜索结果
        context.putBoolean("has_result", isHasSearchResult);
        // 5. 搜索结果数量
        context.putInt("result_count", searchResultId);
        // 6. 搜索类型
        context.putString("search_type", searchType);
        // 7. 排序类型
        String sortTypeStr = "";
        // The constant-first equals keeps a null sortType from throwing. A code outside 0 to 4,
        // such as "7" or null, leaves the empty label.
        if ("0".equals(sortType)) {
            sortTypeStr = "按综合";
        } else if ("1".equals(sortType)) {
            sortTypeStr = "按人气";
        } else if ("2".equals(sortType)) {
            sortTypeStr = "按留存";
        } else if ("3".equals(sortType)) {
            sortTypeStr = "按评分";
        } else if ("4".equals(sortType)) {
            sortTypeStr = "按字数";
        }
        // The sort key is written even when no code matched, so the event always carries it,
        // possibly as an empty string.
        context.putString("search_sort_type", sortTypeStr);
        // 8. 书籍分类筛选
        context.putList("search_filter_category", acategoryList);
        // 9. 标签筛选
        context.putList("search_filter_tag", bookTypeList);
        // 10. 是否完结
        context.putList("search_filter_isbookfinish", finishedList);
        // 11. 价格筛选
        context.putList("search_filter_bookprice", paymentList);
        // 12. 字数
        context.putList("search_filter_bookwordcount", wocalist);
        return context;
    }
    
    /**
     * 从搜索筛选条件构建搜索事件属性
     * 
     * @param hotWordList 是否来自搜索热词
     * @param fromSearchHistory 是否来自搜索历史
     * @param fromBookName 是否来自社区书名
     * @param isNamePredicate 是否预测搜索
     * @param keyword 搜索关键词
     * @param isHasSearchResult 是否有搜索结果
     * @param searchResultId 搜索结果数量
     * @param searchType 搜索类型
     * @param sortType 排序类型
     * @param searchDataHolder 搜索数据持有者
     */
    public static AnalyticsContext buildSearchEventFromFilters(
            boolean hotWordList,
            boolean fromSearchHistory,
            boolean fromBookName,
            boolean isNamePredicate,
            String keyword,
            boolean isHasSearchResult,
            int searchResultId,
            String searchType,
            String sortType,
            SearchDataHolder searchDataHolder) {
        
        // 根据来源确定关键词来源文字
        String fromHotList = "用户输入";
        // The flags are checked in priority order: book name, then history, then hot word. For
        // example, history and hot word both true gives the history label. With no flag set, the
        // user-input default stays.
        if (fromBookName) {
            fromHotList = "社区书名";
        } else if (fromSearchHistory) {
            fromHotList = "搜索历史";
        } else if (hotWordList) {
            fromHotList = "搜索热词";
        }
        
        // 从筛选条件中获取选中的数据
        List<String> acategoryList = selectedFilterValues(searchDataHolder.getCategoryConditions());
        // Each filter group is converted the same way: null when the holder has no conditions for
        // it, and an empty list when conditions exist but none is selected. searchDataHolder must
        // be non-null, or the first getter throws.
        List<String> bookTypeList = selectedFilterValues(searchDataHolder.getTagConditions());
        List<String> finishedList = selectedFilterValues(searchDataHolder.getStatusConditions());
        List<String> paymentList = selectedFilterValues(searchDataHolder.getPaymentConditions());
        List<String> wocalist = selectedFilterValues(searchDataHolder.getWordCountConditions());
        
        // Only the source label and the five extracted lists are computed here; the remaining
        // arguments pass through unchanged.
        return buildDetailedSearchEvent(
                fromHotList, isNamePredicate, keyword, isHasSearchResult, searchResultId,
                searchType, sortType, acategoryList, bookTypeList, finishedList, paymentList, wocalist
        );
    }
    
    /**
     * 从筛选条件中提取选中的值
     */
    private static List<String> selectedFilterValues(List<SearchFilterCondition> conditions) {
        // Returning null instead of an empty list lets a group with no conditions be told apart
        // from a group where nothing is selected.
        if (Utils.isEmpty(conditions)) {
            return null;
        }
        
        List<String> selectedValues = new ArrayList<String>();
        for (SearchFilterCondition condition : conditions) {
            // Only conditions in the SELECTED state contribute their keyword. List order is kept
            // and duplicate keywords are not removed.
            if (condition.getState() == SearchFilterCondition.State.SELECTED) {
                selectedValues.add(condition.getKeyword());
            }
        }
        return selectedValues;
    }
}
