package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.viewbinder.notification.NotifBinder;
import com.sollalix.zhuishushenqi.viewbinder.notification.NotifBinderFactory;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Splits notifications into two sections, unread and read, each led by a header row. View type
 * numbers are the section indices 0 to 3, so getViewTypeCount must stay equal to sections.length.
 */
public abstract class NotifAdapter extends ListAdapter<NotificationItem> {
	private final Context context;

	private NotifFragment.Type type;

	private long lastReadTime;
	private List<NotificationItem> unreadItems = new ArrayList<NotificationItem>();
	private List<NotificationItem> olderItems = new ArrayList<NotificationItem>();

	private Section unreadHeaderSection = new Section();
	private Section unreadSection = new Section();
	private Section readHeaderSection = new Section();
	private Section readSection = new Section();

	private Section[] sections = { unreadHeaderSection, unreadSection,
			readHeaderSection, readSection };

	/**
	 * Row range [start, end) within the list. A header has start == end and takes one row. -1/-1
	 * means the section is not laid out.
	 */
	class Section {
		int start = -1;
		int end = -1;
	}

	public NotifAdapter(LayoutInflater inflater, NotifFragment.Type type) {
		// context must be set before getLastReadTime(), because subclasses read it through
		// getContext(). type is assigned afterwards, so getLastReadTime must not depend on it.
		this.context = inflater.getContext();
		String lastReadString = getLastReadTime();
		long lastReadTimeTmp;
		try {
			// A null or non-numeric value falls back to 0, which treats every item as unread.
			lastReadTimeTmp = Long.parseLong(lastReadString);
		} catch (Exception e) {
			e.printStackTrace();
			lastReadTimeTmp = 0;
		}
		this.lastReadTime = lastReadTimeTmp;
		this.type = type;
	}

	@Override
	public void setItems(List<NotificationItem> items) {
		// The base item list is not used; counts and lookups come from the two split lists. items
		// and each server date must be non-null.
		this.olderItems.clear();
		this.unreadItems.clear();
		for (NotificationItem item : items) {
			Date date = item.getServerDate();
			// Only items strictly newer than lastReadTime count as unread; an item with an equal
			// time goes to the read section.
			if (this.lastReadTime < date.getTime()) {
				this.unreadItems.add(item);
			} else {
				this.olderItems.add(item);
			}
		}

		int start = 0;

		// Example with 3 unread and 2 read: the unread header is row 0, unread items are rows 1 to
		// 3, the read header is row 4, and read items are rows 5 and 6.
		if (this.unreadItems.size() != 0) {
			this.unreadHeaderSection.start = 0;
			this.unreadHeaderSection.end = 0;
			this.unreadSection.start = 1;
			this.unreadSection.end = (1 + this.unreadItems.size());
			start += (1 + this.unreadItems.size());
		}

		if (this.olderItems.size() != 0) {
			this.readHeaderSection.start = start;
			this.readHeaderSection.end = start;
			this.readSection.start = (1 + start);
			this.readSection.end = (start + 1 + this.olderItems.size());
		}

		this.notifyDataSetChanged();
	}

