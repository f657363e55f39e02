/*
 * Receives the active-ranking response for the list fragment. A successful, non-empty ranking is
 * applied on the UI thread. The first user's avatar path, prefixed with the image base URL,
 * becomes the cover image, and the whole user list goes to the header grid. A null, failed or
 * empty ranking changes nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;
import com.zhuishushenqi.R;

class RankingResponseCallback implements ResultCallback {

    final NewBookHelpListFragment fragment;

    RankingResponseCallback(NewBookHelpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // Failures such as a bad cast, or a detached fragment whose getActivity returns null, are
        // caught here and printed.
        try {
            final ActiveRanking ranking = (ActiveRanking) o;
            if (ranking != null) {
                if (ranking.isOk()) {
                    if (ranking.getUsers() != null && ranking.getUsers().size() > 0) {
                        // Views may only be changed on the UI thread, so the update is posted to
                        // the fragment's activity.
                        this.fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String cover = ApiService.IMG_BASE_URL + ranking.getUsers().get(0).getUser().getAvatar();
                                RankingResponseCallback.this.fragment.coverView.setImageUrl(cover,
                                        R.drawable.shuhuang_top_defult);
                                // 显示用户
                                NewBookHelpListFragment.showActiveUsers(RankingResponseCallback.this.fragment,
                                        ranking.getUsers());
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Object o) {

    }
}
