package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The phone's contacts (name and number), read once and uploaded so that the server can tell
 * which contacts use the app. Reading needs the READ_CONTACTS permission, which the callers ask
 * for first.
 */
public class ContactHelper {

    public interface ContactCallback {
        /** The contacts were read and uploaded; changed tells whether any were new. */
        void onComplete(boolean changed);

        void onUploadFail(String message);
    }

    private static ContactHelper instance;
    private final List<ContactBean> contacts = new ArrayList<>();

    public static synchronized ContactHelper getInstance() {
        if (instance == null) {
            instance = new ContactHelper();
        }
        return instance;
    }

    public List<ContactBean> getAllContacts() {
        return new ArrayList<>(contacts);
    }

    /** Forgets the contacts read (on logout). */
    public void reset() {
        contacts.clear();
    }

    /** Reads the contacts, uploads them, then tells callback. */
    public void syncContacts(Context context, final ContactCallback callback) {
        final List<ContactBean> read = readContacts(context);
        final boolean changed = !read.equals(contacts);
        contacts.clear();
        contacts.addAll(read);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppHelper.getTokenOrEmpty());
        params.put("contacts", ContactBean.array2JsonArray(read.toArray(new ContactBean[0])).toString());
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(ApiService.COMMUNITY_HOST + "/user/contacts/upload");
        builder.setParams(params);
        builder.setResponseClass(Root.class);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback<Root>() {
            @Override
            public void onSuccess(Root result) {
                if (result != null && result.isOk()) {
                    callback.onComplete(changed);
                } else {
                    callback.onUploadFail(result == null ? "上传失败" : result.getCode());
                }
            }

            @Override
            public void onFailure(HttpError error) {
                callback.onUploadFail(error.getMessage());
            }
        });
        HttpManager.getInstance().execute2(builder.build());
    }

    private static List<ContactBean> readContacts(Context context) {
        List<ContactBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    ContactBean contact = new ContactBean(cursor.getString(0), number.replaceAll("[\\s-]", ""));
                    if (!list.contains(contact)) {
                        list.add(contact);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
