/*
 * Passes the popup's delete action back to the adapter, handing DiscussAdapter.deleteComment the
 * adapter and comment id held by the originating CommentMoreClickListener.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import com.sollalix.zhuishushenqi.community.widget.CommentMorePopupWindow;

class DeleteCommentListener
  implements CommentMorePopupWindow.OnDeleteCommentListener
{
  final CommentMoreClickListener clickListener;

  DeleteCommentListener(CommentMoreClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onDeleteComment()
  {
    CommentMoreClickListener listener = this.clickListener;
    DiscussAdapter.deleteComment(listener.adapter, listener.summary._id);
  }
}
