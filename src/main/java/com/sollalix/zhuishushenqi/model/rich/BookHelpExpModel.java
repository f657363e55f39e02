/*
 * Plain value object that records one exposure of a book-help answer: answer id, answering user,
 * asking user, question title, path, position id, search word, a caller-supplied hash code and an
 * exposure index. The three static createModel overloads each map a different kind of source bean
 * onto a Builder and build the model from it. Each overload returns an empty model, with every
 * field null or 0, when a required argument is null. directPath is built as the source path, then
 * "$_$", then an id.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.text.TextUtils;

import com.android.zhuishushenqi.bookhelp.args.BookHelpDetailArgs;
import com.android.zhuishushenqi.bookhelp.args.BookHelpQuestionArgs;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;

import app.util.AppUtils;

public class BookHelpExpModel {
	public String answerId;
	public String answerUser;
	/**
	 * Copied through unchanged from the hashCode argument of createModel.
	 */
	public long contextHashCode;
	public String directPath;
	// 曝光位置角标
	public int exposureIndex;
	public String posId;
	/**
	 * No createModel overload sets this field; only Builder.position can fill it.
	 */
	public String position;
	public String questionTitle;
	public String questionUser;
	public String searchWord;

	public BookHelpExpModel() {
	}


	/**
	 * questionTitle receives bean.getQuestionId(), searchWord is fixed at "-1" and exposureIndex
	 * stays 0. The path uses plain string concatenation, so path "home" with id "a1" gives
	 * "home$_$a1", and a null path gives "null$_$a1".
	 */
	public static BookHelpExpModel createModel(
			BookHelpDetailArgs args, NewbookHelpAnswerDetail.AnswerBean bean, long hashCode) {
		if (args != null && bean != null) {
			String path = args.getDirectPath() + "$_$" + bean.getId();
			return new Builder().questionTitle(bean.getQuestionId())
					.questionUser(args.getQuestionUser())
					.answerUser(null != bean.getAuthor() ? bean.getAuthor().get_id() : "")
					.directPath(path)
					.posId(args.getPositionId())
					.searchWord("-1")
					.contextHashCode(hashCode)
					.answerId(bean.getId())
					.build();
		} else {
			return new BookHelpExpModel();
		}
	}

	/**
	 * Needs all three of args, bean and bestAnswerBean to be non-null. The path ends with the
	 * question's id, not the answer's. When args has an empty path, posId is set to null instead
	 * of the position id, and searchWord is always null here.
	 */
	public static BookHelpExpModel createModel(
			NewBookHelpQuestionBean.QuestionsBean bean,
			NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswerBean, TagArgs args, long hashCode,
			int exposureIndex) {
		if (args != null && bean != null && bestAnswerBean != null) {
			Builder answerId = new Builder().answerUser(
					null != bestAnswerBean.getAuthor() ? bestAnswerBean.getAuthor().get_id() : "")
					.questionUser(null != bean.getAuthor() ? bean.getAuthor().get_id() : "")
					.questionTitle(bean.getTitle())
					.directPath((TextUtils.isEmpty(args.getDirectPath()) ? AppUtils.newBuilder(null)
							: new StringBuilder().append(args.getDirectPath()))
							.append("$_$")
							.append(bean.getId())
							.toString())
					.posId(TextUtils.isEmpty(args.getDirectPath()) ? null : args.getPositionId())
					.searchWord(null)
					.contextHashCode(hashCode)
					.answerId(bestAnswerBean.getId());
					answerId.exposureIndex(exposureIndex);
					return answerId.build();
		} else {
			return new BookHelpExpModel();
		}
	}

	/**
	 * Needs only args and answersBean. Unlike the overload above, posId is always taken from args
	 * and searchWord is "-1". The path ends with the answer's id, so an empty source path with id
	 * "a1" gives "null$_$a1".
	 */
	public static BookHelpExpModel createModel(
			BookHelpQuestionArgs args, NewBookHelpAnswers.AnswersBean answersBean, long hashCode,
			int exposureIndex) {
		if (args != null && answersBean != null) {
			Builder answerId = new Builder().answerUser(
					null != answersBean.getAuthor() ? answersBean.getAuthor().get_id() : "")
					.questionUser(args.getQuestionUser())
					.questionTitle(args.getQuestionTitle())
					// an empty path is written as "null"
					.directPath((TextUtils.isEmpty(args.getDirectPath()) ? new StringBuilder().append((String) null)
							: new StringBuilder().append(args.getDirectPath()))
							.append("$_$")
							.append(answersBean.getId())
							.toString())
					.posId(args.getPositionId())
					.searchWord("-1")
					.contextHashCode(hashCode)
					.answerId(answersBean.getId());
					answerId.exposureIndex(exposureIndex);
					return answerId.build();
		} else {
			return new BookHelpExpModel();
		}
	}

	/**
	 * Copies all ten builder fields. Later setter calls on the same builder do not change a model
	 * that has already been built.
	 */
	public BookHelpExpModel(Builder builder) {
		this.questionUser = builder.questionUser;
		this.answerUser = builder.answerUser;
		this.questionTitle = builder.questionTitle;
		this.position = builder.position;
		this.directPath = builder.directPath;
		this.posId = builder.posId;
		this.searchWord = builder.searchWord;
		this.contextHashCode = builder.contextHashCode;
		this.answerId = builder.answerId;
		this.exposureIndex = builder.exposureIndex;
	}

	/**
	 * Any field not set through a builder method keeps its default, null or 0, in the built model.
	 */
	public static class Builder {
		private String answerId;
		private String answerUser;
		private long contextHashCode;
		private String directPath;
		// 曝光位置角标
		private int exposureIndex;
		private String posId;
		private String position;
		private String questionTitle;
		private String questionUser;
		
		private String searchWord;

		public Builder answerId(String answerId) {
			this.answerId = answerId;
			return this;
		}

		public Builder answerUser(String answerUser) {
			this.answerUser = answerUser;
			return this;
		}

		/**
		 * Each call creates a new model from the builder's current values, so one builder can
		 * produce several models.
		 */
		public BookHelpExpModel build() {
			return new BookHelpExpModel(this);
		}

		public Builder contextHashCode(long contextHashCode) {
			this.contextHashCode = contextHashCode;
			return this;
		}

		public Builder directPath(String directPath) {
			this.directPath = directPath;
			return this;
		}

		public Builder exposureIndex(int exposureIndex) {
			this.exposureIndex = exposureIndex;
			return this;
		}
		
		public Builder posId(String posId) {
			this.posId = posId;
			return this;
		}

		public Builder position(String position) {
			this.position = position;
			return this;
		}

		public Builder questionTitle(String questionTitle) {
			this.questionTitle = questionTitle;
			return this;
		}

		public Builder questionUser(String questionUser) {
			this.questionUser = questionUser;
			return this;
		}

		public Builder searchWord(String searchWord) {
			this.searchWord = searchWord;
			return this;
		}
	}
}