	private NotificationItem getItemAt(int sectionNum, int positionInSection) {
		NotificationItem item = null;

		if (sectionNum == 1) {
			if (this.unreadItems.size() == 0) {
				// should no happen, becase if there is not items, the section
				// will be ignored so that getItemViewType will not return 1
				throw new RuntimeException("unread item is 0");
			}
			// Row 0 is the header, so list index = position - 1.
			item = this.unreadItems.get(positionInSection - 1);
		} else if (sectionNum == 3) {
			// Read items start after the unread header, the unread items and the read header.
			// Without unread items, only the read header comes before them. In the example above,
			// index = position - 5.
			int start = 2;
			if (this.unreadItems.size() == 0) {
				start = 1;
			} else {
				start += this.unreadItems.size();
			}
			item = this.olderItems.get(positionInSection
					- start);
		}

		return item;
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public NotificationItem getItem(int position) {
		int sectionNum = getItemViewType(position);
		NotificationItem item = null;
		// Header rows have no item, so they return null.
		if (sectionNum == 2 || sectionNum == 0) {
			return item;
		}
		return getItemAt(sectionNum, position);
	}

	@Override
	public int getCount() {
		int len = 0;
		for (Section s : this.sections) {
			// A header counts as one row, an item section as end - start, and an unset -1/-1
			// section as zero. The example above gives 1+3+1+2 = 7.
			len += ((s.end == s.start) && (s.end != -1) ? 1 : s.end - s.start);
		}
		return len;
	}

	@Override
	public int getItemViewType(int position) {
		int i = 0;
		for (int len = this.sections.length; i < len; i++) {
			Section s = this.sections[i];
			boolean hit = false;
			// Unset sections only match position -1, so real positions skip them. Any position
			// outside every section falls back to the unread header type.
			if (s.start == s.end)
				hit = position == s.start;
			else if (position >= s.start) {
				hit = position < s.end;
			}
			if (hit) {
				return i;
			}
		}
		return 0;
	}

	private View createHeaderView(ViewGroup parent, View convertView,
			String label) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_notif_header, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.label_text);
		tv.setText(label);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = convertView;
		int sectionNum = getItemViewType(position);
		switch (sectionNum) {
		case 0:
			// In the IMPORTANT list, both headers read "与我相关".
			if (this.type == NotifFragment.Type.IMPORTANT) {
				rView = createHeaderView(parent, convertView, "与我相关");
			} else {
				rView = createHeaderView(parent, convertView, "未读");
			}
			break;
		case 2:
			if (this.type == NotifFragment.Type.IMPORTANT) {
				rView = createHeaderView(parent, convertView, "与我相关");
				break;
			}
			rView = createHeaderView(parent, convertView, "已读");
			break;
		case 1:
		case 3:
			NotificationItem item = getItemAt(sectionNum, position);
			int localPosition = 0;
			int end = 0;
			if (sectionNum == 1) {
				if (this.unreadItems.size() == 0) {
					throw new RuntimeException("unread item is 0");
				}
				localPosition = position - 1;
				end = this.unreadItems.size() - 1;
			} else if (sectionNum == 3) {
				int base = 2;
				if (this.unreadItems.size() == 0) {
					base = 1;
				} else {
					base += this.unreadItems.size();
				}
				localPosition = position - base;
				end = this.olderItems.size() - 1;
			}

			if (rView == null) {
				rView = LayoutInflater.from(this.context).inflate(
						R.layout.list_item_notification, parent, false);
			}

			CircularSmartImageView cvView = (CircularSmartImageView) rView
					.findViewById(R.id.avatar);

			TextView nickNameView = (TextView) rView
					.findViewById(R.id.tv_nick);


			LinkifyTextView mainTextTextView = (LinkifyTextView) rView
					.findViewById(R.id.main_text);
			LinkifyTextView subTextTextView = (LinkifyTextView) rView
					.findViewById(R.id.sub_text);
			LinearLayout subLayout = (LinearLayout) rView
					.findViewById(R.id.sub_layout);

			NotifBinder binder = NotifBinderFactory.create(item);

			String mainText = binder.getMainText();
			String text = AppUtils
					.removeWhitespaceRegex(mainText);
			mainTextTextView.setLinkifyText(text, false, false);

			NotificationItem.Trigger trigger = binder.getItem().getTrigger();
			if (this.type == NotifFragment.Type.IMPORTANT) {
				if (trigger != null) {
					nickNameView.setText(trigger.getNickname());
				} else {
					nickNameView.setText("");
				}
				// In the IMPORTANT list, the nickname comes from the trigger and the main text is
				// shown. Otherwise, the main text moves into the nickname slot.
				mainTextTextView.setVisibility(View.VISIBLE);
			} else {
				nickNameView.setText(AppUtils
						.removeWhitespaceRegex(mainText));
				mainTextTextView.setVisibility(View.GONE);
			}

			// Follow notifications have no sub line, so the whole sub layout is hidden.
			if (("follow".equals(item.getType()))) {
				subLayout.setVisibility(View.GONE);
			} else {
				subLayout.setVisibility(View.VISIBLE);
				subTextTextView.setVisibility(View.VISIBLE);
				String linkedText = AppUtils
						.removeWhitespaceRegex(binder.getSubText());
				subTextTextView.setLinkifyText(linkedText, false, false);
				binder.fillIcon(subTextTextView);
			}

			binder.fillImageView(cvView);

			break;
		}

		return rView;
	}

	@Override
	public int getViewTypeCount() {
		return this.sections.length;
	}

	abstract protected String getLastReadTime();
}
