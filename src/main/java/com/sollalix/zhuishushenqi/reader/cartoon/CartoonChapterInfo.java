/*
 * Mutable holder for one chapter entry: its index, URL, title, a total count and a selection flag,
 * with plain getters and setters.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

public class CartoonChapterInfo {
	/**
	 * index and total start at 0, while url and title start null and selected starts false until
	 * set.
	 */
	private int index = 0;
	private String url;
	private int total = 0;
	private String title;
	private boolean selected;
	
	public int getIndex() {
		return index;
	}

	public String getUrl() {
		return url;
	}
	
	public int getTotal() {
		return total;
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
