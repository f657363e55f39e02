/*
 * Presenter base that holds the attached view and collects RxJava Disposables in a
 * CompositeDisposable made in the constructor. Subclasses register subscriptions with
 * addDisposable; detach and clearDisposables both clear them, and the view field is left set after
 * detach.
 */
package com.android.zhuishushenqi.base;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements com.android.base.BasePresenter<T> {

    public String tag = getClass().getSimpleName();
    public T view;
    private CompositeDisposable disposables;

    public BasePresenter() {
        LogUtil.debug(tag, "constructor");
        disposables = new CompositeDisposable();
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    protected void addDisposable(Disposable disposable) {
        try {
            if (disposables != null) {
                // clear disposes the held items but not the container, so adds made after clear or
                // detach are still tracked rather than disposed at once.
                disposables.add(disposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearDisposables(){
        try {
            if (disposables != null) {
                disposables.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void detach() {
        try {
                if (disposables != null) {
                    // Disposes every subscription added so far, so their callbacks stop reaching a
                    // view that is going away.
                    disposables.clear();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
