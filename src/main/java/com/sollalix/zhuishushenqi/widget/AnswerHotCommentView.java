/*
 * Linear layout that fetches the hot comments for an answer in the background. When any comments
 * arrive, it shows two label views and inserts one inflated comment row per comment.
 * loadHotComment starts a HotCommentTask with the answer id and token. The task's background step
 * calls the API, and its post-execute step builds the rows.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.bookhelp.HotCommentAnswer;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.zhuishushenqi.R;

public class AnswerHotCommentView extends LinearLayout
{

  public AnswerHotCommentView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void loadHotComment(String answerId, String token)
  {
     new HotCommentTask().start(new String[] { answerId, token });
  }

  private class HotCommentTask extends ApiAsyncTask
  {

    HotCommentTask() {}

    @Override
    protected Object doInBackground(Object[] args)
    {
      // The array given to start is cast back: index 0 is the answer id and index 1 is the token.
      String[] arrayOfString = (String[])args;

      try {
        return ApiServiceHolder.getInstance().getApiService().getHotCommentAnswer(arrayOfString[0], arrayOfString[1]);
      } catch (Exception e) {
        e.printStackTrace();
        // Any failure yields null, which onPostExecute treats like an empty result, so the view is
        // left unchanged.
        return null;
      }
    }

    @Override
    protected void onPostExecute(Object result)
    {
      HotCommentAnswer comments = (HotCommentAnswer)result;
      super.onPostExecute(comments);
      if ((comments != null) && (comments.getComments() != null) && (comments.getComments().length > 0))
      {
        findViewById(R.id.hot_comment_label).setVisibility(View.VISIBLE);
        findViewById(R.id.last_comment_label_line).setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PostComment[] arrayOfPostComment = comments.getComments();
        // Rows are inserted from child index 2, after the first two existing children. For
        // example, three comments land at indices 2, 3 and 4 in their original order.
        int position = 2;
        int length = arrayOfPostComment.length;
        for (int j = 0; j < length; j++) {
          PostComment comment = arrayOfPostComment[j];

          // Inflating against this view with attachToRoot false gives the row LinearLayout params
          // without attaching it, so addView below attaches it only once.
          View layout = inflater.
                  inflate(R.layout.list_item_topic_comment, AnswerHotCommentView.this, false);
          ((CommentItemView)layout.findViewById(R.id.comment_item)).bindComment(comment, -1);
          addView(layout, position);
          position = 1 + position;
        }
      }
    }
  }
}
