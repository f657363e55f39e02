/*
 * Turns a book-city page response into a flat list of typed MultiItemEntity rows, and also builds
 * a user-info string from account, device and preference values. transformNativePageData walks the
 * page's nodes in order and sends each one to a branch chosen by which of its lists is non-empty
 * and by its dataType string. That branch appends ad, book-group, single-book, book-list, review
 * or answer rows. The book branches share the caller's shownBookIds list, which is read to skip
 * books already placed and grows as sections are added, so a node's output depends on the nodes
 * before it. The selection helpers pick unseen books, can also exclude ids from the
 * StringArrayCache singleton, and fall back to looser picks when too few books remain.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookAnswerItemEntity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityCoverItem;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookListItemEntity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookReviewItemEntity;
import com.android.zhuishushenqi.module.homebookcity.itembean.TextItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.homebookcity.BookVideosBean;
import com.sollalix.zhuishushenqi.model.homebookcity.VideoBean;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNativePageBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookListBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookReviewBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so nothing is held between calls. The only state shared across calls is
 * the caller's shown-id list and the StringArrayCache singleton.
 */
@NBSInstrumented
public class BookCityDataTransformHelper {
    /**
     * Appends the id of each non-null book to out, in list order, without checking whether out
     * already holds it. Sections call it after placing their books, so that later sections treat
     * those books as seen.
     */
    private static void collectBookIds(List<BookCityBookBean> books, List<String> out) {
        int size = books.size();
        for (int i = 0; i < size; i++) {
            BookCityBookBean bookCityBookBean = books.get(i);
            if (bookCityBookBean != null) {
                out.add(bookCityBookBean.get_id());
            }
        }
    }

