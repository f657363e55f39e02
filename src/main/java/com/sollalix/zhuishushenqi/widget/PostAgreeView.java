/*
 * A clickable row that lets a logged-in user agree with a post once. setPostId stores the post id
 * and disables the row when the local record store already has an entry for the current account
 * token and that id. Otherwise a tap asks for an account, disables the row and starts AgreeTask
 * with the id and the token. AgreeTask sends the request, and both its success and error callbacks
 * store the token and post pair locally. Each callback then posts a SwitchEvent, true on success
 * and false on error.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.PostAgreeRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.SwitchEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.PayVoucherItemClickListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.io.IOException;

@NBSInstrumented
public class PostAgreeView
  extends LinearLayout
  implements View.OnClickListener
{
  protected String postId;
  
  public PostAgreeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
	  NBSActionInstrumentation.onClickEventEnter(v, this);
	  // getContext is cast to Activity, so this view must live in an Activity context or a tap
	  // throws ClassCastException.
	  Activity activity = (Activity)getContext();
	  // A null account skips the request; only the tracking calls below still run.
	  Account account = AppHelper.requireLoginFromActivity(activity);
	  String postId  = this.postId;
	  if ((postId != null) && (account != null))
	  {
	    // Disabling first removes the click listener, so a second tap cannot start another request
	    // while this one runs.
	    setAgree(true);
	    // Argument order matters: AgreeTask.request reads the post id at index 0 and the token at
	    // index 1.
	    new AgreeTask().start(new String[] { this.postId, account.getToken() });
	    AppHelper.recordEvent("Q41", null, postId);
	  }
	  SensorsDataAutoTrackHelper.trackViewOnClick(v);
	  NBSActionInstrumentation.onClickEventExit();
  }
  
  @Override
protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The listener is attached after inflation so that setAgree can find the agree child and may
    // later remove the listener again.
    setOnClickListener(this);
  }
  
  /**
   * true removes this view's click listener and disables the agree child; false restores both. A
   * child with id agree must exist.
   */
  public void setAgree(boolean flag)
  {
    View agreeTextView = findViewById(R.id.agree);
    if (flag)
    {
      setOnClickListener(null);
      agreeTextView.setEnabled(false);
    }
    else
    {
      setOnClickListener(this);
      agreeTextView.setEnabled(true);
    }
  }
  
  public void setPostId(String id)
  {
	  this.postId = id;
    Account account = AppHelper.getAccount();
    // A missing record leaves the current enabled state untouched; only a found record changes it.
    if ((account != null) && (id != null) && 
      (PostAgreeRecordHelper.getInstance().get(account.getToken(), id) != null)) {
      setAgree(true);
    }
  }
  
  public void setText(String text) {
    ((TextView)findViewById(R.id.agree)).setText(text);
  }
  
  // Sends the agree request for a post and records it locally for the token.
  private class AgreeTask
    extends PayVoucherItemClickListener<Root>
  {
    /**
     * Filled by request from its arguments, then read by onError and onSuccess.
     */
    private String mPostId;
    private String mToken;
    
    AgreeTask() {}
    
    @Override
    protected void onError(Root result)
    {
      Activity activity = (Activity)PostAgreeView.this.getContext();
      ToastUtil.showToast(activity, "已同感");
      // Even on error the pair is recorded, so later setPostId calls for this post and token
      // disable the row; the event carries false here.
      PostAgreeRecordHelper.getInstance().add(this.mToken, this.mPostId);
      BusHolder.getBus().post(new SwitchEvent(false));
    }
    
    @Override
    protected Root request(ApiService apiService, String... args)
      throws IOException
    {
      this.mPostId = args[0];
      this.mToken = args[1];
      return apiService.agreePost(this.mPostId, this.mToken);
    }
    
    @Override
    protected void onSuccess(Root result)
    {
      // Clears the listener again; the agree child stays disabled from the earlier setAgree(true).
      PostAgreeView.this.setOnClickListener(null);
      PostAgreeRecordHelper.getInstance().add(this.mToken, this.mPostId);
      BusHolder.getBus().post(new SwitchEvent(true));
    }
  }
  

}
