package com.sollalix.zhuishushenqi.model.homebookcity;

import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookAnswerBean;
import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookListBean;
import com.sollalix.zhuishushenqi.model.homebookcity.more.BookCityMoreBookReviewBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean;
import java.util.List;

public class BookCityNativeInfoModel {
    private BookCityNativeInfoModel.DataBean data;
    private boolean ok;

    public BookCityNativeInfoModel.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private List<BookCityMoreBookAnswerBean> answer;
        private List<BookCityMoreBookListBean> bookList;
        private List<BookCityNodeDataBean> nodes;
        private List<BookCityMoreBookReviewBean> review;

        public List<BookCityMoreBookAnswerBean> getAnswer() {
            return answer;
        }

        public List<BookCityMoreBookListBean> getBookList() {
            return bookList;
        }

        public List<BookCityNodeDataBean> getNodes() {
            return nodes;
        }

        public List<BookCityMoreBookReviewBean> getReview() {
            return review;
        }
    }
}
