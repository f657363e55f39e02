/*
 * Lets a signed-in user write and publish a book-help post that has a title and a description,
 * with uploaded pictures placed in the description. The publish action runs validateInput and
 * checks for an account. It then shows a warning dialog and hands the confirm button, together
 * with the dialog and token, to AddBookPublishClickListener. Pictures arrive through
 * onActivityResult, are re-saved to a file, and pass through compressAndUpload to
 * UploadPictureTask, whose result inserts the image into descEdit. On API 23 and above, onResume
 * closes the editor and opens PermissionActivity whenever camera permission is missing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.httpcore.api.user.AccountApis;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EditTextLimitHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.PictureAndTextEditText;
import com.zhuishushenqi.R;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import uk.me.lewisdeane.ldialogs.DialogBuilder;

@NBSInstrumented
public class AddBookHelpActivity extends BaseActivity {
    private ImageButton cameraButton, pictureButton;
    /**
     * Package-private so the static validateInput can read it through the activity reference it is
     * given.
     */
    EditText titleEdit;
    InputMethodManager inputMethodManager;
    RelativeLayout editorLayout;
    private ImageButton visibilityButton;
    PictureAndTextEditText descEdit;
    /**
     * Read from the "post_block" intent extra in onCreate and sent as a multipart field with every
     * picture upload; it stays null if the launching intent lacks that extra.
     */
    private String postBlock;
    /**
     * Resolved against AppConstants.appRoot when loading; the camera branch of onActivityResult
     * loads a photo only when both this and photoUri are non-null.
     */
    String photoPath;
    Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation brackets the create work: tracing starts before super.onCreate and
        // activityCreateEndIns closes it as the last step.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_help_content);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF),true);
        setActionTitleWithRight(
                R.string.add_book_help_title,
                R.string.publish,
                new BaseActivity.ActionListener() {
                    @Override
                    public void onAction() {
                        // validateInput stops at the first failing check, which has already shown
                        // its own toast, so nothing more happens here on invalid input.
                        if (validateInput(AddBookHelpActivity.this)) {
                            AddBookHelpActivity att = AddBookHelpActivity.this;
                            final Account account = AppHelper.getAccount();
                            // Without an account the user is sent to the login screen and the
                            // typed title and description stay in place.
                            if(account == null) {
                                ToastUtil.showToast(att,"请登录后再发布");
                                startActivity(ZssqLoginActivity.createIntent(att));
                                return;
                            }

                            String token = account.getToken();
                            final DialogBuilder builder = new DialogBuilder(att);
                            LayoutInflater factory = LayoutInflater.from(att);
                            final View textEntryView = factory.inflate(
                                    R.layout.dialog_waring_text, null);
                            TextView textTV = (TextView) textEntryView
                                    .findViewById(R.id.waring_content);
                            textTV.setText(R.string.waring_dialog_help);
                            builder.title = "";
                            // No listener is attached here; the button's click handler is set
                            // after show() so the publish listener receives both the dialog and
                            // the token.
                            builder.setPositiveButton(R.string.vote_ok, null);
                            builder.setNegativeButton(R.string.cancel, new AddBookDialogDismissListener(att));

                            builder.setView(textEntryView);
                            final Dialog dialog = builder.show();
                            // android.R.id.button1 is the platform id of a dialog's positive
                            // button, and it can only be found once show() has built the dialog,
                            // so this lookup must follow show().
                            Button pos = (Button) dialog.findViewById(android.R.id.button1);
                            pos.setOnClickListener(new AddBookPublishClickListener(att, dialog, token));
                        }
                    }

                });
        // Looked up once here; every upload request later reuses the value.
        postBlock = getIntent().getStringExtra("post_block");
        titleEdit = findViewById(R.id.add_book_help_content_title);
        descEdit = findViewById(R.id.add_book_help_content_desc);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        editorLayout = findViewById(R.id.rl_layout_editor);
        visibilityButton = findViewById(R.id.action_visibility);
        pictureButton = findViewById(R.id.action_picture);
        cameraButton = findViewById(R.id.action_camera);
        // Focus changes on either field are handled by separate listeners that receive the
        // activity.
        descEdit.setOnFocusChangeListener(new DescFocusListener(this));
        titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        visibilityButton.setOnClickListener(new HideInputClickListener(this));
        //支持输入监听
        new EditTextLimitHelper(descEdit).setKeyboardListener(
                new KeyboardVisibilityListener(this));
        // Gallery and camera buttons each start an external picker whose result returns through
        // onActivityResult with request code 888 or 889.
        pictureButton.setOnClickListener(new PickImageClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Uploads one re-saved picture with its MD5 on a background thread, then inserts the bitmap
     * into descEdit under the server URL. Because it is an inner class, it reads postBlock,
     * descEdit and inputMethodManager from the activity.
     */
    private class UploadPictureTask extends DialogAsyncTask {
        private File imageFile;
        private Bitmap bitmap;
        private String fileMd5;

        public UploadPictureTask(Activity activity, String msg, File file, Bitmap bitmap, String fileMd5) {
            super(activity, msg);
            this.imageFile = file;
            this.bitmap = bitmap;
            this.fileMd5 = fileMd5;
        }

        @Override
        public void doStuffWithResult(Object result) {

            // The result is null when the background request threw an IOException.
            UpLoadPicture uploadPicture = (UpLoadPicture) result;

            if (null != uploadPicture && uploadPicture.isOk()) {
                String pictureUrl = uploadPicture.getUrl();

                // The local bitmap is displayed, but the server URL is stored with it, so the
                // published text points at the uploaded copy.
                descEdit.insertImage(bitmap, pictureUrl);
                ToastUtil.showToast(AddBookHelpActivity.this, "图片上传成功");
                // Reopens the keyboard on the description so typing can continue after the upload
                // dialog closes.
                inputMethodManager.showSoftInput(descEdit,
                        InputMethodManager.RESULT_SHOWN);
            } else {
                // A null result and every failure code other than LV_NOT_ENOUGH fall through to
                // the generic toast.
                if (uploadPicture != null && "LV_NOT_ENOUGH".equals(uploadPicture.getCode())) {
                    ToastUtil.showToast(AddBookHelpActivity.this, "亲,你的等级不够哦~~");
                } else
                    ToastUtil.showToast(AddBookHelpActivity.this,
                            "");
            }

        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            String[] paramsArr = (String[]) params;

            RequestBody params_avatar = null;
            AccountApis accountApis = AccountApiManager.getInstance().getApi();
            UpLoadPicture uploadPicture = null;
            try {
                MediaType mediaType = MediaType.parse("image/jpeg");
                // The whole file becomes a JPEG part named "file", using its absolute path as the
                // filename.
                params_avatar = RequestBody.create(mediaType, imageFile);

                MultipartBody.Part imageParams = MultipartBody.Part.createFormData(
                        "file", imageFile.getAbsolutePath(), params_avatar);

                MediaType multipartData = MediaType.parse("multipart/form-data");
                // The token is fetched again at upload time instead of being passed to the task.
                RequestBody bodyToken = RequestBody.create(multipartData,
                        AppHelper.requireLoginFromActivity(AddBookHelpActivity.this).getToken());
                RequestBody bodyBlock = RequestBody.create(MediaType.parse("multipart/form-data"), postBlock);
                RequestBody bodyType = RequestBody.create(MediaType.parse("multipart/form-data"), "post");
                RequestBody bodyMD5 = RequestBody.create(MediaType.parse("multipart/form-data"), fileMd5);

                // execute() runs the call synchronously on this background thread, and body() is
                // the parsed response object.
                uploadPicture = accountApis.upLoadPicture(imageParams, bodyToken, bodyType, bodyBlock, bodyMD5).execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return uploadPicture;
        }

    }

    /**
     * Computes the file's MD5 and starts the upload with it. If hashing throws either exception,
     * only a stack trace is printed and no upload starts. Any compression has already happened in
     * saveBitmapToFile.
     */
    private void compressAndUpload(Bitmap bitmap, File file) {
        String fileMD5 = "";
        try {
            fileMD5 = SystemUtils.AppUtils.md5File(file);
            UploadPictureTask uploadPictureTask = new UploadPictureTask(this, "正在压缩并上传图片,请稍等......", file, bitmap, fileMD5);
            // Everything the task needs is held in its fields, so an empty argument array is
            // passed.
            uploadPictureTask.start(new String[0]);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the trimmed title, then the description, and returns true only when all checks pass.
     * Each failure shows one toast and skips the later checks. For example, a title of "abc"
     * (length 3) fails the minimum, while "abcd" passes on to the content check.
     */
    static boolean validateInput(AddBookHelpActivity att) {
        boolean valid = false;
        // Title text is trimmed before both the blank check and the length check, so surrounding
        // spaces never count toward the four-character minimum.
        String title = AppUtils.getTrimmedText(att.titleEdit);
        String content = att.descEdit.getText().toString().trim();
        if (SystemUtils.AppUtils.isBlank(title)) {
            ToastUtil.showToast(att, "");
        } else if (title.length() < 4) {
            ToastUtil.showToast(att, "标题文字太少了哦");
        } else if (SystemUtils.AppUtils.isBlank(content)) {
            ToastUtil.showToast(att, "");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        // Runtime permissions exist only from API 23 (M), so older devices skip this check
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, PermissionActivity.class);
                intent.putExtra("Permission", "CAMERA");
                intent.putExtra("is_force", false);
                startActivity(intent);
                // Finishing closes the editor with any typed text. The check repeats on every
                // resume, so returning without the permission opens PermissionActivity again.
                this.finish();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }



    /**
     * Sends a finished post using the first three strings of its arguments and maps the server
     * reply to a toast.
     */
    class PublishBookHelpTask extends DialogAsyncTask {
        public PublishBookHelpTask(Activity activity, int msgResId) {
            super(activity, msgResId);
        }

        @Override
        public void doStuffWithResult(Object result) {
            PostPublish publishResult = (PostPublish) result;
            if (null != publishResult) {
                // On success the book-help list opens on top; this activity is not finished here,
                // so it stays in the back stack.
                if (publishResult.isOk()) {
                    ToastUtil.showToast(AddBookHelpActivity.this, "");
                    Intent intent = new Intent(AddBookHelpActivity.this,
                            BookHelpListActivity.class);
                    AddBookHelpActivity.this.startActivity(intent);
                } else if ("TOKEN_INVALID".equals(publishResult.getCode())) {
                    ToastUtil.showToast(AddBookHelpActivity.this,
                            "身份认证失败，请重新登录后再发布");
                }
                else if ("LV_NOT_ENOUGH".equals(publishResult.getCode())) {
                    ToastUtil.showToast(AddBookHelpActivity.this, "很抱歉，您的等级不够");
                } else if("FORBIDDEN".equals(publishResult.getCode())) {
                    //弹出禁闭提示
                    String forbiddenTips = publishResult.getMsg();
                    // The server's own message is preferred, and the bundled forbidden_tips string
                    // is used only when the message is null.
                    if(forbiddenTips != null) {
                        ToastUtil.showToast(AddBookHelpActivity.this,forbiddenTips);
                    }else {
                        ToastUtil.showToast(AddBookHelpActivity.this,R.string.forbidden_tips);
                    }
                }else {
                    ToastUtil.showToast(AddBookHelpActivity.this, "发布失败，请重试");
                }
            } else {
                // A null result means the request threw, for example from a network failure, so
                // this toast asks the user to check the network.
                ToastUtil.showToast(AddBookHelpActivity.this, "发布异常，请检查网络或者稍后再试");
            }

        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            // This cast sits outside the try, so the arguments must be a String array; an array
            // with fewer than three items fails inside the try and yields null.
            String[] paramsArr = (String[]) params;

            PostPublish publishResult = null;

            try {
                // Any Exception from the call is caught below and leaves publishResult null.
                publishResult = apiClient.getApiService().publishBookHelp(
                        paramsArr[0], paramsArr[1], paramsArr[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return publishResult;
        }

    }

    @Override
    public void onBackPressed() {
        // Both fields are checked untrimmed through isBlank; a single non-blank field is enough to
        // ask for confirmation before leaving.
        String[] datas = new String[] { titleEdit.getText().toString(), descEdit.getText().toString()
        };
        boolean isEdit = false;
        for (String data : datas) {
            if (!SystemUtils.AppUtils.isBlank(data))
                isEdit = true;
        }
        if (isEdit) {
            DialogUtil.showConfirmDialog(this, "", "离开将丢失已输入的内容，确定离开？",
                    "", "", new LeaveConfirmListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return another result code and are ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Gallery pick: the returned URI is resolved to a file path, decoded, re-saved
                // with 40 passed to saveBitmapToFile, and uploaded.
                case 888:
                    if (data != null) {
                        String path = ToastUtil.getRealPathFromUri(data.getData(),
                                this);
                        Bitmap bitmap = null;
                        try {
                            bitmap = ToastUtil.loadBitmap(path, this);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                        if (null != bitmap) {
                            try {
                                File pictureFile = ToastUtil.saveBitmapToFile(bitmap, 40);
                                compressAndUpload(bitmap, pictureFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        // The break sits inside the null check, so a gallery result without data
                        // falls through to the camera branch below.
                        break;
                    }
                    // without returned data, fall back to the saved photo
                case 889:
                    if (photoPath != null && photoUri != null) {
                        // Asks the media scanner to index the new photo so it appears in the
                        // device gallery.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                        Bitmap bitmap = null;

                        try {
                            // photoPath is appended to the app root to build the full file path to
                            // decode.
                            bitmap = ToastUtil.loadBitmap(AppConstants.appRoot+ ""
                                    + photoPath, this);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }

                        if (null != bitmap) {
                            try {
                                File pictureFile = ToastUtil.saveBitmapToFile(bitmap, 40);
                                compressAndUpload(bitmap, pictureFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Key presses are reported to instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);

    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the matching super
        // call.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
