/*
 * Serves the pages of a view pager for a book's help section by building a new fragment for each
 * index when asked. The page count is fixed when the adapter is constructed. The state pager base
 * class saves and restores each fragment's state as pages are swapped out. Indexes 1, 3 and 4 map
 * to their own fragment types.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollalix.zhuishushenqi.community.fragment.BookHelpAnswerFragment;
import com.sollalix.zhuishushenqi.community.fragment.BookHelpQuestionFragment;
import com.sollalix.zhuishushenqi.community.fragment.BookHelpWaitAnswerFragment;
import com.sollalix.zhuishushenqi.community.fragment.BookHelpWaitCheckFragment;

public class BookHelpPagerAdapter extends FragmentStatePagerAdapter {
    private String bookId;
    private int pageCount;

    public BookHelpPagerAdapter(FragmentManager fm, String bookId, int pageCount) {
        super(fm);
        this.bookId = bookId;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every other index, such as 0, 2 or anything from 5 up to pageCount - 1, becomes a
        // question fragment that receives its own index. pageCount therefore decides which of
        // these pages exist.
        if (position == 1){
            return BookHelpAnswerFragment.newInstance(bookId);
        } else if (position == 3) {
            return BookHelpWaitCheckFragment.newInstance();
        } else if (position == 4) {
            return BookHelpWaitAnswerFragment.newInstance("invite", "", "", "");
        } else {
            return BookHelpQuestionFragment.newInstance(bookId, position);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
