/*
 * Dagger members injector that gives a BookHelpWaitAnswerFragment its QuestionListPresenter.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.bookcity.tracking.QuestionListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It passes the presenter from its provider to
 * BaseActivityMembersInjector.injectFragmentPresenter.
 */
public final class BookHelpWaitAnswerFragment_MembersInjector
    implements MembersInjector<BookHelpWaitAnswerFragment> {
  private final Provider<QuestionListPresenter> mPresenterProvider;

  public BookHelpWaitAnswerFragment_MembersInjector(
      Provider<QuestionListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookHelpWaitAnswerFragment> create(
      Provider<QuestionListPresenter> mPresenterProvider) {
    return new BookHelpWaitAnswerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookHelpWaitAnswerFragment instance) {
    // The provider is asked for a presenter once on each injectMembers call.
    BaseActivityMembersInjector.injectFragmentPresenter(instance, mPresenterProvider.get());
  }
}
