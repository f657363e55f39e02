package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.android.zhuishushenqi.module.scenepopup.scene.BaseScenePopupView;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.zhuishushenqi.R;

/**
 * Special-area scene popup: one recommended book with "start reading" and "exit".
 */
public class SpecialAreaScenePopupView extends BaseScenePopupView implements View.OnClickListener {

    public OnSpecialAreaActionListener callback;
    private RecommendBook mbook;
    private CoverViewWithShade coverView;
    private TextView titleView;
    private TextView introView;

    public SpecialAreaScenePopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_scene_special_area;
    }

    @Override
    protected void bindViews() {
        coverView = findViewById(R.id.book_cover);
        titleView = findViewById(R.id.tv_title);
        introView = findViewById(R.id.tv_short_intro);
        findViewById(R.id.btn_start_read).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    public void setMbook(RecommendBook book) {
        this.mbook = book;
        if (book == null) {
            return;
        }
        coverView.setImageUrl(book.getFullCover());
        setTextContent(titleView, book.getTitle());
        setTextContent(introView, book.getShortIntro());
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.btn_start_read) {
            callback.onStartRead(mbook);
        } else if (v.getId() == R.id.tv_exit) {
            callback.onExit();
        }
    }

    public interface OnSpecialAreaActionListener {
        void onStartRead(RecommendBook book);

        void onExit();
    }
}
