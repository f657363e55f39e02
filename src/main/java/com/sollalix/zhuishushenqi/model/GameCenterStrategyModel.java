/*
 * Holds an ok flag and a nested group of three entries, each with a visibility flag and a link.
 * The three entry classes have the same two fields but are separate types, one for each JSON key,
 * so adding a key means a new field with its own @SerializedName and class.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.annotations.SerializedName;

public class GameCenterStrategyModel
{
  private boolean ok;
  private StreagysBean streagys;
  
  public StreagysBean getStreagys()
  {
    return this.streagys;
  }
  
  public boolean isOk()
  {
    return this.ok;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
  
  public void setStreagys(StreagysBean streagys)
  {
    this.streagys = streagys;
  }
  
  public static class StreagysBean
  {
    @SerializedName("rw-duiba-lottery")
    private RwduibalotteryBean rwduibalottery;
    @SerializedName("rw-gamecenter")
    private RwgamecenterBean rwgamecenter;
    @SerializedName("rw-wwgame")
    private RwwwgameBean rwwwgame;
    
    public RwduibalotteryBean getRwduibalottery()
    {
      return this.rwduibalottery;
    }
    
    public RwgamecenterBean getRwgamecenter()
    {
      return this.rwgamecenter;
    }
    
    public RwwwgameBean getRwwwgame()
    {
      return this.rwwwgame;
    }
    
    public void setRwduibalottery(RwduibalotteryBean rwduibalottery)
    {
      this.rwduibalottery = rwduibalottery;
    }
    
    public void setRwgamecenter(RwgamecenterBean rwgamecenter)
    {
      this.rwgamecenter = rwgamecenter;
    }
    
    public void setRwwwgame(RwwwgameBean rwwwgame)
    {
      this.rwwwgame = rwwwgame;
    }
    
    public static class RwduibalotteryBean
    {
      private boolean isVisible;
      private String link;
      
      public String getLink()
      {
        return this.link;
      }
      
      /**
       * The getter puts the is prefix before the field name isVisible; Gson reads and writes the
       * field rather than this method, so the JSON key stays isVisible.
       */
      public boolean isIsVisible()
      {
        return this.isVisible;
      }
      
      public void setIsVisible(boolean isVisible)
      {
        this.isVisible = isVisible;
      }
      
      public void setLink(String link)
      {
        this.link = link;
      }
    }
    
    public static class RwgamecenterBean
    {
      private boolean isVisible;
      private String link;
      
      public String getLink()
      {
        return this.link;
      }
      
      public boolean isIsVisible()
      {
        return this.isVisible;
      }
      
      public void setIsVisible(boolean isVisible)
      {
        this.isVisible = isVisible;
      }
      
      public void setLink(String link)
      {
        this.link = link;
      }
    }
    
    public static class RwwwgameBean
    {
      private boolean isVisible;
      private String link;
      
      public String getLink()
      {
        return this.link;
      }
      
      public boolean isIsVisible()
      {
        return this.isVisible;
      }
      
      public void setIsVisible(boolean isVisible)
      {
        this.isVisible = isVisible;
      }
      
      public void setLink(String link)
      {
        this.link = link;
      }
    }
  }
}