    /**
     * When list has no more than count entries, the list itself is returned as is, nulls included.
     * Only a longer list is copied, and then only the non-null entries among its first count are
     * kept, so the result can be shorter than count. Example: five entries with index 1 null and
     * count 4 give three entries, while four entries with a null give back those same four.
     */
    private static <T> List<T> takeFirstNonNull(List<T> list, int count) {
        ArrayList arrayList = new ArrayList();
        if (list.size() <= count) {
            return list;
        }
        for (int i = 0; i < count; i++) {
            if (list.get(i) != null) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    // Picks up to count books not yet shown; falls back to the first non-null books when too few remain.
    private static List<BookCityBookBean> selectUnseenBooksLimited(List<BookCityBookBean> list, List<String> seenIds, int count) {
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        // A list shorter than count is returned whole and unfiltered. A list of exactly count
        // entries still goes through the scan below.
        if (size < count) {
            return list;
        }
        int picked = 0;
        // The scan keeps list order and stops at the count-th unseen book. Null entries are
        // neither picked nor reach the stop check.
        for (int pos = 0; pos < size; pos++) {
            BookCityBookBean bookCityBookBean = list.get(pos);
            if (bookCityBookBean != null) {
                if (!seenIds.contains(bookCityBookBean.get_id())) {
                    picked++;
                    arrayList.add(bookCityBookBean);
                }
                if (picked >= count) {
                    break;
                }
            }
        }
        // With too few unseen books, seen ones are let back in. Example: six books, count 5 and
        // three unseen give takeFirstNonNull's first five non-null books, seen or not.
        return picked < count ? takeFirstNonNull(list, count) : arrayList;
    }

    // Like selectUnseenBooksLimited, but also skips books whose id is in the cached id list.
    private static List<BookCityBookBean> selectBooksExcludingTagged(List<BookCityBookBean> list, List<String> seenIds, int count) {
        // The cached ids are read once per call. A null or empty array means no tag filter, and
        // the plain limited unseen selection is used instead.
        StringArrayCache stringArrayCache = StringArrayCache.getInstance();
        String[] items = stringArrayCache.getItems();
        int size = list.size();
        ArrayList arrayList = new ArrayList();
        if (items == null || items.length == 0) {
            return selectUnseenBooksLimited(list, seenIds, count);
        }
        // Unlike selectUnseenBooksLimited, this method has no early return for a short list. Such
        // a list simply yields too few picks and takes the fallback.
        int picked = 0;
        int length = items.length;
        for (int pos = 0; pos < size; pos++) {
            BookCityBookBean bookCityBookBean = list.get(pos);
            if (bookCityBookBean != null) {
                int k = 0;
                int excluded;
                // Linear search of the cached ids for this book's id. excluded becomes 1 on the
                // first match and 0 once the array is used up, so the cost is books times cached
                // ids.
                while (true) {
                    if (k >= length) {
                        excluded = 0;
                        break;
                    } else if (items[k].equals(bookCityBookBean.get_id())) {
                        excluded = 1;
                        break;
                    } else {
                        k++;
                    }
                }
                boolean contains = seenIds.contains(bookCityBookBean.get_id());
                if (excluded == 0 && !contains) {
                    picked++;
                    arrayList.add(bookCityBookBean);
                }
                if (picked >= count) {
                    break;
                }
            }
        }
        // The fallback ignores the cached ids, so tagged books can return when fewer than count
        // books pass both filters. Example: count 4 with only two passing books gives
        // selectUnseenBooksLimited's result.
        return picked < count ? selectUnseenBooksLimited(list, seenIds, count) : arrayList;
    }

    // Keeps every book that is neither in the cached id list nor already shown; falls back when not more than count remain.
    private static List<BookCityBookBean> selectBooksExcludingTaggedFallback(List<BookCityBookBean> list, List<String> seenIds, int count) {
        String[] items = StringArrayCache.getInstance().getItems();
        if (items == null || items.length == 0) {
            // With no cached ids this goes to the uncapped selectUnseenBooks, which matches this
            // method's own uncapped collection.
            return selectUnseenBooks(list, seenIds, count);
        }
        int size = list.size();
        ArrayList arrayList = new ArrayList();
        int picked = 0;
        int length = items.length;
        // There is no stop at count: every non-null book that passes both filters is gathered.
        for (int pos = 0; pos < size; pos++) {
            BookCityBookBean bookCityBookBean = list.get(pos);
            if (bookCityBookBean == null) {
                continue;
            }
            int k = 0;
            int excluded;
            while (true) {
                if (k >= length) {
                    excluded = 0;
                    break;
                } else if (items[k].equals(bookCityBookBean.get_id())) {
                    excluded = 1;
                    break;
                } else {
                    k++;
                }
            }
            boolean contains = seenIds.contains(bookCityBookBean.get_id());
            if (excluded == 0 && !contains) {
                picked++;
                arrayList.add(bookCityBookBean);
            }
        }
        // The comparison is <=, so exactly count eligible books still takes the fallback. Example
        // with count 7: seven eligible books go to selectUnseenBooks, while eight are returned as
        // they are.
        return picked <= count ? selectUnseenBooks(list, seenIds, count) : arrayList;
    }

    /**
     * Like selectUnseenBooksLimited, but it keeps every unseen book, not just count of them. Null
     * entries are skipped.
     */
    private static List<BookCityBookBean> selectUnseenBooks(List<BookCityBookBean> list, List<String> seenIds, int count) {
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        // A list shorter than count is returned whole, seen books and nulls included.
        if (size < count) {
            return list;
        }
        int picked = 0;
        for (int pos = 0; pos < size; pos++) {
            BookCityBookBean bookCityBookBean = list.get(pos);
            if (bookCityBookBean != null && !seenIds.contains(bookCityBookBean.get_id())) {
                picked++;
                arrayList.add(bookCityBookBean);
            }
        }
        // The filtered list replaces the input only when it holds more than count books. Otherwise
        // the whole original list comes back, seen books and nulls included. Example: ten books
        // with count 7 and five unseen return all ten, while nine unseen return those nine.
        return picked <= count ? list : arrayList;
    }

    // Builds an object literal with the user's account, device and monthly-pass info.
    @NonNull
    public static String buildUserInfoJson(Context context) {
        // With no account, user, token and userId all stay null.
        Account account = AppHelper.getAccount();
        User user = null;
        String token = null;
        String userId = null;
        if (account != null) {
            user = account.getUser();
            token = account.getToken();
            userId = user.getId();
        }
        String channel = ChannelHelper.getChannel();
        int versionCode = AppHelper.getVersionCode(context);
        String storedDeviceId = AppHelper.getStoredDeviceId();
        String nickname = null;
        String avatar = null;
        long monthlyTime = 0;
        boolean monthlyOpen = false;
        // Nickname, avatar and the monthly values are filled in only when the user has both a
        // nickname and an avatar. Otherwise nick and avatar stay null, the monthly flag stays
        // false and the time stays 0.
        if (user != null && user.getNickname() != null && user.getAvatar() != null) {
            nickname = user.getNickname();
            avatar = user.getAvatar();
            // The monthly flag and time are read under the keys user_account_monthly and
            // user_account_monthly_time, with false and 0L passed as defaults.
            monthlyOpen = ToastUtil.getBoolean(context, "user_account_monthly", false);
            monthlyTime = ToastUtil.getLong(context, "user_account_monthly_time", 0L);
        }
        // Taken in order across the builder calls, the fragments lay out keys nick, token, userId,
        // IMEI, deviceIMEI, version, channel, avatar, isMonthOpen and isMonthTime. Keys are left
        // unquoted and every value, including the version number, the flag and the time, sits
        // between double quotes.
        StringBuilder builder = AppUtils.newBuilderFive("{", "nick:", "\"", nickname, "\"");
        AppUtils.appendFourStrings(builder, ",", "token:", "\"", token);
        AppUtils.appendFourStrings(builder, "\"", ",", "userId:", "\"");
        AppUtils.appendFourStrings(builder, userId, "\"", ",", "IMEI:");
        AppUtils.appendFourStrings(builder, "\"", storedDeviceId, "\"", ",");
        builder.append("deviceIMEI:").append("\"");
        AppInfoHolder.getInstance().getContext();
        // deviceIMEI comes from a fresh getStoredDeviceId call rather than from storedDeviceId.
        // versionCode is appended as an int.
        builder.append(AppHelper.getStoredDeviceId()).append("\"").append(",").append("version:").append("\"").append(versionCode).append("\"");
        AppUtils.appendFourStrings(builder, ",", "channel:", "\"", channel);
        AppUtils.appendFourStrings(builder, "\"", ",", "avatar:", "\"");
        AppUtils.appendFourStrings(builder, avatar, "\"", ",", "isMonthOpen:");
        return AppUtils.appendTwoStrings(builder.append("\"").append(monthlyOpen).append("\"").append(",").append("isMonthTime:").append("\"").append(monthlyTime), "\"", "}");
    }

    /**
     * Adds one ad row holding exactly count ads: type 11 needs 6 and types 12 and 13 need 7, while
     * any other type adds nothing. Example: type 12 with nine ads, one of them null among the
     * first seven, gets six from takeFirstNonNull and is dropped. A list of exactly seven is kept
     * even with a null in it.
     */
    private static void addAdvSection(BookCityNodeDataBean bookCityNodeDataBean, List<MultiItemEntity> itemEntities, int targetItemType) {
        int count = 0;
        if (targetItemType == 11) {
            count = 6;
        } else if (targetItemType == 12 || targetItemType == 13) {
            count = 7;
        }
        if (count == 0) {
            return;
        }
        // takeFirstNonNull returns a short list unchanged, so a node with fewer ads than count
        // fails the size check below.
        List advs = takeFirstNonNull(bookCityNodeDataBean.getAdvs(), count);
        if (advs.size() < count) {
            return;
        }
        AdvItemEntity advItemEntity = new AdvItemEntity();
        advItemEntity.setAdvList(advs);
        advItemEntity.setLabel(bookCityNodeDataBean.getTitle());
        bookCityNodeDataBean.getSecondTitle();
        advItemEntity.setItemType(targetItemType);
        itemEntities.add(advItemEntity);
    }

    private static void addBookSection(BookCityNodeDataBean bookCityNodeDataBean, List<String> seenIds, List<MultiItemEntity> itemEntities, int minBookCount, int tagType, int spanCount) {
        // Same as the detailed form, with layoutType 0.
        addBookSectionDetailed(bookCityNodeDataBean, seenIds, itemEntities, minBookCount, tagType, spanCount, 0);
    }

    /**
     * Adds one group row only if the node has at least minBookCount books both before and after
     * selection. When either check fails, nothing is added and seenIds is left unchanged.
     */
    private static void addBookSectionDetailed(BookCityNodeDataBean bookCityNodeDataBean, List<String> seenIds, List<MultiItemEntity> itemEntities, int minBookCount, int tagType, int spanCount, int layoutType) {
        List<BookCityBookBean> books = bookCityNodeDataBean.getBooks();
        if (books.size() < minBookCount) {
            return;
        }
        BookCityGroupItem bookCityGroupItem = new BookCityGroupItem();
        bookCityGroupItem.setTitle(bookCityNodeDataBean.getTitle());
        bookCityGroupItem.setLabel(bookCityNodeDataBean.get_id());
        bookCityNodeDataBean.getSecondTitle();
        bookCityGroupItem.setMoreUrl(bookCityNodeDataBean.getShowDataType());
        // exposureType 2 also removes ids listed in StringArrayCache. Any other value filters only
        // by seenIds.
        if (bookCityNodeDataBean.getExposureType() == 2) {
            bookCityGroupItem.setBooks(selectBooksExcludingTagged(books, seenIds, minBookCount));
        } else {
            bookCityGroupItem.setBooks(selectUnseenBooksLimited(books, seenIds, minBookCount));
        }
        List<BookCityBookBean> selectedBooks = bookCityGroupItem.getBooks();
        // Selection can still come back short when a fallback drops nulls. Example: min 5, six
        // books with two unseen and a null at index 0 go to takeFirstNonNull, which keeps four, so
        // the section is rejected.
        if (selectedBooks.size() < minBookCount) {
            return;
        }
        bookCityGroupItem.setHeaderText(bookCityNodeDataBean.getAlias());
        bookCityGroupItem.setFooterText(bookCityNodeDataBean.getGender());
        bookCityGroupItem.setExtraText(bookCityNodeDataBean.getMajorCat());
        bookCityGroupItem.setItemType(tagType);
        bookCityGroupItem.setSortOrder(bookCityNodeDataBean.getShowReadButton());
        bookCityGroupItem.setSpanCount(spanCount);
        bookCityGroupItem.setLayoutType(layoutType);
        // Ids are recorded only once the row is added, so a rejected section marks nothing as
        // seen. Seen books that a fallback brought back are appended to seenIds again.
        itemEntities.add(bookCityGroupItem);
        collectBookIds(bookCityGroupItem.getBooks(), seenIds);
    }

    /**
     * Adds up to four books as a span-3 group with the node's endTime as update time. There is no
     * minimum, so the row is added even when selection returns fewer than four books.
     */
    private static void addTimedBookSection(BookCityNodeDataBean bookCityNodeDataBean, List<String> seenIds, List<MultiItemEntity> itemEntities, int itemType, int layoutType) {
        BookCityGroupItem bookCityGroupItem = new BookCityGroupItem();
        bookCityGroupItem.setTitle(bookCityNodeDataBean.getTitle());
        bookCityGroupItem.setLabel(bookCityNodeDataBean.get_id());
        bookCityNodeDataBean.getSecondTitle();
        bookCityGroupItem.setUpdateTime(bookCityNodeDataBean.getEndTime());
        bookCityGroupItem.setMoreUrl(bookCityNodeDataBean.getShowDataType());
        if (bookCityNodeDataBean.getExposureType() == 2) {
            // With exposureType 2 the count is the smaller of 4 and the book count. Example: three
            // books give count 3, so all three must pass both filters or the unseen fallback is
            // used.
            if (bookCityNodeDataBean.getBooks().size() > 4) {
                bookCityGroupItem.setBooks(selectBooksExcludingTagged(bookCityNodeDataBean.getBooks(), seenIds, 4));
            } else {
                bookCityGroupItem.setBooks(selectBooksExcludingTagged(bookCityNodeDataBean.getBooks(), seenIds, bookCityNodeDataBean.getBooks().size()));
            }
        } else {
            // Here the count is fixed at 4, and a list shorter than that is returned whole by
            // selectUnseenBooksLimited.
            bookCityGroupItem.setBooks(selectUnseenBooksLimited(bookCityNodeDataBean.getBooks(), seenIds, 4));
        }
        bookCityGroupItem.setItemType(itemType);
        bookCityGroupItem.setSortOrder(bookCityNodeDataBean.getShowReadButton());
        bookCityGroupItem.setSpanCount(3);
        bookCityGroupItem.setLayoutType(layoutType);
        itemEntities.add(bookCityGroupItem);
        collectBookIds(bookCityGroupItem.getBooks(), seenIds);
    }

    /**
     * Wraps all of the node's ads, with no count check or null filtering, into a row with rowCount
     * 3.
     */
    private static void addAdvListSection(BookCityNodeDataBean bookCityNodeDataBean, List<MultiItemEntity> itemEntities, int itemType) {
        AdvItemEntity advItemEntity = new AdvItemEntity();
        advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
        advItemEntity.setLabel(bookCityNodeDataBean.getTitle());
        bookCityNodeDataBean.getSecondTitle();
        advItemEntity.setRowCount(3);
        advItemEntity.setItemType(itemType);
        itemEntities.add(advItemEntity);
    }

    /**
     * Appends rows in node order and returns them; the list is empty when the page has no nodes.
     * shownBookIds is read and appended to along the way, so the caller's list ends up holding the
     * ids placed by this call. The method can also shuffle a node's book list and replace a first
     * ad's books, so the input page is changed. isSecondVisit only chooses the item type for the
     * 轮换 ads.
     */
    public static List<MultiItemEntity> transformNativePageData(BookCityNativePageBean bookCityNativePageBean, boolean isSecondVisit, List<String> shownBookIds) {
        // Logs the start time and thread; the matching end log at the bottom reports the shown-id
        // count.
        LogUtil.info("DataTransformHelper", AppUtils.newBuilder("transformNativePageDataToList start=").append(System.currentTimeMillis()).append(", thread=").append(Thread.currentThread()).toString());
        ArrayList arrayList = new ArrayList();
        List<BookCityNodeDataBean> data = bookCityNativePageBean.getData();
        if (cn.jzvd.Utils.isEmpty(data)) {
            return arrayList;
        }
        // Each node is handled by only the first branch whose cn.jzvd.Utils.isEmpty check fails, in this
        // order: advs, books, booklist, post, answer. A node taken by the adv branch never reaches
        // the book handling.
        for (BookCityNodeDataBean bookCityNodeDataBean : data) {
            // Nodes with a null dataType are skipped. A switch on a null String throws
            // NullPointerException, so this check guards every switch below.
            if (bookCityNodeDataBean != null && bookCityNodeDataBean.getDataType() != null) {
                if (!cn.jzvd.Utils.isEmpty(bookCityNodeDataBean.getAdvs())) {
                    String dataType = bookCityNodeDataBean.getDataType();
                    switch (dataType) {
                        case "中部糖葫芦": {
                            List<AdvBean> advs = bookCityNodeDataBean.getAdvs();
                            int size = advs.size();
                            // 中部糖葫芦 with four or five ads gives one row with rowCount 3. With
                            // eight or ten ads it is split into two equal halves with rowCount 1
                            // and 2, and any other size adds nothing. Example: ten ads give [0,5)
                            // and [5,10).
                            if (size != 4 && size != 5) {
                                if (size == 8 || size == 10) {
                                    AdvItemEntity firstHalf = new AdvItemEntity();
                                    firstHalf.setAdvList(bookCityNodeDataBean.getAdvs());
                                    firstHalf.setLabel(bookCityNodeDataBean.getTitle());
                                    bookCityNodeDataBean.getSecondTitle();
                                    // The full list set just above is replaced by this half. Both
                                    // halves are subList views of the node's ad list.
                                    firstHalf.setAdvList(advs.subList(0, size / 2));
                                    firstHalf.setRowCount(1);
                                    firstHalf.setItemType(6);
                                    arrayList.add(firstHalf);
                                    AdvItemEntity secondHalf = new AdvItemEntity();
                                    secondHalf.setAdvList(bookCityNodeDataBean.getAdvs());
                                    secondHalf.setLabel(bookCityNodeDataBean.getTitle());
                                    bookCityNodeDataBean.getSecondTitle();
                                    secondHalf.setAdvList(advs.subList(size / 2, size));
                                    secondHalf.setRowCount(2);
                                    secondHalf.setItemType(6);
                                    arrayList.add(secondHalf);
                                }
                            } else {
                                AdvItemEntity advItemEntity = new AdvItemEntity();
                                advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
                                advItemEntity.setLabel(bookCityNodeDataBean.getTitle());
                                bookCityNodeDataBean.getSecondTitle();
                                advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
                                advItemEntity.setRowCount(3);
                                advItemEntity.setItemType(6);
                                arrayList.add(advItemEntity);
                            }
                            break;
                        }
                        case "瓷片123":
                            addAdvSection(bookCityNodeDataBean, arrayList, 11);
                            break;
                        case "瓷片124":
                            addAdvSection(bookCityNodeDataBean, arrayList, 12);
                            break;
                        case "瓷片133":
                            addAdvSection(bookCityNodeDataBean, arrayList, 13);
                            break;
                        case "调整阅读口味":
                            addAdvListSection(bookCityNodeDataBean, arrayList, 5);
                            break;
                        case "1大图":
                            addAdvListSection(bookCityNodeDataBean, arrayList, 2);
                            break;
                        case "2矩形":
                            addAdvListSection(bookCityNodeDataBean, arrayList, 3);
                            break;
                        case "4矩形": {
                            // 4矩形 keeps up to four ads. Two or fewer form one row with rowCount 3,
                            // while three or four are split into the first two (rowCount 1) and
                            // the rest (rowCount 2). Example: six non-null ads give 2 and 2, and
                            // exactly three ads come back unchanged and give 2 and 1.
                            List<AdvBean> firstAdvs = takeFirstNonNull(bookCityNodeDataBean.getAdvs(), 4);
                            int size = firstAdvs.size();
                            if (size <= 2) {
                                AdvItemEntity advItemEntity = new AdvItemEntity();
                                advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
                                advItemEntity.setLabel(bookCityNodeDataBean.getTitle());
                                bookCityNodeDataBean.getSecondTitle();
                                advItemEntity.setAdvList(firstAdvs);
                                advItemEntity.setItemType(3);
                                advItemEntity.setRowCount(3);
                                arrayList.add(advItemEntity);
                            } else {
                                AdvItemEntity firstRow = new AdvItemEntity();
                                firstRow.setAdvList(bookCityNodeDataBean.getAdvs());
                                firstRow.setLabel(bookCityNodeDataBean.getTitle());
                                bookCityNodeDataBean.getSecondTitle();
                                firstRow.setAdvList(firstAdvs.subList(0, 2));
                                firstRow.setItemType(3);
                                firstRow.setRowCount(1);
                                arrayList.add(firstRow);
                                AdvItemEntity secondRow = new AdvItemEntity();
                                secondRow.setAdvList(bookCityNodeDataBean.getAdvs());
                                secondRow.setLabel(bookCityNodeDataBean.getTitle());
                                bookCityNodeDataBean.getSecondTitle();
                                secondRow.setAdvList(firstAdvs.subList(2, size));
                                secondRow.setItemType(3);
                                secondRow.setRowCount(2);
                                arrayList.add(secondRow);
                            }
                            break;
                        }
                        case "轮换":
                            // A second visit uses item type 2457 instead of 1 for the same ads.
                            if (isSecondVisit) {
                                addAdvListSection(bookCityNodeDataBean, arrayList, 2457);
                            } else {
                                addAdvListSection(bookCityNodeDataBean, arrayList, 1);
                            }
                            break;
                        case "排行榜":
                            addAdvListSection(bookCityNodeDataBean, arrayList, 7);
                            break;
                        case "口味推荐": {
                            AdvItemEntity advItemEntity = new AdvItemEntity();
                            // Only the first ad is read, and its book list decides between the two
                            // layouts.
                            AdvBean advBean = bookCityNodeDataBean.getAdvs().get(0);
                            // With no books, the row gets type 9 and the full ad list, but no
                            // label or row count.
                            if (cn.jzvd.Utils.isEmpty(advBean.getBooks())) {
                                advItemEntity.setItemType(9);
                                advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
                                arrayList.add(advItemEntity);
                            } else {
                                // The chosen books are written back into the ad bean itself.
                                // Unlike book sections, they are not added to shownBookIds.
                                // Because count 7 is a floor rather than a cap, more than seven
                                // books can remain.
                                if (bookCityNodeDataBean.getExposureType() == 2) {
                                    advBean.setBooks(selectBooksExcludingTaggedFallback(advBean.getBooks(), shownBookIds, 7));
                                } else {
                                    advBean.setBooks(selectUnseenBooks(advBean.getBooks(), shownBookIds, 7));
                                }
                                advItemEntity.setLabel(bookCityNodeDataBean.getTitle());
                                bookCityNodeDataBean.getSecondTitle();
                                advItemEntity.setAdvList(bookCityNodeDataBean.getAdvs());
                                advItemEntity.setItemType(8);
                                advItemEntity.setRowCount(3);
                                arrayList.add(advItemEntity);
                            }
                            break;
                        }
                        case "胶囊广告":
                            addAdvListSection(bookCityNodeDataBean, arrayList, 10);
                            break;
                        default:
                            LogUtil.error("DataTransformHelper", "Ads Transform and add To List failed: no type matched");
                            break;
                    }
                } else if (!cn.jzvd.Utils.isEmpty(bookCityNodeDataBean.getBooks())) {
                    // Every book node is shuffled unless its type is 口味分类跳转 or informationflow or
                    // it is marked as sorted. The shuffle runs before selection, so which unseen
                    // books fill a section, and which book counts as first, varies between calls.
                    if (!"口味分类跳转".equals(bookCityNodeDataBean.getDataType()) && !bookCityNodeDataBean.isSort() && !"informationflow".equals(bookCityNodeDataBean.getDataType())) {
                        Collections.shuffle(bookCityNodeDataBean.getBooks());
                    }
                    String dataType = bookCityNodeDataBean.getDataType();
                    switch (dataType) {
                        case "口味分类跳转":
                            // 口味分类跳转 needs five books and uses type 17, span 3 and layout 1, with
                            // its books left in server order.
                            addBookSectionDetailed(bookCityNodeDataBean, shownBookIds, arrayList, 5, 17, 3, 1);
                            break;
                        case "猜你喜欢下拉": {
                            // The count 4 only sets when filtering applies: once more than four
                            // books are eligible, all of them are kept, so the number of type-33
                            // rows varies. Example: twelve books with nine unseen give nine rows,
                            // while three unseen give all twelve, seen ones included.
                            List<BookCityBookBean> selectedBooks = bookCityNodeDataBean.getExposureType() == 2 ? selectBooksExcludingTaggedFallback(bookCityNodeDataBean.getBooks(), shownBookIds, 4) : selectUnseenBooks(bookCityNodeDataBean.getBooks(), shownBookIds, 4);
                            String title = bookCityNodeDataBean.getTitle();
                            // A non-empty title adds a type-49 header row and becomes
                            // ExposureTracker's source tag. A null or empty title adds neither.
                            if (title != null && !title.isEmpty()) {
                                TextItemEntity textItemEntity = new TextItemEntity();
                                textItemEntity.setItemType(49);
                                textItemEntity.setText(title);
                                arrayList.add(textItemEntity);
                                ExposureTracker.getInstance().setSourceTag(title);
                            }
                            for (BookCityBookBean bookCityBookBean : selectedBooks) {
                                if (bookCityBookBean != null) {
                                    BookCityBookItem bookCityBookItem = new BookCityBookItem();
                                    bookCityBookItem.setItemType(33);
                                    bookCityBookItem.setSubtitle(bookCityNodeDataBean.getTitle());
                                    bookCityBookItem.setBook(bookCityBookBean);
                                    bookCityBookItem.setBookCount(bookCityNodeDataBean.getShowReadButton());
                                    bookCityBookItem.setTag(bookCityNodeDataBean.getShowDataType());
                                    arrayList.add(bookCityBookItem);
                                }
                            }
                            // Records every selected non-null book, including seen ones that a
                            // fallback returned.
                            collectBookIds(selectedBooks, shownBookIds);
                            break;
                        }
                        case "2乘4": {
                            List<BookCityBookBean> books = bookCityNodeDataBean.getBooks();
                            // 2乘4 needs at least eight books, and again at least eight after
                            // selection. Either selector returns at most eight here, so the two
                            // subLists below stay in range.
                            if (books.size() < 8) {
                                break;
                            }
                            List<BookCityBookBean> selectedBooks;
                            if (bookCityNodeDataBean.getExposureType() == 2) {
                                selectedBooks = selectBooksExcludingTagged(books, shownBookIds, 8);
                            } else {
                                selectedBooks = selectUnseenBooksLimited(books, shownBookIds, 8);
                            }
                            if (selectedBooks.size() < 8) {
                                break;
                            }
                            // The eight books become two rows of four, with span 1 and span 2; the
                            // second row also sets rowCount 4. Both rows hold subList views of the
                            // selection.
                            BookCityGroupItem firstRow = new BookCityGroupItem();
                            firstRow.setTitle(bookCityNodeDataBean.getTitle());
                            firstRow.setLabel(bookCityNodeDataBean.get_id());
                            bookCityNodeDataBean.getSecondTitle();
                            firstRow.setMoreUrl(bookCityNodeDataBean.getShowDataType());
                            firstRow.setBooks(selectedBooks.subList(0, 4));
                            firstRow.setItemType(20);
                            firstRow.setSortOrder(bookCityNodeDataBean.getShowReadButton());
                            firstRow.setSpanCount(1);
                            arrayList.add(firstRow);
                            BookCityGroupItem secondRow = new BookCityGroupItem();
                            secondRow.setTitle(bookCityNodeDataBean.getTitle());
                            secondRow.setLabel(bookCityNodeDataBean.get_id());
                            bookCityNodeDataBean.getSecondTitle();
                            secondRow.setMoreUrl(bookCityNodeDataBean.getShowDataType());
                            secondRow.setBooks(selectedBooks.subList(4, 8));
                            secondRow.setItemType(20);
                            secondRow.setSortOrder(bookCityNodeDataBean.getShowReadButton());
                            secondRow.setSpanCount(2);
                            secondRow.setRowCount(4);
                            arrayList.add(secondRow);
                            // Records every book of the node, not only the eight shown, so none of
                            // the node's books appear in later sections.
                            collectBookIds(books, shownBookIds);
                            break;
                        }
                        case "1加4":
                            // 1加4 needs five books and uses type 17 with span 3. 3列表 below needs
                            // three books and uses type 19, and 1加4数据 needs five books and uses
                            // type 18.
                            addBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 5, 17, 3);
                            break;
                        case "3列表":
                            addBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 3, 19, 3);
                            break;
                        case "4封面":
                            // 4封面 uses the timed section with layout 1 and has no end-time check.
                            addTimedBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 20, 1);
                            break;
                        case "限免":
                            // endTime is compared in seconds with the current time divided by
                            // 1000. The section is added only while endTime is still later than
                            // the current second, with layout 2 here and layout 3 for 限时折扣.
                            if (bookCityNodeDataBean.getEndTime() - (System.currentTimeMillis() / 1000) > 0) {
                                addTimedBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 20, 2);
                            }
                            break;
                        case "video": {
                            // Uses only the first book, which after the shuffle is a random one
                            // unless the node is sorted.
                            BookCityBookBean bookCityBookBean = bookCityNodeDataBean.getBooks().get(0);
                            if (bookCityBookBean == null) {
                                break;
                            }
                            BookVideosBean video = bookCityBookBean.getVideo();
                            if (video != null && !cn.jzvd.Utils.isEmpty(video.getVideo())) {
                                String filepath = null;
                                // The first VideoBean whose type is "2" supplies the file path.
                                // When none matches, no row is added.
                                for (VideoBean videoBean : video.getVideo()) {
                                    if (videoBean != null && "2".equals(videoBean.getVideoType())) {
                                        filepath = videoBean.getFilepath();
                                        break;
                                    }
                                }
                                if (filepath != null) {
                                    // The node's showDataType goes to the title and showReadButton
                                    // to the position. The video path is stored as subtitle and
                                    // the cover as tag. The book is not recorded in shownBookIds.
                                    BookCityCoverItem bookCityCoverItem = new BookCityCoverItem();
                                    bookCityCoverItem.setItemType(23);
                                    bookCityNodeDataBean.getTitle();
                                    bookCityCoverItem.setBook(bookCityBookBean);
                                    bookCityCoverItem.setTitle(bookCityNodeDataBean.getShowDataType());
                                    bookCityCoverItem.setPosition(bookCityNodeDataBean.getShowReadButton());
                                    bookCityCoverItem.setSubtitle(filepath);
                                    bookCityCoverItem.setTag(video.getCover());
                                    arrayList.add(bookCityCoverItem);
                                }
                            }
                            break;
                        }
                        case "卡片推书": {
                            // 卡片推书 shows only the first book after the shuffle, and adds that
                            // book's id directly to shownBookIds.
                            BookCityBookBean bookCityBookBean = bookCityNodeDataBean.getBooks().get(0);
                            if (bookCityBookBean == null) {
                                break;
                            }
                            BookCityBookItem bookCityBookItem = new BookCityBookItem();
                            bookCityBookItem.setTitle(bookCityNodeDataBean.get_id());
                            bookCityBookItem.setSubtitle(bookCityNodeDataBean.getTitle());
                            bookCityBookItem.setTag(bookCityNodeDataBean.getShowDataType());
                            bookCityBookItem.setBookCount(bookCityNodeDataBean.getShowReadButton());
                            bookCityBookItem.setBook(bookCityBookBean);
                            bookCityBookItem.setItemType(35);
                            arrayList.add(bookCityBookItem);
                            shownBookIds.add(bookCityBookBean.get_id());
                            break;
                        }
                        case "1加4数据":
                            addBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 5, 18, 3);
                            break;
                        case "手工榜单": {
                            List<BookCityBookBean> books = bookCityNodeDataBean.getBooks();
                            // 手工榜单 with fewer than ten books adds nothing, and more than ten are
                            // cut to a subList view of the first ten. The books are neither
                            // filtered by shownBookIds nor recorded in it.
                            if (books.size() < 10) {
                                break;
                            }
                            BookCityGroupItem bookCityGroupItem = new BookCityGroupItem();
                            bookCityGroupItem.setTitle(bookCityNodeDataBean.getTitle());
                            bookCityGroupItem.setLabel(bookCityNodeDataBean.get_id());
                            bookCityNodeDataBean.getSecondTitle();
                            bookCityGroupItem.setMoreUrl(bookCityNodeDataBean.getShowDataType());
                            if (books.size() > 10) {
                                bookCityGroupItem.setBooks(bookCityNodeDataBean.getBooks().subList(0, 10));
                            } else {
                                bookCityGroupItem.setBooks(bookCityNodeDataBean.getBooks());
                            }
                            bookCityGroupItem.setItemType(34);
                            arrayList.add(bookCityGroupItem);
                            break;
                        }
                        case "新人样式": {
                            BookCityGroupItem bookCityGroupItem = new BookCityGroupItem();
                            bookCityGroupItem.setTitle(bookCityNodeDataBean.getTitle());
                            bookCityGroupItem.setLabel(bookCityNodeDataBean.get_id());
                            bookCityNodeDataBean.getSecondTitle();
                            bookCityGroupItem.setMoreUrl(bookCityNodeDataBean.getShowDataType());
                            // 新人样式 takes up to six books with no minimum. They are not filtered or
                            // recorded, so an empty selection is impossible only because this
                            // branch needs a non-empty list.
                            if (bookCityNodeDataBean.getBooks().size() > 6) {
                                bookCityGroupItem.setBooks(bookCityNodeDataBean.getBooks().subList(0, 6));
                            } else {
                                bookCityGroupItem.setBooks(bookCityNodeDataBean.getBooks());
                            }
                            bookCityGroupItem.setItemType(97);
                            arrayList.add(bookCityGroupItem);
                            break;
                        }
                        case "猜你喜欢": {
                            // 猜你喜欢 needs three entries, which become three type-33 rows with
                            // spanSize 1, 2 and 3 and rank 2. A node of exactly three books is
                            // returned unchanged, nulls included. The books are not filtered by
                            // shownBookIds, but they are recorded afterwards.
                            List<BookCityBookBean> firstBooks = takeFirstNonNull(bookCityNodeDataBean.getBooks(), 3);
                            if (firstBooks.size() < 3) {
                                break;
                            }
                            for (int index = 0; index < 3; index++) {
                                BookCityBookBean bookCityBookBean = firstBooks.get(index);
                                BookCityBookItem bookCityBookItem = new BookCityBookItem();
                                bookCityBookItem.setItemType(33);
                                bookCityBookItem.setSubtitle(bookCityNodeDataBean.getTitle());
                                bookCityBookItem.setBook(bookCityBookBean);
                                bookCityBookItem.setTag(bookCityNodeDataBean.getShowDataType());
                                bookCityBookItem.setSpanSize(index + 1);
                                bookCityBookItem.setBookCount(bookCityNodeDataBean.getShowReadButton());
                                bookCityBookItem.setRank(2);
                                arrayList.add(bookCityBookItem);
                            }
                            collectBookIds(firstBooks, shownBookIds);
                            break;
                        }
                        case "限时折扣":
                            if (bookCityNodeDataBean.getEndTime() - (System.currentTimeMillis() / 1000) > 0) {
                                addTimedBookSection(bookCityNodeDataBean, shownBookIds, arrayList, 20, 3);
                            }
                            break;
                        case "informationflow": {
                            // informationflow turns every non-null book into a type-24 row, in
                            // server order because it is never shuffled. Nothing is filtered or
                            // recorded.
                            List<BookCityBookBean> books = bookCityNodeDataBean.getBooks();
                            int size = books.size();
                            for (int index = 0; index < size; index++) {
                                BookCityBookBean bookCityBookBean = books.get(index);
                                if (bookCityBookBean != null) {
                                    BookCityBookItem bookCityBookItem = new BookCityBookItem();
                                    bookCityBookItem.setItemType(24);
                                    bookCityBookItem.setSubtitle(bookCityNodeDataBean.getTitle());
                                    bookCityBookItem.setBook(bookCityBookBean);
                                    bookCityBookItem.setTag(bookCityNodeDataBean.getShowDataType());
                                    bookCityBookItem.setBookCount(bookCityNodeDataBean.getShowReadButton());
                                    arrayList.add(bookCityBookItem);
                                }
                            }
                            break;
                        }
                        default:
                            LogUtil.error("DataTransformHelper", "books Transform and add To List failed: no type matched");
                            break;
                    }
                } else if (!cn.jzvd.Utils.isEmpty(bookCityNodeDataBean.getBooklist())) {
                    // A non-empty book list is used only when dataType is booklist. Any other type
                    // just logs, and the post and answer branches are not tried for this node.
                    if (!"booklist".equals(bookCityNodeDataBean.getDataType())) {
                        LogUtil.error("DataTransformHelper", "bookList Transform and add To List failed: no type matched");
                    } else {
                        // Keeps up to three lists. Every row gets count 2, and the first also gets
                        // bit 1 set, so three lists give counts 3, 2 and 2 and the low bit marks
                        // the first row.
                        List bookLists = takeFirstNonNull(bookCityNodeDataBean.getBooklist(), 3);
                        int size = bookLists.size();
                        for (int index = 0; index < size; index++) {
                            BookListBean bookListBean = (BookListBean) bookLists.get(index);
                            BookListItemEntity bookListItemEntity = new BookListItemEntity();
                            bookListItemEntity.setTitle(bookCityNodeDataBean.get_id());
                            bookListItemEntity.setSubtitle(bookCityNodeDataBean.getTitle());
                            bookListItemEntity.setBookList(bookListBean);
                            bookListItemEntity.setItemType(65);
                            bookListItemEntity.setCount(2);
                            if (index == 0) {
                                bookListItemEntity.setCount(bookListItemEntity.getCount() | 1);
                            }
                            arrayList.add(bookListItemEntity);
                        }
                    }
                } else if (!cn.jzvd.Utils.isEmpty(bookCityNodeDataBean.getPost())) {
                    if (!"bookreview".equals(bookCityNodeDataBean.getDataType())) {
                        LogUtil.error("DataTransformHelper", "bookReview Transform and add To List failed: no type matched");
                    } else {
                        // Reviews follow the same pattern as book lists: up to three type-66 rows,
                        // the first with count 3 and the others with 2.
                        List reviews = takeFirstNonNull(bookCityNodeDataBean.getPost(), 3);
                        int size = reviews.size();
                        for (int index = 0; index < size; index++) {
                            BookReviewBean bookReviewBean = (BookReviewBean) reviews.get(index);
                            BookReviewItemEntity bookReviewItemEntity = new BookReviewItemEntity();
                            bookReviewItemEntity.setTitle(bookCityNodeDataBean.get_id());
                            bookReviewItemEntity.setSubtitle(bookCityNodeDataBean.getTitle());
                            bookReviewItemEntity.setReview(bookReviewBean);
                            bookReviewItemEntity.setItemType(66);
                            bookReviewItemEntity.setCount(2);
                            if (index == 0) {
                                bookReviewItemEntity.setCount(bookReviewItemEntity.getCount() | 1);
                            }
                            arrayList.add(bookReviewItemEntity);
                        }
                    }
                } else if (!cn.jzvd.Utils.isEmpty(bookCityNodeDataBean.getAnswer())) {
                    if (!"bookanswer".equals(bookCityNodeDataBean.getDataType())) {
                        LogUtil.error("DataTransformHelper", "bookAnswer Transform and add To List failed: no type matched");
                    } else {
                        // Answers follow the same pattern as type-67 rows, with the node title
                        // stored as summary rather than subtitle.
                        List answers = takeFirstNonNull(bookCityNodeDataBean.getAnswer(), 3);
                        int size = answers.size();
                        for (int index = 0; index < size; index++) {
                            BookAnswerBean bookAnswerBean = (BookAnswerBean) answers.get(index);
                            BookAnswerItemEntity bookAnswerItemEntity = new BookAnswerItemEntity();
                            bookAnswerItemEntity.setTitle(bookCityNodeDataBean.get_id());
                            bookAnswerItemEntity.setSummary(bookCityNodeDataBean.getTitle());
                            bookAnswerItemEntity.setAnswer(bookAnswerBean);
                            bookAnswerItemEntity.setItemType(67);
                            bookAnswerItemEntity.setCount(2);
                            if (index == 0) {
                                bookAnswerItemEntity.setCount(bookAnswerItemEntity.getCount() | 1);
                            }
                            arrayList.add(bookAnswerItemEntity);
                        }
                    }
                }
            }
        }
        // The size logged counts the ids passed in plus those this call appended, duplicates
        // included.
        LogUtil.info("DataTransformHelper", AppUtils.newBuilder("transformNativePageDataToList end  =").append(System.currentTimeMillis()).append(", haveShowedBookIdList.size=").append(shownBookIds.size()).toString());
        return arrayList;
    }
}
