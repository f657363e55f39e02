/*
 * A mutable holder for a user's nickname, token and uid strings, each null until its setter runs.
 */
package com.sollalix.zhuishushenqi.plugin.social.wechat.login;

public class SocialLoginUserInfo
{
  private String nickName;
  private String token;
  private String uid;

  public String getNickName()
  {
    return this.nickName;
  }

  public String getToken()
  {
    return this.token;
  }

  public String getUid()
  {
    return this.uid;
  }

  public void setNickName(String value)
  {
    this.nickName = value;
  }

  public void setToken(String value)
  {
    this.token = value;
  }

  public void setUid(String value)
  {
    this.uid = value;
  }

  @Override
  public String toString()
  {
    // Lists token, uid, then nickName, each in quotes; an unset field prints as null.
    return "SocialLoginUserInfo{token='" + this.token + '\'' + ", uid='" + this.uid + '\'' + ", nickName='" + this.nickName + '\'' + '}';
  }
}
