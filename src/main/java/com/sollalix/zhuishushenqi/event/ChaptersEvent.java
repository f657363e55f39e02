/*
 * Wraps a list of batch-pay chapter entries, storing the list reference exactly as it is given.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

public class ChaptersEvent {

  private List<BatchPayResponse.ChaptersBean> chapters;

  public ChaptersEvent(List<BatchPayResponse.ChaptersBean> chapters) {
    this.chapters = chapters;
  }

  public List<BatchPayResponse.ChaptersBean> getChapters() {
    return chapters;
  }
}
