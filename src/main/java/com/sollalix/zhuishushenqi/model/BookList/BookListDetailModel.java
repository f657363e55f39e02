package com.sollalix.zhuishushenqi.model.BookList;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import java.util.Date;
import java.util.List;

public class BookListDetailModel {
    private BookListDetailModel.DataBean data;
    private boolean ok;

    public BookListDetailModel.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private List<BookListDetailModel.DataBean.BooksBean> books;
        private String desc;
        private String title;

        public List<BookListDetailModel.DataBean.BooksBean> getBooks() {
            return books;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public static class BooksBean {
            private BookListDetailModel.DataBean.BooksBean.BookBean book;
            private String comment;
            private Date created;
            private int recommendIndex;

            public BookListDetailModel.DataBean.BooksBean.BookBean getBook() {
                return book;
            }

            public String getComment() {
                return comment;
            }

            public int getRecommendIndex() {
                return recommendIndex;
            }

            public void setBook(BookListDetailModel.DataBean.BooksBean.BookBean book) {
                this.book = book;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreated(Date created) {
                this.created = created;
            }

            public void setRecommendIndex(int recommendIndex) {
                this.recommendIndex = recommendIndex;
            }

            public static class BookBean extends BookCornerBean {
                private String _id;
                private String author;
                private String cover;
                private String majorCate;
                private String title;
                private int wordCount;

                public String getAuthor() {
                    return author;
                }

                public String getFullCover() {
                    return ApiService.IMG_BASE_URL + cover + "-coverxxl";
                }

                public String getMajorCate() {
                    return majorCate;
                }

                public String getTitle() {
                    return title;
                }

                public int getWordCount() {
                    return wordCount;
                }

                public String get_id() {
                    return _id;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setMajorCate(String majorCate) {
                    this.majorCate = majorCate;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setWordCount(int wordCount) {
                    this.wordCount = wordCount;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }
            }
        }
    }
}
