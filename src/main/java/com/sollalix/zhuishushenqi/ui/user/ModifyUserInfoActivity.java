package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.httpcore.api.user.AccountApis;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.ChangeNickNameRoot;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.CropPhotoActivity;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edit the signed-in user's avatar (picked, cropped, uploaded), nickname and gender. Each change
 * is sent to the server and, once accepted, kept in the stored account. Extra "modify_time": when
 * the profile was last changed (-1 unknown).
 */
public class ModifyUserInfoActivity extends BaseActivity {
    static final int REQUEST_PICK = 1001;
    private static final int REQUEST_CROP = 1002;

    Dialog nameDialog;
    boolean nameChanged;
    private TextView nicknameText;
    private TextView genderText;
    private CircularSmartImageView avatarView;
    private File avatarFile;

    public static Intent createIntent(Context context, long modifyTime) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra("modify_time", modifyTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        setActionTitle("编辑资料");
        avatarView = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        genderText = findViewById(R.id.tv_gender);
        showAccount();
        findViewById(R.id.ll_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ModifyUserInfoActivity.this).setTitle("更换头像")
                        .setItems(new String[] {"从相册选择"}, new ChangeAvatarListener(ModifyUserInfoActivity.this))
                        .show();
            }
        });
        findViewById(R.id.ll_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        findViewById(R.id.ll_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account account = AppHelper.getAccount();
                boolean female = account != null && account.getUser() != null
                        && "female".equals(account.getUser().getGender());
                new ReportDialogBuilder(ModifyUserInfoActivity.this, "性别", new String[] {"男", "女"}, female ? 1 : 0,
                        new ModifyInfoReportListener(ModifyUserInfoActivity.this)).createDialog().show();
            }
        });
    }

    private void showAccount() {
        Account account = AppHelper.getAccount();
        if (account == null || account.getUser() == null) {
            return;
        }
        nicknameText.setText(account.getUser().getNickname());
        genderText.setText("female".equals(account.getUser().getGender()) ? "女" : "男");
        avatarView.setImageUrl(account.getUser().getFullAvatar(), R.drawable.avatar_default);
    }

    private void showNameDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null);
        EditText editText = view.findViewById(R.id.et_nickname);
        Account account = AppHelper.getAccount();
        if (account != null && account.getUser() != null) {
            editText.setText(account.getUser().getNickname());
        }
        nameDialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this));
        view.findViewById(R.id.btn_save).setOnClickListener(new SaveNameClickListener(this, editText));
        nameDialog.show();
    }

    /** Asks whether the gender should really change; yes sends it. */
    static void confirmGender(ModifyUserInfoActivity activity, boolean male) {
        new AlertDialog.Builder(activity).setMessage("性别修改后将影响书城推荐，确定修改为" + (male ? "男" : "女") + "吗？")
                .setPositiveButton("确定", new GenderChoiceListener(activity, male))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            avatarFile = new File(getCacheDir(), "avatar.png");
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.setData(data.getData());
            crop.putExtra("output", Uri.fromFile(avatarFile));
            startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && avatarFile != null) {
            new ModifyAvatarTask(this, R.string.loading).start(avatarFile);
        }
    }

    /** Keeps a changed profile value in the stored account. */
    private void saveAccount(Account account) {
        UserPropertyHelper.getInstance().saveAccount(account);
        showAccount();
    }

    private static AccountApis api() {
        return AccountApiManager.getInstance().getApi();
    }

    class ModifyNicknameTask extends DialogAsyncTask<String, ChangeNickNameRoot> {
        private String nickname;

        ModifyNicknameTask(Activity activity, int msgResId) {
            super(activity, msgResId);
        }

        @Override
        public ChangeNickNameRoot doTaskInBackground(String... params) {
            nickname = params[0];
            try {
                return api().changeUserNickName(AppHelper.getTokenOrEmpty(), nickname).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(ChangeNickNameRoot result) {
            if (result == null) {
                ToastUtil.showToast(ModifyUserInfoActivity.this, "修改失败，请检查网络");
            } else if (!result.isOk()) {
                ToastUtil.showToast(ModifyUserInfoActivity.this, "NICKNAME_INVALID".equals(result.getCode())
                        ? "昵称不合法" : "修改失败");
            } else {
                Account account = AppHelper.getAccount();
                if (account != null && account.getUser() != null) {
                    account.getUser().setNickname(nickname);
                    saveAccount(account);
                }
                if (nameDialog != null) {
                    nameDialog.dismiss();
                }
                ToastUtil.showToast(ModifyUserInfoActivity.this, "修改成功");
            }
        }
    }

    class ModifyGenderTask extends DialogAsyncTask<String, ChangeGenderRoot> {
        private String gender;

        ModifyGenderTask(Activity activity, int msgResId) {
            super(activity, msgResId);
        }

        @Override
        public ChangeGenderRoot doTaskInBackground(String... params) {
            gender = params[0];
            try {
                return api().changeUserGender(AppHelper.getTokenOrEmpty(), gender).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(ChangeGenderRoot result) {
            if (result == null || !result.isOk()) {
                ToastUtil.showToast(ModifyUserInfoActivity.this, "修改失败");
                return;
            }
            Account account = AppHelper.getAccount();
            if (account != null && account.getUser() != null) {
                account.getUser().setGender(gender);
                saveAccount(account);
            }
            ToastUtil.showToast(ModifyUserInfoActivity.this, "修改成功");
        }
    }

    class ModifyAvatarTask extends DialogAsyncTask<File, Root> {
        ModifyAvatarTask(Activity activity, int msgResId) {
            super(activity, msgResId);
        }

        @Override
        public Root doTaskInBackground(File... files) {
            try {
                MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", files[0].getName(),
                        RequestBody.create(files[0], MediaType.parse("image/png")));
                RequestBody token = RequestBody.create(AppHelper.getTokenOrEmpty(), MediaType.parse("text/plain"));
                return api().updateUserAvatar(part, token).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(Root result) {
            if (result == null || !result.isOk()) {
                ToastUtil.showToast(ModifyUserInfoActivity.this, "头像上传失败");
                return;
            }
            ToastUtil.showToast(ModifyUserInfoActivity.this, "头像已更新");
            // The account's avatar address stays the same, so its picture would come from the image
            // cache: the uploaded picture is shown instead.
            avatarView.setImageURI(Uri.fromFile(avatarFile));
        }
    }
}
