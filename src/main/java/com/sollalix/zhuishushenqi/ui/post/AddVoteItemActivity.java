package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * Writes a vote post in a book's discussion area ("book_post_list_bookId"): a title, a description
 * and MIN_ITEMS to MAX_ITEMS options, each added with the add button.
 */
public class AddVoteItemActivity extends BaseActivity {
    static final int MIN_ITEMS = 2;
    static final int MAX_ITEMS = 8;

    EditText titleEdit;
    EditText contentEdit;
    LinearLayout itemContainer;
    final List<EditText> itemEdits = new ArrayList<>();
    final List<String> voteItems = new ArrayList<>();
    Account account;
    String bookId;
    String title;
    String content;
    /** The forum block the vote goes to. */
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vote_item);
        bookId = getIntent().getStringExtra("book_post_list_bookId");
        category = TextUtils.isEmpty(bookId) ? "ramble" : "book";
        titleEdit = (EditText) findViewById(R.id.add_vote_item_title);
        contentEdit = (EditText) findViewById(R.id.add_vote_item_content);
        itemContainer = (LinearLayout) findViewById(R.id.add_vote_item_container);
        for (int i = 0; i < MIN_ITEMS; i++) {
            addItem(this);
        }
        findViewById(R.id.add_vote_item_add).setOnClickListener(new AddVoteItemClickListener(this));
        findViewById(R.id.add_vote_item_submit).setOnClickListener(new AddVoteSubmitClickListener(this));
        setActionTitle("发起投票");
    }

    /** Adds one empty option row, up to MAX_ITEMS. */
    static void addItem(AddVoteItemActivity activity) {
        if (activity.itemEdits.size() >= MAX_ITEMS) {
            ToastUtil.showToast(activity, "最多只能添加" + MAX_ITEMS + "个选项");
            return;
        }
        EditText edit = (EditText) LayoutInflater.from(activity).inflate(R.layout.item_add_vote_option,
                activity.itemContainer, false);
        edit.setHint("选项" + (activity.itemEdits.size() + 1));
        activity.itemContainer.addView(edit);
        activity.itemEdits.add(edit);
    }

    /** A title and a description; they are kept for the publish. */
    static boolean checkInput(AddVoteItemActivity activity) {
        activity.title = AppUtils.getTrimmedText(activity.titleEdit);
        activity.content = AppUtils.getTrimmedText(activity.contentEdit);
        if (TextUtils.isEmpty(activity.title)) {
            ToastUtil.showToast(activity, "请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(activity.content)) {
            ToastUtil.showToast(activity, "请输入投票说明");
            return false;
        }
        return true;
    }

    /** At least MIN_ITEMS filled options, none containing the separator; they are kept for the publish. */
    static boolean checkItems(AddVoteItemActivity activity) {
        activity.voteItems.clear();
        for (EditText edit : activity.itemEdits) {
            String item = AppUtils.getTrimmedText(edit);
            if (item.contains(",")) {
                ToastUtil.showToast(activity, "选项中不能包含逗号");
                return false;
            }
            if (!TextUtils.isEmpty(item)) {
                activity.voteItems.add(item);
            }
        }
        if (activity.voteItems.size() < MIN_ITEMS) {
            ToastUtil.showToast(activity, "请至少填写" + MIN_ITEMS + "个选项");
            return false;
        }
        return true;
    }

    /** After login and phone binding, the forum warning; its confirm publishes. */
    static void submitVote(AddVoteItemActivity activity) {
        activity.account = AppHelper.getAccount();
        if (AddVoteActivity.mayPublish(activity, true)) {
            ForumNoticeHelper.showPostWarningDialog(activity, 1, new AddVotePublishCallback(activity));
        }
    }

    /** Params: token, book id, title, description, options joined by commas, block. */
    class PublishVoteTask extends DialogAsyncTask<String, PostPublish> {
        PublishVoteTask(Activity activity, int messageResId) {
            super(activity, messageResId);
        }

        @Override
        public PostPublish doTaskInBackground(String... params) {
            try {
                return getApiService().publishVote(params[0], params[1], params[2], params[3], params[4], params[5]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(PostPublish result) {
            AddVoteActivity.onPublished(AddVoteItemActivity.this, result);
        }
    }
}
