/*
 * Wraps a list of batch-pay chapter entries as a type separate from ChaptersEvent, so bus
 * subscribers can take one without the other.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

public class PaidChaptersEvent {

  private List<BatchPayResponse.ChaptersBean> chapters;

  public PaidChaptersEvent(List<BatchPayResponse.ChaptersBean> chapters) {
    this.chapters = chapters;
  }

  public List<BatchPayResponse.ChaptersBean> getChapters() {
    return chapters;
  }
}
