/*
 * Receives the response for the book lists containing a book and switches RelateUgcFragment
 * between its empty view and its filled list section.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;

class RelateUgcRequestCallback implements HttpCallback {
    final RelateUgcFragment fragment;

    RelateUgcRequestCallback(RelateUgcFragment relateUgcFragment) {
        fragment = relateUgcFragment;
    }

    @Override
    public void onFailure(HttpError error) {
        // A failure produces the same view state as an empty response.
        fragment.relateUgcRoot.setVisibility(View.GONE);
        fragment.moreButton.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object result) {
        RecommendUgcRoot ugcRoot = (RecommendUgcRoot) result;
        try {
            // Views are left untouched when the activity is null, finishing or destroyed, as when
            // the response arrives after the user has left.
            if (!(fragment.activity == null || fragment.activity.isFinishing())) {
                if (!fragment.activity.isDestroyed()) {
                    // A null root, a null array and a zero-length array all count as empty.
                    if (ugcRoot == null || ugcRoot.getBooklists() == null || ugcRoot.getBooklists().length <= 0) {
                        fragment.relateUgcRoot.setVisibility(View.GONE);
                        fragment.moreButton.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.relateUgcRoot.setVisibility(View.VISIBLE);
                    fragment.moreButton.setVisibility(View.VISIBLE);
                    fragment.moreButton.setText("查看全部书单");
                    // Rows are appended in array order; addUgcView catches its own exceptions, so
                    // one bad list does not stop the rest.
                    for (RecommendUgcRoot.RecommendUGC ugc : ugcRoot.getBooklists()) {
                        RelateUgcFragment.addUgcView(fragment, ugc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
