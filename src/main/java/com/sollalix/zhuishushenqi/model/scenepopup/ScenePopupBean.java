/*
 * Holds the scene popup payload that ScenePopupModel unwraps: an editor comment set, book details
 * and rank data, each read through a getter with no setters.
 */
package com.sollalix.zhuishushenqi.model.scenepopup;

import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.model.EditorCommendSet;

public class ScenePopupBean {
	private EditorCommendSet comment;

	private BookInfo detail;

	private BookRankResponseBean rank;

	public EditorCommendSet getComment() {
		return comment;
	}

	public BookInfo getDetail() {
		return detail;
	}

	public BookRankResponseBean getRank() {
		return rank;
	}
}
