// Stand-in for the QQ open SDK's user-info request: answers like every other QQ request of the stand-in
// (cancelled, unless a test queued a result with Tencent.queueResultForTest).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.deliver(listener);
    }
}
