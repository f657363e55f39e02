/*
 * Carries one int progress value, fixed at construction and read through getProgress.
 */
package com.sollalix.zhuishushenqi.event;

public class ProgressEvent {

  private int progress;

  public ProgressEvent(int progress) {
    this.progress = progress;
  }

  public int getProgress() {
    return progress;
  }
}
