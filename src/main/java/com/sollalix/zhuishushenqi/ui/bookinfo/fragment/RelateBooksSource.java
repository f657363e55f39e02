package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Bridges the callback-based related-books request into the Flowable. Each subscription issues one
 * request with scene "detail".
 */
class RelateBooksSource implements FlowableOnSubscribe<RelateBookRoot> {

        final BookLibRelateBooksFragment fragment;

        RelateBooksSource(BookLibRelateBooksFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void subscribe(final FlowableEmitter<RelateBookRoot> emitter) throws Exception {
            // Neither callback completes the emitter; each emits a single value.
            BookInfoApiService.getRelateBooks(fragment.bookId, "detail", new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    RelateBookRoot relateBookRoot = (RelateBookRoot) result;
                    emitter.onNext(relateBookRoot);
                }

                @Override
                public void onFailure(HttpError err) {
                    // Failure is sent as an empty root, which is not ok, rather than through onError
                    // (the emitter refuses null), so the mapper's empty list hides the section.
                    emitter.onNext(new RelateBookRoot());
                }
            });
        }
    }
