/*
 * Caches VIP copy texts, a main and a deputy text per position, book type and admin, loaded from
 * the pay service. loadCopyWritings requests the config and, on success, stores each entry's
 * CopyWriting under a key from buildKey. getMainCopy and getDeputyCopy build the same key from
 * their arguments and return "" until a matching entry has loaded. A failed request is only logged
 * and leaves the cache as it was.
 */
package com.android.zhuishushenqi.vipcopy;

import cn.jzvd.Utils;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.model.VipTxtConfigBean;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCopyWritingHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VipCopyWritingHelper instance;

    /**
     * Entries are added or overwritten by key on each successful load and are never removed.
     */
    private Map<String, VipTxtConfigBean.CopyWritingBean> copyWritingMap = new HashMap<>();

    private VipCopyWritingHelper() {
    }

    /**
     * The key is AppUtils.concatStrIntPlain of "pos_" and the position, then "_user_" and admin,
     * then "_bookType_" and bookType unless bookType is -1. For example, admin 1 with bookType 5
     * appends _user_1_bookType_5, while bookType -1 appends only _user_1. A lookup with bookType
     * -1 therefore matches only entries stored with bookType -1.
     */
    private static String buildKey(int position, int bookType, int admin) {
        String pos = AppUtils.concatStrIntPlain("pos_", position).concat("_user_" + admin);
        if (bookType != -1) {
            pos = pos.concat("_bookType_" + bookType);
        }
        LogUtil.error("VIPTxtConfigHelper", "key===>>" + pos);
        return pos;
    }

    public static VipCopyWritingHelper getInstance() {
        VipCopyWritingHelper helper = instance;
        if (helper != null) {
            return helper;
        }
        VipCopyWritingHelper newHelper = new VipCopyWritingHelper();
        instance = newHelper;
        return newHelper;
    }


    /**
     * Returns "" both for a missing entry and before any load has finished.
     */
    public String getMainCopy(int position, int bookType, int admin) {
        VipTxtConfigBean.CopyWritingBean copyWriting = copyWritingMap.get(buildKey(position, bookType, admin));
        if (copyWriting != null) {
            return copyWriting.getMainCopy();
        }
        return "";
    }

    public String getDeputyCopy(int position, int bookType, int admin) {
        VipTxtConfigBean.CopyWritingBean copyWriting = copyWritingMap.get(buildKey(position, bookType, admin));
        if (copyWriting != null) {
            return copyWriting.getDeputyCopy();
        }
        return "";
    }

    public void loadCopyWritings() {
        String uri = AppUtils.concatTwo("https://pay.bookapp.example", "/pay/copyWriting?platform=102");
        HttpManager.getInstance().get(uri, null, VipTxtConfigBean.class, new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
                LogUtil.debug("VIPTxtConfigHelper", AppUtils.newBuilder("onFailure obj:").append(error.getMessage()).toString());
            }

            @Override
            public void onSuccess(Object result) {
                VipTxtConfigBean VipTxtConfigBean = (VipTxtConfigBean) result;
                if (VipTxtConfigBean != null) {
                    try {
                        List<VipTxtConfigBean.CopyWritingsBean> copyWritings = VipTxtConfigBean.getCopyWritings();
                        // A null or empty list leaves the cache unchanged and null entries are
                        // skipped. An exception partway through keeps the entries already stored.
                        if (!Utils.isEmpty(copyWritings)) {
                            for (VipTxtConfigBean.CopyWritingsBean copyWritingsBean : copyWritings) {
                                if (copyWritingsBean != null) {
                                    copyWritingMap.put(buildKey(copyWritingsBean.getPosition(), copyWritingsBean.getBookType(), copyWritingsBean.getAdmin()), copyWritingsBean.getCopyWriting());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
