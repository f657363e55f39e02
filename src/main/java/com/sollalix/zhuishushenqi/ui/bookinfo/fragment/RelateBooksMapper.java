/*
 * Turns the emitted value into the list shown by the fragment. It casts to RelateBookRoot, so any
 * other type throws.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class RelateBooksMapper implements Function<Object, List<BookSummary>> {
        RelateBooksMapper(BookLibRelateBooksFragment fragment) {
        }

        @Override
        public List<BookSummary> apply(@NonNull Object object) throws Exception {
            RelateBookRoot relateBookRoot = (RelateBookRoot) object;
            // A null root, a root that is not ok, or an empty book list all give an empty list,
            // which makes RelateBooksSubscriber hide the section.
            return relateBookRoot != null && relateBookRoot.isOk() && !cn.jzvd.Utils.isEmpty(relateBookRoot.getBooks()) ?
                    AppUtils.sortByExposure(relateBookRoot.getBooks()) : new ArrayList<BookSummary>();
        }
    }
