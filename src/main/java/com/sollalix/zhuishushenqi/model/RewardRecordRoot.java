/*
 * Models a page of reward records: an ok flag, a total and an array of records, each with a sender
 * held as a RewardUser. RewardUser.newInstance turns a User into a RewardUser by copying its
 * avatar, lv and nickname. getFullAvatar joins ApiService.IMG_BASE_URL with the stored avatar. All
 * other members simply store and return their values.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.util.Date;

public class RewardRecordRoot
{
  /**
   * Null until setDonates runs; its length is not tied to total.
   */
  private RewardRecordRoot.RewardRecord[] donates;
  private boolean ok;
  /**
   * Set on its own through setTotal and never computed from donates, so the two can differ.
   */
  private int total;

  public RewardRecordRoot.RewardRecord[] getDonates()
  {
    return this.donates;
  }

  public int getTotal()
  {
    return this.total;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setDonates(RewardRecordRoot.RewardRecord[] donates)
  {
    this.donates = donates;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  /**
   * Static nested, as is RewardUser, so neither needs an outer instance to be created.
   */
  public static class RewardRecord
  {
    private String _id;
    private String advice;
    /**
     * getCreated returns this same Date object, so a caller changing it changes the record.
     */
    private Date created;
    private int currency;
    private RewardRecordRoot.RewardRecord.RewardUser from;
    /**
     * praised and praises are stored separately; setting one never updates the other.
     */
    private boolean praised;
    private int praises;

    public String getAdvice()
    {
      return this.advice;
    }

    public Date getCreated()
    {
      return this.created;
    }

    public int getCurrency()
    {
      return this.currency;
    }

    public RewardRecordRoot.RewardRecord.RewardUser getFrom()
    {
      return this.from;
    }

    public int getPraises()
    {
      return this.praises;
    }

    public String get_id()
    {
      return this._id;
    }

    public boolean isPraised()
    {
      return this.praised;
    }

    public void setAdvice(String advice)
    {
      this.advice = advice;
    }

    public void setCreated(Date created)
    {
      this.created = created;
    }

    public void setCurrency(int currency)
    {
      this.currency = currency;
    }

    public void setFrom(RewardRecordRoot.RewardRecord.RewardUser from)
    {
      this.from = from;
    }

    public void setPraised(boolean praised)
    {
      this.praised = praised;
    }

    public void setPraises(int praises)
    {
      this.praises = praises;
    }

    public void set_id(String id)
    {
      this._id = id;
    }

    public static class RewardUser
    {
      private String _id;
      private String avatar;
      private int lv;
      private String nickname;

      /**
       * Always returns a new RewardUser; a null user yields one with null avatar and nickname and
       * lv 0. _id is never copied, so get_id on the result returns null until set_id is called.
       */
      public static RewardRecordRoot.RewardRecord.RewardUser newInstance(User user)
      {
        RewardRecordRoot.RewardRecord.RewardUser rewardUser = new RewardRecordRoot.RewardRecord.RewardUser();
        if (user != null)
        {
          rewardUser.setAvatar(user.getAvatar());
          rewardUser.setLv(user.getLv());
          rewardUser.setNickname(user.getNickname());
        }
        return rewardUser;
      }

      public String getAvatar()
      {
        return this.avatar;
      }

      /**
       * Puts ApiService.IMG_BASE_URL in front of the avatar. A null avatar becomes the text null after the
       * prefix rather than throwing.
       */
      public String getFullAvatar()
      {
        return ApiService.IMG_BASE_URL + getAvatar();
      }

      public int getLv()
      {
        return this.lv;
      }

      public String getNickname()
      {
        return this.nickname;
      }

      public String get_id()
      {
        return this._id;
      }

      public void setAvatar(String avatar)
      {
        this.avatar = avatar;
      }

      public void setLv(int lv)
      {
        this.lv = lv;
      }

      public void setNickname(String nickname)
      {
        this.nickname = nickname;
      }

      public void set_id(String id)
      {
        this._id = id;
      }
    }
  }
}
