/*
 * Response holder that pairs a message string with one BookRankResultBean, on top of the code
 * inherited from Root. toString nests the result's own toString inside its output.
 */
package com.sollalix.zhuishushenqi.model;

public class BookRankResponseBean extends Root {
    private String msg;
    private BookRankResultBean data;

    public BookRankResultBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(BookRankResultBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BookRankResponseBean{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * Non-static inner class that also extends Root. Each result therefore carries its own code,
     * separate from the outer response's. It also needs an enclosing BookRankResponseBean to be
     * created, as in response.new BookRankResultBean().
     */
    public class BookRankResultBean extends Root {
        private String bookId;
        private String bookName;
        private String title;
        private String _id;
        private int order;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public int getOrder() {
            return order;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Here code resolves to the field this result inherits from Root, not the outer response's
         * code, because an inherited member hides the enclosing one.
         */
        @Override
        public String toString() {
            return "BookRankResultBean{" +
                    "_id='" + _id + '\'' +
                    ", title='" + title + '\'' +
                    ", order=" + order +
                    ", bookId='" + bookId + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }
}
