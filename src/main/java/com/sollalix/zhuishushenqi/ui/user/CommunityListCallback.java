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

  CommunityListCallback(PostListView paramPostListView)
  {
    this.callback = paramPostListView;
  }

  @Override
  public void onFailure(HttpError paramHttpError)
  {
    if (this.callback != null)
    {
      String errorText = paramHttpError.toString();
      this.callback.onLoadFailed(errorText);
    }
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    CommunityListModel localCommunityListModel = (CommunityListModel)paramObject;
    if (this.callback == null)
      return;
    if (localCommunityListModel == null)
    {
      this.callback.onLoadFailed("网络请求错误");
    }
    else if (!localCommunityListModel.ok)
    {
      String errorMessage = localCommunityListModel.error;
      this.callback.onLoadFailed(errorMessage);
    }
    else
    {
      ArrayList<DiscussSummary> localArrayList = new ArrayList<DiscussSummary>();
      if (!Utils.isEmpty(localCommunityListModel.posts))
      {
        for (DiscussSummary localDiscussSummary : localCommunityListModel.posts)
        {
          localDiscussSummary.contentMes = CommunityHelper.textSummary(localDiscussSummary.content, 100);
          localDiscussSummary.imgUrls = CommunityHelper.imageUrls(localDiscussSummary.content);
          // item layout depends on the number of images in the post
          switch (localDiscussSummary.imgUrls.size())
          {
          case 0:
            localDiscussSummary.itemType = 0;
            break;
          case 1:
            localDiscussSummary.itemType = 1;
            break;
          default:
            localDiscussSummary.itemType = 2;
          }
          if (localDiscussSummary.isBookComment())
            localDiscussSummary.itemType = 3;
          localArrayList.add(localDiscussSummary);
        }
      }
      boolean isLastPage = localCommunityListModel.last;
      this.callback.onPostsLoaded(localArrayList, isLastPage);
    }
  }
}
