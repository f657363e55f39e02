/*
 * Lists fonts from a shared ArrayList and drives each row's controls from the font's numeric
 * state. getView binds the icon, size, state text and progress, then calls applyState. It then
 * attaches fresh FontUseClickListener and FontDownloadClickListener instances that capture the
 * current model. Those listeners change the model and call back through the package-visible
 * callback and context fields. Inflation goes through a ContextThemeWrapper so rows take the theme
 * given to the constructor.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.zhuishushenqi.R;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter
{
	/**
	 * The adapter keeps the caller's list itself, so getView reads whatever the caller has put in
	 * it.
	 */
	public ArrayList<FontDataModel> fonts;
	Context context;
	private LayoutInflater inflater;
	com.sollalix.zhuishushenqi.v.ActionListener callback;

	public FontListAdapter(Context context, int themeResId, ArrayList<FontDataModel> list,
			com.sollalix.zhuishushenqi.v.ActionListener actionListener) {
		this.inflater = LayoutInflater.from(new ContextThemeWrapper(context, themeResId));
		this.context = context;
		this.fonts = list;
		this.callback = actionListener;
	}

	/**
	 * Maps a state to which of the four controls is visible: 1 shows only the download button, 3
	 * only the progress bar, 4 only the in-use icon, and 2 hides all four; the start button is
	 * hidden in each case. Any other value changes nothing, so the row keeps what it last showed.
	 */
	final void applyState(FontViewHolder holder, int stateView) {
		switch (stateView) {
		case 1:
			holder.startButton.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.usingIcon.setVisibility(View.GONE);
			break;
		case 2:
			holder.startButton.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.usingIcon.setVisibility(View.GONE);
			break;
		case 4:
			holder.startButton.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.usingIcon.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.startButton.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.usingIcon.setVisibility(View.GONE);
			break;
		}
	}

	public int getCount() {
		return this.fonts.size();
	}

	public Object getItem(int position) {
		return this.fonts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FontDataModel model = this.fonts.get(position);
		FontViewHolder listHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_font_item, null);
			listHolder = new FontViewHolder();
			listHolder.icon = ((ImageView) convertView.findViewById(R.id.iv_font_img));
			listHolder.sizeView = ((TextView) convertView.findViewById(R.id.tv_font_size));
			listHolder.stateView = ((TextView) convertView.findViewById(R.id.tv_font_state));
			listHolder.startContainer = (LinearLayout) convertView.findViewById(R.id.start_font_using_item);
			listHolder.startButton = ((Button) convertView.findViewById(R.id.btn_font_start_using));
			listHolder.downButton = ((Button) convertView.findViewById(R.id.btn_font_down));
			listHolder.usingIcon = ((ImageView) convertView.findViewById(R.id.tv_font_using));
			listHolder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_font_down_progree));
			listHolder.stateContainer = (LinearLayout) convertView.findViewById(R.id.state_container);
			convertView.setTag(listHolder);
		} else {
			listHolder = (FontViewHolder) convertView.getTag();
		}
		listHolder.icon.setImageResource(model.getDraweImage());
		listHolder.sizeView.setText(model.getSize());
		// TextUtils.isEmpty treats null and empty alike, so the state container hides in both
		// cases while the text is still set.
		if (TextUtils.isEmpty(model.getShowState())) {
			listHolder.stateContainer.setVisibility(View.GONE);
		} else {
			listHolder.stateContainer.setVisibility(View.VISIBLE);
		}
		listHolder.stateView.setText(model.getShowState());
		// Progress is written on every bind, even while the bar is hidden, so a recycled row does
		// not carry another font's progress.
		listHolder.progressBar.setProgress(model.getProgress());
		applyState(listHolder, model.getState());
		// New listeners are made on each bind, so a recycled row acts on the font and position it
		// now shows rather than the one it first held.
		listHolder.startContainer.setOnClickListener(new FontUseClickListener(this, model));
		listHolder.downButton.setOnClickListener(new FontDownloadClickListener(this, model, listHolder, position));
		return convertView;
	}

	/**
	 * Cached child views of a font row; the download listener keeps one to redraw the state after
	 * a tap.
	 */
	public static class FontViewHolder {
		public Button downButton;
		public ImageView icon;
		public ProgressBar progressBar;
		public TextView sizeView;
		public Button startButton;
		public LinearLayout startContainer;
		public LinearLayout stateContainer;
		public TextView stateView;
		public ImageView usingIcon;
	}
}
