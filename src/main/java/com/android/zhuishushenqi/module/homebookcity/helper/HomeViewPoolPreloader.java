/*
 * Fills a shared RecyclerView view pool ahead of time, so lists can take ready-made view holders
 * instead of inflating them. preload builds a fixed set of holders of several view types on a new
 * background thread and replaces the pool contents with them. It then posts to the main thread to
 * clear the preloading flag, mark the pool preloaded, and post a BindRecycledPoolEvent on the bus
 * so listeners can attach getViewPool. createViewHolder writes each holder's view type through
 * reflection, because holders built outside an adapter do not have it set.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.event.BindRecycledPoolEvent;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 内存换取流畅，空间换取时间
 */
public class HomeViewPoolPreloader {

    private static HomeViewPoolPreloader instance;

    /**
     * The shared pool is created once per instance and is cleared by releaseInstance before the
     * instance is dropped.
     */
    private RecyclerView.RecycledViewPool viewPool;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * preloading blocks a second preload until the main-thread callback runs. preloaded becomes
     * true only in that callback and is set back to false when a new preload starts.
     */
    private boolean preloading;

    /**
     * Cached reflective handle to ViewHolder's private mItemViewType field. It is looked up on
     * first use and reset to null at the end of each preload.
     */
    private Field itemViewTypeField;

    private boolean preloaded;

    private HomeViewPoolPreloader() {
        viewPool = new RecyclerView.RecycledViewPool();
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.clearPool();
            instance = null;
        }
    }

    public static HomeViewPoolPreloader getInstance() {
        if (instance == null) {
            synchronized (HomeViewPoolPreloader.class) {
                if (instance == null) {
                    instance = new HomeViewPoolPreloader();
                }
            }
        }
        return instance;
    }


    public void clearPool() {
        try {
            if (viewPool == null) {
                return;
            }
            viewPool.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns null if creating the holder or writing the field fails, and preload skips null
     * entries. The type must be written because putRecycledView files a holder under
     * getItemViewType; without it, every preloaded holder would land under the same unset type.
     */
    public RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent, LayoutInflater inflater) {
        BookCityBaseViewHolder viewHolder;
        try {
            viewHolder = BookCityTracker.createBookCityViewHolder(viewType, parent, inflater);
            if (itemViewTypeField == null) {
                itemViewTypeField = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                itemViewTypeField.setAccessible(true);
            }
            itemViewTypeField.set(viewHolder, viewType);
        } catch (Exception ex) {
            ex.printStackTrace();
            viewHolder = null;
        }
        return viewHolder;
    }


    public RecyclerView.RecycledViewPool getViewPool() {
        return viewPool;
    }


    /**
     * Does nothing while an earlier run is still in progress. Holders are inflated off the main
     * thread into a detached FrameLayout that serves only as the parent for their layout params.
     */
    public void preload(final Context context) {
        if (preloading) {
            return;
        }
        preloading = true;
        preloaded = false;
        final Handler handler = mainHandler;
        Runnable realWork = new Runnable() {
            public void run() {
                ArrayList<RecyclerView.ViewHolder> list = new ArrayList<RecyclerView.ViewHolder>();
                FrameLayout fm = new FrameLayout(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                list.add(createViewHolder(65, fm, inflater));
                list.add(createViewHolder(65, fm, inflater));
                list.add(createViewHolder(66, fm, inflater));
                list.add(createViewHolder(67, fm, inflater));
                list.add(createViewHolder(2, fm, inflater));
                list.add(createViewHolder(3, fm, inflater));
                list.add(createViewHolder(7, fm, inflater));
                // The per-type cap is raised before adding more holders than RecyclerView's
                // default of 5 per type: 6 holders of type 17 fit under 8, and 7 of type 19 fit
                // under 10. Every other type adds at most 5.
                viewPool.setMaxRecycledViews(17, 8);
                for (int i = 0; i < 6; i++) {
                    list.add(createViewHolder(17, fm, inflater));
                }
                for (int i = 0; i < 4; i++) {
                    list.add(createViewHolder(18, fm, inflater));
                }
                viewPool.setMaxRecycledViews(19, 10);
                for (int i = 0; i < 7; i++) {
                    list.add(createViewHolder(19, fm, inflater));
                }
                for (int i = 0; i < 5; i++) {
                    list.add(createViewHolder(20, fm, inflater));
                }
                for (int i = 0; i < 5; i++) {
                    list.add(createViewHolder(33, fm, inflater));
                }
                for (int i = 0; i < 2; i++) {
                    list.add(createViewHolder(23, fm, inflater));
                }
                for (int i = 0; i < 4; i++) {
                    list.add(createViewHolder(24, fm, inflater));
                }
                // Reset so the next createViewHolder call looks the field up again.
                itemViewTypeField = null;
                // The old holders are dropped only after the new set is fully built, so the pool
                // is not left empty during inflation.
                clearPool();//清空原有的
                for (RecyclerView.ViewHolder viewHolder : list) {
                    if (viewHolder == null) {
                        continue;
                    }
                    viewPool.putRecycledView(viewHolder);
                }
                list.clear();
                // 填充完成，回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        preloading = false;
                        preloaded = true;
                        BusHolder.getBus().post(new BindRecycledPoolEvent());
                    }
                });

            }
        };
        Thread mThread = new Thread(realWork);
        mThread.start();
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
