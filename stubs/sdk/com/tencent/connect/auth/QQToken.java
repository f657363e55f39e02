// Stand-in for the QQ open SDK: the token of a signed-in QQ user (the stand-in signs nobody in, so it holds nothing).
package com.tencent.connect.auth;

public class QQToken {
}
