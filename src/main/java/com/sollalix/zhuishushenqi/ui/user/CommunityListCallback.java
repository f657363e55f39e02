/*
 * Turns a community post-list HTTP response into calls on a PostListView. Errors and replies that
 * are not ok become onLoadFailed messages. On an ok reply, each post gets a text summary, its
 * image URLs and a layout type before the page and its last-page flag go to onPostsLoaded. If the
 * view is null, both callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.CommunityListModel;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import cn.jzvd.Utils;

import com.ss.android.socialbase.appdownloader.CommunityHelper;

import java.util.ArrayList;

class CommunityListCallback
  implements HttpCallback
{
  final PostListView callback;

  CommunityListCallback(PostListView postListView)
  {
    this.callback = postListView;
  }

  @Override
  public void onFailure(HttpError error)
  {
    if (this.callback != null)
    {
      String errorText = error.toString();
      this.callback.onLoadFailed(errorText);
    }
  }

  @Override
  public void onSuccess(Object result)
  {
    CommunityListModel model = (CommunityListModel)result;
    if (this.callback == null)
      return;
    if (model == null)
    {
      this.callback.onLoadFailed("网络请求错误");
    }
    else if (!model.ok)
    {
      String errorMessage = model.error;
      this.callback.onLoadFailed(errorMessage);
    }
    else
    {
      // An absent or empty posts list still reports success with an empty list.
      ArrayList<DiscussSummary> items = new ArrayList<DiscussSummary>();
      if (!Utils.isEmpty(model.posts))
      {
        for (DiscussSummary post : model.posts)
        {
          // The summary is built with a limit of 100, and the image list it extracts decides the
          // layout type chosen below.
          post.contentMes = CommunityHelper.textSummary(post.content, 100);
          post.imgUrls = CommunityHelper.imageUrls(post.content);
          // item layout depends on the number of images in the post
          switch (post.imgUrls.size())
          {
          case 0:
            post.itemType = 0;
            break;
          case 1:
            post.itemType = 1;
            break;
          default:
            post.itemType = 2;
          }
          // This check runs after the switch, so a book comment gets type 3 whatever its image
          // count. A plain post with three images gets type 2.
          if (post.isBookComment())
            post.itemType = 3;
          items.add(post);
        }
      }
      boolean isLastPage = model.last;
      this.callback.onPostsLoaded(items, isLastPage);
    }
  }
}
