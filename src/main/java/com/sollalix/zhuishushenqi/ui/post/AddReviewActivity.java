package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.adapter.AddReviewAdapter;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * First step of writing a review: the user picks one book of the shelf; the rating and the text
 * follow (AddReviewRatingActivity, AddReviewContentActivity). A published review closes every step.
 */
public class AddReviewActivity extends BaseActivity {
    static final int REQUEST_REVIEW = 100;

    private AddReviewAdapter adapter;
    private List<BookReadRecord> books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        setActionTitleWithRightAction("选择书籍", "下一步", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                next();
            }
        });
        ListView listView = (ListView) findViewById(R.id.add_review_list);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        adapter = new AddReviewAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        books = BookReadRecordHelper.getInstance().getAll();
        adapter.setItems(books);
        emptyText.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void next() {
        int position = adapter.getSelectedPosition();
        if (position < 0 || position >= books.size()) {
            ToastUtil.showToast(this, "请选择一本书");
            return;
        }
        Intent intent = new Intent(this, AddReviewRatingActivity.class);
        intent.putExtra("bookReviewBookId", books.get(position).getBookId());
        startActivityForResult(intent, REQUEST_REVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REVIEW && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (AddReviewContentActivity.hasDraft()) {
            DialogUtil.showConfirmDialog(this, "提示", "放弃正在编辑的书评？", "放弃", "取消",
                    new AddReviewDialogListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
