package com.sollalix.zhuishushenqi.reader.txtreader.model;

import java.io.Serializable;

public class ChapterModel implements Serializable {
    private boolean currentPage;
    private boolean discuss;

    public boolean isCurrentPage() {
        return currentPage;
    }

    public boolean isDiscuss() {
        return discuss;
    }

    public void setCurrentPage(boolean currentPage) {
        this.currentPage = currentPage;
    }

    public void setDiscuss(boolean discuss) {
        this.discuss = discuss;
    }
}
