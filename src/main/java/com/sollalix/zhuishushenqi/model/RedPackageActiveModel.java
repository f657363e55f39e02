/*
 * Holds a response in public fields: ok, msg and a nested Data whose User builds scaled avatar
 * addresses.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.io.Serializable;

public class RedPackageActiveModel implements Serializable
{
  public RedPackageActiveModel.Data data;
  public String msg;
  public boolean ok;

  public static class Data
    implements Serializable
  {
    public String blessingPop;
    public boolean canBind;
    public String icon;
    public String menuText;
    public boolean newuser;
    public String subHeader;
    public String tipPop;
    public String title;
    public String url;
    public RedPackageActiveModel.Data.User user;

    /**
     * True only when both newuser and canBind are true; false if either is false.
     */
    public boolean isNewUserAndCanBind()
    {
      return this.newuser && this.canBind;
    }

    public static class User
      implements Serializable
    {
      public String avatar;
      public String nickname;

      /**
       * A scale of 2 picks the "-avatarl" suffix, and every other value, such as 0 or 3, picks
       * "-avatars". Either way, a builder holding ApiService.IMG_BASE_URL, the avatar and the
       * suffix go to AppUtils.appendTwoStrings.
       */
      public String getScaleAvatar(int scale)
      {
        if (scale == 2)
          return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.avatar, "-avatarl");
        return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.avatar, "-avatars");
      }
    }
  }
}
