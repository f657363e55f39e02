/*
 * Carries an ok flag and a list of DownLoadTtsVoiceModel items, with plain getters and setters.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.model.tts.DownLoadTtsVoiceModel;

import java.util.List;

public class RecommendListModel
{
  private boolean ok;
  /**
   * Stays null until setResource is called; getResource hands back the stored list itself.
   */
  private List<DownLoadTtsVoiceModel> resource;

  public List<DownLoadTtsVoiceModel> getResource()
  {
    return this.resource;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public void setResource(List<DownLoadTtsVoiceModel> resource)
  {
    this.resource = resource;
  }
}
