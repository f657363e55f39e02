package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.forum.event.PostCountRefreshEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.SoftKeyboardHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * Writes a post in a forum block ("add_post_mode": the block, or "book" for a book's discussion
 * area with "book_post_list_bookId"): a title and a body with up to MAX_IMAGES images from the
 * gallery or the camera. An image goes into the body as an image tag.
 */
public class AddVoteActivity extends BaseActivity {
    static final int MAX_IMAGES = 9;
    static final int REQUEST_PICK_IMAGE = 888;
    static final int REQUEST_TAKE_PHOTO = 889;

    InputMethodManager inputMethodManager;
    View editLayout;
    EditText titleEdit;
    EditText contentEdit;
    String blockId;
    String bookId;
    String photoFileName;
    Uri photoUri;
    final List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vote);
        Intent intent = getIntent();
        blockId = intent.getStringExtra("add_post_mode");
        bookId = intent.getStringExtra("book_post_list_bookId");
        if (TextUtils.isEmpty(blockId) || !blockIdIsBlock(blockId)) {
            blockId = TextUtils.isEmpty(bookId) ? "ramble" : "book";
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleEdit = (EditText) findViewById(R.id.add_vote_title);
        contentEdit = (EditText) findViewById(R.id.add_vote_content);
        editLayout = findViewById(R.id.add_vote_edit_layout);
        titleEdit.setOnFocusChangeListener(new AddVoteTitleFocusListener(this));
        contentEdit.setOnFocusChangeListener(new AddVoteBodyFocusListener(this));
        findViewById(R.id.add_vote_image).setOnClickListener(new AddVoteImageClickListener(this));
        findViewById(R.id.add_vote_photo).setOnClickListener(new AddVotePhotoClickListener(this));
        findViewById(R.id.add_vote_hide_keyboard).setOnClickListener(new AddVoteHideKeyboardClickListener(this));
        SoftKeyboardHelper.observe(this, new AddVoteKeyboardListener(this));
        setActionTitleWithRightAction("发帖", getString(R.string.publish), new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                publish();
            }
        });
    }

    /** A forum block name, as opposed to the post modes ("ARTICLE", "TWEET...") of older callers. */
    private static boolean blockIdIsBlock(String mode) {
        return mode.equals(mode.toLowerCase()) && !mode.contains(" ");
    }

    static boolean isImageLimitReached(AddVoteActivity activity) {
        if (activity.images.size() >= MAX_IMAGES) {
            ToastUtil.showToast(activity, "最多只能添加" + MAX_IMAGES + "张图片");
            return true;
        }
        return false;
    }

    private void publish() {
        String title = AppUtils.getTrimmedText(titleEdit);
        String text = AppUtils.getTrimmedText(contentEdit);
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(text) && images.isEmpty()) {
            ToastUtil.showToast(this, "请输入正文");
            return;
        }
        if (!mayPublish(this, true)) {
            return;
        }
        StringBuilder content = new StringBuilder(text);
        for (String image : images) {
            content.append("\n{{type:image,url:").append(image).append("}}");
        }
        ForumNoticeHelper.showPostWarningDialog(this, 1, new AddVotePublishCallback2(this, content.toString()));
    }

    /** Signed in (else the login page opens) and, where phone is asked, with a bound phone (else its tip shows). */
    static boolean mayPublish(Activity activity, boolean phone) {
        if (AppHelper.getAccount() == null) {
            ToastUtil.showToast(activity, "请登录后再发布");
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            return false;
        }
        if (phone && !AppHelper.hasBoundPhone()) {
            DialogUtil.showBindPhoneTip(activity);
            return false;
        }
        return true;
    }

    /** Toasts how the publish went; a published post refreshes the post counts and closes activity with RESULT_OK. */
    static void onPublished(Activity activity, PostPublish result) {
        if (result == null) {
            ToastUtil.showToast(activity, "发布失败，请检查网络");
        } else if (result.isOk()) {
            ToastUtil.showToast(activity, "发布成功");
            BusHolder.getBus().post(new PostCountRefreshEvent());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtil.showToast(activity, result.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            images.add(data.getData().toString());
        } else if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
            images.add(photoUri.toString());
        } else {
            return;
        }
        ToastUtil.showToast(this, "已添加" + images.size() + "张图片");
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(AppUtils.getTrimmedText(titleEdit)) || !TextUtils.isEmpty(AppUtils.getTrimmedText(contentEdit))) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页",
                    new AddVoteExitListener(this));
        } else {
            super.onBackPressed();
        }
    }

    /** Params: content with its image tags, block, title, the typed text. */
    class PublishTask extends DialogAsyncTask<String, PostPublish> {
        PublishTask(Activity activity, int messageResId) {
            super(activity, messageResId);
        }

        @Override
        public PostPublish doTaskInBackground(String... params) {
            Account account = AppHelper.getAccount();
            if (account == null) {
                return null;
            }
            try {
                return getApiService().publishPost(account.getToken(), params[1], bookId, params[2], params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(PostPublish result) {
            onPublished(AddVoteActivity.this, result);
        }
    }
}
