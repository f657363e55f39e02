/*
 * Receives the result of a post-list load: either an error message, or a page of posts with a
 * last-page flag.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.model.DiscussSummary;

import java.util.List;

public abstract interface PostListView
{
  public abstract void onLoadFailed(String message);

  public abstract void onPostsLoaded(List<DiscussSummary> posts, boolean isLastPage);
}
