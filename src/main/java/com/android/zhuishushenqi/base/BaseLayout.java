/*
 * FrameLayout base that, while being built, inflates the subclass layout into itself, registers as
 * a lifecycle observer of its host AppCompatActivity, then calls initViews. Lifecycle ON_CREATE,
 * ON_START and ON_DESTROY log and call the onCreateLayout, onStartLayout and onDestroyLayout
 * hooks, while ON_RESUME and ON_PAUSE only log. On destroy it removes itself from the activity's
 * lifecycle.
 */
package com.android.zhuishushenqi.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.util.LogUtil;

public abstract class BaseLayout extends FrameLayout implements BaseView, LifecycleObserver {

    /**
     * Field initializers run after the FrameLayout constructor but before setupLayout, so tag is
     * set when the lifecycle callbacks log it.
     */
    private String tag = getClass().getSimpleName();

    public BaseLayout(@NonNull Context context) {
        super(context);
        setupLayout(context);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        // getLayoutId and initViews run from the constructor, before any subclass field
        // initializers, so a subclass must not depend on its own initialized fields in them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        // When the context is not an AppCompatActivity, e.g. a ContextThemeWrapper, the cast
        // throws; this is only logged, and the layout then gets no lifecycle callbacks.
        try {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
        }catch (Exception e){
            LogUtil.debug("samLee","addLifecycle:"+this.getClass().getSimpleName()+" "+e.getMessage());
        }

        // Called after inflation, so findViewById inside initViews sees the inflated children.
        initViews();
    }

    public void onCreateLayout() {

    }



    /**
     * Events the activity has already passed are sent to a newly added observer by the androidx
     * lifecycle, so onCreateLayout still runs for layouts built after the activity's onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(){
        LogUtil.debug("samLee", "onCreate "+tag);
        onCreateLayout();
    }

    public void onStartLayout() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(){
        LogUtil.debug("samLee", "onStart "+tag);
        onStartLayout();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(){
        LogUtil.debug("samLee", "onResume "+tag);

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(){
        LogUtil.debug("samLee", "onPause "+tag);

    }

    public void onDestroyLayout(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(){
        LogUtil.debug("samLee", "onDestroy "+tag);
        onDestroyLayout();
        // Unregistering here keeps later events away from a destroyed layout; a failed cast is
        // only logged, as it is when registering.
        try {
            ((AppCompatActivity) getContext()).getLifecycle().removeObserver(this);
        }catch (Exception e){
            LogUtil.debug("samLee","removeLifecycle:"+this.getClass().getSimpleName()+" "+e.getMessage());
        }
    }

    @Override
    public void showErrorMsg(int code, String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

}
