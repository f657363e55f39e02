/*
 * Collects ad click install records in a lazily created list; both methods are synchronized on the
 * instance, so adds and clears made through them do not interleave.
 */
package com.sollalix.zhuishushenqi.model.advert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdClickInfo implements Serializable
{
  public List<AdClickInstallParam> mAdClickInstallParams;

  public synchronized void addAdClickInstallParam(AdClickInstallParam param)
  {
    if (param == null)
      return;
    if (this.mAdClickInstallParams == null)
      this.mAdClickInstallParams = new ArrayList(4);
    this.mAdClickInstallParams.add(param);
  }

  public synchronized void clear()
  {
    if (this.mAdClickInstallParams != null)
      this.mAdClickInstallParams.clear();
    // Setting the list back to null means the next add allocates a fresh one.
    this.mAdClickInstallParams = null;
  }
}
