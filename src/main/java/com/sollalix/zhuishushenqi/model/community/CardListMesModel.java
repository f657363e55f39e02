package com.sollalix.zhuishushenqi.model.community;

public class CardListMesModel extends BaseModel {
    public CardListMesModel.BlockBean block;

    public static class BlockBean {
        public CardListMesModel.BlockBean.BookBean book;
        public String count;
        public String fans;
        public int lv;
        public int reviewLv;
        public int shortReviewLv;
        public String title;

        public static class BookBean {
            public String author;
            public String cover;
            public String title;
        }
    }
}
