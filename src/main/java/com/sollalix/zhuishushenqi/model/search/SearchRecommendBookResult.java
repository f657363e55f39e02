/*
 * Holds the search page's hot words twice over: as plain strings and as richer entries with a book
 * value, word, cover path and follower counts. getFullCover turns an entry's cover path into a
 * full image URL.
 */
package com.sollalix.zhuishushenqi.model.search;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.util.List;

/**
 * 搜索页推荐书籍集合
 */

public class SearchRecommendBookResult {

	private List<String> hotWords;
	private List<NewHotWordsBean> newHotWords;
	private boolean ok;

	public List<String> getHotWords() {
		return hotWords;
	}

	public List<NewHotWordsBean> getNewHotWords() {
		return newHotWords;
	}

	public boolean isOk() {
		return ok;
	}

	public void setHotWords(List<String> hotWords) {
		this.hotWords = hotWords;
	}

	public void setNewHotWords(List<NewHotWordsBean> newHotWords) {
		this.newHotWords = newHotWords;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public static class NewHotWordsBean {
		private String book;
		private String word;
		private String cover;
		private int latelyFollower;
		private int totalFollower;

		public String getBook() {
			return book;
		}

		public String getCover() {
			return cover;
		}

		public int getLatelyFollower() {
			return latelyFollower;
		}

		public int getTotalFollower() {
			return totalFollower;
		}

		public String getWord() {
			return word;
		}

		public void setBook(String book) {
			this.book = book;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setLatelyFollower(int latelyFollower) {
			this.latelyFollower = latelyFollower;
		}

		public void setTotalFollower(int totalFollower) {
			this.totalFollower = totalFollower;
		}

		public void setWord(String word) {
			this.word = word;
		}

		/**
		 * Joins ApiService.IMG_BASE_URL, the cover path and "-coverxxl" without adding a
		 * separator, so a cover of "/a/b.jpg" gives the base followed by "/a/b.jpg-coverxxl". A
		 * null cover puts the text "null" in the middle.
		 */
		public String getFullCover(){
			return ApiService.IMG_BASE_URL + cover + "-coverxxl";
		}
	}
}
