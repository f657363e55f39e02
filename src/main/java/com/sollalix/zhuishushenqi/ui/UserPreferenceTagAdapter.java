/*
 * Binds a list of preference tags into a RecyclerView with two row kinds chosen by each bean's
 * type: type 0 shows an icon picked from the tag's gender, any other type shows a tappable text
 * label coloured by gender. Taps toggle membership in selectedTags, capped at maxSelectable, and
 * every tap reports the current selection to the optional listener. Selection lives only in that
 * list, and each bind copies it onto the label's selected state.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;

public class UserPreferenceTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private ArrayList<UserPreferenceTagBean> tags;
    /**
     * Tags the user has picked, in the order picked; lookups and removal go through the bean's
     * equals. getSelectedTags and the listener hand out this same list, not a copy.
     */
    private ArrayList<UserPreferenceTagBean> selectedTags;
    /**
     * Upper bound on selectedTags; with 3, once three tags are picked a tap on a fourth is ignored
     * until one is deselected.
     */
    private int maxSelectable;
    private Activity activity;
    private OnSelectionChangedListener selectionListener;

    public UserPreferenceTagAdapter(Activity activity, ArrayList<UserPreferenceTagBean> tags, int maxSelectable) {
        this.activity = activity;
        this.tags = tags;
        this.maxSelectable = maxSelectable;
        this.selectedTags = new ArrayList<UserPreferenceTagBean>();
    }

    public ArrayList<UserPreferenceTagBean> getSelectedTags(){
        return selectedTags;
    }

    public void setSelectionListener(OnSelectionChangedListener listener){
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value is the viewType passed to onCreateViewHolder, where 0 means the icon row and
        // every other value the text row.
        return tags.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof ImageTagViewHolder) {
            String name = tags.get(position).getGender();
            // Genders other than these four set no image on the holder.
            switch (name) {
                case "press":
                    ((ImageTagViewHolder) vh).icon.setImageResource(R.drawable.preference_tag_publish);
                    break;
                case "picture":
                    ((ImageTagViewHolder) vh).icon.setImageResource(R.drawable.preference_tag_cartoon);
                    break;
                case "male":
                    ((ImageTagViewHolder) vh).icon.setImageResource(R.drawable.preference_tag_boy);
                    break;
                case "female":
                    ((ImageTagViewHolder) vh).icon.setImageResource(R.drawable.preference_tag_girl);
                    break;
            }
        } else if (vh instanceof NormalTagViewHolder) {
            try {
                final TextView label = ((NormalTagViewHolder) vh).label;
                final UserPreferenceTagBean tag = tags.get(position);
                // 填充标签名称
                label.setText(tag.getName());
                // 标签选中状态
                boolean isSelected = selectedTags.contains(tag);
                LogUtil.error("UserPreferenceTagRecyclerAdapter", "pos:" + position + ",isSelected:" + isSelected);
                // Set on every bind from selectedTags because holders are recycled; setting it
                // explicitly stops a reused label from showing another tag's state.
                label.setSelected(isSelected);
                // 标签颜色
                switch (tags.get(position).getGender()) {
                    case "male":
                        label.setBackgroundResource(R.drawable.preference_tag_item_tv_male);
                        label.setTextColor(activity.getResources().getColorStateList(R.color.pre_tag_tv_color_male));
                        break;
                    case "female":
                        label.setBackgroundResource(R.drawable.preference_tag_item_tv_female);
                        label.setTextColor(activity.getResources().getColorStateList(R.color.pre_tag_tv_color_female));
                        break;
                    case "picture":
                        label.setBackgroundResource(R.drawable.preference_tag_item_tv_picture);
                        label.setTextColor(activity.getResources().getColorStateList(R.color.pre_tag_tv_color_pic));
                        break;
                    case "press":
                        label.setBackgroundResource(R.drawable.preference_tag_item_tv_press);
                        label.setTextColor(activity.getResources().getColorStateList(R.color.pre_tag_tv_color_press));
                        break;
                    // Any other gender leaves the label's background and text colour as they were.
                    default:
                        break;
                }
                // A fresh listener is attached on each bind, capturing this position's label and
                // tag so a recycled view never toggles a stale tag.
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The view's selected flag mirrors selectedTags because bind set it, so it
                        // tells whether this tap adds or removes.
                        boolean tagSelected = label.isSelected();
                        // Deselecting is always allowed; selecting only while below the cap.
                        // Example with maxSelectable 2 and two picked: tapping an unpicked tag
                        // changes nothing, tapping a picked one removes it and leaves one.
                        if (selectedTags.size() < maxSelectable || tagSelected) {
                            label.setSelected(!tagSelected);
                            if (!tagSelected) {
                                selectedTags.add(tag);
                            } else {
                                selectedTags.remove(tag);
                            }
                        }
                        // Called on every tap, including ones the cap blocked, so the listener
                        // always sees the list after the tap.
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedTags);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } catch (Exception e) {
                // A failure while binding is printed and the row is left partly bound.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relist_item_tv, parent, false);
            return new ImageTagViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relist_nomal_tv, parent, false);
            return new NormalTagViewHolder(view);
        }
    }

    static class ImageTagViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ImageTagViewHolder(View view) {
            super(view);
            icon = ((ImageView) view.findViewById(R.id.iv_tag));
        }
    }

    static class NormalTagViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        NormalTagViewHolder(View view) {
            super(view);
            label = ((TextView) view.findViewById(R.id.normal_tv));
        }
    }

    /**
     * Receives the adapter's live selectedTags list after each label tap.
     */
    public interface OnSelectionChangedListener{
        void onSelectionChanged(ArrayList<UserPreferenceTagBean> tags);
    }
}
