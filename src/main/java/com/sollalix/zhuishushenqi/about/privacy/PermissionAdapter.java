/*
 * Binds the privacy-settings rows; each row shows a title, a state label and a rationale text. A
 * row with selected state 2 is the recommendation row: it takes its state from
 * PermissionUtils.isAllGranted() and uses CloseRecommendClickListener and
 * PrivacyAgreementClickListener. Every other row checks its own permission list and uses
 * PermissionToggleListener and PrivacyPolicyClickListener. The state is computed at bind time, so
 * the host must rebind the list to show changes.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhuishushenqi.R;

import java.util.List;

/**
 * 权限授权列表
 */
public class PermissionAdapter extends RecyclerView.Adapter {

  private List<PrivacyItemData> items;
  /**
   * Package-visible so that the click listeners can read it. Their dialogs and settings actions
   * only run when it is an Activity.
   */
  Context context;

  public PermissionAdapter(Context context, List<PrivacyItemData> items) {
  	this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return cn.jzvd.Utils.sizeOf( this.items );
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  	LayoutInflater inflater = LayoutInflater.from(this.context);
    // Passing parent with attachToRoot false keeps the row's layout params, while leaving
    // RecyclerView to add the view itself.
    View itemView = inflater.inflate(R.layout.layout_privacy_permission_item, parent, false);
    return new PermissionViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
    PrivacyItemData item = null;
    // A null list or an out-of-range position leaves item null. The method then returns without
    // binding, so the holder keeps its earlier text and listeners.
    if (items != null) {
      if (position >= 0 && position < items.size()) {
        item = items.get(position);
      }
    }
    if (viewHolder == null || item == null) {
      return;
    }

	  // Selected state 2 marks the item built with no permission list. Its label therefore comes
	  // from the app-wide check instead of per-permission checks.
	  if( item.getSelectedState() == 2){//个性化推荐
		  viewHolder.nameView.setText( item.getSummary());

			boolean permissionAllGranted = PermissionUtils.isAllGranted();
		  viewHolder.stateView.setText( permissionAllGranted ? "已开启" : "去设置");

		  final SpannableStringBuilder rationale = PermissionUtils
          .formatRationale( item.getContent());

      viewHolder.rationaleView.setText(rationale);
      // The listener captures permissionAllGranted, so a tap acts on the state that is displayed.
      // It only sees a new state after the row is rebound.
      viewHolder.stateView.setOnClickListener( new CloseRecommendClickListener(PermissionAdapter.this, permissionAllGranted));
      viewHolder.rationaleView.setOnClickListener( new PrivacyAgreementClickListener(this, item));
	  }else{
		  viewHolder.nameView.setText( item.getSummary());

		  List<String> list = item.getPointList();
		  List<String> pointList = item.getPointList();
		  // 列表为空或全部权限已授予时视为已开启
		  boolean permissionAllGranted = true;
		  // The loop stops at the first denied permission. For example, a list with write storage
		  // granted and read storage denied gives false, and the label shows 去设置.
		  if (!cn.jzvd.Utils.isEmpty(pointList)) {
			  for (String permission : pointList) {
				  if (ContextCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
					  permissionAllGranted = false;
					  break;
				  }
			  }
		  }
		  viewHolder.stateView.setText( permissionAllGranted ? "已开启" : "去设置");

		  final SpannableStringBuilder rationale = PermissionUtils
        .formatRationale( item.getContent());

		  viewHolder.rationaleView.setText(rationale);
      viewHolder.stateView.setOnClickListener( new PermissionToggleListener( this, permissionAllGranted, list));
      viewHolder.rationaleView.setOnClickListener( new PrivacyPolicyClickListener( this, item));
	  }
  }

  /**
   * 是否包含电话或存储权限
   */
  boolean isImportantPermission(List permissions){
    // Returns true only for a non-empty list that holds the phone-state permission or either
    // external-storage permission. For example, a list holding only android.permission.CAMERA
    // gives false.
    return !cn.jzvd.Utils.isEmpty( permissions ) &&
        (
          permissions.contains("android.permission.READ_PHONE_STATE")
            || permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
            || permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
        );
  }

  /**
   * Looks up the three TextViews once per row view, so binding only sets text and listeners.
   */
  public static class PermissionViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView stateView;
    private TextView rationaleView;

    public PermissionViewHolder(View itemView) {
      super(itemView);

      nameView = (TextView) itemView.findViewById(R.id.tv_privacy_permission_name);
      stateView = (TextView) itemView.findViewById(R.id.tv_privacy_permission_state);
      rationaleView = (TextView) itemView.findViewById(R.id.tv_privacy_permission_rationale);
    }
  }
}
